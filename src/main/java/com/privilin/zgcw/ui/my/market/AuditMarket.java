/*
 * Hosts three audit-list fragments in a ViewPager under a title bar and a three-button RadioGroup
 * tab bar. onCreate builds the views, fills the pager and wires listeners in that order, because
 * the later steps use the views found in initView. The tabs and the pager stay in step in both
 * directions: checking a button moves the pager to that button's index in tabBtnList, and
 * selecting a page checks the button at that page index. The two lists therefore share one index
 * order. On API 19 and above the status bar is made translucent and tinted with the title
 * background color.
 */
package com.privilin.zgcw.ui.my.market;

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

/**
 * 店铺加盟审核界面
 */
public class AuditMarket extends FragmentActivity {
	private Title audit_shop_title;
	private RadioGroup rg;
	private RadioButton rb_staywith;
	private RadioButton rb_haswith;
	private RadioButton rb_all;
	private ViewPager mViewPager;
	public static final String SHOW_OF_FIRST_TAG = "first";
	public static final String SHOW_OF_SECOND_TAG = "second";
	public static final String SHOW_OF_THREE_TAG = "three";
	/**
	 * Page index is the position in this list; MenuAdapter serves fragments straight from it, so
	 * its order must match tabBtnList.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	/**
	 * Tab buttons in page order: index 0 stay-with, 1 has-with, 2 all; TabCheckedChangeListener
	 * turns a button's position here into a page number.
	 */
	private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audit_shop);
		// Must run first: initData and setListener use rg and mViewPager, which are null until
		// initView finds them.
		initView();
		initData();
		setListener();

		// FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices keep the default
		// opaque bar; the tint manager then paints the color behind the now translucent bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.titlebg_color);// 通知栏所需颜色
		}
	}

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

	/**
	 * 初始化控件
	 */
	protected void initView() {
		initTitle();

		rg = (RadioGroup) findViewById(R.id.tab_rg_menu);
		rb_staywith = (RadioButton) findViewById(R.id.rb_staywith);
		rb_haswith = (RadioButton) findViewById(R.id.rb_haswith);
		rb_all = (RadioButton) findViewById(R.id.rb_all);

		// Adding order sets the tab index used by both listeners.
		tabBtnList.add(rb_staywith);
		tabBtnList.add(rb_haswith);
		tabBtnList.add(rb_all);

		mViewPager = (ViewPager) findViewById(R.id.pager);
	}

	// 初始化title
	private void initTitle() {
		audit_shop_title = (Title) findViewById(R.id.audit_shop_title);
		audit_shop_title.setTitleText("店铺加盟审核");
		audit_shop_title.setTitleTextColor(Color.WHITE);
		audit_shop_title.setBtnBackground(R.drawable.back);
		audit_shop_title.setBtnRightHide();
		audit_shop_title.setBackInterface(true);
		audit_shop_title.setOnClickBack(new Title.OnClickBack() {

			@Override
			public void onClick() {
				finish();
			}
		});

	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
		AuditMarketNotWith stayWith = new AuditMarketNotWith();
		AuditMarketHasWith haswith = new AuditMarketHasWith();
		AuditMarketAll all = new AuditMarketAll();
		// Adding order here sets the page index: 0 stay-with, 1 has-with, 2 all, matching the tab
		// buttons.
		list.add(stayWith);
		list.add(haswith);
		list.add(all);
		// getCount reads list.size() when the pager asks, so after the three adds the pager has
		// three pages.
		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	/**
	 * 初始化事件
	 */
	@SuppressLint("ResourceAsColor")
	protected void setListener() {
		rg.setOnCheckedChangeListener(new TabCheckedChangeListener());
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	/**
	 * Returns the title bar set up in initTitle; it is null until initView has run.
	 */
	public Title getTitles() {

		return audit_shop_title;
	}

	/**
	 * Returns fragments from the shared list by position. FragmentPagerAdapter keeps each created
	 * fragment in the FragmentManager and does not rebuild it.
	 */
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

	/**
	 * RadioGroup的监听事件
	 */
	class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Linear scan maps the checked id to a page, e.g. checking rb_haswith (position 1)
			// shows page 1. An id not in tabBtnList changes nothing.
			for (int i = 0; i < tabBtnList.size(); i++) {
				RadioButton rb = tabBtnList.get(i);
				if (rb.getId() == checkedId) {
					mViewPager.setCurrentItem(i);
					return;
				}
			}

		}
	}

	/**
	 * mViewPager的监听事件
	 */
	class ViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Mirrors the pager back to the tabs. Checking a button also fires
			// TabCheckedChangeListener, which asks for the page that is already showing.
			if (index == 0) {
				rb_staywith.setChecked(true);
			} else if (index == 1) {
				rb_haswith.setChecked(true);
			} else if (index == 2) {
				rb_all.setChecked(true);
			}
		}

	}

}
