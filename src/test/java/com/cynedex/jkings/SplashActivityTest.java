package com.cynedex.jkings;

import static org.junit.Assert.assertEquals;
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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(play.getAnimation() instanceof TranslateAnimation);

        play.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Characters_list_activity.class.getName(), next.getComponent().getClassName());
    }
}
