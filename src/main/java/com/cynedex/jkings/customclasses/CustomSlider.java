/*
 * A horizontal slider built on a FrameLayout whose child tagged "thumbImageViewCustomSlider" is
 * the thumb, moved through translationX. A drag must start with a press on the thumb. Each later
 * move shifts the thumb by the finger's travel, keeps it inside the slider's width and reports to
 * the listener a value scaled by the max value, plus one. mStartPosX holds the initial value
 * before layout, then the thumb's pixel offset, then the last accepted finger x during a drag.
 */
package com.cynedex.jkings.customclasses;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CustomSlider extends FrameLayout {
    private float mStartPosX;
    /**
     * The upper end of the value scale, 100 unless setMaxValue is called before the first layout.
     */
    private int MAX_VALUE = 100;
    private boolean isMoving = false;
    /**
     * Must be set through addOnSliderMove before any drag, because each accepted move calls it
     * directly.
     */
    private OnSliderMove mListener;

    public interface OnSliderMove {
        void onSliderMove(int value);
    }

    public CustomSlider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Converts the initial value into pixels: value 50, max 100 and width 400 give 200.
        // setInitialValue and setMaxValue must be called before the first layout. A later resize
        // keeps the thumb at the same fraction of the width.
        ImageView thumbImageView = findViewWithTag("thumbImageViewCustomSlider");
        double ratio = oldw == 0 ? mStartPosX / MAX_VALUE : thumbImageView.getTranslationX() / oldw;
        mStartPosX = (float) (w * ratio);
        thumbImageView.setTranslationX(mStartPosX);
    }

    public void setInitialValue(int initialValue) {
        mStartPosX = initialValue;
    }

    public void setMaxValue(int max) {
        MAX_VALUE = max;
    }

    public void addOnSliderMove(OnSliderMove listener){
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ImageView thumbImageView = findViewWithTag("thumbImageViewCustomSlider");
        Log.d("Dev", "se ejecuta touchevent");
        float posX = event.getX();

        int[] thumbLocation = new int[2];
        thumbImageView.getLocationInWindow(thumbLocation);

        int[] parentLocation = new int[2];
        this.getLocationInWindow(parentLocation);
        // The thumb's left edge in this view's coordinates, taken as the difference of the two
        // window positions.
        int beginOfthumbImageView = thumbLocation[0] - parentLocation[0];
        Log.d("Dev", "pos: " + beginOfthumbImageView);
        Rect rect = new Rect();
        thumbImageView.getDrawingRect(rect);

        // Adds the right edge of the thumb's drawing rect, which equals its width when the thumb
        // is not scrolled.
        int endOfThumbImageView = beginOfthumbImageView + rect.right;


        switch (event.getAction()) {


            case MotionEvent.ACTION_DOWN:


                // A press outside the thumb's span leaves isMoving false, so the moves that follow
                // are ignored.
                if (posX < beginOfthumbImageView || posX > endOfThumbImageView) {
                    isMoving = false;
                    break;
                }


                mStartPosX = posX;
                isMoving = true;
                break;

            case MotionEvent.ACTION_MOVE:

                if (isMoving) {

                    // Distance from the last accepted finger x; a last x of 120 and a new x of 130
                    // move the thumb 10 px right.
                    float incrementd = posX - mStartPosX;

                    float translationX = beginOfthumbImageView + incrementd;
                    // True when the thumb's right edge would pass the slider's right edge, despite
                    // the name.
                    boolean isLessThanWidthOfSlider = thumbImageView.getWidth() + translationX > this.getWidth();

                    boolean isLessThanZero = translationX < 0;

                    // A rejected move leaves mStartPosX as it was, so the thumb resumes from the
                    // last accepted position.
                    if (!isLessThanWidthOfSlider && !isLessThanZero) {
                        thumbImageView.setTranslationX(translationX);
                        mStartPosX = posX;
                        // The value comes from the finger x: width 400, max 100 and x 200 give 50,
                        // which is reported as 51.
                        int value = (int) (MAX_VALUE * (mStartPosX/this.getWidth()));
                        mListener.onSliderMove(value + 1);
                    }
                }

                break;
        }

        invalidate();
        // Consumes every event so that the moves after a down keep arriving here.
        return true;
    }


}
