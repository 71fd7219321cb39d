/*
 * A title bar that inflates view_title into itself and exposes setters for a centre title, a
 * subtitle and back and right buttons. Clicks on both buttons go through onClick. The back button
 * calls OnClickBack only when setBackInterface(true) was called, and otherwise hides the keyboard
 * and finishes the hosting Activity. The right button calls OnClickRight only when
 * setRightInterface(true) was called, and otherwise does nothing. Register each listener before
 * turning on its flag, since the flag alone decides whether the listener is called.
 */
package com.privilin.zgcw.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.utils.ViewUtil;

public class Title extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rlView;

    private Button btnBack;

    private Button btnRight;

    private TextView tvTitle;

    private TextView tvTitleBelow;

    /**
     * When false, the back button falls back to finishAll, so the context must then be an
     * Activity.
     */
    private boolean isBackInterface = false;

    private boolean isRightInterface = false;

    private OnClickBack onClickBack;

    private OnClickRight onClickRight;

    private Context context;

    public interface OnClickBack {
        public void onClick();
    }

    public interface OnClickRight {
        public void onClick();
    }

    public void setOnClickBack(OnClickBack onClickBack) {
        this.onClickBack = onClickBack;
    }

    public void setOnClickRight(OnClickRight listener) {
        this.onClickRight = listener;
    }

    public void setBackInterface(boolean isBackInterface) {
        this.isBackInterface = isBackInterface;
    }

    public void setRightInterface(boolean isRightInterface) {
        this.isRightInterface = isRightInterface;
    }

    public Title(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setup();
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    /**
     * Storing the listener here does not set isBackInterface, so back still finishes the Activity
     * until setBackInterface(true) is called.
     */
    public Title(Context context, OnClickBack onClickBack) {
        super(context);
        this.context = context;
        this.onClickBack = onClickBack;
        setup();
    }

    /**
     * Every constructor calls this, so all view fields are set once construction ends. The layout
     * is attached to this Title, so the lookups search its new children.
     */
    private void setup() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_title, this, true);
        rlView = (RelativeLayout) view.findViewById(R.id.TitleRlView);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitleBelow = (TextView) view.findViewById(R.id.tvTitleBelow);
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnRight = (Button) view.findViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);
    }

    /**
     * The argument is applied as a packed ARGB colour value, not looked up as a resource id.
     */
    public void setTitleBackgroundColor(int resid) {
        rlView.setBackgroundColor(resid);
    }

    /**
     * Needs rlView to already have a background drawable, e.g. the ColorDrawable made by
     * setTitleBackgroundColor. Alpha runs from 0 (invisible) to 255 (opaque).
     */
    public void setBackgroundAlpha(int alpha) {
        rlView.getBackground().setAlpha(alpha);
    }

    /**
     * GONE also frees the button's layout space, unlike INVISIBLE.
     */
    public void setBtnBackHide() {
        btnBack.setVisibility(View.GONE);
    }

    public void setBtnBackShow() {
        btnBack.setVisibility(View.VISIBLE);
    }

    public void setBtnRightHide() {
        btnRight.setVisibility(View.GONE);
    }

    public void setBtnRightShow() {
        btnRight.setVisibility(View.VISIBLE);
    }

    public void setTvTitleHide() {
        tvTitle.setVisibility(View.GONE);
    }

    public void setTvTitleShow() {
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setTvTitleBelowHide() {
        tvTitleBelow.setVisibility(View.GONE);
    }

    public void setTvTitleBelowShow() {
        tvTitleBelow.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the image as the title's background, so any title text draws on top of it.
     */
    public void setCenterTitleImg(int resid) {
        tvTitle.setBackgroundResource(resid);
    }

    public void setTitleTextSize(float size) {
        tvTitle.setTextSize(size);
    }

    public void setTitleTextColor(int size) {
        tvTitle.setTextColor(size);
    }

    public void setTitleTextColor(ColorStateList indexCode) {
        tvTitle.setTextColor(indexCode);
    }

    public void setTitleText(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * The int overloads treat the argument as a string resource id, not as a number to print.
     */
    public void setTitleText(int title) {
        tvTitle.setText(title);
    }

    public void setTitleBelowText(CharSequence title) {
        tvTitleBelow.setText(title);
    }

    public void setTitleBelowText(int title) {
        tvTitleBelow.setText(title);
    }

    public void setBtnBackTextColor(ColorStateList indexCode) {
        btnBack.setTextColor(indexCode);
    }

    public void setBtnBackTextColor(int indexCode) {
        btnBack.setTextColor(indexCode);
    }

    public void setBtnBackText(CharSequence text) {
        btnBack.setText(text);
    }

    public void setBtnBackText(int text) {
        btnBack.setText(text);
    }

    /**
     * Puts the icon left of the back button's text. setCompoundDrawables draws with the drawable's
     * own bounds, hence the setBounds call.
     */
    public void setBtnBackground(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        // / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnBack.setCompoundDrawables(drawable, null, null, null);
    }

    public void setBtnRightText(CharSequence text) {
        btnRight.setText(text);
    }

    /**
     * The text is concatenated into HTML before parsing, so markup characters inside it are
     * interpreted too.
     */
    public void setBtnRightTextaddUndeline(CharSequence text) {
        btnRight.setText(Html.fromHtml("<u>" + text + "</u>"));
    }

    public void setBtnRightTextColor(int indexCode) {
        btnRight.setTextColor(indexCode);
    }

    public void setBtnRightText(int text) {
        btnRight.setText(text);
    }

    /**
     * Same as setBtnRightground's counterpart for back, but the icon goes to the right of the
     * text.
     */
    public void setBtnRightground(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        // / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnRight.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // finish
                if (isBackInterface) {
                    // Calls the registered callback instead of closing the screen.
                    onClickBack.onClick();
                } else {
                    finishAll();
                }
                break;
            case R.id.btnRight:
                // 右方按钮
                if (isRightInterface) {
                    onClickRight.onClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard first so it does not linger after the Activity finishes.
     */
    private void finishAll() {
        ViewUtil.hideKeyboard((Activity) context, btnBack);
        // finish
        ((Activity) context).finish();
    }

}
