/*
 * Builds the "我的" profile screen. After the base class supplies the root view, onCreateView binds
 * the views and fills the name, role or shop, and contact lines from the shared Model.mUserBean,
 * falling back to a guest label. onViewClicked routes taps to other activities; several of them
 * open only when the "isLogin" preference is true and otherwise send the user to LoginActivity.
 * The customer-service row goes through requestPermission, and on API 23+ possibly through
 * onRequestPermissionsResult, before showCallDialog places the call. onResume installs a back-key
 * listener on the root view that finishes the host activity.
 */
package com.privilin.zgcw.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.activity.CollectionActivity;
import com.privilin.zgcw.activity.HuanKuanActivity;
import com.privilin.zgcw.activity.LoginActivity;
import com.privilin.zgcw.activity.MessageActivity;
import com.privilin.zgcw.activity.ResetPasswordActivity;
import com.privilin.zgcw.activity.SettingActivity;
import com.privilin.zgcw.activity.WebViewActivity;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.widget.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseFragment;
import common.utils.BLog;
import common.utils.SPUtils;
import common.utils.T;
import common.widget.suppertextview.SuperTextView;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    /**
     * Every click branch reuses this field for the Intent it starts, so it carries nothing
     * meaningful from one click to the next.
     */
    private Intent mIntent;
    /**
     * Assigned again in initParmers; the click handlers, analytics events and the call dialog all
     * use this context.
     */
    private Context mContext = getContext();

    @BindView(R.id.img_UserPic)
    ImageView mUserHead;
    @BindView(R.id.tv_UserName)
    TextView mUserName;//用户名
    @BindView(R.id.tv_UserPermission)
    TextView mUserPermission;//用户角色
    /**
     * Set in onCreateView and released in onDestroyView, so both must run for the same view.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_myCart)
    TextView tvMyCart;
    @BindView(R.id.relative_myCart)
    RelativeLayout relativeMyCart;
    @BindView(R.id.tv_mySell)
    TextView tvMySell;
    @BindView(R.id.relative_mySell)
    RelativeLayout relativeMySell;
    @BindView(R.id.tv_mylike)
    TextView tvMylike;
    @BindView(R.id.relative_mylike)
    RelativeLayout relativeMylike;
    @BindView(R.id.relative_mybackprice)
    RelativeLayout relativeMybackprice;
    @BindView(R.id.relative_mycartprice)
    RelativeLayout relativeMycartprice;
    @BindView(R.id.relative_mykefu)
    RelativeLayout relativeMykefu;
    @BindView(R.id.img_myadv)
    ImageView imgMyadv;
    @BindView(R.id.relative_myadv)
    RelativeLayout relativeMyadv;
    @BindView(R.id.mine_collection)
    SuperTextView mineCollection;
    @BindView(R.id.mine_message)
    SuperTextView mineMessage;
    @BindView(R.id.mine_reset_password)
    SuperTextView mineResetPassword;
    @BindView(R.id.mine_setting)
    SuperTextView mineSetting;
    @BindView(R.id.mine_about)
    SuperTextView mineAbout;
    @BindView(R.id.tv_name)
    TextView tvName;

    private static final String TAG = MineFragment.class.getSimpleName();//TAG=MineFragment

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to tell the
     * CALL_PHONE answer apart from other requests.
     */
    private static final int REQUEST_CALL_PHONE = 100;

    /**
     * Creates the fragment with no arguments; user data is read from Model when the view is
     * created.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();

        return fragment;
    }

    @Override
    public void initParmers() {
        // Refreshes the shared context from the fragment once the base class calls this.
        mContext = getContext();
    }

    @Override
    public void initViews() {
        inject(R.layout.fragment_mine_layout);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before any setText below, or the @BindView fields are still null.
        unbinder = ButterKnife.bind(this, rootView);
        // The user counts as known only when the bean exists and has a non-empty username; any
        // other case shows the guest state.
        if (Model.mUserBean != null && Model.mUserBean.getUsername() != null && !Model.mUserBean.getUsername().equals("")) {
            String tag = "";
            // A switch on a String throws NullPointerException if getTag() returns null; an
            // unknown code leaves tag as "".
            switch (Model.mUserBean.getTag()) {
                case "1":
                    tag = "普通用户";
                    break;
                case "2":
                    tag = "商户工作人员";
                    break;
                case "3":
                    tag = "商户";
                    break;
                case "4":
                    tag = "市场人员";
                    break;

                default:

                    break;
            }
            mUserName.setText("用户名： " + Model.mUserBean.getUsername());
            BLog.e(TAG, "tag==" + tag + Model.mUserBean.getContact_name() + Model.mUserBean.getName());
            // Only code "4" takes this branch, which shows the role and hides the contact line.
            // Every other code, known or not, shows the shop name and contact. For example, tag
            // "1" sets tag to 普通用户, which does not match, so the shop-name branch runs.
            if (tag.equals("市场人员")) {
                mUserPermission.setText(tag+"");
                tvName.setVisibility(View.GONE);
            } else {
                mUserPermission.setText("商铺名称：" +Model.mUserBean.getName());
                tvName.setText("联系人：" +Model.mUserBean.getContact_name());
                tvName.setVisibility(View.VISIBLE);
            }
        } else {
            // In the guest state the role line is blanked and the contact line is hidden.
            mUserName.setText("游客");
            mUserPermission.setText("");
            tvName.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown, so any later access to them reads
        // null.
        unbinder.unbind();
    }

    @OnClick({R.id.img_UserPic, R.id.tv_UserName, R.id.relative_myCart, R.id.relative_mySell, R.id.relative_mylike,
            R.id.relative_mybackprice, R.id.relative_mycartprice, R.id.relative_mykefu,
            R.id.mine_collection, R.id.mine_message, R.id.mine_reset_password, R.id.mine_setting})
    public void onViewClicked(View view) {
        // Each case handles one id from the @OnClick list; ids missing from that list never reach
        // this method.
        switch (view.getId()) {

            // These two rows only show a toast and open no screen.
            case R.id.relative_myCart:
                T.show(mContext, "我的车源", 1000);
                break;
            case R.id.relative_mySell:
                T.show(mContext, "已售车辆", 1000);
                break;
            // Unlike mine_collection, this row opens CollectionActivity without checking the
            // isLogin flag.
            case R.id.relative_mylike:
                MobclickAgent.onEvent(mContext, "collectionListCarClick");
                mIntent = new Intent(mContext, CollectionActivity.class);
                startActivity(mIntent);
                break;
            case R.id.relative_mybackprice://还款计算
                MobclickAgent.onEvent(mContext, "HuanKuanJiSuan");
                mIntent = new Intent(mContext, HuanKuanActivity.class);
                startActivity(mIntent);
                break;
            case R.id.relative_mycartprice://车辆估价
                MobclickAgent.onEvent(mContext, "CheLiangGuJia");
                mIntent = new Intent(mContext, WebViewActivity.class);
                // Puts "gujia" under the key "flag" for WebViewActivity to read.
                mIntent.putExtra("flag", "gujia");
                startActivity(mIntent);
                break;
            case R.id.relative_mykefu://客服
                // Placing a call needs CALL_PHONE, so the dialog appears only after the permission
                // check.
                requestPermission();//申请权限拨打客服电话
                break;
            // Both ids share this case; for a logged-in user the tap does nothing.
            case R.id.tv_UserName://头像或用户名
            case R.id.img_UserPic:

                //未登录时跳转到登录页
                if (!(boolean) SPUtils.get(mContext, "isLogin", false)) {
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.mine_collection://我的收藏

                // The stored value is cast to boolean, and false is used when the key is absent;
                // the same gate guards messages and settings.
                if ((boolean) SPUtils.get(mContext, "isLogin", false)) {
                    mIntent = new Intent(mContext, CollectionActivity.class);
                    startActivity(mIntent);
                } else {
                    // Shows the toast and opens the login screen; nothing here reopens the
                    // collection screen after login.
                    T.show(mContext, "请先登录...", 1000);
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.mine_message: //消息中心
                if ((boolean) SPUtils.get(mContext, "isLogin", false)) {
                    // The analytics event is sent only for logged-in taps.
                    MobclickAgent.onEvent(mContext, "myPageMessageCenter");
                    mIntent = new Intent(mContext, MessageActivity.class);
                    startActivity(mIntent);
                } else {
                    T.show(mContext, "请先登录...", 1000);
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.mine_reset_password://重置密码
                // Reset password opens without any login check.
                mIntent = new Intent(mContext, ResetPasswordActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mine_setting://设置

                if ((boolean) SPUtils.get(mContext, "isLogin", false)) {
                    mIntent = new Intent(mContext, SettingActivity.class);
                    startActivity(mIntent);
                } else {
                    T.show(mContext, "请先登录...", 1000);
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }

                break;

        }
    }

    public void showCallDialog() {

        // A new dialog is built on every call; the anonymous listeners capture it as final so the
        // positive button can dismiss it.
        final AlertDialog mVerificationDialog = new AlertDialog(mContext).builder();
        mVerificationDialog.setTitle("客服电话");
        mVerificationDialog.setMsg("400-000-0000");

        // The empty listener adds no action to the cancel button.
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "kefuPhone");
                // Dismisses the dialog before starting the call activity.
                mVerificationDialog.dismis();
                // ACTION_CALL dials at once and needs CALL_PHONE granted; the click path checks
                // this through requestPermission before the dialog appears.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
            }
        });
        mVerificationDialog.show();
    }


    private void requestPermission() {
        //判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Before API 23 the install-time grant is enough, so only M and later check at
            // runtime.
            int checkCallPhonePermission = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE));
            // Calling the fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult with code 100.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //进行权限请求
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            } else {
                showCallDialog();
            }
        } else {
            showCallDialog();
        }
    }


    /**
     * 请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only REQUEST_CALL_PHONE is handled here; other codes go to the base class.
        switch (requestCode) {
            // Only one permission was requested, so grantResults[0] is its result; a grant opens
            // the same dialog the click would have shown.
            case REQUEST_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BLog.e(TAG, "回调走这吗");
                    showCallDialog();
                } else {
                    // A denial or a cancelled request shows this toast and places no call; the
                    // next tap runs the check again.
                    Toast.makeText(getContext(), "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();//用户权限被拒绝发出提示
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void getFocus(){
        // The root view must be focusable and focused, or key events never reach the listener set
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key release means one back press finishes the activity once.
                if(event.getAction() == KeyEvent.ACTION_UP &&keyCode ==KeyEvent.KEYCODE_BACK){
                    getActivity().finish();
                }
                // Returning false leaves the event unconsumed, so normal back handling also sees
                // it.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume because another screen can take focus while this one is hidden.
        // setOnKeyListener replaces the previous listener rather than adding another.
        getFocus();
    }

}
