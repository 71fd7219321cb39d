package com.privilin.zgcw.widget.contactview;

import android.content.Context;

/**
 * Draws the theme's list divider after each item of a list laid out in the given orientation.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
