package com.privilin.zgcw.ui.release;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from changes of the window's visible height.
 */
public class SoftKeyBoardListener {

	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}

	public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
		final View root = activity.getWindow().getDecorView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			int visibleHeight;

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);
				int height = r.height();
				// Changes under 200 px are bars and resizes, not the keyboard.
				if (visibleHeight - height > 200) {
					listener.keyBoardShow(visibleHeight - height);
				} else if (height - visibleHeight > 200 && visibleHeight > 0) {
					listener.keyBoardHide(height - visibleHeight);
				} else if (visibleHeight != 0) {
					return;
				}
				visibleHeight = height;
			}
		});
	}
}
