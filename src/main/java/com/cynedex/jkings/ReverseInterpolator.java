/*
 * Mirrors animation progress, so input 0 gives 1, 0.25 gives 0.75, and 1 gives 0.
 */
package com.cynedex.jkings;

import android.view.animation.Interpolator;

public class ReverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(final float input) {
        return Math.abs(input -1f);


    }
}
