/*
 * Hosts three order-list fragments in a ViewPager under a row of three radio buttons, and keeps
 * the checked button and the shown page in step. onCreate inflates the layout, then initView
 * collects the buttons into tabBtnList in page order, initData fills the fragment list and
 * attaches the adapter, and setListener wires both directions of the sync. From API 19 on, the
 * status bar is made translucent and tinted with the title colour. Index i in list and index i in
 * tabBtnList must stand for the same tab, because each listener maps one onto the other by
 * position.
 */
package com.privilin.zgcw.ui.my.market;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
 * 预约过户审核
 */
public class OrderAudit extends FragmentActivity {

	private RadioGroup rg;
	private RadioButton rb_staywith, rb_haswith, rb_all;
	private ViewPager mViewPager;
	/**
	 * Pages in display order. MenuAdapter reads this list directly, so its size is the page count,
	 * and index i must match index i of tabBtnList.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	/**
	 * Tab buttons in the same order as list. TabCheckedChangeListener turns a checked id into a
	 * page index by its position here.
	 */
	private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();
	private Title audit_shop_title;

	public static final String SHOW_OF_FIRST_TAG = "first";

	public static final String SHOW_OF_SECOND_TAG = "second";

	public static final String SHOW_OF_THREE_TAG = "three";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audit_shop);
		initView();
		initData();
		setListener();
		// FLAG_TRANSLUCENT_STATUS exists from API 19. The tint then paints the area behind the now
		// translucent bar with titlebg_color.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);

			tintManager.setStatusBarTintEnabled(true);

			tintManager.setStatusBarTintResource(R.color.titlebg_color);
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
     * 功能：初始化控件
     */
	protected void initView() {

		initTitle();

		rg = (RadioGroup) findViewById(R.id.tab_rg_menu);

		rb_staywith = (RadioButton) findViewById(R.id.rb_staywith);
		rb_haswith = (RadioButton) findViewById(R.id.rb_haswith);
		rb_all = (RadioButton) findViewById(R.id.rb_all);

		// The adding order fixes the tab-to-page mapping and must match the fragment order in
		// initData.
		tabBtnList.add(rb_staywith);
		tabBtnList.add(rb_haswith);
		tabBtnList.add(rb_all);

		mViewPager = (ViewPager) findViewById(R.id.pager);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {

		audit_shop_title = (Title) findViewById(R.id.audit_shop_title);
		audit_shop_title.setTitleText("预约过户审核");
		audit_shop_title.setTitleTextColor(0xffffffff);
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

	protected void initData() {

		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));

		OrderAuditNotWith notWithFragment = new OrderAuditNotWith();
		OrderAuditHasWith hasWithFragment = new OrderAuditHasWith();
		OrderAuditAll allFragment = new OrderAuditAll();

		// Added in the same order as the buttons, so page 0 pairs with rb_staywith, 1 with
		// rb_haswith and 2 with rb_all.
		list.add(notWithFragment);
		list.add(hasWithFragment);
		list.add(allFragment);

		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	@SuppressLint("ResourceAsColor")
    /**
     * 功能：设置监听
     */
	protected void setListener() {

		// A page swipe checks a button, and that check in turn calls setCurrentItem for the page
		// already reached, so the two listeners feed into each other.
		rg.setOnCheckedChangeListener(new TabCheckedChangeListener());
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	/**
	 * Serves fragments straight from list. FragmentPagerAdapter looks for a fragment it already
	 * created in the manager first, and calls getItem only for positions it has not created yet.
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

	class ViewPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int index, float arg, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Only pages 0 to 2 are mapped; any other index leaves the checked button as it was.
			if (index == 0) {
				rb_staywith.setChecked(true);
			} else if (index == 1) {
				rb_haswith.setChecked(true);
			} else if (index == 2) {
				rb_all.setChecked(true);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg) {
		}
	}

	class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Linear search for the checked id; the index found is the page to show. An id not in
			// the list, such as -1 when the group is cleared, moves nothing.
			for (int i = 0; i < tabBtnList.size(); i++) {
				RadioButton rb = tabBtnList.get(i);
				if (rb.getId() == checkedId) {
					mViewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}

	/**
	 * Returns the title view found in initTitle; it is null until initView has run.
	 */
	public Title getTitles() {
		return audit_shop_title;
	}
}
