/*
 * Adds to animatorSet a move from rest to 250 dp below, run together with a fade from opaque to
 * transparent.
 */
package com.privilin.zgcw.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.privilin.zgcw.animation.BaseAnimatorSet;

/**
 * Slides down out of sight, fading.
 */
public class SlideBottomExit extends BaseAnimatorSet {
    public void setAnimation(View target) {
        // Converts 250 dp to pixels for this screen.
        float h = target.getContext().getResources().getDisplayMetrics().density * 250;
        animatorSet.playTogether(ObjectAnimator.ofFloat(target, "translationY", 0, h),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0));
    }
}
