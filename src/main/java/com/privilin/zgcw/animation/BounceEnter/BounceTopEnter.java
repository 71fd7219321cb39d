/*
 * Adds to animatorSet a fade-in together with a vertical move that starts 250 dp above, passes 30
 * px below and -10 px, then comes to rest.
 */
package com.privilin.zgcw.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.privilin.zgcw.animation.BaseAnimatorSet;

/**
 * Drops in from above, overshooting a little.
 */
public class BounceTopEnter extends BaseAnimatorSet {
    public void setAnimation(View target) {
        float h = target.getContext().getResources().getDisplayMetrics().density * 250;
        animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "translationY", -h, 30, -10, 0));
    }
}
