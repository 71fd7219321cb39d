package com.privilin.zgcw.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A dialog animation: subclasses put their animators in animatorSet; duration is in ms.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View target);
}
