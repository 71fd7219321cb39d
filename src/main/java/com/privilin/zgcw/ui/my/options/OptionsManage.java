/*
 * Hosts four fragments in a ViewPager and keeps them in step with a RadioGroup of four tabs. The
 * tab listener moves the pager, and the page listener checks the tab for the page. Three lists
 * must share the same order: list (fragments), tabBtnList (buttons) and the pager's page indexes.
 * A "type" intent extra picks the first page. When the stored login type is 1, the title opens a
 * store picker, and the chosen store id is written to shared preferences under "_choose_store_id";
 * it is reset to 0 on start and before each pick.
 */
package com.privilin.zgcw.ui.my.options;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.webrequset.DataUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class OptionsManage extends FragmentActivity {

	public static final String SHOW_OF_FIRST_TAG = "first";

	public static final String SHOW_OF_SECOND_TAG = "second";

	public static final String SHOW_OF_THREE_TAG = "three";

	public static final String SHOW_OF_FOUR_TAG = "four";

	private RadioGroup rg;
	private RadioButton rb_insale, rb_thesale, rb_outsale, rb_all;

	// 判断显示哪个fragment
	private List<Fragment> list = new ArrayList<Fragment>();

	// 标签按钮列表
	private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();

	private ViewPager mViewPager;

	private Button btn_back;
	private TextView tv_title;
	private ImageView down_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_manage);
		// 沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.red2);// 通知栏所需颜色
		}

		// initData needs the views from initView. setListener runs last, so the first tab check in
		// initData does not reach TabCheckedChangeListener; initData moves the pager itself
		// instead.
		initView();
		initData();
		setListener();

	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit, by OR or AND-NOT, and keeps the other
		// flags. The params are then passed back, because changing the copy alone does not update
		// the window.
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

	protected void initView() {
		initTitle();
		rg = (RadioGroup) findViewById(R.id.tab_rg_menu);

		rb_insale = (RadioButton) findViewById(R.id.rb_insale);
		rb_thesale = (RadioButton) findViewById(R.id.rb_thesale);
		rb_outsale = (RadioButton) findViewById(R.id.rb_outsale);
		rb_all = (RadioButton) findViewById(R.id.rb_all);

		tabBtnList.add(rb_insale);
		tabBtnList.add(rb_thesale);
		tabBtnList.add(rb_outsale);
		tabBtnList.add(rb_all);

		mViewPager = (ViewPager) findViewById(R.id.pager);
	}

	/**
	 * 初始化头部
	 */
	private void initTitle() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		down_iv = (ImageView) findViewById(R.id.down_iv);
		btn_back = (Button) findViewById(R.id.btn_back);
		// The login type is read from shared preferences, with 0 as the default. Only type 1 gets
		// the clickable title and arrow for picking a store.
		if ((Integer) DataUtil.getSP(this, BaseActivity.SP_NAME, "_login_type",
				0) == 1) {
			tv_title.setText("全部商户");
			down_iv.setVisibility(View.VISIBLE);
			tv_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 将选中门店信息清空
					DataUtil.putSP(OptionsManage.this, BaseActivity.SP_NAME,
							"_choose_store_id", 0);
					// The title opens the picker with request 3 and type "xianshi"; the arrow uses
					// request 1 with no extra. onActivityResult treats both requests the same way.
					Intent intent = new Intent(OptionsManage.this,
							SearchShop.class);
					intent.putExtra("type", "xianshi");
					startActivityForResult(intent, 3);
				}
			});
			down_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 将选中门店信息清空
					DataUtil.putSP(OptionsManage.this, BaseActivity.SP_NAME,
							"_choose_store_id", 0);
					Intent intent = new Intent(OptionsManage.this,
							SearchShop.class);
					startActivityForResult(intent, 1);
				}
			});
		} else {
			tv_title.setText("车源管理");
			down_iv.setVisibility(View.GONE);
		}
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OptionsManage.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests 1 and 3 are handled alike. Result 103 shows the chosen store's title and saves its id;
		// result 104 goes back to all stores.
		switch (requestCode) {
		case 1:
		case 3:
			if (resultCode == 103) {
				down_iv.setVisibility(View.VISIBLE);
				tv_title.setText(data.getStringExtra("title"));
				// A missing storeId is stored as 0, the same value used for "no store chosen".
				DataUtil.putSP(this, BaseActivity.SP_NAME, "_choose_store_id",
						data.getIntExtra("storeId", 0));
			} else if (resultCode == 104) {
				// The store id is not written here, because it was already reset to 0 before the
				// picker opened.
				tv_title.setText("全部商户");
				down_iv.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	protected void initData() {
		OptionsManageInSale inSale = new OptionsManageInSale();
		OptionsManageTheSale optionsManageTheSale = new OptionsManageTheSale();
		OptionsManageOutSale optionsManageOutSale = new OptionsManageOutSale();
		OptionsManageAll optionsManageAll = new OptionsManageAll();

		list.add(inSale);
		list.add(optionsManageTheSale);
		list.add(optionsManageOutSale);
		list.add(optionsManageAll);

		// The adapter reads fragments from list by position, so the add order above fixes which
		// fragment each tab shows.
		mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(new ViewPagerListener());

		// "right" opens page 3, "middle" page 1 and "middleright" page 2. Any other value, null
		// included, checks the first tab and leaves the pager on page 0, its default.
		String index = getIntent().getStringExtra("type");
		if ("right".equals(index)) {
			rb_all.setChecked(true);
			mViewPager.setCurrentItem(3);
		} else if ("middle".equals(index)) {
			rb_thesale.setChecked(true);
			mViewPager.setCurrentItem(1);
		} else if ("middleright".equals(index)) {
			rb_outsale.setChecked(true);
			mViewPager.setCurrentItem(2);
		} else {
			rb_insale.setChecked(true);
		}
		// 将选中门店信息清空
		DataUtil.putSP(this, BaseActivity.SP_NAME, "_choose_store_id", 0);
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
			// Returns the instance built once in initData rather than creating a new fragment.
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
			// Finds the checked button's index in tabBtnList and shows that page; an id not in the
			// list leaves the pager unchanged.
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
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			// The reverse of TabCheckedChangeListener: page i checks tabBtnList's i-th button.
			// Indexes outside 0 to 3 change nothing.
			if (index == 0) {
				rb_insale.setChecked(true);
			} else if (index == 1) {
				rb_thesale.setChecked(true);
			} else if (index == 2) {
				rb_outsale.setChecked(true);
			} else if (index == 3) {
				rb_all.setChecked(true);
			}
		}

	}

}
