/*
 * Shows the drawings for one character in a two-row grid that scrolls horizontally, choosing the
 * drawable array from the "character_name" intent extra. Tapping a drawing records its index and
 * opens MainActivity with the drawable id and the name joined to that index. When the activity
 * resumes after that, only the tapped grid item is rebound so it can show any change.
 */
package com.cynedex.jkings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynedex.jkings.adapters.DrawingsListAdapter;
import com.cynedex.jkings.customclasses.GridSpacingItemDecoration;

public class DrawingsListActivity extends AppCompatActivity implements DrawingsListAdapter.OnDrawingItemListClick {
    RecyclerView mRecyclerView;
    int[] list;
    RecyclerView.Adapter mAdapter;
    GridLayoutManager manager;
    public String characterName;
    /**
     * Set on each tap and cleared on the next resume, so the refresh in onResume happens once per
     * return.
     */
    boolean isCommingBackFromMainActivity = false;
    /**
     * Index of the last tapped item; -1 until the first tap.
     */
    int lastPositionPressed = -1;
    boolean dateImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawings_list);
        characterName = getIntent().getStringExtra("character_name");
        mRecyclerView = findViewById(R.id.drawingsList);
        mRecyclerView.setHasFixedSize(true);
        // A name that matches no case gives an empty array and so an empty grid; a null extra
        // makes the String switch throw NullPointerException.
        list = listCharacters(characterName);
        // With horizontal orientation the span count of 2 means two rows, and the grid grows
        // sideways.
        manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new DrawingsListAdapter(list, this);
        mRecyclerView.setAdapter(mAdapter);

    }

    public void scrollLeft(View view) {
        if (manager.findFirstCompletelyVisibleItemPosition() < mAdapter.getItemCount() + 1) {
            manager.scrollToPosition(manager.findFirstCompletelyVisibleItemPosition() - 1);
        }
    }

    /**
     * Moves one item past the last fully visible one, but only when that one is not already the
     * final adapter item.
     */
    public void scrollRight(View view) {
        if (manager.findLastCompletelyVisibleItemPosition() < mAdapter.getItemCount() - 1) {
            manager.scrollToPosition(manager.findLastCompletelyVisibleItemPosition() + 1);
        }
    }

    private int[] listCharacters(String characterName) {
        int[] actualList = {};
            switch (characterName) {
                case "jesus":
                    actualList = new int[]{R.drawable.jesus_0};
                    break;
                case "noe":
                    actualList = new int[]{R.drawable.noe_0, R.drawable.noe_1, R.drawable.noe_2, R.drawable.noe_3, R.drawable.noe_4};
                    break;
                case "davidygoliat":
                    actualList = new int[]{R.drawable.david_y_goliat_0, R.drawable.david_y_goliat_1, R.drawable.david_y_goliat_2, R.drawable.david_y_goliat_3, R.drawable.david_y_goliat_4};
                    break;
                case "mariayjose":
                    actualList = new int[]{R.drawable.maria_jose_0};
                    break;
            }
        return actualList;
    }


    @Override
    public void onDrawingItemClick(int itemResource, int clickedItemIndex) {
        lastPositionPressed = clickedItemIndex;
        isCommingBackFromMainActivity = true;
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("image",itemResource);
        // Joins the name and the index, for example "noe" and 3 give "noe3".
        i.putExtra("character",characterName+clickedItemIndex);
        startActivity(i);

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(isCommingBackFromMainActivity){
            isCommingBackFromMainActivity= false;
            // Rebinds only the tapped cell instead of the whole list.
            mAdapter.notifyItemChanged(lastPositionPressed);
        }
    }
}
