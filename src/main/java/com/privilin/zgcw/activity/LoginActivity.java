/*
 * Logs a user in against an HTTP API and stores the result as the shared user state. initViews
 * sets up the screen and fills in the username saved through SPUtils. The login button validates
 * the input and calls doRequest, which sends a GET with the credentials and a time/sign pair.
 * requestCallback parses the JSON reply into Model.mUserBean, saves the login state, and on
 * success starts MainActivity. mUserNameStr and mPasswordStr are captured when the button is
 * clicked and read again in the callback, so the callback saves exactly the values that were sent.
 */
package com.privilin.zgcw.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.UserBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.ActivityCollector;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.SPUtils;
import common.utils.T;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import common.widget.contactlist.ClearEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Mydialog;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();


    private Context mContext = LoginActivity.this;
    private Unbinder unbinder;
    private Intent mIntent;
    /**
     * Set on each login click and used again asynchronously in requestCallback, both to persist
     * the credentials and for the default-password check.
     */
    private String mPasswordStr;
    private String mUserNameStr;

    @BindView(R.id.login_cancel)
    ImageView loginCancel;//取消
    @BindView(R.id.login_userName)
    ClearEditText mUserName;//用户名
    @BindView(R.id.login_password)
    ClearEditText mPassword;//密码
    TextView loginRePassword;//忘记密码
    @BindView(R.id.btn_login)
    Button mLogin;//登录
    @BindView(R.id.checkbox)
    CheckBox checkbox;//同意协议
    @BindView(R.id.tv_che300)
    TextView tvChe300;//车300服务协议
    @BindView(R.id.tv_yinsi)
    TextView tvYinsi;//隐私协议
    @BindView(R.id.login_rePassword)
    TextView mRePassword;//忘记密码

    StringBuilder stringBuilder;
    private long firstTime = 0;
    private SystemBarTintManager tintManager;
    private CustomerProgressDialog mProgressDialog;
    Mydialog mydialog;

    @Override
    public void initParmers() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_mylogin);
        unbinder = ButterKnife.bind(this);
        BLog.e(TAG, "userName is:" + (String) SPUtils.get(mContext, "mUserName", ""));
        // Appending "" turns the Object returned by SPUtils.get into a String. On a first run the
        // default "" leaves the field empty.
        mUserName.setText(SPUtils.get(mContext, "mUserName", "") + "");
        mPassword.setText("");
        // The translucent flags need API 19. The tint manager then draws the accent colour behind
        // the now-translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            initStatusBar();
            setStatusBarColor(R.color.colorAccent);
        }
    }

    private void initStatusBar() {
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.colorAccent));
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

    @OnClick({R.id.btn_login, R.id.tv_che300, R.id.tv_yinsi, R.id.login_rePassword, R.id.login_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录
                // Trimming makes whitespace-only input count as empty in the checks below.
                mUserNameStr = mUserName.getText().toString().trim();
                mPasswordStr = mPassword.getText().toString().trim();
                // The checks run in order: username, password, agreement checkbox, network. The
                // first one that fails shows its toast, and no request is sent.
                if (mUserNameStr.equals("")) {
                    T.show(mContext, "请输入用户名", 1000);
                } else if (mPasswordStr.equals("")) {
                    T.show(mContext, "请输入密码", 1000);
                } else if (!checkbox.isChecked()) {
                    T.show(mContext, "请先勾选同意协议内容", 1000);
                } else {
                    if (NetUtils.isConnected(mContext)) {
                        doRequest(Model.REQUEST_LOGIN);
                    } else {
                        T.show(mContext, "网络连接失败", 1000);
                    }
                }
                break;
            case R.id.tv_che300://车300服务协议
                BLog.e(TAG, "tv_che300");
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("flag", "tv_che300");
                startActivity(mIntent);
                break;
            case R.id.tv_yinsi://隐私协议
                BLog.e(TAG, "tv_yinsi");
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("flag", "tv_yinsi");
                startActivity(mIntent);
                break;
            case R.id.login_rePassword:
                T.show(mContext, "忘记密码", 1000);
                break;
            case R.id.login_cancel:
                MobclickAgent.onEvent(mContext,"closeLogin");
                // The "isLogin" key is written as a Boolean by the login callback. A logged-in
                // user just closes the screen. Otherwise the shared user and the stored role, name
                // and password are cleared before closing.
                boolean isShow = (boolean) SPUtils.get(mContext, "isLogin", false);
                if (isShow){
                    finish();
                }else{
                    Model.mUserBean = null;
                    SPUtils.put(mContext, "loginRole", "");
                    SPUtils.put(mContext, "userName", "");
                    SPUtils.put(mContext, "password", "");
                    SPUtils.put(mContext, "isLogin", false);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        // Only the header is carried here; the credentials and signature travel in the query
        // string.
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        HashMap mSHashMap = new HashMap();
        HashMap mMHashMap = new HashMap();

        switch (requestCode) {
            case Model.REQUEST_LOGIN:
                mProgressDialog = ProgressUtil.showDialog(mContext,"");
                // Splits on "-", taking the first part as time and the second as sign, so "T-S"
                // gives time=T and sign=S. A result with no "-" would throw
                // ArrayIndexOutOfBoundsException on p[1].
                String p[] = DateUtil.MD5().split("-");
                // Uri.encode percent-encodes the credentials so that characters such as & or
                // spaces cannot break the query. For example, "a&b" becomes "a%26b".
                final String mUrl = "http://erp.example/api/api_userlist/login?username=" + Uri.encode(mUserNameStr) + "&password=" + Uri.encode(mPasswordStr) + "&time=" + p[0] + "&sign=" + p[1];
                // The password segment is replaced with "***" before logging, so the logged URL
                // does not contain it.
                BLog.e(TAG,"url is :"+mUrl.replace("&password=" + Uri.encode(mPasswordStr), "&password=***"));
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            default:
                break;
        }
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
     * Handles the reply for REQUEST_LOGIN. In success, a "status" of 1 means the server accepted
     * the login; any other value is a rejection with a "msg" text.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "mLoginSuccess =" + info);
            JSONObject jsonObject = new JSONObject();
            try {
                // getInt, getJSONObject and getString throw JSONException when a key is missing.
                // The catch below turns any malformed reply into the failure toast.
                jsonObject = new JSONObject(info);
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    MobclickAgent.onEvent(mContext,"loginAction");
                    JSONObject jsonData = jsonObject.getJSONObject("result");
                    JSONObject jsonResult = jsonData.getJSONObject("member");
                    // Replaces the shared user with the "member" object. The lines below then copy
                    // the phone and picture values from "trans_loantel", which must be present
                    // with all four keys.
                    Model.mUserBean = (UserBean) JsonUtil.jsonToBean(jsonResult.toString(), UserBean.class);
                    JSONObject phoneResult = jsonData.getJSONObject("trans_loantel");
                    String transfer_tel = phoneResult.getString("transfer_tel");
                    String loan_tel = phoneResult.getString("loan_tel");
                    String test_tel = phoneResult.getString("test_tel");
                    String loan_pic = phoneResult.getString("loan_pic");
                    Model.mUserBean.setTransfer_tel(transfer_tel);
                    Model.mUserBean.setLoan_tel(loan_tel);
                    Model.mUserBean.setTest_tel(test_tel);
                    Model.mUserBean.setLoan_pic(loan_pic);
                    JSONObject subtab = jsonData.getJSONObject("subtab");

                    // Every key of "subtab" is optional here. When "power" is absent it defaults
                    // to "1".
                    if(subtab.has("id")){
                        String id = subtab.getString("id");
                        Model.mUserBean.setSubtab_id(id);
                    }
                    if(subtab.has("power")){
                        String power = subtab.getString("power");
                        Model.mUserBean.setPower(power);
                    }else{
                        Model.mUserBean.setPower("1");
                    }
                    // Only the presence of "contact_name" is checked, but once it is present
                    // "name" is required as well.
                    if (subtab.has("contact_name")){
                        String name = subtab.getString("name");
                        String contact_name = subtab.getString("contact_name");
                        Model.mUserBean.setName(name);
                        Model.mUserBean.setContact_name(contact_name);
                    }
                    if(jsonData.has("gather_id")){
                        String gather_id = jsonData.getString("gather_id");
                        Model.mUserBean.setGather_id(gather_id);
                    }
                    if (jsonData.has("is_lpr")){
                        String is_lpr = jsonData.getString("is_lpr");
                        Model.mUserBean.setIs_lpr(is_lpr);
                    }
                    BLog.e(TAG,Model.mUserBean.toString());
                    BLog.e(TAG,"角色是："+Model.mUserBean.getTag() +"=="+Model.mUserBean.getName());

                    // Users tagged "3" need "subtab" to contain "id". Without it, getString throws
                    // and the login ends in the failure toast before anything is persisted.
                    if(Model.mUserBean.getTag().equals("3")){
                        Model.mUserBean.setMid(subtab.getString("id"));
                    }
                    // Sets isLogin to true, which the cancel button reads to decide whether to
                    // keep the stored state.
                    SPUtils.put(mContext, "userTag", Model.mUserBean.getTag());
                    SPUtils.put(mContext, "mUserName", mUserNameStr);
                    SPUtils.put(mContext, "mPassWord", mPasswordStr);
                    SPUtils.put(mContext, "isLogin", true);
                    mIntent = new Intent(mContext, MainActivity.class);
                    //默认密码（用户名+123456）视为首次登录
                    if(mPasswordStr.equals(mUserNameStr+"123456")){
                        // For example, username "abc" with password "abc123456" makes MainActivity
                        // receive the "first" extra.
                        mIntent.putExtra("first","first");
                    }

                    startActivity(mIntent);
                    // This screen is finished explicitly as well, after whatever
                    // ActivityCollector.finishAll closes.
                    ActivityCollector.finishAll();
                    finish();
                } else {
                    // On a rejection, the entered credentials are still saved, with tag "1" and
                    // isLogin false, before the server's message is shown.
                    SPUtils.put(mContext, "userTag", "1");
                    SPUtils.put(mContext, "mUserName", mUserNameStr);
                    SPUtils.put(mContext, "mPassWord", mPasswordStr);
                    SPUtils.put(mContext, "isLogin", false);
                    T.show(mContext, jsonObject.getString("msg"), 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                T.show(mContext, "登陆失败", 1000);
            } finally {
                // Runs on success, on rejection and on a parse error alike, so the progress dialog
                // never stays on screen after a reply.
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
            }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            BLog.e(TAG, "错误日志：" + info);
            // The toast and the saved logged-out state happen only while the progress dialog is
            // still showing. If the dialog is null or already dismissed, the failure is only
            // logged.
            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
                T.show(mContext, "登陆失败", 1000);
                SPUtils.put(mContext, "userTag", "1");
                SPUtils.put(mContext, "mUserName", mUserNameStr);
                SPUtils.put(mContext, "mPassWord", mPasswordStr);
                SPUtils.put(mContext, "isLogin", false);
            }

        }
    };

    private void getLogin(){
        mydialog=new Mydialog(this,"正在登陆，请稍后...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
