package com.cynedex.jkings;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Map;

/** The host's set-up that ROBOLECTRIC.md describes, shared by the tests. */
final class HostSetUp {

    private HostSetUp() {
    }

    /**
     * Frames run only as the clock moves (the splash drifts forever), the media player knows its
     * sound, and FileProvider forgets the roots of the previous test's cache dir. The sound is
     * given ten minutes: the host's player slows down twice over on each loop of a looping sound.
     * The tests share one process, so Utils' drawing state starts again as a new app's does.
     */
    static void prepare() {
        Utils.replacementColor = Color.parseColor(Utils.myHexColorsBase[0]);
        Utils.currentBrushStyle = Utils.themesColors[0];
        Utils.isColoring = false;
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        roots.clear();
    }

    /** The colouring screen as the drawings list opens it, shown and settled. */
    static ActivityController<MainActivity> openDrawing(int drawable, String character) {
        Intent intent = new Intent().putExtra("image", drawable).putExtra("character", character);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        pass(Duration.ofSeconds(1));
        return controller;
    }

    /** Lets the time pass frame by frame: the host runs one frame each time the clock is moved. */
    static void pass(Duration time) {
        Duration frame = ShadowChoreographer.getFrameDelay();
        for (Duration elapsed = Duration.ZERO; elapsed.compareTo(time) < 0; elapsed = elapsed.plus(frame)) {
            shadowOf(Looper.getMainLooper()).idleFor(frame);
        }
    }

    /** getBitmap as the platform does it: it opens the content URI and decodes it. */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
