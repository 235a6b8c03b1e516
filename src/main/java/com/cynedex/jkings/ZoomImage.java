/*
 * A zoomable drawing surface: finger strokes are recorded as paths in image coordinates, flattened
 * after each stroke into a view-sized background bitmap, and shown under an overlay bitmap, all
 * drawn through one transform matrix. A touch goes to erase handling if flagErase is set,
 * otherwise to drawing if isDrawing is set, otherwise to move-and-scale handling if flagMoveScale
 * is set. In move-and-scale handling, drags and pinches edit the matrix directly. Double taps and
 * out-of-bounds finger lifts post Handler runnables that ease the matrix toward a target and set
 * isAnimating, which blocks further gestures until they finish. getDrawingBitmap composes the
 * background, overlay and a turned text watermark for export, and two tutorial methods replay
 * scripted strokes and gestures through the same path and matrix state.
 */
package com.cynedex.jkings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cynedex.jkings.customclasses.CustomSlider;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ZoomImage extends View {

    private static final String TAG = "ZoomableImageView";

    /**
     * Overlay drawn above all strokes at imgBitmapOrigin, in image coordinates; onSizeChanged may
     * replace it with a smaller bitmap and recentre the origin.
     */
    private Bitmap imgBitmap = null;
    private Point imgBitmapOrigin = new Point(0, 0);
    private int defaultScale;
    /**
     * Flattened strokes. renderImage replaces it after each finished stroke with a bitmap of the
     * view's width and height; setDrawImage(Bitmap) can install one of any size, which the next
     * renderImage stretches.
     */
    private Bitmap backgroundBitmap;
    /**
     * Maps image coordinates to the screen. This class applies only uniform scales and
     * translations to it, which onTouchEvent relies on when it divides both axes by MSCALE_Y;
     * savedMatrix is the snapshot that pinch steps rebuild from.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Last pointer position during a drag, updated after each move so every ACTION_MOVE translates
     * only by the new delta.
     */
    PointF start = new PointF();
    Paint background;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Move-and-scale gesture state: DRAG after a first finger goes down, ZOOM after a second
     * finger lands more than 10 px away, NONE after a non-last finger lifts.
     */
    int mode = NONE;
    /**
     * True while mUpdateImagePositionTask or mUpdateImageScale is stepping; move-and-scale
     * handling returns early while it is set.
     */
    boolean isAnimating = false;
    private GestureDetector gestureDetector;
    /**
     * Zero until the first onSizeChanged; checkImageConstraints measures free space and centring
     * against these.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * Finger spacing when the pinch started; the zoom factor of each move is the current spacing
     * divided by this.
     */
    float oldDist = 1f;
    PointF mid = new PointF();

    private Handler mHandler = new Handler();
    // the matrix starts as the identity, so a first double tap divides by 1, not 0
    float currentScale = 1, scaleChange;
    /**
     * Scale animation goal: targetScale is the end scale, targetScaleX and targetScaleY the pivot,
     * which is the double-tap point.
     */
    float targetScale, targetScaleX, targetScaleY, targetRatio;
    /**
     * curX and curY hold the last translation read from the matrix; targetX and targetY are where
     * mUpdateImagePositionTask moves it.
     */
    float curX, curY, targetX, targetY;
    /**
     * Pinch zoom is clamped to this range and double tap toggles between its ends.
     */
    float minScale = 1, maxScale = 6;

    /**
     * Reused buffer for the matrix values read on every touch event.
     */
    float[] mv = new float[9];

    /**
     * Finished strokes awaiting flattening; in this class each one is flattened by renderImage
     * right after it is added, which then clears the list.
     */
    public ArrayList<Path> paths = new ArrayList<Path>();
    private Path drawPath;
    /**
     * One paint for every path, so a colour or width change restyles the live stroke and pending
     * paths on the next draw, but not strokes already flattened into the background.
     */
    public Paint drawPaint;
    public Paint mRectPaint;

    /**
     * True by default, so a new view draws on touch unless flagErase is set, which takes
     * precedence, or this is cleared to reach move-and-scale handling.
     */
    public boolean isDrawing = true;
    /**
     * The scale was set as original.
     */
    public static final int DEFAULT_SCALE_ORIGINAL = 1;
    public static final int DEFAULT_SCALE_FIT_INSIDE = 0;
    boolean flagErase = false;
    boolean flagMoveScale = false;


    /**
     * The GestureDetector constructor taking only a listener is deprecated, hence the suppression;
     * this constructor leaves defaultScale at its int default 0, which equals
     * DEFAULT_SCALE_FIT_INSIDE.
     */
    @SuppressWarnings("deprecation")
    public ZoomImage(Context context) {
        super(context);
        screenDensity = context.getResources().getDisplayMetrics().density;

        initPaints();
        gestureDetector = new GestureDetector(new MyGestureDetector());
        setUpDrawing();
    }

    /**
     * Used when inflated from a layout; unlike the one-argument constructor it also puts the view
     * on a software layer.
     */
    public ZoomImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        screenDensity = context.getResources().getDisplayMetrics().density;

        initPaints();
        gestureDetector = new GestureDetector(new MyGestureDetector());
        defaultScale = DEFAULT_SCALE_FIT_INSIDE;
        setUpDrawing();

    }

    /**
     * Creates a red, 8 px, round-capped stroke paint and an empty live path; calling it again
     * discards the live stroke and resets colour and width.
     */
    public void setUpDrawing() {

        mRectPaint = new Paint();
        mRectPaint.setColor(Color.RED);
        System.out.println("--setUpDrawing--");
        drawPath = new Path();
        drawPaint = new Paint();

        drawPaint.setColor(Color.RED);

        drawPaint.setStrokeWidth(8);

        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getDefaultScale() {
        return defaultScale;
    }

    public void setDefaultScale(int defaultScale) {
        this.defaultScale = defaultScale;
    }

    private void initPaints() {
        background = new Paint();
    }

    public void removeBackgroundBitmap() {
        backgroundBitmap = null;
    }


    /**
     * Shrinks the overlay to the new size, height test first and then the width test on whatever
     * that returned, and centres it. Example: a 1080-wide view and a 1000-wide overlay give
     * imgBitmapOrigin.x = 40. An overlay set later through setDrawImageBitmap is neither resized
     * nor centred until the size changes again.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        containerWidth = w;
        containerHeight = h;

        if (imgBitmap != null) {

            Log.d("ERNESTO", "SE CAMBIO EL TAMA\u00d1O");

            if (imgBitmap.getHeight() > h) {
                imgBitmap = Utils.scaledBitmapWithAspectRatio(imgBitmap, h);
            }

            if (imgBitmap.getWidth() > w) {
                imgBitmap = Utils.scaledBitmapWithAspectRatioWithWidth(imgBitmap, w);
            }

            imgBitmapOrigin.x = (w - imgBitmap.getWidth()) / 2;
            imgBitmapOrigin.y = (h - imgBitmap.getHeight()) / 2;
        }
    }

    /**
     * Everything is drawn through the matrix, so zoom and pan move strokes and overlay together.
     * Order: flattened background, pending paths, live stroke, then the overlay last, so strokes
     * are hidden wherever the overlay is opaque. While imgBitmap is null nothing is drawn, not
     * even an existing background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (imgBitmap != null) {

            canvas.concat(matrix);

            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, 0, 0, null);

                Log.d("juli", "finalBackgroundBitmapondraw " + backgroundBitmap.getWidth() + " finalBackgroundBitmapondraw " + backgroundBitmap.getHeight());
            }

            for (int i = 0; i < paths.size(); i++) {

                    canvas.drawPath(paths.get(i), drawPaint);

            }

            canvas.drawPath(drawPath, drawPaint);


            canvas.drawBitmap(imgBitmap, imgBitmapOrigin.x, imgBitmapOrigin.y, null);

            int wBackOnDraw = canvas.getWidth();
            int hBackOnDraw = canvas.getHeight();

            Log.d("juli", "wBackOndraw " + wBackOnDraw + " hBackonDraw " + hBackOnDraw);
        }
    }

    /**
     * Runs after a scale animation ends. It first brings the scale up to minScale around the view
     * centre, then picks a translation target per axis and posts mUpdateImagePositionTask after
     * 100 ms, removing any pending run first so only one is queued.
     */
    private void checkImageConstraints() {
        if (imgBitmap == null)
            return;

        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        currentScale = matrixValues[Matrix.MSCALE_X];

        // make sure scale is not less than minScale
        if (currentScale < minScale) {
            // Example: a scale of 0.8 gives a factor of 1.25, restoring exactly 1 about the view
            // centre.
            float deltaScale = minScale / currentScale;
            int midX = containerWidth / 2;
            int midY = containerHeight / 2;
            matrix.postScale(deltaScale, deltaScale, midX, midY);
            invalidate();
        }

        matrix.getValues(matrixValues);
        currentScale = matrixValues[Matrix.MSCALE_X];
        curX = matrixValues[Matrix.MTRANS_X];
        curY = matrixValues[Matrix.MTRANS_Y];

        // The free space is widened by 1.25, and the compound int assignment truncates. Example: a
        // 1000 px container and a 1000 px bitmap at scale 2 give -1000, then -1250; a curX of
        // -1300 is pulled to -1250, and a curX of 20 is pulled to 0.
        int diffx = containerWidth - (int) (imgBitmap.getWidth() * currentScale);
        diffx *= 1.25;
        int diffY = containerHeight - (int) (imgBitmap.getHeight() * currentScale);
        diffY *= 1.25;

        boolean doImageTransitionWithXAxis = false;
        boolean doImageTransitionWithYAxis = false;

        // When the image overflows, translation is pulled back into [diff, 0]. Otherwise it is
        // centred: half the free space, less the scaled offset of the already centred origin.
        if (diffx < 0) {
            if (curX > 0) {
                targetX = 0;
                doImageTransitionWithXAxis = true;
            } else if (curX < diffx) {
                targetX = diffx;
                doImageTransitionWithXAxis = true;
            }
        } else {
            // Example: container 1080, bitmap 1000, origin 40, scale 1 gives (1080 - 1000) / 2 -
            // 40 = 0, since the origin already centres the bitmap.
            targetX = (containerWidth - imgBitmap.getWidth() * currentScale) / 2 - imgBitmapOrigin.x * currentScale;
            doImageTransitionWithXAxis = true;
        }

        if (diffY < 0) {
            if (curY > 0) {
                targetY = 0;
                doImageTransitionWithYAxis = true;
            } else if (curY < diffY) {
                targetY = diffY;
                doImageTransitionWithYAxis = true;
            }
        } else {
            targetY = (containerHeight - imgBitmap.getHeight() * currentScale) / 2 - imgBitmapOrigin.y * currentScale;
            doImageTransitionWithYAxis = true;
        }

        // An axis that needs no change keeps its current translation, so the task only moves the
        // other one.
        if (doImageTransitionWithXAxis || doImageTransitionWithYAxis) {
            if (!doImageTransitionWithYAxis)
                targetY = curY;
            if (!doImageTransitionWithXAxis)
                targetX = curX;

            isAnimating = true;
            mHandler.removeCallbacks(mUpdateImagePositionTask);
            int time = 100;
            mHandler.postDelayed(mUpdateImagePositionTask, time);
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Inverts the uniform matrix as (screen - translation) / scale. Example: scale 2, MTRANS_X
        // -100 and touch x 300 give (300 + 100) / 2 = 200. Storing strokes this way keeps them
        // fixed to the image at any zoom.
        matrix.getValues(mv);
        // touch point in image coordinates
        float x = (event.getX() * (1 / mv[Matrix.MSCALE_Y])) - mv[Matrix.MTRANS_X] / mv[Matrix.MSCALE_Y];
        float y = (event.getY() * (1 / mv[Matrix.MSCALE_Y])) - mv[Matrix.MTRANS_Y] / mv[Matrix.MSCALE_Y];



        // Erase handling records strokes exactly as drawing does, with the same drawPaint. It also
        // hides the slider found through the root view on each down; the lookup itself runs on
        // every event in this mode.
        if (flagErase) {
            CustomSlider customSlider = getRootView().findViewById(R.id.CustomSlider);
            switch (event.getAction()) {


                case MotionEvent.ACTION_DOWN:
                    drawPath.moveTo(x, y);
                    customSlider.setVisibility(View.GONE);

                    break;
                case MotionEvent.ACTION_MOVE:
                    drawPath.lineTo(x, y);



                    Log.d(TAG, "MOVE SW: " + drawPaint.getStrokeWidth());
                    break;
                case MotionEvent.ACTION_UP:
                    // The size check always passes right after the add, so every finished stroke
                    // is flattened into backgroundBitmap at once.
                    paths.add(drawPath);

                    Log.d(TAG, "UP SW: " + drawPaint.getStrokeWidth());

                    if (paths.size() > 0) {

                        renderImage();
                    }
                    break;


                case MotionEvent.ACTION_POINTER_DOWN:
                    System.out.println("bleh");
                    break;
                // Other actions return false with no redraw.
                default:
                    return false;
            }
        }

        else if (isDrawing) {



            // Same stroke recording as erase handling, without the slider.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    drawPath.moveTo(x, y);

                    break;
                case MotionEvent.ACTION_MOVE:
                    drawPath.lineTo(x, y);



                    break;
                case MotionEvent.ACTION_UP:
                    paths.add(drawPath);



                    if (paths.size() > 0) {

                        renderImage();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    System.out.println("bleh");
                    break;
                default:
                    return false;
            }

        }

        else if(flagMoveScale){


            // The detector sees every event first, and an event it claims, such as a completed
            // double tap, goes no further.
            if (gestureDetector.onTouchEvent(event))
                return true;

            if (isAnimating)
                return true;

            float[] matrixValues = new float[9];

            // Masking lets ACTION_POINTER_DOWN and ACTION_POINTER_UP match whatever pointer index
            // they carry.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {


                case MotionEvent.ACTION_DOWN:

                    if (isAnimating) {
                        break;
                    }

                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());

                    mode = DRAG;

                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A spacing of 10 px or less is treated as no pinch and leaves the mode
                    // unchanged.
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:


                    // The drag translates by the delta since the previous move, but only if the
                    // result passes isInsideOfContainerLimits. A refused move still updates start,
                    // so the rejected distance is dropped rather than accumulated.
                    if (mode == DRAG && !isAnimating) {
                        //pan
                        float dx = event.getX() - start.x;
                        float dy = event.getY() - start.y;
                        if (isInsideOfContainerLimits(dx, dy))
                            matrix.postTranslate(dx, dy);

                        start.x = event.getX();
                        start.y = event.getY();

                    } else if (mode == ZOOM && !isAnimating) {
                        float newDist = spacing(event);

                        if (newDist > 10f) {

                            // Each move rebuilds from savedMatrix, so the factor is relative to
                            // the pinch start instead of compounding. Example: saved scale 2,
                            // oldDist 100 and newDist 400 give 2 * 4 = 8, which is at least 6, so
                            // it posts 6 / 2 = 3 and lands exactly on maxScale.
                            matrix.set(savedMatrix);
                            float scale = (newDist / oldDist);
                            matrix.getValues(matrixValues);
                            currentScale = matrixValues[Matrix.MSCALE_X];


                            // keep the resulting scale between minScale and maxScale
                            if ((currentScale * scale) <= minScale) {
                                matrix.postScale((minScale / currentScale), (minScale / currentScale), mid.x, mid.y);
                            } else if ((currentScale * scale) >= maxScale) {
                                matrix.postScale(maxScale / currentScale, maxScale / currentScale, mid.x, mid.y);
                            } else {
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                            matrix.getValues(matrixValues);
                            curX = matrixValues[Matrix.MTRANS_X];
                            curY = matrixValues[Matrix.MTRANS_Y];
                            currentScale = matrixValues[Matrix.MSCALE_X];
                        }

                    }
                    break;
                // Only a non-last finger lifting reaches this case; a single-finger ACTION_UP is
                // not handled, and the next down resets mode. At scale 1 the bounds test always
                // fails, so any translation is eased back to (0, 0).
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    if (isAnimating) {
                    } else if (!isInsideOfContainerLimits(0, 0)) {
                        targetX = 0;
                        targetY = 0;
                        mHandler.post(mUpdateImagePositionTask);
                    }
                    break;
            }

        }

        // The event is claimed and redrawn even when none of the three flags is set.
        invalidate();

        return true; // indicate event was handled

    }

    /**
     * True only when the translation after adding dx and dy is strictly negative on both axes, and
     * its magnitude stays below view size * (scale - 1). Example: a width of 1000 at scale 2
     * allows transX in (-1000, 0). At scale 1 the bound is 0 and nothing passes, so panning needs
     * zoom first.
     */
    private boolean isInsideOfContainerLimits(float dx, float dy) {
        int width = getWidth();
        int height = getHeight();
        float[] values = new float[9];
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X] + dx;
        float transY = values[Matrix.MTRANS_Y] + dy;
        float absDx = Math.abs(transX);
        float absDy = Math.abs(transY);

        boolean insideLimittedFromLeftSide = transX < 0;
        boolean insideLimittedFromRightSide = absDx < (width * (values[Matrix.MSCALE_X] - 1));
        boolean insideLimittedFromTopSide = transY < 0;
        boolean insideLimittedFromDownSide = absDy < (height * (values[Matrix.MSCALE_Y] - 1));

        return insideLimittedFromLeftSide && insideLimittedFromRightSide && insideLimittedFromTopSide && insideLimittedFromDownSide;
    }

    /**
     * Flattens the old background, pending paths and live stroke, in image coordinates, into a new
     * white view-sized ARGB_4444 bitmap, then clears the paths and starts a fresh live Path. The
     * overlay is not included and stays a separate layer.
     */
    private void renderImage() {



        int w = getWidth();
        int h = getHeight();

        Log.d("juli", "w "+ w + " h " + h);
        Log.d("juli", "wImg" + imgBitmap.getWidth() + " hImg" + imgBitmap.getHeight());

        Bitmap finalBackgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

        Canvas finalCanvas = new Canvas(finalBackgroundBitmap);

        finalCanvas.drawColor(Color.WHITE);

        if (backgroundBitmap != null) {
            // The old background is stretched to the view size, so a background of another size
            // set through setDrawImage(Bitmap) is resized by the first stroke.
            Bitmap backgroundBitmapScaled = Bitmap.createScaledBitmap(backgroundBitmap, finalCanvas.getWidth(), finalCanvas.getHeight(), false);

            finalCanvas.drawBitmap(backgroundBitmapScaled, 0, 0, null);
            int wBack = finalCanvas.getWidth();
            int hBack = finalCanvas.getHeight();

            Log.d("juli", "wBack "+ wBack + " hBack " + hBack);
            int wDraw = backgroundBitmapScaled.getWidth();
            int hDraw = backgroundBitmapScaled.getHeight();

            Log.d("juli", "wBackground "+ wDraw + " hBackground " + hDraw);

        }



        for (int i = 0; i < paths.size(); i++) {
            finalCanvas.drawPath(paths.get(i), drawPaint);
        }
        finalCanvas.drawPath(drawPath, drawPaint);

        Log.d(TAG, "UP SW: " + drawPaint.getStrokeWidth());


        backgroundBitmap = Bitmap.createBitmap(finalBackgroundBitmap);



        int wB = backgroundBitmap.getWidth();
        int hB = backgroundBitmap.getHeight();

        Log.d("juli", "finalBackgroundW "+ wB + " finalBackgroundH " + hB);

        paths.clear();
        drawPath = new Path();
        drawPath.reset();

    }

    /**
     * Distance between the first two pointers; callers use it only after ACTION_POINTER_DOWN or in
     * ZOOM mode, when at least two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Same distance from explicit coordinates, for the scripted pinch.
     */
    private float spacing(float x0, float x1, float y0, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private void midPoint(PointF point, float x0, float x1, float y0, float y1) {
        float x = x0 + x1;
        float y = y0 + y1;
        point.set(x / 2, y / 2);
    }

    /**
     * Eases the translation toward targetX and targetY, covering 30% of the remaining gap every 25
     * ms. Once both gaps are under 5 px it applies the rest in one step and clears isAnimating.
     * Example: a 100 px gap moves 30, 21, 14.7, and so on, snapping once under 5.
     */
    private Runnable mUpdateImagePositionTask = new Runnable() {

        public void run() {
            // The closeness test uses curX and curY as last stored by the previous run or the
            // caller, while each move below reads the matrix afresh.
            if ((Math.abs(targetX - curX) < 5) && (Math.abs(targetY - curY) < 5)) {
                isAnimating = false;

                mHandler.removeCallbacks(mUpdateImagePositionTask);
                float[] matrixValues = new float[9];
                matrix.getValues(matrixValues);
                currentScale = matrixValues[Matrix.MSCALE_X];
                curX = matrixValues[Matrix.MTRANS_X];
                curY = matrixValues[Matrix.MTRANS_Y];
                float deltaX = targetX - curX;
                float deltaY = targetY - curY;

                matrix.postTranslate(deltaX, deltaY);

            } else {

                isAnimating = true;
                float[] matrixValues = new float[9];
                matrix.getValues(matrixValues);
                currentScale = matrixValues[Matrix.MSCALE_X];
                curX = matrixValues[Matrix.MTRANS_X];
                curY = matrixValues[Matrix.MTRANS_Y];
                float deltaX = (targetX - curX) * 0.3f;
                float deltaY = (targetY - curY) * 0.3f;

                matrix.postTranslate(deltaX, deltaY);
                mHandler.postDelayed(this, 25);
            }

            invalidate();
        }
    };

    /**
     * Steps currentScale toward targetScale about targetScaleX and targetScaleY every 15 ms.
     * Within 5% of the target, or when a step would overshoot, it applies the exact remaining
     * factor, clears isAnimating and calls checkImageConstraints. currentScale is tracked by
     * multiplication rather than read back, so it must match the matrix when the animation starts.
     */
    private Runnable mUpdateImageScale = new Runnable() {

        public void run() {


            float ratio = targetScale / currentScale;

            if (Math.abs(ratio - 1) > .05) {

                isAnimating = true;

                if (targetScale > currentScale) {
                    // Zooming in covers 20% of the remaining ratio per step. Example, from 1 to 6:
                    // ratio 6 gives a change of 1 + 5 * 0.2 = 2, so scale 2; then ratio 3 gives
                    // 1.4, so scale 2.8.
                    scaleChange = 1 + ((ratio - 1) * .2f);
                    currentScale = currentScale * scaleChange;
                    // On overshoot, the scale is undone and scaleChange set to 1, which routes to
                    // the exact final step below.
                    if (currentScale > targetScale) {
                        currentScale = currentScale / scaleChange;
                        scaleChange = 1;
                    }

                } else {

                    // Zooming out covers 50% per step. Example, from 6 to 1: ratio 1/6 gives 1 -
                    // (5/6) * 0.5, about 0.583, so scale 3.5.
                    scaleChange = 1 - ((1 - ratio) * .5f);
                    currentScale = currentScale * scaleChange;

                    if (currentScale < targetScale) {
                        currentScale = (currentScale / scaleChange);
                        scaleChange = 1;
                    }
                }


                if (scaleChange != 1) {
                    matrix.postScale(scaleChange, scaleChange, targetScaleX, targetScaleY);
                    mHandler.postDelayed(mUpdateImageScale, 15);

                    invalidate();
                } else {
                    isAnimating = false;
                    scaleChange = 1;

                    matrix.postScale(targetScale / currentScale, targetScale / currentScale, targetScaleX, targetScaleY);

                    currentScale = targetScale;
                    mHandler.removeCallbacks(mUpdateImageScale);

                    invalidate();

                    checkImageConstraints();
                }


            } else {


                isAnimating = false;
                scaleChange = 1;

                matrix.postScale(targetScale / currentScale, targetScale / currentScale, targetScaleX, targetScaleY);


                currentScale = targetScale;
                mHandler.removeCallbacks(mUpdateImageScale);

                invalidate();

                checkImageConstraints();
            }
        }
    };

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * Toggles zoom: unless already within 0.1 of maxScale it zooms to maxScale, otherwise back
         * to minScale, pivoting on the tap point; a scale of 2 therefore goes to 6.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isAnimating)
                return true;
            scaleChange = 1;
            isAnimating = true;
            targetScaleX = e.getX();
            targetScaleY = e.getY();

            if (Math.abs(currentScale - maxScale) > .1) {
                targetScale = maxScale;
            } else {
                targetScale = minScale;
            }

            targetRatio = targetScale / currentScale;
            // Any pending scale run is removed before posting, so two runs never step at once.
            mHandler.removeCallbacks(mUpdateImageScale);
            mHandler.post(mUpdateImageScale);

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            return super.onFling(e1, e2, vX, vY);
        }


        /**
         * Returning false leaves ordinary downs unclaimed, so onTouchEvent's own drag code still
         * sees them; double taps are detected regardless.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }
    }

    /**
     * Sets the overlay as given, without resizing or recentring it.
     */
    public void setDrawImageBitmap(Bitmap bitmap) {
        this.imgBitmap = bitmap;
    }

    /**
     * Decodes the resource and installs a copy turned 90 degrees as the overlay.
     */
    public void setDrawImage(int drawableResource, int deviceWidth) {

        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), drawableResource);

        // This local matrix shadows the field, so the view's transform is untouched.
        Matrix matrix = new Matrix();
                matrix.postRotate(90);
        Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0,0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);


        setDrawImageBitmap(rotatedBitmap);
    }

    /**
     * Unlike the resource overload of the same name, this replaces the flattened stroke
     * background, not the overlay.
     */
    public void setDrawImage(Bitmap bp) {
        this.backgroundBitmap = bp;
    }


    public void changeStrokeBorder(int number) {

        drawPaint.setStrokeWidth(number);

    }

    public void setPincelColor(int color) {

        drawPaint.setColor(color);


    }

    /**
     * Builds an export at the background's size from the background and the overlay at its
     * unzoomed origin, ignoring the view matrix, so the result does not depend on the current zoom
     * or pan. Returns null until a stroke or background exists.
     */
    public Bitmap getDrawingBitmap() {

        if (backgroundBitmap != null) {


            Bitmap finalDrawingBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_4444);

            Canvas finalCanvas = new Canvas(finalDrawingBitmap);


            Bitmap backgroundBitmapScaled = Bitmap.createBitmap(backgroundBitmap, 0, 0, finalCanvas.getWidth(), finalCanvas.getHeight());

            finalCanvas.drawBitmap(backgroundBitmapScaled, 0, 0, null);


            finalCanvas.drawBitmap(imgBitmap, imgBitmapOrigin.x, imgBitmapOrigin.y, null);

            // The text size is 3.5% of the view height, truncated: a view 1920 px tall gives 67.2,
            // so 67.
            double tS= (getHeight()*.035);

            int textSize= (int)tS;
            Log.d(TAG, "textSize: " + textSize);

            //Paint para el borde del texto
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.rgb(172, 115, 57));
            paint.setStrokeJoin(Paint.Join.ROUND);   // set the join to round
            paint.setStrokeCap(Paint.Cap.ROUND);  // set the paint cap to round too
            paint.setTextSize(textSize);
            paint.setStrokeWidth(9);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/candyshop.ttf"));
            paint.setAntiAlias(true);

            //Paint del texto blanco angosto
            Paint paint2 = new Paint();
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setColor(Color.WHITE);
            paint2.setTextSize(textSize);
            paint2.setStrokeJoin(Paint.Join.ROUND);   // set the join to round
            paint2.setStrokeCap(Paint.Cap.ROUND);  // set the paint cap to round too
            paint2.setStrokeWidth(5);
            paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/candyshop.ttf"));
            paint2.setAntiAlias(true);


            //Paint del texto amarillo
            Paint paint3 = new Paint();
            paint3.setStyle(Paint.Style.FILL);
            paint3.setColor(Color.rgb(255, 163, 26));
            paint3.setStrokeJoin(Paint.Join.ROUND);   // set the join to round
            paint3.setStrokeCap(Paint.Cap.ROUND);  // set the paint cap to round too
            paint3.setTextSize(textSize);
            paint3.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/candyshop.ttf"));

            // The gradient runs vertically in text space over 90% of the text size and mirrors
            // beyond it, so the fill alternates between the two oranges.
            final double gradientHeight= (textSize*.9);
            paint3.setShader(new LinearGradient(0, 0, 0, (float)gradientHeight,
                    Color.rgb(255, 153, 0), Color.rgb(255, 219, 77),
                    Shader.TileMode.MIRROR));
            paint3.setAntiAlias(true);


            String fullTextWatermark = getContext().getString(R.string.share_image_text);

            Rect bounds = new Rect();
            // All three paints share size and typeface, so the box measured with one places every
            // layer.
            paint2.getTextBounds(fullTextWatermark, 0, fullTextWatermark.length(), bounds);

            // Turned a quarter turn like the drawing, so that it reads upright once shareDrawing
            // turns the picture back: centred along the bottom of the shared picture. The widest
            // stroke goes first, then the white one, then the fill, as in CustomTextView.
            finalCanvas.translate(bounds.height(), (finalDrawingBitmap.getHeight() - bounds.width()) / 2f);
            finalCanvas.rotate(90f);
            finalCanvas.drawText(fullTextWatermark, 0, 0, paint);
            finalCanvas.drawText(fullTextWatermark, 0, 0, paint2);
            finalCanvas.drawText(fullTextWatermark, 0, 0, paint3);

            return finalDrawingBitmap;
        } else {
            return null;
        }
    }

    /**
     * Returns the background bitmap itself, the same object that onDraw draws and renderImage
     * replaces, or null.
     */
    public Bitmap getDrawingPath() {
        if (backgroundBitmap != null) {
            return backgroundBitmap;
        } else {
            return null;
        }
    }

    public void resetCanvasAfterSharignDrawing() {
        isSharing = false;

        invalidate();
    }

    boolean isSharing = false;


    float screenDensity;
    Matrix tempMatrix = new Matrix();


