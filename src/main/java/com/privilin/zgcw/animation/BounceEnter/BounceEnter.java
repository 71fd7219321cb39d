/*
 * Fades a view in while its width and height bounce from half size to full size, with the
 * inherited duration set to 700.
 */
package com.privilin.zgcw.animation.BounceEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.privilin.zgcw.animation.BaseAnimatorSet;

public class BounceEnter extends BaseAnimatorSet {
  {
    this.duration = 700;
  }

  public void setAnimation(View target) {
    // With four values the keyframes are evenly spaced, so alpha reaches 1 a third of the way in,
    // while scale overshoots to 1.05, dips to 0.95 and settles at 1.
    this.animatorSet.playTogether(new Animator[] { ObjectAnimator.ofFloat(target, "alpha", new float[] { 0.0F, 1.0F, 1.0F, 1.0F }), ObjectAnimator.ofFloat(target, "scaleX", new float[] { 0.5F, 1.05F, 0.95F, 1.0F }), ObjectAnimator.ofFloat(target, "scaleY", new float[] { 0.5F, 1.05F, 0.95F, 1.0F }) });
  }
}
