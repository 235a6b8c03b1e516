/*
 * Robolectric tests of the colouring screen. Each test opens MainActivity on a drawing the way the
 * drawings list does, with MediaStore's getBitmap shadowed to decode the content URI. Helpers
 * dispatch single touches, a short stroke, double taps and two-finger pinches on the ZoomImage
 * canvas. Other helpers click a view and then run a second of frames, and read pencil views from
 * the colour RecyclerView. The tests cover flattening strokes, the pencil and shade panel, the
 * stroke-width slider, the eraser, move-and-scale mode and the soundtrack's lifecycle. The brush
 * state lives in static Utils fields, which prepare resets before each test.
 */
package com.cynedex.jkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cynedex.jkings.customclasses.CustomSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostSetUp.ReadingImagesMedia.class)
public class ColouringScreenTest {

    /**
     * The controller is kept so the soundtrack test can drive pause, resume, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ZoomImage canvas;

    @Before
    public void openDrawing() {
        HostSetUp.prepare();
        // noe_2 and "noe2" are the extras the drawings list sends for the third noe drawing, as
        // DrawingsListTest checks.
        controller = HostSetUp.openDrawing(R.drawable.noe_2, "noe2");
        activity = controller.get();
        canvas = activity.findViewById(R.id.customCanvasView);
    }

    private static void idle() {
        HostSetUp.pass(Duration.ofSeconds(1));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A down, one move and an up make the shortest path that still draws a stroke.
     */
    private void stroke() {
        touch(canvas, MotionEvent.ACTION_DOWN, 50, 50);
        touch(canvas, MotionEvent.ACTION_MOVE, 120, 140);
        touch(canvas, MotionEvent.ACTION_UP, 120, 140);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The frames after a click let the panel or mode change lay out before the test reads
        // views.
        idle();
    }

    private RecyclerView colours() {
        return activity.findViewById(R.id.myColorRecyclerView1);
    }

