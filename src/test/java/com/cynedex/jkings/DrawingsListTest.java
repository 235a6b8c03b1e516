/*
 * Landscape Robolectric tests of the list of one character's drawings. Each test opens the list
 * with a "character_name" extra and runs half a second of frames. Helpers read the grid and its
 * cells, and write a JPEG into the cache's images folder under a drawing's name, as the colouring
 * screen's save does. The tests cover the two-row horizontal grid and its arrow buttons, opening a
 * drawing and showing a saved colouring on return, a name with no drawings, and the offsets
 * GridSpacingItemDecoration gives.
 */
package com.cynedex.jkings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynedex.jkings.customclasses.GridSpacingItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = HostSetUp.ReadingImagesMedia.class)
public class DrawingsListTest {

    @Before
    public void setUpHost() {
        HostSetUp.prepare();
    }

    private ActivityController<DrawingsListActivity> open(String name) {
        Intent intent = new Intent().putExtra("character_name", name);
        ActivityController<DrawingsListActivity> controller =
                Robolectric.buildActivity(DrawingsListActivity.class, intent).setup();
        // Frames run only as the clock moves, so this half second lets the grid lay out before
        // tests read it.
        idle();
        return controller;
    }

    private static void idle() {
        HostSetUp.pass(Duration.ofMillis(500));
    }

    private static RecyclerView grid(DrawingsListActivity activity) {
        return activity.findViewById(R.id.drawingsList);
    }

    private static ImageView cell(DrawingsListActivity activity, int index) {
        // Each cell's itemView is the ImageView itself.
        return (ImageView) grid(activity).findViewHolderForAdapterPosition(index).itemView;
    }

    private static void saveColouring(DrawingsListActivity activity, String name, int width, int height) throws Exception {
        // Saved colourings live at cacheDir/images/<name>.jpeg.
        File images = new File(activity.getCacheDir(), "images");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, name + ".jpeg"))) {
            // A blank bitmap saved at full JPEG quality; only its size matters to the tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @Test
    public void showsTheCharactersDrawingsInTwoRowsAndScrollsWithTheArrows() {
        DrawingsListActivity activity = open("noe").get();
        RecyclerView grid = grid(activity);
        GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(2, manager.getSpanCount());
        assertEquals(GridLayoutManager.HORIZONTAL, manager.getOrientation());
        assertEquals(R.drawable.noe_1, shadowOf(cell(activity, 1).getDrawable()).getCreatedFromResId());
        // With two rows, the first column holds positions 0 and 1, and that column is all that
        // fits fully.
        assertEquals(1, manager.findLastCompletelyVisibleItemPosition());

        // The grid's parent has the forward arrow at child index 2 and the back arrow at index 0.
        ViewGroup screen = (ViewGroup) grid.getParent();
        // one column of two drawings at a time
        screen.getChildAt(2).performClick();
        idle();
        // Each forward click moves one column. The last fully visible position goes from 1 to 3,
        // then to 4, because the third column holds only position 4.
        assertEquals(3, manager.findLastCompletelyVisibleItemPosition());
        screen.getChildAt(2).performClick();
        idle();
        assertEquals(4, manager.findLastCompletelyVisibleItemPosition());

        screen.getChildAt(0).performClick();
        idle();
        // The back click shows the column of 2 and 3 again.
        assertEquals(2, manager.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void tappingADrawingOpensItAndASavedColouringShowsOnReturn() throws Exception {
        ActivityController<DrawingsListActivity> controller = open("noe");
        DrawingsListActivity activity = controller.get();

        grid(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent colouring = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), colouring.getComponent().getClassName());
        // Position 2 opens noe_2 under the name "noe2", just as position 1 shows noe_1.
        assertEquals(R.drawable.noe_2, colouring.getIntExtra("image", 0));
        assertEquals("noe2", colouring.getStringExtra("character"));

        saveColouring(activity, "noe2", 200, 300);
        // Pausing and resuming makes the list read the saved file back.
        controller.pause().resume();
        idle();

        Bitmap shown = ((BitmapDrawable) cell(activity, 2).getDrawable()).getBitmap();
        // The 200x300 colouring is shown as 300x200, a quarter turn from how it was saved.
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // A drawing with no saved file keeps its resource image.
        assertEquals(R.drawable.noe_1, shadowOf(cell(activity, 1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUnknownCharacterHasAnEmptyGrid() {
        // A name with no drawings gives an adapter with no items.
        assertEquals(0, grid(open("goliat").get()).getAdapter().getItemCount());
    }

    @Test
    public void gridSpacingSharesTheGapWithAndWithoutEdges() {
        DrawingsListActivity activity = open("noe").get();
        RecyclerView grid = grid(activity);
        // With spacing 30 over 3 columns, the numbers fit left = 30 - col*10 and right =
        // (col+1)*10 with edges, and left = col*10 and right = 20 - col*10 without. For column 1
        // that is 20/20 and 10/10.
        int[][] expected = {
                // left, top, right, bottom for positions 0, 1, 2 with edges, then without
                {30, 30, 10, 30}, {20, 30, 20, 30}, {10, 30, 30, 30},
                {0, 0, 20, 0}, {10, 0, 10, 0}, {20, 0, 0, 0}};
        for (int k = 0; k < 2; k++) {
            // Span count 3 and spacing 30. The first pass includes the edges and the second does
            // not.
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, k == 0);
            for (int position = 0; position < 3; position++) {
                Rect out = new Rect();
                decoration.getItemOffsets(out, grid.findViewHolderForAdapterPosition(position).itemView, grid, null);
                int[] e = expected[k * 3 + position];
                assertEquals(new Rect(e[0], e[1], e[2], e[3]), out);
            }
        }
        Rect secondRow = new Rect();
        // Position 3 opens the second row in column 0. With edges it gets no top and a bottom of
        // 30; without edges it gets a top of 30.
        new GridSpacingItemDecoration(3, 30, true).getItemOffsets(secondRow, grid.findViewHolderForAdapterPosition(3).itemView, grid, null);
        assertEquals(new Rect(30, 0, 10, 30), secondRow);
        new GridSpacingItemDecoration(3, 30, false).getItemOffsets(secondRow = new Rect(), grid.findViewHolderForAdapterPosition(3).itemView, grid, null);
        assertEquals(new Rect(0, 30, 20, 0), secondRow);
    }
}
