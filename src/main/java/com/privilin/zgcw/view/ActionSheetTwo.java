/*
 * Three-button form of ActionSheet with only take-photo (0), album (1) and cancel (2), so code 3
 * never reaches the listener.
 */
package com.privilin.zgcw.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The ActionSheet of the head and shop pictures.
 */
public class ActionSheetTwo {

	/**
	 * Extending ActionSheet's interface lets this listener go straight to ActionSheet.showsheet.
	 */
	public interface OnActionSheetSelected extends ActionSheet.OnActionSheetSelected {
	}

	public static Dialog showsheet(Context context, OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		return ActionSheet.showsheet(context, actionSheetSelected, cancelListener, "拍照", "从相册选择", "取消");
	}
}
