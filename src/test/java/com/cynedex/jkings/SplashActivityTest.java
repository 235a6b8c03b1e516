/*
 * Robolectric tests of the splash screen. The first checks the Play button: it has no animation at
 * start, gets a TranslateAnimation once the main looper has run two seconds of delayed work, and a
 * click starts Characters_list_activity. The second lets the background drift, destroys the
 * activity, waits out the running cycle, and then checks that the background's horizontal offset
 * no longer changes. HostSetUp.prepare runs before each test.
 */
package com.cynedex.jkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUpHost() {
        HostSetUp.prepare();
    }

    @Test
    public void playDropsInAfterTwoSecondsAndOpensTheCarousel() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View play = activity.findViewById(R.id.buttonPlay);
        assertNull(play.getAnimation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivCharacters).getVisibility());

        // idleFor runs every main-looper task due within two seconds, which must include the one
        // that starts the Play button's drop-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(play.getAnimation() instanceof TranslateAnimation);

        play.performClick();
        // getNextStartedActivity returns the intent recorded by the click; it would be null if the
        // click started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Characters_list_activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBackgroundStopsDriftingOnceTheSplashIsDestroyed() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        View background = controller.get().findViewById(R.id.imageViewBackground);
        // 5300 ms of host time must move the background off a zero offset, so a drift is known to
        // be under way before destruction.
        HostSetUp.pass(Duration.ofMillis(5300));
        assertNotEquals(0f, background.getTranslationX(), 0f);

        controller.pause().stop().destroy();
        // the cycle under way ends within five seconds and is not started again
        HostSetUp.pass(Duration.ofSeconds(5));
        float x = background.getTranslationX();
        // The running cycle has had five seconds to end; if the offset is still the same 700 ms
        // later, no new cycle was started.
        HostSetUp.pass(Duration.ofMillis(700));
        assertEquals(x, background.getTranslationX(), 0f);
    }
}
