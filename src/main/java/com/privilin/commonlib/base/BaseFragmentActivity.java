/*
 * Hosts a set of fragments in a ViewPager, with a row of RadioButton tabs kept in step with it;
 * subclasses supply the fragment list and the tab names. onCreate sets the layout and fetches both
 * lists. It then calls initView, which binds the tab buttons and listeners, and only then
 * initData, which attaches the adapter. Checking a tab moves the pager to the same index, and
 * swiping the pager checks the tab at that index, so fragments and tabs are matched purely by
 * position.
 */
package com.privilin.commonlib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privilin.commonlib.R;
import com.privilin.commonlib.res.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 含tab分栏列表的Activity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	/** fragment队列 */
	private List<Fragment> fragList;
	/** tab名称队列 */
	private List<String> tabNameList;
	/** tab按钮队列 */
	private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentViewResId());
		fragList = getFragmentList();
		tabNameList = getTabNameList();
		initView();
		initData();
	}

	protected int getContentViewResId() {
		return R.layout.base_fragment_activity;
	}

	protected void initView() {
		RadioGroup rg = (RadioGroup) findViewById(R.id.tab_rg);

		String radio = "radio";
		int i = 0;
		for (String tabName : tabNameList) {
			// Buttons are looked up by resource name (radio0, radio1 and so on), so the layout
			// must declare one such id for each tab name; a missing one leaves rb null here.
			RadioButton rb = (RadioButton) findViewById(ResUtil.getViewId(
					getApplicationContext(), radio + (i++)));
			rb.setText(tabName);
			tabBtnList.add(rb);
		}

		mViewPager = (ViewPager) findViewById(R.id.pager);

		rg.setOnCheckedChangeListener(new TabCheckedChangeListener());
		findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	protected void initData() {
		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	protected abstract List<Fragment> getFragmentList();

	protected abstract List<String> getTabNameList();

	class MenuAdapter extends FragmentStatePagerAdapter {

		public MenuAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragList.get(position);
		}

		@Override
		public int getCount() {
			return fragList.size();
		}
	}

	class ViewPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Checking the button fires TabCheckedChangeListener, which calls setCurrentItem with
			// the page already shown, so the two listeners do not bounce back and forth.
			// tabBtnList needs an entry for every page index.
			tabBtnList.get(position).setChecked(true);
		}
	}

	class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			// Maps the checked id back to its tab position; an id not found in tabBtnList leaves
			// the page unchanged.
			for (int i = 0; i < tabBtnList.size(); i++) {
				RadioButton rb = tabBtnList.get(i);
				if (rb.getId() == id) {
					mViewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}
}
