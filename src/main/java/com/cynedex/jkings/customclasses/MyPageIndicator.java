/*
 * A row of dot images for a pager. addDots fills the row with dotsCount dots that share one
 * drawable. selectCurrentPage gives the dot at the given index the enabled drawable and resets the
 * others. addDots must run first, because selectCurrentPage walks the list that addDots creates.
 */
package com.cynedex.jkings.customclasses;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPageIndicator extends LinearLayout {
    /**
     * Read by addDots, so any change must come before that call.
     */
    public int dotsCount = 3;
    private List<ImageView> imageViewList;
    public MyPageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


    }

    public void addDots(Context context, int pageIndicatorBackgroundResId){
        // Each call starts a new list but appends to the dots already in the layout, so after a
        // second call only the newest dots respond to selectCurrentPage.
        imageViewList = new ArrayList<>();
        for (int i = 0; i < dotsCount; i++) {

            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(pageIndicatorBackgroundResId));
            // Dots are 20x20 raw pixels, while the margins below are scaled by screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            int value = 4;
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 4 dp to pixels rounded to the nearest value, so density 2.0 gives 8 px and
            // 1.5 gives 6 px.
            int px = (int) (value * scale + 0.5f);
            this.addView(imageView, layoutParams);
            // The params are read back after addView; the cast holds because
            // LinearLayout.LayoutParams extends MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            params.leftMargin = px;
            params.rightMargin = px;
            imageView.setLayoutParams(params);

            imageViewList.add(imageView);
        }
    }

    public void selectCurrentPage(int indexFrame, Context context, int pageIndicatorBackgroundResIdEnabled, int pageIndicatorBackgroundResId){
        int index = 0;
        for (ImageView imageView: imageViewList) {

            // An index outside the dot range leaves every dot unselected.
            if(index == indexFrame){
                imageView.setImageDrawable(context.getResources().getDrawable(pageIndicatorBackgroundResIdEnabled));
            }else{
                imageView.setImageDrawable(context.getResources().getDrawable(pageIndicatorBackgroundResId));
            }
            index++;

        }
    }

}
