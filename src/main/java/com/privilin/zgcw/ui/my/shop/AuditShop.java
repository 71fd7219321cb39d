/*
 * Shows three fragments for shop join review in a swipeable pager with a matching row of three
 * radio-button tabs. The tab buttons and fragments are kept in two lists in the same order, so an
 * index means the same page in both. Tapping a tab moves the pager to that index, and swiping
 * checks the tab at the new index. onCreate binds the views first, then fills the fragment list
 * and attaches the pager adapter, then sets the tab listener.
 */
package com.privilin.zgcw.ui.my.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privilin.zgcw.R;
import com.privilin.zgcw.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类的描述：店铺加盟审核
 */
public class AuditShop extends FragmentActivity {
	private Title audit_shop_title;
	public static final String SHOW_OF_FIRST_TAG = "first";
	public static final String SHOW_OF_SECOND_TAG = "second";
	public static final String SHOW_OF_THREE_TAG = "three";

	private RadioGroup rg;
	private RadioButton rb_all;
	private RadioButton rb_haswith;
	private RadioButton rb_staywith;
	/**
	 * Fragments in page order; the pager adapter reads this list, so it must be filled before the
	 * adapter's count is used.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	/**
	 * Tab buttons in the same order as list: index 0 rb_staywith, 1 rb_haswith, 2 rb_all.
	 */
	private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audit_shop);
		// initView must run first because initData and setListener use the views it finds.
		initView();
		initData();
		setListener();
	}

	/**
	 * 初始化View
	 */
	protected void initView() {
		initTitle();
		rg = (RadioGroup) findViewById(R.id.tab_rg_menu);
		rb_staywith = (RadioButton) findViewById(R.id.rb_staywith);
		rb_haswith = (RadioButton) findViewById(R.id.rb_haswith);
		rb_all = (RadioButton) findViewById(R.id.rb_all);

		// 将三个按钮加到list中
		tabBtnList.add(rb_staywith);
		tabBtnList.add(rb_haswith);
		tabBtnList.add(rb_all);
		mViewPager = (ViewPager) findViewById(R.id.pager);
	}
	
	/**
	 * 初始化Title
	 */
	private void initTitle() {
		audit_shop_title = (Title) findViewById(R.id.audit_shop_title);
		audit_shop_title.setTitleText("店铺加盟审核");
		audit_shop_title.setTitleTextColor(0xffffffff);
		audit_shop_title.setBtnBackground(R.drawable.back);
		audit_shop_title.setBtnRightHide();
		// The back button is enabled here and its click simply finishes the activity.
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
		// 把三个fragment加入到list中
		AuditShopNotWith stayWithFragment = new AuditShopNotWith();
		AuditShopHasWith hasWithFragment = new AuditShopHasWith();
		AuditShopAll allFragment = new AuditShopAll();
		list.add(stayWithFragment);
		list.add(hasWithFragment);
		list.add(allFragment);
		// Attached after the three fragments are added, so the adapter reports a count of 3.
		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	@SuppressLint("ResourceAsColor") 
	protected void setListener() {
		rg.setOnCheckedChangeListener(new TabCheckedChangeListener());
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	/**
	 * 获取titles
	 */
	public Title getTitles() 
	{
		// Returns the title bar set up in initTitle, so other code can change it; it is null
		// before initView runs.
		return audit_shop_title;
	}
	
	/**
	 * 此类的描述：viewpager适配器
	 */
	class MenuAdapter extends FragmentPagerAdapter {
		public MenuAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initData rather than creating a new fragment per
			// position.
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}


	/**
	 * 此类的描述：RadioGroup切换页面的监听
	 */
	class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Finds the tab's index by its view id and shows that page; an id not in the list
			// changes nothing.
			for (int i=0; i<tabBtnList.size(); i++) {
				RadioButton rb = tabBtnList.get(i);
				if (rb.getId() == checkedId) {
					mViewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}

	/**
	 * 此类的描述：ViewPager切换页面的监听
	 */
	class ViewPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			
			// Checks the tab at the selected index, which in turn fires TabCheckedChangeListener
			// for the page already shown; indexes outside 0 to 2 are ignored.
			if (index == 0) {
				rb_staywith.setChecked(true);
			}else if(index == 1){
				rb_haswith.setChecked(true);
			}else if (index == 2) {
				rb_all.setChecked(true);
			}
		}
	}
}
