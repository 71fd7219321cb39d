/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code,
 * then submits phone and code for checking before moving on to LoginThree. Requesting a code posts
 * to "getCode", and this activity receives the reply in its own requestSuccess and requestError. A
 * reply with code 1 starts a ThreadShow countdown. That thread sends a tick each second to
 * myHandler, which relabels the button and restores it when the count hits zero. The next button
 * validates the fields locally, then posts to "checkValidateCode" with an inline listener that
 * calls startNextStep on success.
 */
package com.privilin.zgcw.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.utils.CheckUtil;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTwo extends BaseActivity implements RequestJsonListener{
	private EditText phoneNu,verif;
	private Button getVerify,nextButton;
	private TextView code_hint_tv;
	private Title title;
	//发送成功后的倒计时秒数
	private int repeat_count = 60;
	/**
	 * The running countdown thread, kept so onDestroy can stop it. It stays null until a code
	 * request has succeeded.
	 */
	private ThreadShow getCode;

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// arg1 carries the count after the decrement, so 0 means the countdown is over:
				// the button is restored and the count is reset for the next request.
				if (msg.arg1 == 0) {
					getVerify.setEnabled(true);
					code_hint_tv.setVisibility(View.GONE);
					getVerify.setBackgroundResource(R.drawable.code_bg);
					getVerify.setText("获取验证码");
					getVerify.setClickable(true);
					repeat_count = 60;
				} else {
					// The label reads the field, not arg1. For example, the first tick after one
					// second shows "59秒后获取".
					getVerify.setText(repeat_count + "秒后获取");
				}
				break;
			case 262144: // 请求成功
				Bundle data = msg.getData();
				Bundle action = data.getBundle("action");
				startNextStep();
				break;
			}
		}
	};
	
	/**
	 * 进入下一步
	 */
	private void startNextStep(){
		// Both entered values are passed to the next step, and finish removes this screen from the
		// back stack.
		Intent intent = new Intent();
		intent.setClass(this, LoginThree.class);
		intent.putExtra("phoneNu", phoneNu.getText().toString());
		intent.putExtra("verif", verif.getText().toString());
		startActivity(intent);
		this.finish();
	}

	@Override
	protected void myHanleMessage(Message msg) {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.find_password_step_one);
		findViewById();		
	}

	private void findViewById() {
		phoneNu 	= (EditText)findViewById(R.id.phoneNum);
		verif 		= (EditText)findViewById(R.id.verif_code);
		getVerify 	= (Button)findViewById(R.id.get_verif);
		nextButton 	= (Button)findViewById(R.id.next_step);
		code_hint_tv= (TextView)findViewById(R.id.code_hint_tv);
		initTitle();
	}
	
	private void initTitle(){
		title = (Title) findViewById(R.id.title);
		title.setTitleText("找回密码(1/2)");
		title.setTitleTextColor(Color.WHITE);
		// Prefills the phone field when the caller passed a "phoneNu" extra; with no extra the
		// field stays empty.
		if(getIntent().getStringExtra("phoneNu")!=null){
			phoneNu.setText(getIntent().getStringExtra("phoneNu"));
		}
	}

	@Override
	protected void initListeners() {
		getVerify.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	/**
	 * 获取验证码60秒
	 */
	private void sixtySecondsBack(){
		// Only clickability is turned off here; the handler turns it back on once the count
		// reaches 0.
		getVerify.setClickable(false);
		getCode = new ThreadShow();
		getCode.start();
	}
		
	/**
	 * 获取验证码及下一步按钮的点击处理
	 */
	public void onClick(View v) {
		if(v==getVerify){
			boolean	checkRs = CheckUtil.checkPhoneNumber(phoneNu.getText().toString());
			if (checkRs) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("phoneNum", phoneNu.getText().toString());
					jsonObject.put("type", "2");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The reply goes to this activity's requestSuccess or requestError, and the
				// countdown starts only on a reply with code 1.
				IRequest.postJosnBody(this, Urls.getUrls("getCode"), jsonObject, "发送中...", this);
			}else{
				Toast.makeText(this,"该手机号尚未注册, 请检查后重新输入",Toast.LENGTH_LONG).show();
			}  
		}else if(v==nextButton){//点击下一步按钮逻辑判断
			//发送请求到服务器校验验证码输入是否正确
			JSONObject jsonObject = new JSONObject();
			// The body is built before the checks below, so it is dropped if any check fails.
			try {
				jsonObject.put("phoneNum", phoneNu.getText().toString());
				jsonObject.put("code", verif.getText().toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Checks run in order (phone not empty, phone format, trimmed code not empty), and
			// only the first failure is shown.
			if (!"".equals(phoneNu.getText().toString())) {
				
				if (CheckUtil.checkPhoneNumber(phoneNu.getText().toString())) {
					
					if (!"".equals(verif.getText().toString().trim())) {

						IRequest.postJosnBody(this, Urls.getUrls("checkValidateCode"), jsonObject, "加载中...",
								new RequestJsonListener<JSONObject>() {

									@Override
									public void requestSuccess(JSONObject result) {
										try {
											JSONObject jsonObject = new JSONObject(result.toString());
											// equals(1) compares against Integer 1, so only a
											// numeric 1 in the reply passes; a string "1" falls
											// through to the message branch.
											if (jsonObject.get("code").equals(1)) { //验证码匹配上, 继续下一步
												startNextStep();
											}else {
													String message = (String)jsonObject.get("message");
													Toast.makeText(LoginTwo.this,message, Toast.LENGTH_LONG).show();
											}
										} catch (JSONException e) {
											e.printStackTrace(); 
										}
									}

									@Override
									public void requestError(VolleyError e) {
										Toast.makeText(LoginTwo.this, R.string.no_internet, Toast.LENGTH_LONG).show();
									}
								});
					}else {
						Toast.makeText(this,"验证码不能为空，请重新输入! ", Toast.LENGTH_LONG).show();
					}
				}else {
					Toast.makeText(this,"手机号码格式错误，请输入11位手机号码! ", Toast.LENGTH_LONG).show();
				}
			}else {
				Toast.makeText(this,"请输入11位手机号码! ",Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag before interrupting lets the loop end: the interrupt wakes the sleep,
		// the exception is swallowed, and the while condition is then false.
		if(getCode!=null&&(!"".equals(getCode))){
			getCode.setInterrupt(false);
			getCode.interrupt();
			boolean isOk = getCode.isInterrupt();
		}
	}
	
	class ThreadShow extends Thread{
		/**
		 * Loop flag, volatile so the write made in onDestroy on the UI thread is seen by the
		 * countdown thread.
		 */
		private volatile boolean isInterrupt = true;
		
		public boolean isInterrupt() {
			return isInterrupt;
		}

		public void setInterrupt(boolean isInterrupt) {
			this.isInterrupt = isInterrupt;
		}

		@Override
		public void run() {
			if(isInterrupt){
				Message message;
				while (isInterrupt) {
					try {
						// The decrement comes before the one-second sleep, so 60 ticks take about
						// 60 seconds and the last message carries 0.
						repeat_count--;
						Thread.sleep(1000);
						message = Message.obtain();		
						message.what = 2;						
						message.arg1 = repeat_count;
						// At 0 the final message is sent and the thread returns.
						if (repeat_count > 0 ) {			
							myHandler.sendMessage(message);
						}else if(repeat_count == 0){
							myHandler.sendMessage(message);
							return;
						}
					} catch (Exception e) {
					}
				}
			}
		}
		
	}

	@Override
	protected void initData() {
		
	}

	@Override  //验证码发送结果失败
	public void requestError(VolleyError e) {
		Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
	}

	@Override  //验证码发送结果成功
	public void requestSuccess(Object result) {
		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			// Same numeric-1 check as the code-verification reply; on success the hint shows the
			// number and the countdown begins.
			if (jsonObject.get("code").equals(1)) {
				code_hint_tv.setVisibility(View.VISIBLE);
				code_hint_tv.setText("短信验证码已发送至手机: "+phoneNu.getText().toString());
				sixtySecondsBack();
			}else {
				// Any other code shows the server's "message" text as a toast.
				String message = (String)jsonObject.get("message");
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Activity.onTouchEvent only gets touches no view consumed, so a tap on empty space hides
		// the soft keyboard of the focused view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
