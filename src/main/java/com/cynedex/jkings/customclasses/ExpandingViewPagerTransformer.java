/*
 * Scales each ViewPager page by its distance from the centre: 0.5 when centred, falling linearly
 * to 0.3 at one page away or further.
 */
package com.cynedex.jkings.customclasses;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ExpandingViewPagerTransformer implements ViewPager.PageTransformer {

    public static final float MAX_SCALE = 0.5f;
    public static final float MIN_SCALE = 0.3f;

    @Override
    public void transformPage(View view, float position) {

        if(position < -1){

            position = -1;

        }else if (position > 1){

            position = 1;

        }

        // With position clamped to -1..1, tempScale runs from 1 at the centre to 0 at the edge;
        // position 0.5 gives 0.3 + 0.5 * 0.2 = 0.4.
        float tempScale = position < 0 ? 1.0f + position : 1.0f - position;

        float slope = MAX_SCALE - MIN_SCALE;
        float scaleValue = MIN_SCALE + tempScale * slope;

        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);

        // Force a re-layout on pre-KitKat devices
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            view.getParent().requestLayout();
    }
}
