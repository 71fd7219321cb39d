/*
 * Thin Picasso wrapper that turns any path object into a URL string.
 */
package com.privilin.zgcw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into an ImageView with Picasso.
 */
public class PicassoImageLoader {
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = path == null ? null : path.toString();
        // Null and empty strings both go to load(null), because Picasso rejects an empty path but
        // accepts null.
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }
}
