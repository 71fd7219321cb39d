/*
 * get either inflates a new row and tags it with a fresh holder, or returns the holder already
 * stored in a recycled row's tag. getView then finds each child view once per id and serves it
 * from a SparseArray afterwards. The setters all go through getView and return this, so calls can
 * be chained.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder of CommonAdapter: inflates the row once and caches its child views by id.
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is the only link from a recycled row back to its holder, and get relies on it.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A recycled row must have been built by this class, since its tag is cast straight to
		// ViewHolder.
		return convertView == null ? new ViewHolder(context, parent, layoutId)
				: (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id caches null, so it is looked up again next time and the caller's cast
			// or call gets null.
			mViews.put(viewId, view);
		}
		// The cast is unchecked: a wrong requested type fails only where the result is used.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
		return this;
	}

	public ViewHolder setButtonText(int viewId, String text) {
		return setText(viewId, text);
	}

	public ViewHolder setTextViewVisible(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public ViewHolder setButtonVisible(int viewId, int visibility) {
		return setTextViewVisible(viewId, visibility);
	}

	public ViewHolder setImageIsVisible(int viewId, int visibility) {
		return setTextViewVisible(viewId, visibility);
	}

	public ViewHolder setBtnOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		((ImageView) getView(viewId)).setImageResource(drawableId);
		return this;
	}

	/** alpha 0-255 */
	public ViewHolder setAlpha(int viewId, int alpha) {
		((ImageView) getView(viewId)).setImageAlpha(alpha);
		return this;
	}

	public ViewHolder setImageByUrl(int viewId, String url, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId), options);
		return this;
	}
}
