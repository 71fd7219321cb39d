/*
 * Shows one message fetched by the id passed in the launching Intent, and from it lets the user
 * open the related car source. initData reads the id, and loadingData posts it to the server; a
 * successful reply is parsed into messageBean, and setShow fills the title, owner, reason and
 * button from it. The button leads to lookCarSource, which asks the server for the car source's
 * state and opens either the release page or the details page. A broadcast receiver registered in
 * initView and released in onDestroy listens for "xg" pushes and replaces the stored id.
 */
package com.privilin.zgcw.ui.my.message;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.ListMessage;
import com.privilin.zgcw.bean.XGBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.CarSourceDetailsActivity;
import com.privilin.zgcw.ui.release.StartcarActivity;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情页
 */
public class MessageInfo extends BaseActivity {

	/**
	 * Title bar; initTitle sets only its colour, and setShow sets its text from the message type.
	 */
	private Title messageinfo_title;
	private TextView messageinfo_tv, messageinfo_time_tv,
			messageinfo_belong_tv, messageinfo_reason_tv;
	/**
	 * Made visible only for car source review and transfer notices; its clicks reach lookCarSource
	 * through onClick.
	 */
	private Button messageinfo_check_btn;

	/**
	 * Null until the message load succeeds; setShow and lookCarSource both read it, so
	 * lookCarSource depends on that load having finished.
	 */
	ListMessage messageBean;
	/**
	 * Message id from the launching Intent, or from the latest "xg" broadcast.
	 */
	private String id;
	// 判断车源是否被驳回
	boolean stateIsReject;

	/**
	 * Handles the check button, whose listener is set in initListeners.
	 */
	@Override
	public void onClick(View v) {

		if (v == messageinfo_check_btn) {
			lookCarSource();
		}
	}

