/*
 * Shows a toolbar screen with two text entries; tapping either one opens WebViewActivity with a
 * "flag" extra of "tianjin" or "dalian", and the back icon closes the screen. All setup happens in
 * onCreate through ButterKnife binding, and the BaseActivity hook methods are left empty.
 */
package com.privilin.zgcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.zgcw.R;

import common.base.BaseActivity;
import common.model.MsMessage;

public class HuanKuanActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tianjin)
    TextView tvTianjin;
    @BindView(R.id.tv_dalian)
    TextView tvDalian;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_kuan);
        // Binding must come before the toolbar calls below, because the @BindView fields are null
        // until bind runs.
        ButterKnife.bind(this);

        /**设置标题*/
        toolbarTitle.setText(getResources().getString(R.string.title_payBack));
        /**设置返回*/
        toolbar.setNavigationIcon(R.drawable.icon_back);
        // The navigation icon only finishes this activity, returning to whatever screen opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initParmers() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initValues() {

    }

    @Override
    public void releaseOnDestory() {

    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {

    }

    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    /**
     * One handler serves both bound views and tells them apart by view id; each case opens
     * WebViewActivity with a different value under the key "flag".
     */
    @OnClick({R.id.tv_tianjin, R.id.tv_dalian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tianjin:
                //天津
                Intent mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("flag", "tianjin");
                startActivity(mIntent);
                break;
            case R.id.tv_dalian:
                Intent mIntentDl = new Intent(this, WebViewActivity.class);
                mIntentDl.putExtra("flag", "dalian");
                startActivity(mIntentDl);
                break;
        }
    }
}
