/*
 * Holds app-wide defaults in public static fields: an entrance animation, an exit animation and
 * two integer adapter settings.
 */
package com.privilin.zgcw.entity;

import com.privilin.zgcw.animation.BaseAnimatorSet;
import com.privilin.zgcw.animation.BounceEnter.BounceTopEnter;
import com.privilin.zgcw.animation.SlideExit.SlideBottomExit;

public class ConfigModel {
    /**
     *  可以自己定义动画
     */ 
    public static BaseAnimatorSet mBasIn = new BounceTopEnter();
    /**
     * These statics are not final, so any code can replace them, and every later reader sees the
     * replacement.
     */
    public static BaseAnimatorSet mBasOut = new SlideBottomExit();

    /** 滚轮默认状态*/
    public static int ADAPTER_DEFAULT_ANIMATION = 1;

    /** 默认没有更多数据 */
    public static int ADAPTER_LOAD_MORE_TYPE = 0;
}