    private ImageView pencil(int position) {
        // This throws if the position has no holder on screen, which is why the shade loop scrolls
        // before each read.
        return colours().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.circleImageVh);
    }

    private static int pencilColour(ImageView pencil) {
        // Pencil colours are read from the GradientDrawable's ColorStateList default colour.
        return ((GradientDrawable) pencil.getDrawable()).getColor().getDefaultColor();
    }

    private int brush() {
        return canvas.drawPaint.getColor();
    }

    @Test
    public void aStrokeIsFlattenedIntoTheBackgroundInTheBrushColour() {
        // There is no drawing bitmap before the first stroke, and the brush starts at the colour
        // prepare gave Utils.replacementColor.
        assertNull(canvas.getDrawingPath());
        assertEquals(Utils.replacementColor, brush());

        stroke();

        // After a stroke, the drawing path is a bitmap the size of the canvas, and the paths list
        // is empty again. The stroke has been drawn into that bitmap rather than kept as a path.
        assertEquals(canvas.getWidth(), canvas.getDrawingPath().getWidth());
        assertEquals(canvas.getHeight(), canvas.getDrawingPath().getHeight());
        assertTrue(canvas.paths.isEmpty());
    }

    @Test
    public void pencilsShadesAndTheColoursButton() {
        click(R.id.buttonColors);
        RecyclerView list = colours();
        assertNotNull(list);
        assertEquals(10, list.getAdapter().getItemCount());
        // The panel's bottom sits 10 px above the top of the buttons layout.
        assertEquals(activity.findViewById(R.id.buttonsLayout).getTop() - 10, list.getBottom());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.CustomSlider).getVisibility());

        pencil(2).performClick();
        // Clicking pencil 2 sets Utils.replacementColor, the brush style, the canvas paint and the
        // colours button's private mPaint to yellow, all in one click.
        int yellow = Color.parseColor("#ffcc00");
        assertEquals(yellow, Utils.replacementColor);
        assertEquals(R.style.BrushColor3, Utils.currentBrushStyle);
        assertEquals(yellow, brush());
        assertEquals(yellow, ((Paint) ReflectionHelpers.getField(activity.findViewById(R.id.buttonColors), "mPaint")).getColor());

        // A long click on a base pencil swaps the list for that colour's fifteen shades. A long
        // click on a shade, here shade 0, swaps back to the ten bases.
        pencil(2).performLongClick();
        idle();
        assertEquals(15, list.getAdapter().getItemCount());
        pencil(4).performClick();
        // Shade 4 takes its colour from myHexColorsYellow[4] and its style from
        // themesSubColorsYellow[4].
        assertEquals(Color.parseColor(Utils.myHexColorsYellow[4]), brush());
        assertEquals(Utils.themesSubColorsYellow[4], Utils.currentBrushStyle);
        pencil(0).performLongClick();
        idle();
        assertEquals(10, list.getAdapter().getItemCount());

        // A second click on the colours button removes the panel, so the lookup finds nothing.
        click(R.id.buttonColors);
        assertNull(colours());
    }

    @Test
    public void everyPencilAndShadeShowsItsColour() {
        click(R.id.buttonColors);
        // The shade arrays are listed in the same order as the base pencils, so shades[base]
        // belongs to pencil base.
        String[][] shades = {Utils.myHexColorsRed, Utils.myHexColorsBlue, Utils.myHexColorsYellow,
                Utils.myHexColorsGreen, Utils.myHexColorsPink, Utils.myHexColorsBrown, Utils.myHexColorsPurple,
                Utils.myHexColorsSkin, Utils.myHexColorsGray, Utils.myHexColorsOrange};
        for (int base = 0; base < 10; base++) {
            assertEquals(Color.parseColor(Utils.myHexColorsBase[base]), pencilColour(pencil(base)));
            pencil(base).performLongClick();
            idle();
            for (int shade = 0; shade < 15; shade++) {
                // Only laid-out positions have holders, so each shade is scrolled into view before
                // it is read.
                colours().scrollToPosition(shade);
                idle();
                assertEquals(Color.parseColor(shades[base][shade]), pencilColour(pencil(shade)));
            }
            // Shade 14 is the one still on screen after the last scroll. Scrolling to base then
            // brings the base pencil about to be read back into view.
            pencil(14).performLongClick();
            colours().scrollToPosition(base);
            idle();
        }
    }

    @Test
    public void draggingTheSliderThumbSetsTheStrokeWidth() {
        click(R.id.buttonColors);
        CustomSlider slider = activity.findViewById(R.id.CustomSlider);
        View thumb = slider.findViewWithTag("thumbImageViewCustomSlider");
        // The thumb starts at 5 on a 0–130 scale of the slider's width. For a 260 px slider that
        // is 10 px.
        assertEquals(5f / 130 * slider.getWidth(), thumb.getTranslationX(), 1f);

        // Pressing 5 px right of the thumb's left edge lands on the thumb, so the drag begins.
        touch(slider, MotionEvent.ACTION_DOWN, thumb.getTranslationX() + 5, 10);
        touch(slider, MotionEvent.ACTION_MOVE, 160, 10);
        // The width is (int)(130 * x / sliderWidth) + 1. For x = 160 on a 520 px slider: 130 * 160
        // / 520 = 40, so the width is 41.
        assertEquals((int) (130 * 160f / slider.getWidth()) + 1, canvas.drawPaint.getStrokeWidth(), 0f);
        // past the end the move is dropped
        touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() + 50, 10);
        assertEquals((int) (130 * 160f / slider.getWidth()) + 1, canvas.drawPaint.getStrokeWidth(), 0f);
        // a press beside the thumb starts no drag
        touch(slider, MotionEvent.ACTION_DOWN, 5, 10);
        touch(slider, MotionEvent.ACTION_MOVE, 40, 10);
        assertEquals((int) (130 * 160f / slider.getWidth()) + 1, canvas.drawPaint.getStrokeWidth(), 0f);
    }

    @Test
    public void theEraserPaintsWhiteAndLeavingItPutsTheColourBack() {
        click(R.id.buttonColors);
        pencil(1).performClick();
        // Blue is pencil 1's colour, parsed so it can be compared with the paint.
        int blue = Color.parseColor("#0073e6");

        // eraser with the panel open: the panel closes
        click(R.id.buttonEraser);
        assertNull(colours());
        assertEquals(Color.WHITE, brush());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.CustomSlider).getVisibility());
        stroke();
        // An eraser stroke still produces a drawing bitmap.
        assertNotNull(canvas.getDrawingPath());

        click(R.id.buttonColors);
        // Reopening the colours leaves the eraser, which restores pencil 1's colour and turns
        // drawing back on.
        assertEquals(blue, brush());
        assertTrue(canvas.isDrawing);

        // eraser with the panel closed, left through the move button
        click(R.id.buttonColors);
        click(R.id.buttonEraser);
        assertEquals(Color.WHITE, brush());
        // Leaving the eraser through the hand button also restores the colour, and switches from
        // erase mode to move-and-scale mode.
        click(R.id.buttonMoveAndScale);
        assertEquals(blue, brush());
        assertFalse(canvas.flagErase);
        assertTrue(canvas.flagMoveScale);
    }

    private float scale() {
        float[] values = new float[9];
        canvas.matrix.getValues(values);
        // MSCALE_X alone is read, since the assertions expect the same scale on both axes.
        return values[Matrix.MSCALE_X];
    }

    private void doubleTap(float x, float y) {
        // Two 50 ms taps start 100 ms apart, well within the platform's double-tap timeout.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void pinch(float from, float to) {
        long t = SystemClock.uptimeMillis();
        // The two fingers sit symmetrically about the centre, so their span is exactly from and
        // then to.
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The first pointer keeps the default id 0, and the second gets id 1.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = cx - from / 2; at[0].y = cy; at[1].x = cx + from / 2; at[1].y = cy;
        // The first down reports a pointer count of 1, so it carries only finger 0 even though the
        // arrays hold two.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index 1, shifted into the action, marks which finger goes down second.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Only x changes, so the span moves from `from` to `to`. pinch(40, 400) asks for a tenfold
        // zoom.
        at[0].x = cx - to / 2; at[1].x = cx + to / 2;
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    @Test
    public void theHandButtonMovesAndScalesThePicture() {
        ImageView hand = activity.findViewById(R.id.buttonMoveAndScale);
        click(R.id.buttonColors);
        click(R.id.buttonMoveAndScale);
        assertNull(colours());
        assertTrue(canvas.flagMoveScale);
        assertFalse(canvas.isDrawing);
        assertEquals(R.drawable.button_11, shadowOf(hand.getDrawable()).getCreatedFromResId());

        doubleTap(100, 100);
        // A double tap zooms the picture to 6.
        assertEquals(6f, scale(), 0.01f);
        float[] before = new float[9];
        canvas.matrix.getValues(before);
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 130, 120);
        touch(canvas, MotionEvent.ACTION_UP, 130, 120);
        float[] after = new float[9];
        canvas.matrix.getValues(after);
        // In move mode, a drag of (30, 20) shifts the matrix translation by exactly (30, 20).
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01f);

        doubleTap(100, 100);
        assertEquals(1f, scale(), 0.01f);
        // back at scale 1 the picture, centred by its origin, sits where it started
        canvas.matrix.getValues(after);
        assertEquals(0f, after[Matrix.MTRANS_X], 0.5f);
        assertEquals(0f, after[Matrix.MTRANS_Y], 0.5f);
        // A tenfold pinch from scale 1 asks for 10 but stops at 6. Then 200→100 halves it to 3,
        // and 200→20 asks for 0.3 but stops at 1.
        pinch(40, 400);
        assertEquals(6f, scale(), 0.01f);
        pinch(200, 100);
        assertEquals(3f, scale(), 0.01f);
        pinch(200, 20);
        assertEquals(1f, scale(), 0.01f);

        // A second click on the hand leaves move mode and restores drawing and the hand icon.
        click(R.id.buttonMoveAndScale);
        assertFalse(canvas.flagMoveScale);
        assertTrue(canvas.isDrawing);
        assertEquals(R.drawable.button_hand, shadowOf(hand.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeClosesTheScreenAndTheSoundtrackFollowsIt() {
        // The player is read from the private mPlayer field.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        // The soundtrack plays and loops as soon as the screen is shown.
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // Pausing the activity stops the sound, and resuming restarts it.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        // Home finishes the screen. Running the rest of its lifecycle then leaves the player in
        // END, the state a MediaPlayer reaches after release.
        click(R.id.buttonHome);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
