/*
 * Robolectric tests of saving and sharing a colouring. Each test opens the colouring screen on
 * noe_2 through HostSetUp and usually draws one stroke before pressing save or share. The tests
 * check the saved file, the toast, the button pulse and the window becoming touchable again. They
 * also cover a save whose file cannot be written, the messages shown when nothing has been drawn,
 * and the share intent with its rotated image.
 */
package com.cynedex.jkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cynedex.jkings.customclasses.CustomTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * The getBitmap shadow decodes the content URI, so a reopened drawing can read its saved JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostSetUp.ReadingImagesMedia.class)
public class SaveAndShareTest {

    @Before
    public void setUpHost() {
        HostSetUp.prepare();
    }

    private static MainActivity open() {
        // Each call builds and shows a new MainActivity.
        return HostSetUp.openDrawing(R.drawable.noe_2, "noe2").get();
    }

    private static ZoomImage stroke(MainActivity activity) {
        ZoomImage canvas = activity.findViewById(R.id.customCanvasView);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 90, 150, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 150, 0));
        return canvas;
    }

    @Test
    public void aSavedColouringIsLoadedBackWhenTheDrawingReopens() {
        MainActivity activity = open();
        ZoomImage canvas = stroke(activity);
        View save = activity.findViewById(R.id.buttonSave);
        save.performClick();

        // Saving writes cacheDir/images/noe2.jpeg and confirms it with a toast.
        File saved = new File(activity.getCacheDir(), "images/noe2.jpeg");
        assertTrue(saved.isFile());
        assertEquals("Guardado imagen: noe2.jpeg", ShadowToast.getTextOfLatestToast());
        assertNotNull(save.getAnimation());
        // the pulse grows and shrinks back in two seconds
        HostSetUp.pass(Duration.ofMillis(2100));
        assertNull(save.getAnimation());
        // Once the pulse ends, the window no longer carries FLAG_NOT_TOUCHABLE.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A second screen opened on the same drawing loads the saved JPEG as a drawing bitmap the
        // size of the canvas.
        ZoomImage reopened = open().findViewById(R.id.customCanvasView);
        assertEquals(canvas.getWidth(), reopened.getDrawingPath().getWidth());
        assertEquals(canvas.getHeight(), reopened.getDrawingPath().getHeight());
    }

    @Test
    public void aSaveThatCannotWriteItsFileClaimsNoFile() {
        MainActivity activity = open();
        stroke(activity);
        // a folder where the file should go makes the write fail
        assertTrue(new File(activity.getCacheDir(), "images/noe2.jpeg").mkdirs());
        View save = activity.findViewById(R.id.buttonSave);
        save.performClick();

        // A failed write shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        HostSetUp.pass(Duration.ofMillis(2100));
        // Touch comes back even after a failed save.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void withNothingDrawnSaveAndShareSaySo() {
        MainActivity activity = open();
        activity.findViewById(R.id.buttonSave).performClick();
        // With no drawing, save shows a message and writes no file.
        assertEquals("No has creado ninguna imagen", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getCacheDir(), "images/noe2.jpeg").exists());

        activity.findViewById(R.id.buttonShare).performClick();
        // The share message is a toast whose view is a CustomTextView, with its text held in a
        // private field. No share intent is started.
        View message = ShadowToast.getLatestToast().getView();
        assertTrue(message instanceof CustomTextView);
        assertEquals(activity.getString(R.string.not_drawing_yet_message), ReflectionHelpers.getField(message, "text"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a message already on screen is redrawn when its text changes
        message.layout(0, 0, 100, 1000);
        message.draw(new Canvas(Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888)));
        // Drawing the message once clears its dirty flag, so the true after SetText shows that
        // SetText invalidated it.
        assertFalse(message.isDirty());
        ((CustomTextView) message).SetText("otro");
        assertTrue(message.isDirty());
    }

    @Test
    public void sharingSendsTheUprightPictureThroughTheFileProvider() {
        MainActivity activity = open();
        ZoomImage canvas = stroke(activity);
        activity.findViewById(R.id.buttonShare).performClick();

        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI names the app's file provider and the shared file in the images folder.
        assertEquals("content://com.cynedex.jkings.fileprovider/images/tempshareuriimage.jpeg", uri.toString());
        Bitmap shared = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "images/tempshareuriimage.jpeg").getPath());
        // The shared image has the canvas's width and height swapped, so it was turned a quarter
        // turn before being written.
        assertEquals(canvas.getHeight(), shared.getWidth());
        assertEquals(canvas.getWidth(), shared.getHeight());
    }
}
