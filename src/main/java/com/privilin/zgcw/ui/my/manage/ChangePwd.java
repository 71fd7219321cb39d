/*
 * Changes the login password. The user enters the old password once and the new one twice.
 * requestSerive checks these entries against each other and against the password stored locally
 * under "_user_password" before posting to "changePassword". When the server replies with code 1,
 * the stored password is overwritten with the new one and the screen closes.
 */
package com.privilin.zgcw.ui.my.manage;

import android.content.Context;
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
import com.privilin.zgcw.webrequset.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwd extends BaseActivity {
	private EditText old_pwd_et;
	private EditText new_pwd_et;
	private EditText again_enter_et;
	private Button confirm_change_btn; //确认修改密码按钮
	private Title change_pwd_title; 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_change_btn:
			requestSerive();
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.change_pwd);
		initTitle();
		old_pwd_et = (EditText) findViewById(R.id.old_pwd_et);
		new_pwd_et = (EditText) findViewById(R.id.new_pwd_et);
		again_enter_et = (EditText) findViewById(R.id.again_enter_et);
		confirm_change_btn = (Button) findViewById(R.id.confirm_change_btn);
	}

	@Override
	protected void initListeners() {
		confirm_change_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}
	
	private void requestSerive(){
		// Stays empty when no password is stored; since the old-password entry must be non-empty,
		// the match below then fails and no request is sent.
		String old_passString = "";
		if(! "".equals(DataUtil.getSP(this, SP_NAME, "_user_password", ""))){
			old_passString = (String) DataUtil.getSP(this, SP_NAME, "_user_password", "");
		}
		// Checks run in order: old entry not empty, both new entries not empty, old entry matches
		// the stored value, the two new entries are equal, then length. Only the first failure is
		// shown.
		if(! "".equals(old_pwd_et.getText().toString().trim())){
			if(! "".equals(new_pwd_et.getText().toString().trim()) && ! "".equals(again_enter_et.getText().toString().trim())){
				// The trimmed old entry is compared with the stored value, while the untrimmed
				// text goes into the request body.
				if(old_passString.equals(old_pwd_et.getText().toString().trim())){
					if(again_enter_et.getText().toString().equals(new_pwd_et.getText().toString())){
						// Length must be 6 to 12 characters: "abc12" (5) is rejected, "abcdef" (6)
						// is accepted, and 13 characters are rejected.
						if(again_enter_et.getText().toString().length() > 5 && again_enter_et.getText().toString().length() < 13){
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("oldPassword", old_pwd_et.getText().toString());
								jsonObject.put("newPassWord", new_pwd_et.getText().toString());
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						
							IRequest.postJosnBody(this, Urls.getUrls("changePassword"), jsonObject, "加载中...",
									new RequestJsonListener<JSONObject>() {
										@Override
										public void requestSuccess(JSONObject result) {
											try {
												JSONObject jsonObject = new JSONObject(result.toString());
												// Updating the stored password keeps later
												// old-password checks in step with the server, then
												// the screen closes.
												if (jsonObject.get("code").equals(1)) {
													DataUtil.putSP(ChangePwd.this, SP_NAME, "_user_password", new_pwd_et.getText().toString());
													Toast.makeText(ChangePwd.this,"登录密码修改成功",Toast.LENGTH_LONG).show();
													ChangePwd.this.finish();
												}else {
														String message = (String)jsonObject.get("message");
														Toast.makeText(ChangePwd.this,message, Toast.LENGTH_LONG).show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										@Override
										public void requestError(VolleyError e) {
											// Any request failure shows the shared no-internet
											// string.
											Toast.makeText(ChangePwd.this, R.string.no_internet, Toast.LENGTH_LONG).show();
										}
									});
						}else{
							Toast.makeText(this,"密码格式不正确，请输入6-12位的字符",Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(this,"两次输入密码不一致，请核查后重新输入",Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this,"旧的登录密码输入有误, 请检查后重新输入",Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this,"新的登录密码不能为空",Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(this,"旧的登录密码不能为空",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	private void initTitle() {
		change_pwd_title = (Title) findViewById(R.id.change_pwd_title);
		change_pwd_title.setTitleText("更改登录密码");
		change_pwd_title.setTitleTextColor(Color.WHITE);
	}
	
	public boolean onTouchEvent(MotionEvent event) {

		// On ACTION_DOWN, touches that no view consumed hide the soft keyboard of the focused
		// field.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
