/*
 * Shows the characters in a horizontally paging carousel where one item at a time snaps to the
 * centre. On its first resume it jumps to adapter position 5001, and the first idle scroll event
 * shifts that item to the screen centre. Later scroll events find the snapped item, restore it to
 * full size and opacity, shrink and fade the previous one, and move the page-indicator dot. The
 * newly centred image then plays two shake animations, one after the other.
 */
package com.cynedex.jkings;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cynedex.jkings.adapters.CharacterAdapter;
import com.cynedex.jkings.customclasses.MyPageIndicator;

public class Characters_list_activity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    /**
     * True until the first idle scroll event has centred the starting item; while true, onResume
     * repositions the list and the scroll listener does no snap tracking.
     */
    private boolean isStartingScroll = true;
    /**
     * Adapter position of the centred item, not an index into list; it is reduced with %
     * list.length before choosing a dot.
     */
    private int mCurrentCharacterPos = 0;
    /**
     * The length of this array sets both the number of indicator dots and the modulus used to map
     * adapter positions onto dots.
     */
    int[] list = {R.drawable.character, R.drawable.character4, R.drawable.character2, R.drawable.character3};
    CharacterAdapter mCharacterAdapter;
    SnapHelper mSnapHelper;
    MyPageIndicator myPageIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_characters_list_activity);
        mRecyclerView = findViewById(R.id.charactersListRecyclerview);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mCharacterAdapter = new CharacterAdapter(list, this, mCurrentCharacterPos, displayMetrics.heightPixels);
        mRecyclerView.setAdapter(mCharacterAdapter);
        // PagerSnapHelper settles each fling or drag on a single item aligned to the centre, so
        // findSnapView gives the centred item.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The jump made by scrollToPosition in onResume reports onScrolled while the state
                // is still idle, so this branch runs once, right after that jump and before any
                // user drag.
                if (isStartingScroll && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    isStartingScroll = false;
                    // The item width is read from a laid-out item, so the delta centres it. For
                    // example, a 1080 px screen and a 720 px item give delta 180, and
                    // scrollBy(-180, 0) runs.
                    View view = manager.findViewByPosition(manager.findLastVisibleItemPosition());
                    int width = view.getWidth();
                    int delta = (Resources.getSystem().getDisplayMetrics().widthPixels - width) / 2;
                    // Scroll back the padding of left
                    // to make the first item in center of the screen
                    mRecyclerView.scrollBy(-delta, 0);
                }

                // Also runs on the same callback right after the centring step, so the starting
                // item is tracked at once.
                if (!isStartingScroll) {
                    int snapPos = getCurrentSnapPos();
                    boolean hasChanged = mCurrentCharacterPos != snapPos;
                    if (hasChanged) {
                        // The holder is null when that position has no attached view, for example
                        // one recycled off screen, so each style change is guarded.
                        CharacterAdapter.CharacterViewHolder currentHolder = (CharacterAdapter.CharacterViewHolder) recyclerView.findViewHolderForAdapterPosition(snapPos);
                        if (currentHolder != null) {
                            currentHolder.imageView.setAlpha(1f);
                            currentHolder.imageView.setScaleY(1f);
                            currentHolder.imageView.setScaleX(1f);
                        }

                        // Fetched by the old position before mCurrentCharacterPos is overwritten
                        // below; reversing these steps would dim the new item instead of the old
                        // one.
                        CharacterAdapter.CharacterViewHolder lastHolder =
                                (CharacterAdapter.CharacterViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentCharacterPos);
                        if (lastHolder != null) {
                            lastHolder.imageView.setAlpha(0.5f);
                            lastHolder.imageView.setScaleY(0.8f);
                            lastHolder.imageView.setScaleX(0.8f);
                        }
                        mCurrentCharacterPos = snapPos;
                        // Keeps the adapter's copy in step, so views bound later can style the
                        // centred position differently.
                        mCharacterAdapter.setmCurrentCharacterPos(mCurrentCharacterPos);
                        // For example, position 5001 with four drawables gives 5001 % 4 = 1, which
                        // selects the second dot.
                        int newPositionPageIndicator = mCurrentCharacterPos % list.length;
                        myPageIndicator.selectCurrentPage(newPositionPageIndicator, Characters_list_activity.this, R.drawable.dot_selected, R.drawable.dot_not_selected);
                        if (currentHolder != null) {
                            startAnimation(currentHolder.imageView);
                        }

                    }

                }
            }
        });
        // Must be assigned before onResume runs, because onResume calls selectCurrentPage; the
        // dots are added first so there is something to select.
        myPageIndicator = findViewById(R.id.pageIndicator);
        myPageIndicator.dotsCount = list.length;

        myPageIndicator.addDots(this, R.drawable.dot_not_selected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only by the first idle scroll event, so later resumes keep the
        // user's current position.
        if (isStartingScroll) {
            mRecyclerView.scrollToPosition(5001);
            mCurrentCharacterPos = 5001;
            mCharacterAdapter.setmCurrentCharacterPos(mCurrentCharacterPos);
            int newPositionPageIndicator = mCurrentCharacterPos % list.length;
            myPageIndicator.selectCurrentPage(newPositionPageIndicator,
                    this, R.drawable.dot_selected, R.drawable.dot_not_selected);
        }
    }

    /**
     * Asks the snap helper for the view it would snap to and converts it to its adapter position
     * through the layout manager.
     */
    private int getCurrentSnapPos() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        View view = mSnapHelper.findSnapView(lm);
        return lm.getPosition(view);
    }

    /**
     * Plays animation a, and a's end callback starts b on the same view. setFillAfter keeps each
     * final transform in place, and nothing restarts a, so the pair plays once per call.
     */
    public void startAnimation(AppCompatImageView imageView){
            final Animation a = AnimationUtils.loadAnimation(this,R.anim.shake_animation_rotate);
            final Animation b = AnimationUtils.loadAnimation(this,R.anim.shake_animation_rotate_2);

            a.setFillAfter(true);
            b.setFillAfter(true);

            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d("PAPA", "termina animación");
                    imageView.startAnimation(b);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {


                }
            });
        imageView.startAnimation(a);
    }
}
