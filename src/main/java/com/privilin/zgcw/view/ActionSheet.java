/*
 * Builds a dialog with no title and a column of buttons pinned to the bottom of the window, and
 * shows it at once. Each button's position is its code. Position 2 cancels the dialog and fires
 * the cancel listener. Every other button reports its position to the selection listener and then
 * dismisses the dialog.
 */
package com.privilin.zgcw.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Bottom sheet offering "take a photo" (0), "pick from the album" (1), cancel (2) and "view the
 * large image" (3).
 */
public class ActionSheet {

	public interface OnActionSheetSelected {
		void onClik(int whichButton);
	}

	public static Dialog showsheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		// The public sheet has four items, so it can report codes 0 to 3.
		return showsheet(context, actionSheetSelected, cancelListener, "拍照", "从相册选择", "取消", "查看大图");
	}

	static Dialog showsheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener, String... items) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.length; i++) {
			final int which = i;
			Button b = new Button(context);
			b.setText(items[i]);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// cancel, unlike dismiss, runs the OnCancelListener set below, so a cancel
					// never reaches onClik.
					if (which != 2) {
						actionSheetSelected.onClik(which);
						dialog.dismiss();
					} else {
						dialog.cancel();
					}
				}
			});
			root.addView(b);
		}
		dialog.setContentView(root);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// The same listener also runs when the back key cancels the dialog.
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
