/*
 * Signs a user in with a phone number and password, and routes to registration, password recovery,
 * a service call or the home screen. onClick validates the fields in order and posts them as JSON
 * through IRequest, with this activity as the listener. requestSuccess parses the reply, stores
 * the token in AppApplication and the profile fields in shared preferences. It then either opens
 * HomeActivity or just finishes, as chosen by the toLogin flag read in initData. Text watchers
 * show each clear button only while its field has text, and touching the root layout hides the
 * keyboard.
 */
package com.privilin.zgcw.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.UserBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.HomeActivity;
import com.privilin.zgcw.utils.CheckUtil;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements RequestJsonListener {

	/**
	 * activity_login.xml RelativeLayout 跟布局 隐藏键盘
	 */
	RelativeLayout activity_login;
	/**
	 * activity_login.xml TextView 关闭页面
	 */
	TextView close_tv;

	/**
	 * activity_login.xml TextView 清空输入的手机号
	 */
	TextView delete_phone;

	/**
	 * activity_login.xml TextView 清空输入的密码
	 */
	TextView delete_password;

	/**
	 * activity_login.xml Button 登录按钮
	 */
	private Button login;

	/**
	 * activity_login.xml Button 注册按钮
	 */
	private Button regist;

	/**
	 * activity_login.xml TextView 跳转找回密码
	 */
	private TextView memberPassword;

	/**
	 * activity_login.xml TextView 拨打客服电话
	 */
	private TextView service_phone;

	/**
	 * activity_login.xml EditText 用户手机号
	 */
	private EditText userName;

	/**
	 * activity_login.xml EditText 用户密码
	 */
	private EditText password;

	/**
	 * 接收到登陆成功的数据则保存到本类中
	 */
	private UserBean userBean;

	/**
	 * 具体见父类
	 */
	@Override
	public void onClick(View v) {
		// Checks stop at the first failure, so only one toast shows. Emptiness is tested on
		// trimmed text, so a field holding only spaces counts as empty.
		if (v == login) {
			if (!"".equals(userName.getText().toString().trim())) {
				if (!"".equals(password.getText().toString().trim())) {
					if (CheckUtil.checkPhoneNumber(userName.getText()
							.toString())) {// 检查手机号是否格式正确
						// Accepts 6 to 12 characters: a length of 5 fails the first test and 13
						// fails the second. The untrimmed text is what gets measured here and
						// sent.
						if (password.getText().toString().length() > 5
								&& password.getText().toString().length() < 13) {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("phoneNum", userName.getText()
										.toString());

								jsonObject.put("passWord", password.getText()
										.toString());
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							// The reply arrives in requestSuccess or requestError on this
							// activity, because it is passed as the listener.
							IRequest.postJosnBody(this,
									Urls.getUrls("login"), jsonObject, "加载中...",
									this);

						} else {
							Toast.makeText(this, "密码需为6～12位数字或英文字符，请重新输入！",
									Toast.LENGTH_LONG).show();

						}
					} else {
						Toast.makeText(this, "手机号码输入有误, 请核查后重新输入",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "请输入登录密码", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			}

		} else if (v == memberPassword) {
			Intent intent = new Intent(this, LoginTwo.class);
			startActivity(intent);

		} else if (v == regist) {
			Intent intent = new Intent(this, RegistActivity.class);
			startActivity(intent);

		} else if (v == service_phone) {
			// 弹出dialog确定是否拨打电话
			isCallDialog();

		}

		else if (v == delete_phone) {
			// Clearing the text fires the watcher, which hides this clear button because the field
			// is now empty. The keyboard is then requested for the phone field.
			userName.getText().clear();
			isShowKeyboard(true);

		} else if (v == delete_password) {
			password.getText().clear();
			isShowKeyboard(true);

		} else if (v == close_tv) {
			// When the screen was opened with toLogin true, closing goes to HomeActivity instead
			// of back to the previous screen.
			if (isIntent) {
				IntentHome();
			} else {
				finish();
			}

		}
	}

	/**
	 * 显示隐藏键盘
	 * 
	 * @param isSohw
	 *            布尔值 true 显示键盘 false 隐藏键盘
	 */
	private void isShowKeyboard(boolean isSohw) {
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly. Hiding uses the focused
		// view's window token, so with no focused view getCurrentFocus() returns null and this
		// throws; the touch listener catches that.
		InputMethodManager imm =	(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		  if(isSohw){
		   imm.showSoftInput(userName,InputMethodManager.SHOW_FORCED); 
		  }else{
		   imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);  
		  }
	}
	
	/**
	 * 
	 * 接口返回成功请求 进行页面跳转
	 */
	@Override
	public void requestSuccess(Object result) {
		try {
			JSONObject object = new JSONObject(result.toString());
			// Matches only when code parses as the integer 1; a string "1" or 1.0 goes to the else
			// branch and shows the server message instead.
			if (object.get("code").equals(1)) {
				Gson gson = new Gson();
				// The whole reply is mapped onto UserBean. userBean must be set before
				// saveUserInfo, which reads every stored field from it.
				userBean = gson.fromJson(result.toString(), UserBean.class);
				String token = userBean.getData().getToken();
				AppApplication.setToken(token);
				saveUserInfo();
				if(isIntent){
					IntentHome();
				}else{
					finish();
				}
				
			} else {
				// A missing message key throws JSONException, which is caught below, so no toast
				// appears.
				String message = (String) object.get("message");
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 跳转到HomeActivity 并关闭当前页面
	 */
	private void IntentHome() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
		// finish removes the login screen so that going back from home does not return here.
		finish();
	}

	@Override
	public void requestError(VolleyError e) {
		// Any Volley failure, including an error status from the server, shows the same
		// no-connection message.
		Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void myHanleMessage(Message msg) {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
		findViewById();

	}

	@SuppressLint("NewApi")
	private void findViewById() {
		activity_login = (RelativeLayout) findViewById(R.id.activity_login);
		userName = (EditText) findViewById(R.id.phone_et);
		password = (EditText) findViewById(R.id.password_et);

		login = (Button) findViewById(R.id.login_btn);
		regist = (Button) findViewById(R.id.regist_btn);
		memberPassword = (TextView) findViewById(R.id.member_password);
		service_phone = (TextView) findViewById(R.id.service_phone);

		delete_phone = (TextView) findViewById(R.id.delete_phone);
		delete_password = (TextView) findViewById(R.id.delete_password);

		close_tv = (TextView) findViewById(R.id.close_tv);

		userName.setInputType(InputType.TYPE_CLASS_PHONE);
		
		String string = password.getY()+"";
	}

	@Override
	protected void initListeners() {
		login.setOnClickListener(this);
		regist.setOnClickListener(this);
		memberPassword.setOnClickListener(this);
		service_phone.setOnClickListener(this);
		delete_phone.setOnClickListener(this);
		close_tv.setOnClickListener(this);
		delete_password.setOnClickListener(this);

		/**
		 * 用户点击activity_login.xml 的任意处Layout 键盘隐藏
		 */
		activity_login.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				try {

					isShowKeyboard(false);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning false leaves the touch unconsumed, so the layout still handles it
				// normally.
				return false;
			}
		});
		/**
		 * 添加 清空手机号监听
		 */
		userName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change also sets a focus listener that replaces the previous one. After the
				// first edit, the button appears when the field gains focus and hides when it
				// loses focus, whatever the text.
				if (s != null && s.length() != 0) {
					delete_phone.setVisibility(View.VISIBLE);

				} else {
					delete_phone.setVisibility(View.GONE);
				}
				userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							delete_phone.setVisibility(View.VISIBLE);
						} else {
							delete_phone.setVisibility(View.GONE);
						}

					}
				});

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// The button is hidden before every change; onTextChanged then shows it again if
				// text remains.
				delete_phone.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		// Same clear-button logic as the phone field, applied to the password field and its
		// button.
		password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && s.length() != 0) {
					delete_password.setVisibility(View.VISIBLE);

				} else {
					delete_password.setVisibility(View.GONE);
				}
				password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							delete_password.setVisibility(View.VISIBLE);
						} else {
							delete_password.setVisibility(View.GONE);
						}

					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				delete_password.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}

	@Override
	@SuppressLint("NewApi")
	protected void initData() {
		String string = password.getHeight()+"";
		Log.i("dsadsa", string);
		// isIntent comes from the toLogin extra and is false when the extra is absent. It decides,
		// after login or close, between opening HomeActivity and just finishing.
		isIntent = getIntent().getBooleanExtra("toLogin",false);
	}

	/**
	 * 保存用户资料 （手机号，密码，名字，头像路径）
	 */
	private void saveUserInfo() {
		// Writes the profile under fixed keys in the SP_NAME preferences file; the password stored
		// is the trimmed field text.
		DataUtil.putSP(LoginActivity.this, SP_NAME, "_user_name", userBean
				.getData().getUserName());
		DataUtil.putSP(LoginActivity.this, SP_NAME, "_mobile", userBean
				.getData().getPhoneNum());
		DataUtil.putSP(LoginActivity.this, SP_NAME, "_user_head", userBean
				.getData().getPhotoUrl());
		DataUtil.putSP(LoginActivity.this, SP_NAME, "_user_head_name", userBean
				.getData().getPhotoName());
		DataUtil.putSP(LoginActivity.this, SP_NAME, "_role", userBean.getData()
				.getRole());
		DataUtil.putSP(LoginActivity.this, SP_NAME, "_photo_id", userBean
				.getData().getPhotoId());
		DataUtil.putSP(LoginActivity.this, SP_NAME, "_user_password", password
				.getText().toString().trim());
		// 保存储店id
		DataUtil.putSP(LoginActivity.this, SP_NAME, "_storeId", userBean
				.getData().getStoreId());
	}

	// 登录或关闭后是否跳转到首页（由intent的toLogin决定）
	boolean isIntent = false;

	/**
	 * 
	 * 打电话
	 */
	public void isCallDialog() {
		// Shows a two-button dialog; only the second button's handler places the call, and the
		// first button's handler does nothing here.
		ViewUtil.show2BtnDialog(this, "呼叫店内服务热线400-1234-567", "取消",
				"拨打电话", 15, new ViewUtil.MyDialog2BtnOnClickListener() {

					@Override
					public Void btn2Onclick() {
						// ACTION_CALL dials directly without showing the dialer screen, and it
						// needs the CALL_PHONE permission.
						Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:400-1234-567"));
						startActivity(intent);
						return null;
					}

					@Override
					public Void btn1Onclick() {
						return null;
					}
				});

	}

}
