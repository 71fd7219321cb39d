package com.privilin.zgcw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts, dialogs and the soft keyboard.
 */
public class ViewUtil {

	/** The two buttons of show2BtnDialog: btn1 is the left one, btn2 the right one. */
	public interface MyDialog2BtnOnClickListener {
		Void btn1Onclick();

		Void btn2Onclick();
	}

	public static void toast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** A message with one button that closes it. */
	public static void showDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}

	/** A dialog without a title showing view; the caller shows it. */
	public static Dialog getDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return dialog;
	}

	/** Shows msg in textSize sp with the buttons btn1 (left) and btn2 (right); each closes it. */
	public static void show2BtnDialog(Context context, String msg, String btn1, String btn2,
			int textSize, final MyDialog2BtnOnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(msg)
				.setNegativeButton(btn1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.btn1Onclick();
					}
				}).setPositiveButton(btn2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.btn2Onclick();
					}
				}).show();
		((TextView) dialog.findViewById(android.R.id.message)).setTextSize(textSize);
	}

	public static void hideKeyboard(Activity activity, View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
