/*
 * Robolectric checks of two animation helpers: the page scale ExpandingViewPagerTransformer sets
 * for each position, and ReverseInterpolator's backward output.
 */
package com.cynedex.jkings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cynedex.jkings.customclasses.ExpandingViewPagerTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageAnimationTest {

    @Test
    public void transformerScalesPagesFromTheEdgeToTheCentreAndClamps() {
        View page = new View(RuntimeEnvironment.getApplication());
        ExpandingViewPagerTransformer transformer = new ExpandingViewPagerTransformer();
        // The pairs fit 0.5 - 0.2*|position| up to |position| = 1, then hold at 0.3. So ±0.5 gives
        // 0.4, and both -3 and 2 give 0.3.
        float[][] positionToScale = {{0f, 0.5f}, {0.5f, 0.4f}, {-0.5f, 0.4f}, {1f, 0.3f}, {-3f, 0.3f}, {2f, 0.3f}};
        for (float[] pair : positionToScale) {
            transformer.transformPage(page, pair[0]);
            assertEquals(pair[1], page.getScaleX(), 1e-6f);
            assertEquals(pair[1], page.getScaleY(), 1e-6f);
        }
    }

    @Test
    public void reverseInterpolatorRunsBackward() {
        ReverseInterpolator reverse = new ReverseInterpolator();
        // Output is 1 - input, so 0.25 gives 0.75.
        assertEquals(1f, reverse.getInterpolation(0f), 0f);
        assertEquals(0.75f, reverse.getInterpolation(0.25f), 0f);
        assertEquals(0f, reverse.getInterpolation(1f), 0f);
    }
}
