/*
 * Hosts two order-list fragments in a ViewPager and keeps the pager and a two-button RadioGroup in
 * step. onCreate sets the layout, tints the status bar on API 19 and above, then calls initView,
 * initData and setListener in that order. Index i in tabBtnList, index i in list and page i all
 * refer to the same tab, so a checked button selects its page and a swiped page checks its button.
 */
package com.privilin.zgcw.ui.my.shop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privilin.zgcw.R;
import com.privilin.zgcw.view.Title;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/***
 * 订单管理
 */
public class OrderManage extends FragmentActivity {

	public static final String SHOW_OF_FIRST_TAG = "first";
	public static final String SHOW_OF_SECOND_TAG = "second";

	/**
	 * Page fragments in page order; MenuAdapter serves directly from this list, so its size is the
	 * page count.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	/**
	 * Tab buttons in the same order as the fragments, which lets TabCheckedChangeListener turn a
	 * button position into a page index.
	 */
	private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();
	private RadioGroup rg;
	private RadioButton rb_inorder,rb_outorder;
	private ViewPager mViewPager;
	private Title order_manage_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_manage);

		// FLAG_TRANSLUCENT_STATUS and status-bar tinting require API 19, so older devices keep the
		// default status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			// create our manager instance after the content view is set
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// enable status bar tint
			tintManager.setStatusBarTintEnabled(true);
			// set status bar tint color
			tintManager.setStatusBarTintResource(R.color.auditshop_red);
		}
		// initView must run first, because initData and setListener use mViewPager and rg, which
		// it looks up.
		initView();
		initData();
		setListener();
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit, and leaves the other window flags
			// unchanged.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	protected void initView() {
		initTitle();
		rg = (RadioGroup) this.findViewById(R.id.tab_rg_menu);
		rb_inorder = (RadioButton) this.findViewById(R.id.rb_inorder);
		rb_outorder = (RadioButton) this.findViewById(R.id.rb_outorder);
		tabBtnList.add(rb_inorder);
		tabBtnList.add(rb_outorder);
		mViewPager = (ViewPager) this.findViewById(R.id.pager);
	}
	
	private void initTitle() {
		order_manage_title = (Title) findViewById(R.id.order_manage_title);
		order_manage_title.setTitleText("订单管理");
		order_manage_title.setTitleTextColor(Color.WHITE);
	}

	protected void initData() {
		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));

		OrderManageInOrder inOrderFragment = new OrderManageInOrder();
		OrderManageOutOrder outOrderFragment = new OrderManageOutOrder();
		

		// Buy orders come first and are page 0, and sell orders are page 1, matching rb_inorder
		// and rb_outorder.
		list.add(inOrderFragment);
		list.add(outOrderFragment);

		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	@SuppressLint("ResourceAsColor")
	protected void setListener() {
		rg.setOnCheckedChangeListener(new TabCheckedChangeListener());
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	class MenuAdapter extends FragmentPagerAdapter {
		public MenuAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	class ViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Checking the matching button also fires TabCheckedChangeListener, which sets the
			// same page again. Page indexes other than 0 and 1 are ignored.
			if (index == 0) {
				rb_inorder.setChecked(true);
			} else if (index == 1) {
				rb_outorder.setChecked(true);
			} 
		}
	}

	class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Finds the position of the checked button and opens that page; an id that matches no
			// button leaves the page unchanged.
			for (int i = 0; i < tabBtnList.size(); i++) {

				RadioButton rb = (RadioButton) tabBtnList.get(i);
				if (rb.getId() == checkedId) {
					mViewPager.setCurrentItem(i);
					break;
				}
			}

		}
	}
}
