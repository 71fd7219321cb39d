/*
 * Builder collects the message, its gravity, two button texts and listeners, and two visibilities.
 * create() builds a CustomDialog with no title from them: the message on top, and below it a row
 * of negative button, divider and positive button. create() does not show the dialog. A button
 * whose listener is null does nothing when clicked, so the dialog stays open until a listener
 * dismisses it.
 */
package com.privilin.zgcw.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with a left (negative) and a right (positive) button split by a thin line; the
 * buttons call their listeners, which close the dialog themselves.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String message, positiveText, negativeText;
		/**
		 * By default the message starts at the leading edge, and both the left button and the
		 * divider are visible.
		 */
		private int messageGravity = android.view.Gravity.START;
		private int leftVisibility = View.VISIBLE, intervalVisibility = View.VISIBLE;
		/**
		 * Each stays null until its set...Button call.
		 */
		private DialogInterface.OnClickListener positive, negative;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessageGravity(int gravity) {
			this.messageGravity = gravity;
			return this;
		}

		/** visibility of the left button */
		public Builder setleftisvisibility(int visibility) {
			this.leftVisibility = visibility;
			return this;
		}

		/** visibility of the line between the buttons */
		public Builder sett_Intervalisvisibility(int visibility) {
			this.intervalVisibility = visibility;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positive = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negative = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			TextView msg = new TextView(context);
			msg.setText(message);
			msg.setGravity(messageGravity);
			// Padding is in raw pixels, not dp.
			msg.setPadding(40, 40, 40, 40);
			root.addView(msg);
			LinearLayout row = new LinearLayout(context);
			// BUTTON_NEGATIVE and BUTTON_POSITIVE are passed as the which argument, so one
			// listener can tell the buttons apart.
			Button left = button(dialog, negativeText, negative, DialogInterface.BUTTON_NEGATIVE);
			left.setVisibility(leftVisibility);
			// Width 0 with weight 1 splits the row evenly between the buttons. If the left button
			// is GONE, the right one fills the row; INVISIBLE keeps its half empty.
			row.addView(left, new LinearLayout.LayoutParams(0, -2, 1));
			View line = new View(context);
			line.setBackgroundColor(0xffcccccc);
			line.setVisibility(intervalVisibility);
			// The divider is 1 px wide and matches the row's height.
			row.addView(line, new LinearLayout.LayoutParams(1, -1));
			row.addView(button(dialog, positiveText, positive, DialogInterface.BUTTON_POSITIVE),
					new LinearLayout.LayoutParams(0, -2, 1));
			root.addView(row);
			dialog.setContentView(root);
			return dialog;
		}

		private Button button(final CustomDialog dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button b = new Button(context);
			b.setText(text);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
			return b;
		}
	}
}
