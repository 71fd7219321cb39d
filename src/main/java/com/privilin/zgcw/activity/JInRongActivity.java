/*
 * Shows a loan screen with a picture and a phone number. On creation it binds the views, records
 * an analytics event, sets up the toolbar and loads the loan picture of the user held in the
 * static Model.mUserBean. Tapping the phone row leads to a call: it first checks that a loan
 * number exists, then gets CALL_PHONE permission at runtime on API 23+, then shows a confirm
 * dialog that places the call. When permission has to be asked for, onRequestPermissionsResult
 * continues the flow.
 */
package com.privilin.zgcw.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.PicassoImageLoader;
import com.privilin.zgcw.widget.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.utils.BLog;
import common.utils.T;

public class JInRongActivity extends BaseActivity {

    private static final String TAG = JInRongActivity.class.getSimpleName();
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, where any other code
     * goes to the superclass.
     */
    private static final int REQUEST_CALL_PHONE = 100;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_jinrong)
    ImageView imgJinrong;
    @BindView(R.id.relative_tel)
    RelativeLayout relativeTel;
    @BindView(R.id.tv_tel)
    TextView tvTel;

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
    public void onClickable(int clickableId) {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jin_rong);
        // Binding must follow setContentView. Otherwise the annotated fields stay null and the
        // toolbar calls below throw.
        ButterKnife.bind(this);
        MobclickAgent.onEvent(this,"loanCar");
        toolbarTitle.setText(getResources().getString(R.string.title_shouchecar));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Model.imgeType = "collect";
        BLog.e(TAG,"图片地址="+(Model.mUserBean != null ? Model.mUserBean.getLoan_pic() : null));
        // The picture is loaded only when both the user and its URL are non-null. Otherwise the
        // image view keeps whatever the layout gives it.
        if (Model.mUserBean!=null&& Model.mUserBean.getLoan_pic()!=null){
            new PicassoImageLoader().displayImage(this,Model.mUserBean.getLoan_pic(),imgJinrong);
        }
    }

    @OnClick(R.id.relative_tel)
    public void onViewClicked() {
        // TextUtils.isEmpty treats null as empty, so a missing user, a null number or "" all show
        // the toast. This guard lets the permission and dialog code dereference Model.mUserBean
        // without further null checks.
        if (Model.mUserBean == null || TextUtils.isEmpty(Model.mUserBean.getLoan_tel())){
            T.showShort(this,"暂未找到贷款电话，请联系客服");
        }else{
            requestPermission();
        }
    }

    private void requestPermission() {
        // CALL_PHONE is granted at runtime only from API 23. On older versions it is granted at
        // install, so the dialog can be shown at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL_PHONE);
                // The dialog is not shown here. It appears later from onRequestPermissionsResult,
                // and only if the user grants the permission.
                return;
            }else{
                showCallDialog(Model.mUserBean.getLoan_tel());
            }
        } else {//低于23的版本上不需要动态申请权限
            showCallDialog(Model.mUserBean.getLoan_tel());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // An empty grantResults array, as from an interrupted request, is handled the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BLog.e(TAG,"回调走这吗");
                    // This relies on Model.mUserBean still being non-null, as checked in
                    // onViewClicked before the request was made.
                    showCallDialog(Model.mUserBean.getLoan_tel());
                } else {
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The number is both the dialog message and the call target. Confirming dismisses the dialog
     * and starts ACTION_CALL with a "tel:" URI, for example "tel:" + "12345" gives "tel:12345".
     */
    public void showCallDialog(final String callnum) {
        final AlertDialog mVerificationDialog = new AlertDialog(this).builder();
        mVerificationDialog.setTitle("客服电话");
        mVerificationDialog.setMsg(callnum);
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerificationDialog.dismis();
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + callnum));
                // ACTION_CALL throws SecurityException without CALL_PHONE. Checking again at tap
                // time covers a grant revoked while the dialog was open; in that case the tap does
                // nothing.
                if (ActivityCompat.checkSelfPermission(JInRongActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
        mVerificationDialog.show();
    }
}
