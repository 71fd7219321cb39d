/*
 * Abstract activity base that, after super.onCreate, calls initView, initData and initListeners in
 * that order, leaving each step to subclasses. MyHandler sends every message to the subclass's
 * myHanleMessage and catches any exception it throws. On an exception it prints the stack trace
 * and toasts a data-parse error, so the failure does not propagate out of the handler. The class
 * also defines the preference file name and the preference key constants used elsewhere, and
 * leaves onClick to subclasses.
 */
package com.privilin.zgcw.base;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privilin.zgcw.R;
import com.privilin.zgcw.utils.ViewUtil;

/**
 * Activity基类 公共类
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Not final, so it can be reassigned at runtime; AppApplication stores the push token and
	 * device identifier in this preference file.
	 */
	public static String SP_NAME = "hourse_sp";
	public static final String PHOTO_ID = "_photo_id";
	public static final String USER_PASS = "_user_password";
	public static final String LOGIN_TYPE = "_login_type";
	public static final String KEY_STOREID = "_storeId";
	public static final String KEY_ROLE = "_role";
	public static final String KEY_MOBILE = "_mobile";
	public static final String KEY_CITY_GPS = "city_gps";
	// 用户头像的名称
	public static final String KEY_USER_HEAD = "_user_head";
	public static final String KEY_USER_NAME = "_user_name";
	// 存sp用户头像的名字
	public static final String USER_HEAD_NAME = "_user_head_name";
	// 营业执照
	public static final String BUSINESS_LICENSE = "_business_license";
	// 身份证照片
	public static final String THE_IDCARD = "_the_idcard";
	// 是否上传过身份证照片
	public static final String IS_IDCARD = "_is_idcard";
	// 工商所在省市
	public static final String KEY_PROVICE = "_provice";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are created before data and listeners are set up, so subclasses can use their
		// views inside initData and initListeners.
		initView();
		initData();
		initListeners();
	}

	/**
	 * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, using OR or AND-NOT, and keeps the
	 * other window flags. The change takes effect only when the modified params are written back
	 * with setAttributes.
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

	protected abstract void initData();

	protected abstract void initListeners();

	protected abstract void initView();

	protected abstract void myHanleMessage(Message msg);

	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Any exception from the subclass is caught here, so one bad message shows a toast
			// instead of ending the handler's dispatch; super.handleMessage still runs afterwards.
			try {
				myHanleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				ViewUtil.toast(BaseActivity.this, R.string.data_parser_error);
			}
			super.handleMessage(msg);
		}
	}
}
