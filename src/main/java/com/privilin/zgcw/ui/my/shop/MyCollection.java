/*
 * Hosts two collection tabs, cars and showrooms, in a ViewPager whose pages are the fragments
 * stored in list. The radio group and the pager keep each other in step: checking a button moves
 * the pager to the button at the same index, and a swipe checks the matching button. The order in
 * tabBtnList must match the order in list, since both are mapped by index. On API 19 and above the
 * status bar is made translucent and tinted.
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

/**
 * 我的收藏
 */
public class  MyCollection extends FragmentActivity{ 
	private ViewPager mViewPager;
	private List<Fragment> list = new ArrayList<Fragment>();
	private RadioGroup rg;
	private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();
	private RadioButton rb_car,  rb_shop;
	private Title my_collection_title;
	public static final String SHOW_OF_FIRST_TAG = "first";
	public static final String SHOW_OF_SECOND_TAG = "second";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection);
		// The translucent status bar flag is only available from API 19, so the tint manager only
		// applies then.
		if (Build.VERSION.SDK_INT >= 19) {  
	        setTranslucentStatus(true);  
	        SystemBarTintManager tintManager = new SystemBarTintManager(this);  
	        tintManager.setStatusBarTintEnabled(true);  
	        tintManager.setStatusBarTintResource(R.color.auditshop_red);//通知栏所需颜色  
	    } 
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
		        // The flag is ORed in or masked out, so the other window flags are left unchanged.
		        winParams.flags |= bits;  
		    } else {  
		        winParams.flags &= ~bits;  
		    }  
		    win.setAttributes(winParams);  
		}
	protected void initView() {
		initTitle();
		rg = (RadioGroup) findViewById(R.id.tab_rg_menu);
		rb_car = (RadioButton) findViewById(R.id.rb_car);
		rb_shop=(RadioButton) findViewById(R.id.rb_shop);
		// Index 0 is the car tab and index 1 the shop tab, matching the fragment order in initData
		// and the indices used in onPageSelected.
		tabBtnList.add(rb_car);
		tabBtnList.add(rb_shop);
		mViewPager = (ViewPager) findViewById(R.id.pager);
	}
	private void initTitle() {
		my_collection_title = (Title) findViewById(R.id.my_collection_title);
		my_collection_title.setTitleText("我的收藏");
		my_collection_title.setTitleTextColor(Color.WHITE);
		
	}
	protected void initData() {
		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
		// The car fragment is added first, so it is page 0 and the page shown at start.
		CarCollection mybaocar = new CarCollection();//我的收藏--车
		
		ShopCollection mybaoshop = new ShopCollection();//我的收藏--展厅
		
		list.add(mybaocar);
		list.add(mybaoshop);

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
			// Returns the same fragment instances for the activity's whole life, so their cached
			// lists survive switching tabs.
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Finds the index of the checked button and moves the pager to the same index; an id
			// not in the list leaves the pager where it is.
			for (int i = 0; i < tabBtnList.size(); i++) {
				RadioButton rb = tabBtnList.get(i);
				if (rb.getId() == checkedId) {
					mViewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}

	class ViewPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {

			// Only indexes 0 and 1 are handled, which matches the two pages in list.
			if (index == 0) {
				rb_car.setChecked(true);
			} else if (index == 1) {
				rb_shop.setChecked(true);
			}
		}

	}


}