//These methods are useful for an explanation and tutorial

    /**
     * Use this only for the explanation sequence!!
     */
    public void simulateDrawingForTutorial(final Point fromPoint, final MainActivity.OnStepCompletion onStepCompletion, final MainActivity activity){

        // The path gets coordinates swapped, fromPoint.y as its x and fromPoint.x as its y, and
        // every lineTo below feeds the task's y and x the same way.
        drawPath.moveTo(fromPoint.y, fromPoint.x);

        // The Timer ticks every 2 ms on its own thread, and each tick only posts one step to the
        // UI thread, so all path and view changes happen there.
        final Timer timer = new Timer();
        TimerTask asyncDraw = new TimerTask() {


            int step = 0;
            float x = fromPoint.x;
            float y= fromPoint.y;
            boolean timerCanceled= false;

            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "sE EJECUTA EL TIMER");
                    // There are eight 100-step phases. The first moves the path's y by 0.01 per
                    // step, and the second moves its x by -1 per step, 100 px in all. Phases
                    // three, five and seven then move x by +100 and y by +50. Phases four, six and
                    // eight move x by -100 and y by -10, giving a zigzag drifting down 40 px per
                    // round.
                    if (step < 100) {

                            x += .01;

                        drawPath.lineTo(y, x);


                    } else if (step < 200) {

                        x -=.01;

                        y+=-1;

                        drawPath.lineTo(y, x);


                    } else if (step < 300) {

                        x += .5;

                        y+=1;

                        drawPath.lineTo(y, x);

                    }


                    else if (step < 400) {

                        x = (float) (x -.1);

                        y+=-1;

                        drawPath.lineTo(y, x);


                    }


                    else if (step < 500) {

                        x = (float) (x +.5);

                        y+=1;

                        drawPath.lineTo(y, x);

                    }

                    else if (step < 600) {

                        x = (float) (x -.1);

                        y+=-1;

                        drawPath.lineTo(y, x);


                    }


                    else if (step < 700) {

                        x = (float) (x +.5);

                        y+=1;

                        drawPath.lineTo(y, x);

                    }

                        else if (step < 800) {

                        x = (float) (x -.1);

                        y+=-1;

                        drawPath.lineTo(y, x);

                    }


                    // From step 800 the path is flattened and the timer cancelled. Ticks already
                    // posted to the UI thread still run with step at 800 and re-enter this branch,
                    // calling renderImage on empty paths.
                    if (step < 800) {

                        step++;

                        invalidate();
                    } else {


                        renderImage();
                        timer.cancel();
                        timer.purge();

                        Log.d(TAG, "Se cancel\u00f3 el timer");

                        // The flag keeps onStep to a single call across those leftover ticks.
                        if (!timerCanceled){
                            onStepCompletion.onStep();
                        }

                        timerCanceled= true;
                    }





                    }

                });
            }
        };

                    timer.scheduleAtFixedRate(asyncDraw, 0, 2);

    }

    /**
     * Use this only for the explanation sequence!!!
     */
    public void simulateMoveAndScale(final Point fromPoint, final MainActivity.OnStepCompletion onStepCompletion){

        // The Handler binds to the calling thread's looper, so this must be called on a looper
        // thread, normally the UI thread. There are 100 pan steps out and 100 back at 2 ms each,
        // then 20 pinch steps at 80 ms each, then onStep.
        final Handler handler= new Handler();
        handler.post(new Runnable() {

            int step= 0;
            int x;
            int y;
            {
                x= fromPoint.x;
                y= fromPoint.y;
            }

            @Override
            public void run() {

        // The first step only records savedMatrix and start when mode is NONE. Each later step
        // rebuilds from savedMatrix plus the total offset x - start.x, reaching 99 px diagonally
        // at step 99. Unlike touch panning, no bounds test applies, and in ZOOM mode these steps
        // only redraw.
        if(step<100){
            float[] matrixValues = new float[9];
            if (mode == NONE && !isAnimating) {

                savedMatrix.set(matrix);
                start.set(x, y);

                mode = DRAG;

            }

            //pan condition
            else if (mode == DRAG && !isAnimating) {
                //pan
                matrix.set(savedMatrix);
                float dx = x - start.x;
                float dy = y - start.y;
                matrix.postTranslate(dx, dy);

                matrix.getValues(matrixValues);
                curX = matrixValues[Matrix.MTRANS_X];
                curY = matrixValues[Matrix.MTRANS_Y];
                Log.d("ERNESTO", "curx: " + curX + " , curY: " + curY);
                currentScale = matrixValues[Matrix.MSCALE_X];


            }

            invalidate();


            step++;

            x += 1;
            y+=1;



            handler.postDelayed(this, (2));
        }


        else  if(step<200) {

            // x and y now count down from fromPoint + 100, so the offset falls from 100 back to 1.
            float[] matrixValues = new float[9];
                    if (mode == NONE && !isAnimating) {

                savedMatrix.set(matrix);
                start.set(x, y);

                mode = DRAG;

            }

            //pan condition
            else if (mode == DRAG && !isAnimating) {
                //pan
                matrix.set(savedMatrix);
                float dx = x - start.x;
                float dy = y - start.y;
                matrix.postTranslate(dx, dy);

                matrix.getValues(matrixValues);
                curX = matrixValues[Matrix.MTRANS_X];
                curY = matrixValues[Matrix.MTRANS_Y];
                Log.d("ERNESTO", "curx: " + curX + " , curY: " + curY);
                currentScale = matrixValues[Matrix.MSCALE_X];


            }
            invalidate();

            step++;

            x--;
            y--;

            handler.postDelayed(this,  (2));    //Planificada cada 2 milisegundos.

        }

        else if(step<220) {

                    // Two virtual fingers sit at fromPoint.x - x and fromPoint.x + x on one row.
                    // At step 200, x is reset to 10, so oldDist is 20 and mid is fromPoint. x then
                    // grows to 20 at step 210 and falls to 11 at step 219, giving factors of x /
                    // 10, clamped as in touch pinch.
                    if(step==200){
                        x=10;
                    }
                    float x1=fromPoint.x - x, x2=fromPoint.x + x;
                    float y1=fromPoint.y, y2=fromPoint.y;

                    if(step == 200) {
                float newDist = spacing(x1, x2, y1, y2);
                oldDist = newDist;

                if (newDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, x1, x2, y1, y2);
                    mode = ZOOM;
                }


            }

                    else{
                float[] matrixValues = new float[9];
                float newDist = spacing(x1, x2, y1, y2);

                if (newDist > 10f) {

                    matrix.set(savedMatrix);
                    float scale = (newDist / oldDist);
                    matrix.getValues(matrixValues);
                    currentScale = matrixValues[Matrix.MSCALE_X];


                    // keep the resulting scale between minScale and maxScale
                    if ((currentScale * scale) <= minScale) {
                        matrix.postScale((minScale / currentScale), (minScale / currentScale), mid.x, mid.y);
                    } else if ((currentScale * scale) >= maxScale) {
                        matrix.postScale(maxScale / currentScale, maxScale / currentScale, mid.x, mid.y);
                    } else {
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    matrix.getValues(matrixValues);
                    curX = matrixValues[Matrix.MTRANS_X];
                    curY = matrixValues[Matrix.MTRANS_Y];
                    currentScale = matrixValues[Matrix.MSCALE_X];
                }
            }
            invalidate();

            step++;

            if(step>210){
                x--;
            }
            else{
                x++;
            }

            // From step 220 the runnable stops rescheduling and calls onStep once; mode stays ZOOM
            // until a real touch down sets DRAG.
            handler.postDelayed(this,  (80));    //Planificada cada 80 milisegundos.

        }
                    else
                    onStepCompletion.onStep();

            }
        });
    }

}
