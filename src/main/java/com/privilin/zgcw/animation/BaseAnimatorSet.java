package com.privilin.zgcw.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation of a view: subclasses put their animators into animatorSet in setAnimation and may
 * change duration (ms).
 */
public abstract class BaseAnimatorSet {

	protected long duration = 500;
	protected AnimatorSet animatorSet = new AnimatorSet();

	public abstract void setAnimation(View target);
}
