/*
 * Lays out one settings row in code as a FrameLayout. The left TextView is filled once from the
 * layout's android:text, and the right TextView, pinned to the opposite edge, changes through
 * setRightString.
 */
package common.widget.suppertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A settings row: android:text on the left, setRightString's text on the right.
 */
public class SuperTextView extends FrameLayout {
    private final TextView rightText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:text is read. If the attribute is missing, getText gives null and the left
        // label is empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView leftText = new TextView(context);
        leftText.setText(a.getText(0));
        // recycle returns the TypedArray to the framework, so it must not be read afterwards.
        a.recycle();
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        rightText = new TextView(context);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Returns this so calls can be chained.
     */
    public SuperTextView setRightString(String text) {
        rightText.setText(text);
        return this;
    }
}
