/*
 * Sets per-item offsets so that grid columns get even gaps of spacing pixels, with outer margins
 * only when includeEdge is set.
 */
package com.cynedex.jkings.customclasses;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if(includeEdge){
            // With spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30, so
            // the facing sides of neighbours add up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top offset, while every row gets a bottom offset.
            if(position < spanCount) {
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
        }else{

            // Without edges, spanCount 3 and spacing 30 give 0/20, 10/10 and 20/0, so the outer
            // sides stay at 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if(position >= spanCount){
                outRect.top = spacing;
            }

        }
    }
}
