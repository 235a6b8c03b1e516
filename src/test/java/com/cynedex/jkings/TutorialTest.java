/*
 * Robolectric tests of the tutorial in MainActivity, opened on a drawing through HostSetUp with
 * the ReadingImagesMedia shadow. With isTutorialCompleted stored as false, the first test clicks
 * the next button five times. Each click disables the button until that step's strokes, which a
 * Timer thread posts, have been drawn, and runStep polls until the button is enabled again. After
 * each step the test checks the state that step should leave behind. A sixth click shows a dialog
 * whose Play button removes the tutorial views and the drawing path and stores the tutorial as
 * completed. With no stored value, no tutorial views appear.
 */
package com.cynedex.jkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostSetUp.ReadingImagesMedia.class)
public class TutorialTest {

    @Before
    public void setUpHost() {
        HostSetUp.prepare();
    }

    private static MainActivity open() {
        return HostSetUp.openDrawing(R.drawable.jesus_0, "jesus0").get();
    }

    /** Lets a step run until it gives the next button back; its strokes come from a Timer thread. */
    private static void runStep(View next) throws InterruptedException {
        // The wall-clock deadline of 60 seconds makes a step that never re-enables the button fail
        // instead of hanging the run.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!next.isEnabled()) {
            assertTrue("the step did not end", System.currentTimeMillis() < deadline);
            // Passing host time runs the looper tasks that are due; the short real sleep gives the
            // Timer thread time to post its next strokes.
            HostSetUp.pass(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @Test
    public void theTutorialRunsItsSixStepsAndIsStoredAsCompleted() throws Exception {
        // commit writes synchronously, so the activity opened next reads false.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isTutorialCompleted", false).commit();
        MainActivity activity = open();
        ZoomImage canvas = activity.findViewById(R.id.customCanvasView);
        View next = activity.findViewById(R.id.myNextStepButton);
        assertNotNull(activity.findViewById(R.id.myJesusTeacherButton));
        assertNotNull(next.getAnimation());

        for (int step = 1; step <= 5; step++) {
            next.performClick();
            // Right after the click the button must be disabled, which shows that the step has
            // started.
            assertFalse("step " + step, next.isEnabled());
            runStep(next);
            if (step == 1) {
                assertNotNull(activity.findViewById(R.id.myColorRecyclerView1));
                assertNotNull(canvas.getDrawingPath());
            } else if (step == 2) {
                // Step 2 picks the second base color, and step 3 picks the second blue.
                assertEquals(Color.parseColor(Utils.myHexColorsBase[1]), Utils.replacementColor);
            } else if (step == 3) {
                assertEquals(Color.parseColor(Utils.myHexColorsBlue[1]), Utils.replacementColor);
            } else if (step == 4) {
                assertTrue(canvas.flagErase);
            }
        }
        // Move and scale mode is expected only after all five steps.
        assertTrue(canvas.flagMoveScale);

        next.performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        end.findViewById(R.id.tutorialButtonPlay).performClick();
        // Letting 100 ms pass runs the work posted by the dialog's Play click before the checks
        // below.
        HostSetUp.pass(Duration.ofMillis(100));

        assertNull(activity.findViewById(R.id.myNextStepButton));
        assertNull(activity.findViewById(R.id.myJesusTeacherButton));
        assertNull(canvas.getDrawingPath());
        // The default is false, so this passes only if completion was actually stored.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isTutorialCompleted", false));
    }

    @Test
    public void withNoStoredValueThereIsNoTutorial() {
        // Nothing is written to preferences here, so the missing key alone must keep the tutorial
        // off.
        MainActivity activity = open();
        assertNull(activity.findViewById(R.id.myNextStepButton));
        assertNull(activity.findViewById(R.id.myJesusTeacherButton));
    }
}
