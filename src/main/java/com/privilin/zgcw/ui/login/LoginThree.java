/*
 * Second step of password recovery: the user types a new password twice, and it is posted together
 * with the phone number carried in the starting intent's phoneNu extra. onClick validates the
 * input before sending, and requestSuccess closes the screen when the server reports success. The
 * title's back action reopens LoginTwo with the same phone number. A touch that no input view
 * handles hides the keyboard.
 */
package com.privilin.zgcw.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginThree extends BaseActivity implements RequestJsonListener {
	private Title title;//title
	private EditText loginPassword;//登录密码
	private EditText comfirmPassword;//确认登录密码
	private Button nextBtn;//下一步

	@Override
	public void onClick(View v) {
		// Checks stop at the first failure: empty first, then a length of 6 to 12 (5 or 13
		// characters are rejected), then equality with the confirmation. For example, "abc123"
		// against "abc124" passes the length check but fails the match.
		if(nextBtn==v){
			if(!"".equals(loginPassword.getText().toString())){//新密码不为空
				if(loginPassword.getText().toString().length()>5&&loginPassword.getText().toString().length()<13){
					if(loginPassword.getText().toString().equals(comfirmPassword.getText().toString())){
						//发送修改密码请求
						JSONObject jsonObject = new JSONObject();
						try {
							// If the extra is absent, getStringExtra returns null, and put with a
							// null value removes the key, so the request goes out without
							// phoneNum.
							jsonObject.put("phoneNum", getIntent().getStringExtra("phoneNu"));

							// Both fields are equal at this point, so sending the confirmation is
							// the same as sending the new password.
							jsonObject.put("newPassWord", comfirmPassword.getText().toString());
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						IRequest.postJosnBody(this,
								Urls.getUrls("findBackPassword"), jsonObject, "加载中...",
								this);
					}else{
						// A duration of 1 equals Toast.LENGTH_LONG.
						Toast.makeText(this, "两次输入的密码不一致, 请检查后重新输入", 1).show();
					}
				}else{
					Toast.makeText(this, "密码需为6～12位数字或英文字符，请重新输入", 1).show();
				}
			}else{
				Toast.makeText(this, "密码不能为空，请重新输入! ", 1).show();
			}
		}
	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.find_password_step_two);
		findViewById();
	}

	private void findViewById() {
		initTitle();
		loginPassword = (EditText) findViewById(R.id.login_password);
		comfirmPassword = (EditText) findViewById(R.id.sure_password);
		nextBtn = (Button) findViewById(R.id.next_step);
		
	}

	private void initTitle() {
		title = (Title) findViewById(R.id.title);
		title.setTitleText("找回密码(2/2)");
		title.setTitleTextColor(Color.WHITE);
		title.setOnClickBack(new Title.OnClickBack() {
			@Override
			public void onClick() {
				// Back starts LoginTwo, passes the phone number on, and then finishes this screen.
				Intent intent = new Intent(LoginThree.this, LoginTwo.class);
				intent.putExtra("phoneNu", getIntent().getStringExtra("phoneNu"));
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	protected void initListeners() {
		nextBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void requestError(VolleyError e) {
		Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
		
	}

	@Override
	public void requestSuccess(Object result) {
		try {
			JSONObject object = new JSONObject(result.toString());
			// Success is matched only when code parses as the integer 1. On success the user is
			// told to sign in with the new password and the screen closes.
			if (object.get("code").equals(1)) {
				Toast.makeText(this, "登录密码修改成功, 请使用新的密码进行登录", Toast.LENGTH_LONG).show();
				finish();
			} else {
				String message = (String) object.get("message");
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs only for touches that no child view consumed; the null checks skip hiding when
		// nothing has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {  
	        if (getCurrentFocus() != null  
	                && getCurrentFocus().getWindowToken() != null) {  
	            imm.hideSoftInputFromWindow(getCurrentFocus()  
	                    .getWindowToken(),  
	                    InputMethodManager.HIDE_NOT_ALWAYS);  
	        }  
	    }  
	    return super.onTouchEvent(event);  
	}  
}
