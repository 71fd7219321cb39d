/*
 * Shows an update progress dialog with no title bar that back presses and outside taps can't
 * close. Callers set a percentage text with setPercentValue and a bar position with setPbValue
 * while work runs, then dismiss it themselves.
 */
package com.privilin.zgcw.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.zgcw.R;

/**
 * 自定义Dialog
 * 
 */
public class UpdateDialog extends Dialog {

    Context context;
    private TextView percentView;
    private ProgressBar pb;

    public UpdateDialog(Context context) {
        this(context, R.style.customDialogUpVersion);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
        percentView = (TextView) view.findViewById(R.id.update_percent);
        pb = (ProgressBar)view.findViewById(R.id.update_pb);
        setContentView(view);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(context.getString(titleId));
    }

    public void setPercentValue(String value){
        percentView.setText(value);
    }

    /**
     * Max is set before progress so the new value isn't clamped to the old max: with max 100,
     * setting progress 150 first would leave it at 100 before max became 200.
     */
    public void setPbValue(int cur,int max){
        pb.setMax(max);
        pb.setProgress(cur);
    }

}
