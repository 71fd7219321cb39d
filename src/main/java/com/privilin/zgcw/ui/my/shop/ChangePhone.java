/*
 * Lets the user change the store's contact phone number. A tap on the confirm button calls
 * requestSerive, which checks the entered number and then posts it with the stored store id to the
 * updataStoreCallNum endpoint. The activity closes on success and shows the server's message
 * otherwise; touching outside the field hides the keyboard.
 */
package com.privilin.zgcw.ui.my.shop;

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
import com.privilin.zgcw.utils.CheckUtil;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhone extends BaseActivity {
	private EditText new_phone_et;
	private Button confirm_change_btn;
	private Title change_phone_title;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.confirm_change_btn:
			requestSerive();
			break;
			default:
				break;
		
		}
	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.change_phone);
		initTitle();
		new_phone_et=(EditText) findViewById(R.id.new_phone_et);
		confirm_change_btn=(Button) findViewById(R.id.confirm_change_btn);

	}

	@Override
	protected void initListeners() {
		confirm_change_btn.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {

	}
	private void requestSerive() {

		JSONObject jsonObject=new JSONObject();
		try {
			// The store id is read from shared preferences under "_photo_id", with 0 used when no
			// value is stored.
			jsonObject.put("storeId",DataUtil.getSP(this,SP_NAME,"_photo_id",0));
			jsonObject.put("newCallNum",new_phone_et.getText().toString());

		} catch (JSONException e1) {
			e1.printStackTrace();
		}


		// The request body is built first, but nothing is sent unless the field is non-empty and
		// passes one of the two phone checks.
		if(!"".equals(new_phone_et.getText().toString())){
			// Either check is enough, so both the format isTelephone accepts and the one
			// checkPhoneNumber accepts can be submitted.
			if(CheckUtil.isTelephone(new_phone_et.getText().toString())||CheckUtil.checkPhoneNumber(new_phone_et.getText().toString())){
				IRequest.postJosnBody(this, Urls.getUrls("updataStoreCallNum"),
						jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {

							@Override
							public void requestSuccess(JSONObject result) {

								try {
									JSONObject object=new JSONObject(result.toString());
									if(object.get("code").equals(1)){
										Toast.makeText(ChangePhone. this, "店铺联系电话修改成功", Toast.LENGTH_LONG).show();
										// The activity is closed only when the server returns code
										// 1; on other codes the user stays on the form to correct
										// the number.
										ChangePhone.this.finish();
									}else{

										String message=(String) object.get("message");
										Toast.makeText(ChangePhone.this, message, Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void requestError(VolleyError e) {
								Toast.makeText(ChangePhone. this,com.privilin.zgcw.R.string.no_internet,Toast.LENGTH_LONG).show();

							}

						});
			}else{

				Toast.makeText(ChangePhone. this, "店铺联系电话输入有误, 请核查后重新输入", Toast.LENGTH_LONG).show();
			}
		}else{

			Toast.makeText(ChangePhone. this, "店铺联系电话不能为空", Toast.LENGTH_LONG).show();
		}


	}
	private void initTitle() {
		change_phone_title = (Title) findViewById(R.id.change_phone_title);
		change_phone_title.setTitleText("更改联系电话");
		change_phone_title.setTitleTextColor(Color.WHITE);
	}

	/**
	 * 触摸自动隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Only the initial touch-down hides the keyboard. The focus and token checks avoid a call
		// when no view holds focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
