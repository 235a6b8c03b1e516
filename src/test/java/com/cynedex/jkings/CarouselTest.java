/*
 * Robolectric tests of the character carousel in a landscape configuration. Each test resets the
 * shared host state and opens the characters list. It then runs a second of frames so the list can
 * lay out and settle, and looks up its RecyclerView. Helpers fetch view holders by adapter
 * position, find the one selected dot among the page indicator's four, and play a horizontal swipe
 * as raw touch events. The tests check the opening centring, alpha and scale, the snap to the next
 * character after a swipe, the click that opens the drawings list, and how wrapped positions map
 * to four characters.
 */
package com.cynedex.jkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cynedex.jkings.adapters.CharacterAdapter;
import com.cynedex.jkings.customclasses.MyPageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CarouselTest {

    private Characters_list_activity activity;
    private RecyclerView list;

    @Before
    public void openCarousel() {
        // prepare must run before the activity is built: it pauses the choreographer and resets
        // Utils. After that, frames run only when pass moves the clock.
        HostSetUp.prepare();
        activity = Robolectric.buildActivity(Characters_list_activity.class).setup().get();
        // No frame runs until the clock moves, so this second of frames is what lets the carousel
        // lay out and settle before any test reads it.
        HostSetUp.pass(Duration.ofSeconds(1));
        list = activity.findViewById(R.id.charactersListRecyclerview);
    }

    private CharacterAdapter.CharacterViewHolder holder(int position) {
        // RecyclerView returns null for a position that has no bound holder, so tests only ask for
        // positions the carousel currently shows.
        return (CharacterAdapter.CharacterViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private int selectedDot() {
        MyPageIndicator dots = activity.findViewById(R.id.pageIndicator);
        assertEquals(4, dots.getChildCount());
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot's drawable is identified by the resource it was created from, which the
            // Robolectric shadow records.
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (res == R.drawable.dot_selected) {
                // A second selected dot fails here. If no dot is selected, the method returns -1.
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    private void swipe(float fromX, float toX) {
        // Every event shares the down time t, and moves step 50 ms apart, so the whole gesture
        // lasts 600 ms from down to up.
        long t = SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced steps. With a width of 1000, a swipe from 800 to 300 gives x = 800
            // - 50i, which reaches 300 at i = 10.
            float x = fromX + (toX - fromX) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, y, 0));
        // Two seconds of frames let the fling and the snap finish before the assertions run.
        HostSetUp.pass(Duration.ofSeconds(2));
    }

    @Test
    public void opensCentredOn5001AndSnapsToTheNextCharacter() {
        View centred = holder(5001).itemView;
        // The item's centre must be within 2 px of the list's centre.
        assertEquals(list.getWidth() / 2f, centred.getLeft() + centred.getWidth() / 2f, 2f);
        assertEquals(1f, holder(5001).imageView.getAlpha(), 0f);
        assertEquals(0.5f, holder(5002).imageView.getAlpha(), 0f);
        assertEquals(0.8f, holder(5002).imageView.getScaleX(), 0f);
        // Dot 1 matches 5001 % 4 = 1.
        assertEquals(1, selectedDot());

        // The finger moves leftward, from 80% to 30% of the width, which carries the carousel
        // forward by one character.
        swipe(list.getWidth() * 0.8f, list.getWidth() * 0.3f);

        View next = holder(5002).itemView;
        assertEquals(list.getWidth() / 2f, next.getLeft() + next.getWidth() / 2f, 2f);
        assertEquals(1f, holder(5002).imageView.getAlpha(), 0f);
        assertEquals(1f, holder(5002).imageView.getScaleX(), 0f);
        assertEquals(0.5f, holder(5001).imageView.getAlpha(), 0f);
        assertEquals(0.8f, holder(5001).imageView.getScaleY(), 0f);
        // Dot 2 matches 5002 % 4 = 2.
        assertEquals(2, selectedDot());
        assertNotNull(holder(5002).imageView.getAnimation());
    }

    @Test
    public void tappingACharacterOpensItsDrawings() {
        // 5002 is the right-hand neighbour of the centred item, so it has a holder on screen.
        holder(5002).imageView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawingsListActivity.class.getName(), next.getComponent().getClassName());
        // 5002 % 4 = 2 selects "davidygoliat", as in the names table of
        // wrappedPositionsPickDrawableAndName.
        assertEquals("davidygoliat", next.getStringExtra("character_name"));
    }

    @Test
    public void wrappedPositionsPickDrawableAndName() {
        CharacterAdapter adapter = (CharacterAdapter) list.getAdapter();
        // There are 40000 positions for four characters, and each position wraps modulo 4.
        assertEquals(40000, adapter.getItemCount());
        int[] drawables = {R.drawable.character, R.drawable.character4, R.drawable.character2, R.drawable.character3};
        String[] names = {"jesus", "noe", "davidygoliat", "mariayjose"};
        for (int position = 5000; position < 5004; position++) {
            // Holders are built and bound straight from the adapter, so a position's binding is
            // checked whether or not it is on screen.
            CharacterAdapter.CharacterViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, position);
            // For example, 5003 % 4 = 3 expects character3, and its click should carry
            // "mariayjose".
            assertEquals(drawables[position % 4], shadowOf(holder.imageView.getDrawable()).getCreatedFromResId());
            holder.imageView.performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads only
            // its own click's intent.
            assertEquals(names[position % 4], shadowOf(activity).getNextStartedActivity().getStringExtra("character_name"));
        }
    }
}
