/*
 * Hosts two tabs, tagged "car" and "user", each running its own activity inside this one. The
 * "type" extra of the launching intent picks which tab shows first. A broadcast with action
 * org.zgcw.CloseReceiver finishes the tab host, so the receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.privilin.zgcw.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TabHost;

import com.privilin.zgcw.R;

/**
 * 首页：车源、个人中心两个标签（它们用 getParent() 取本页）；type=user 打开个人中心，
 * 收到注销广播 org.zgcw.CloseReceiver 时关闭。
 */
public class HomeActivity extends TabActivity {

	/**
	 * Finishes on any broadcast that matches the filter registered in onCreate.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("car").setIndicator(getString(R.string.home_tab_car))
				.setContent(new Intent(this, CarsourceActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("user").setIndicator(getString(R.string.home_tab_user))
				.setContent(new Intent(this, PersonalCenterActivity.class)));
		tabHost.setCurrentTabByTag(getIntent().getStringExtra("type"));
		registerReceiver(closeReceiver, new IntentFilter("org.zgcw.CloseReceiver"));
	}

	@Override
	protected void onDestroy() {
		// Must pair with the registration in onCreate, because unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
}
