/*
 * Runs a change-password screen for a signed-in user. The submit tap checks the old password
 * against the locally saved one, then checks that the new password and its confirmation are
 * non-empty and equal, then checks the network, and only then calls doRequest. doRequest builds a
 * GET query with the username, old password, new password, time and sign, and sends it through
 * HttpUtil with requestCallback. When the response status is "1", the callback closes every
 * collected activity and opens LoginActivity; otherwise it shows a message. Two flags drive the
 * eye icons that show or hide the new and confirmation fields.
 */
package com.privilin.zgcw.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.entity.Model;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.ActivityCollector;
import common.utils.BLog;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.SPUtils;
import common.utils.T;
import common.widget.contactlist.ClearEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class ResetPasswordActivity extends BaseActivity {

    /**
     * Tag for the BLog calls in doRequest and the click handler; the success callback logs under
     * the literal "TAG" instead.
     */
    private static final String TAG = ResetPasswordActivity.class.getSimpleName();
    //标题
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    //工具条
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    //提交按钮
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    //输入旧密码
    @BindView(R.id.resetPassword_oldPassword)
    ClearEditText mOldPassword;
    //输入新密码
    @BindView(R.id.resetPassword_newPassword)
    ClearEditText mNewPassword;
    //再次确认新密码
    @BindView(R.id.resetPassword_comfirmPassword)
    ClearEditText mComfirmPassword;
    //上下文
    private Context mContext = this;
    //加载条
    private CustomerProgressDialog mProgressDialog;
    private Intent mIntent;
    //用户名
    String mUserNameStr;
    //原始密码
    String mPasswordStr;
    //新密码
    String newPasswordStr;
    //再次确认新密码的密码
    String comfirmPasswordStr;
    //绑定
    private Unbinder unbinder;

    //查看密码
    private boolean isShowNewPassword = false;
    /**
     * Eye icon for the new password. When isShowNewPassword is true, the next tap reveals the text
     * and clears the flag; when false, the next tap masks it and sets the flag.
     */
    @BindView(R.id.newPassword_check)
    ImageView newPasswordCheck;
    /**
     * Eye icon for the confirmation field, driven by isShowComfirmPassword in the same way.
     */
    @BindView(R.id.comfirmPassword_check)
    ImageView comfirmPasswordCheck;

    //查看密码
    private boolean isShowComfirmPassword = false;

    @Override
    public void initParmers() {
        // mContext is used for the progress dialog, SharedPreferences reads, toasts and the
        // connectivity check.
        mContext = this;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_reset_password);
        // Binding must come after setContentView so ButterKnife finds the views; the returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        toolbarTitle.setText(mContext.getResources().getString(R.string.title_resetPassword));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Both flags start false, so on a fresh activity each block takes its else branch. The
        // fields open masked with the closed-eye icon, and the flags end true so the first tap
        // reveals.
        if (isShowNewPassword) {
            newPasswordCheck.setImageResource(R.drawable.icon_eye_open);
            mNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            mNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowNewPassword = false;
        } else {
            newPasswordCheck.setImageResource(R.drawable.icon_eye_close);
            // The input type and the transformation method are set together; the password
            // variation marks the field as a password, and PasswordTransformationMethod masks the
            // characters.
            mNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowNewPassword = true;
        }

        if (isShowComfirmPassword) {
            comfirmPasswordCheck.setImageResource(R.drawable.icon_eye_open);
            mComfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            mComfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowComfirmPassword = false;
        } else {
            comfirmPasswordCheck.setImageResource(R.drawable.icon_eye_close);
            mComfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mComfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowComfirmPassword = true;
        }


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
        // The UTF-8 RequestParams and JSON header go to HttpUtil, but all request data travels in
        // the query string.
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> jsonMap = new HashMap<String, String>();
        // The dialog is shown before the request and dismissed by requestCallback in both success
        // and faied.
        mProgressDialog = ProgressUtil.showDialog(mContext, "");
        //时间与签名，以"-"分隔
        String TimeMD5 = DateUtil.MD5();
        // Index 0 of the split becomes the time parameter and index 1 the sign parameter.
        String[] TimeMD5Arr = TimeMD5.split("-");

        // Only REQUEST_SET_UPLOGIN builds and sends a request here.
        if (requestCode == Model.REQUEST_SET_UPLOGIN) {
            //修改密码接口
            String baseUrl = "http://api.example/api/api_userlist/uppass";
            // Uri.encode escapes the username and passwords, so characters such as & or = in a
            // password stay inside their own parameter; time and sign are appended unencoded.
            String mUrl = baseUrl + "?username=" + Uri.encode(mUserNameStr) + "&" +
                    "oldpass=" + Uri.encode(mPasswordStr) + "&newpass=" + Uri.encode(newPasswordStr) + "&time=" + TimeMD5Arr[0] + "&sign=" + TimeMD5Arr[1];
            BLog.e(TAG,"url is :"+baseUrl);
            HttpUtil httpUtil = new HttpUtil();
            // The result comes back through requestCallback, not through onRequestSuccess or
            // onRequestFail.
            httpUtil.doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
        }

    }

    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int requestCode, int rCode) {
            BLog.e("TAG","info=="+info);
            // mProgressDialog is null until doRequest runs, hence the check before dismissing.
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            //解析数据
            try {
                JSONObject jsonObject = new JSONObject(info);
                // org.json getString coerces a numeric status, so 1 and "1" both count as success.
                // A missing status throws JSONException and ends in the failure toast.
                if (jsonObject.getString("status").equals("1")) {
                    T.showShort(ResetPasswordActivity.this, "修改密码成功");
                    // This activity is added to the collector first so finishAll closes it along
                    // with the rest; LoginActivity then starts and the user signs in with the new
                    // password.
                    ActivityCollector.addActivity(ResetPasswordActivity.this);
                    ActivityCollector.finishAll();
                    Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The server's msg is shown for any status other than "1". If msg is absent,
                    // getString throws and the catch shows the generic failure toast.
                    T.showShort(ResetPasswordActivity.this, "" + jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                T.showShort(ResetPasswordActivity.this, "修改密码失败");
            }
        }

        @Override
        public void faied(String info, HttpException e, int rCode) {
            // A transport failure dismisses the dialog the same way and always shows the generic
            // failure toast.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            T.showShort(ResetPasswordActivity.this, "修改密码失败");
        }
    };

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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in initViews.
        unbinder.unbind();
    }

    /**
     * One handler serves both eye icons and the submit button, switching on the clicked view's id.
     */
    @OnClick({R.id.newPassword_check,R.id.comfirmPassword_check,R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.newPassword_check:
                BLog.e(TAG,"是否查看密码："+isShowNewPassword);
                if (isShowNewPassword) {
                    BLog.e(TAG,"新密码查看");
                    newPasswordCheck.setImageResource(R.drawable.icon_eye_open);
                    // A plain text input type with HideReturnsTransformationMethod shows the typed
                    // characters unmasked.
                    mNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    mNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowNewPassword = false;
                } else {
                    BLog.e(TAG,"新密码隐藏");
                    newPasswordCheck.setImageResource(R.drawable.icon_eye_close);
                    mNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowNewPassword = true;
                }
                break;
            case R.id.comfirmPassword_check:
                BLog.e(TAG,"确认新密码是否查看密码："+isShowComfirmPassword);
                if (isShowComfirmPassword) {
                    BLog.e(TAG,"确认新密码查看");
                    comfirmPasswordCheck.setImageResource(R.drawable.icon_eye_open);
                    mComfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    mComfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowComfirmPassword = false;
                } else {
                    comfirmPasswordCheck.setImageResource(R.drawable.icon_eye_close);
                    mComfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mComfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowComfirmPassword = true;
                }
                break;
            case R.id.btn_submit:
                //取出本地项目原始密码
                //请求参数username，oldpass，newpass，time，sign
                String originPW = (String) SPUtils.get(ResetPasswordActivity.this, "mPassWord", "");
                //用户名
                mUserNameStr = (String) SPUtils.get(mContext, "mUserName", "");
                //取出用户输入的密码，判断是否一致
                mPasswordStr = mOldPassword.getText().toString().trim();
                // All three inputs are trimmed, so "abc " and "abc" compare equal and a field of
                // only spaces counts as empty.
                newPasswordStr = mNewPassword.getText().toString().trim();
                comfirmPasswordStr = mComfirmPassword.getText().toString().trim();

                //密码验证
                if (mPasswordStr.equals("") || !mPasswordStr.equals(originPW)) {
                    // Checks run in order and stop at the first failure, which shows one toast and
                    // sends no request. Example: old password correct, new "abc", confirmation
                    // "abd" gives the mismatch toast.
                    T.show(mContext, "输入的旧密码不正确", 1000);
                } else {
                    //用户有没有输入新的密码
                    if (newPasswordStr.equals("")) {
                        T.show(mContext, "请输入新密码", 1000);
                    } else {
                        //用户有没有再次确认新密码
                        if (comfirmPasswordStr.equals("")) {
                            T.show(mContext, "请再次输入新密码", 1000);
                        } else {
                            //比对用户两次输入新密码是否一致
                            if (!comfirmPasswordStr.equals(newPasswordStr)) {
                                T.show(mContext, "两次输入的新密码不一致，请重新输入", 1000);
                            } else {
                                //网络请求:手机网络链接正常才能调用网络请求
                                if (NetUtils.isConnected(mContext)) {
                                    doRequest(Model.REQUEST_SET_UPLOGIN);
                                } else {
                                    T.show(mContext,"网络连接失败",1000);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