	// 查看车源
	private void lookCarSource() {
		// The request body carries the message type and the car source id, both taken from the
		// loaded message.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", messageBean.getMessageType());
			jsonObject.put("infoId", messageBean.getInfoId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(this, Urls.getUrls("stateOfTheRelevantDataForCarSource"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {
							// code is compared with the Integer 1, so only a numeric 1 in the
							// reply counts as success; a string "1" goes to the error branch.
							if (result.get("code").equals(1)) {
								String data = result.getString("data");
								Intent intent = new Intent();
								// An empty data string means no state came back, and the details
								// page opens just as in the not-rejected case.
								if (!"".equals(data)) {
									JSONObject msgobject = new JSONObject(data);
									// 驳回的
									stateIsReject = msgobject.getBoolean("stateIsReject");
									// A rejected car source opens the release page with veId
									// converted to an int; otherwise the details page gets veId as
									// the string plus type 1.
									if (stateIsReject) {
										intent.setClass(MessageInfo.this, StartcarActivity.class);
										intent.putExtra("veId", Integer.valueOf(messageBean.getInfoId()));
									} else {
										intent.setClass(MessageInfo.this, CarSourceDetailsActivity.class);
										intent.putExtra("type", 1);
										intent.putExtra("veId", messageBean.getInfoId());
									}
								} else {
									intent.setClass(MessageInfo.this, CarSourceDetailsActivity.class);
									intent.putExtra("type", 1);
									intent.putExtra("veId", messageBean.getInfoId());
								}
								startActivity(intent);
							} else {
								// On failure the server's message text is shown as it is.
								String message = (String) result.get("message");
								Toast.makeText(MessageInfo.this, message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void requestError(VolleyError e) {

						Toast.makeText(MessageInfo.this, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	/**
	 * Sets or clears only the translucent status bit and keeps the other window flags; the flag
	 * needs API 19, so callers check the SDK level first.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.message_info);
		// On API 19 and above the status bar is made translucent and tinted with red2.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.red2);
		}
		// 注册广播
		registerBroadcastReceiver();
		initTitle();
		messageinfo_time_tv = (TextView) findViewById(R.id.messageinfo_time_tv);
		messageinfo_tv = (TextView) findViewById(R.id.messageinfo_tv);
		messageinfo_belong_tv = (TextView) findViewById(R.id.messageinfo_belong_tv);
		messageinfo_reason_tv = (TextView) findViewById(R.id.messageinfo_reason_tv);
		messageinfo_check_btn = (Button) findViewById(R.id.messageinfo_check_btn);
	}

	private void initTitle() {
		messageinfo_title = (Title) findViewById(R.id.messageinfo_title);
		messageinfo_title.setTitleTextColor(Color.WHITE);
	}

	/**
	 * 根据服务器数据设置显示哪些属性
	 */
	private void setShow() {// 根据服务器数据设置显示哪些属性
		// Four message types are recognised; any other type leaves the title, button and owner
		// line as the layout defines them.
		if ("cysh".equals(messageBean.getMessageType())) {// 车源审核
			messageinfo_title.setTitleText("车源审核");// 标题
			messageinfo_check_btn.setVisibility(View.VISIBLE);// 查看车源按钮
			messageinfo_belong_tv.setText("所属商家: " + messageBean.getOwner());
		} else if ("hyba".equals(messageBean.getMessageType())) {// 会员备案
			messageinfo_title.setTitleText("会员备案");// 标题
			messageinfo_check_btn.setVisibility(View.GONE);// 查看车源按钮
			messageinfo_belong_tv.setText("所属市场: " + messageBean.getOwner());
		} else if ("ygba".equals(messageBean.getMessageType())) {// 员工备案
			messageinfo_title.setTitleText("员工备案");// 标题
			messageinfo_check_btn.setVisibility(View.GONE);// 查看车源按钮
			messageinfo_belong_tv.setText("所属商家: " + messageBean.getOwner());
		} else if ("ghtz".equals(messageBean.getMessageType())) {// 过户通知
			messageinfo_title.setTitleText("过户通知");// 标题
			messageinfo_check_btn.setVisibility(View.VISIBLE);// 查看车源按钮
		}
		// The rejection reason is shown only when the status string is exactly "驳回".
		if ("驳回".equals(messageBean.getInfoStatus())) {// 是否是驳回
			messageinfo_reason_tv.setVisibility(View.VISIBLE);// 驳回原因
		} else {
			messageinfo_reason_tv.setVisibility(View.GONE);// 驳回原因
		}
		messageinfo_time_tv.setText(messageBean.getTime());// 消息时间
		messageinfo_tv.setText(messageBean.getMessage());// 消息内容
		messageinfo_reason_tv.setText("驳回原因: " + messageBean.getReason());// 驳回原因
	}

	@Override
	protected void initListeners() {
		messageinfo_check_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Id of the message to show; MyMessage passes it under "id".
		id = getIntent().getStringExtra("id");
		loadingData();
	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(this, Urls.getUrls("messageInfo"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {
							// Same success test as in lookCarSource: code must be the Integer 1.
							if (result.get("code").equals(1)) {
								String data = result.getString("data");
								Gson gson = new Gson();
								// A malformed data string throws JsonSyntaxException, which is
								// only printed, so messageBean stays unset and setShow never runs.
								messageBean = gson.fromJson(data,
										new TypeToken<ListMessage>() {
										}.getType());
								setShow();
							} else {
								String message = (String) result.get("message");
								Toast.makeText(MessageInfo.this, message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void requestError(VolleyError e) {

						Toast.makeText(MessageInfo.this, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Created and registered in registerBroadcastReceiver; it stays null if that never ran, which
	 * onDestroy checks.
	 */
	MyBroadcastReceive myBroadcastReceive = null;

	/**
	 * 注册广播类
	 */
	private void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("xg");
		myBroadcastReceive = new MyBroadcastReceive();
		registerReceiver(myBroadcastReceive, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check keeps onDestroy from unregistering a receiver that was never registered.
		if (myBroadcastReceive != null) {
			unregisterReceiver(myBroadcastReceive);
		}
	}

	/**
	 * 广播获取信鸽新消息
	 */
	class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Reads the XGBean sent under "xgBean" and keeps only its id; the displayed message
			// changes only if loadingData runs again.
			if ("xg".equals(action)) {
				XGBean callInfo = (XGBean) intent.getExtras().getSerializable(
						"xgBean");
				id = callInfo.getId();
			}
		}
	}
}
