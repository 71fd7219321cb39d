/*
 * Lays out a title bar in code: an image pinned to the start edge and a title centred on the whole
 * bar. Both are children of one FrameLayout, so the title stays centred whatever the image's
 * width. The setters change only these two children.
 */
package common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar: a left image (back) and a centred title.
 */
public class TitleBar extends FrameLayout {
    private final ImageView leftImage;
    private final TextView title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftImage = new ImageView(context);
        addView(leftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftVisible(boolean visible) {
        // GONE rather than INVISIBLE. Because the title is centred on the frame, hiding the image
        // does not move the title.
        leftImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
