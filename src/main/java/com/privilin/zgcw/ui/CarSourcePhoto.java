/*
 * Full-screen pager of car photos passed in the launching Intent: a list of URLs, a start
 * position, and a pair of size strings used to rewrite each URL to its larger version. Each page
 * is a zoomable TouchImageView loaded through the app's shared image loader and registered with
 * the pager by its position. On every page change setFaceCurPage updates the "n/total" label and,
 * after 300 ms, resets the zoom of the neighbouring page the user just left.
 */
package com.privilin.zgcw.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.photoview.HackyViewPager;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CarSourcePhoto extends BaseActivity {
	private HackyViewPager mViewPager;
	private Title title;
	TouchImageView hotoView = null;
	int oldPosition = 0;
	int position = 0;
	DisplayImageOptions options = null;
	TextView tv_photoindex = null;
	String veImgBigSize = "";
	String veImgSize = "";

	ArrayList<String> Images;

	@Override
	protected void initView() {
		setContentView(R.layout.carsourcephoto);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initTitle();

		LinearLayout ll = (LinearLayout) findViewById(R.id.ln_content);
		mViewPager = new HackyViewPager(CarSourcePhoto.this);
		ll.addView(mViewPager);
		mViewPager.setOffscreenPageLimit(0);
		 
		 tv_photoindex = (TextView) findViewById(R.id.tv_photoindex);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initTitle() {
		title = (Title) findViewById(R.id.tv_titles);
		title.setTitleBackgroundColor(this.getResources().getColor(
				R.color.transparent));
		title.setTitleText("");
		title.setBtnBackground(R.drawable.backyuan);
		title.setBackInterface(true);
		title.setOnClickBack(new Title.OnClickBack() {

			@Override
			public void onClick() {
				CarSourcePhoto.this.finish();
			}
		});
		title.setBtnRightHide();
	}

	@Override
	protected void initData() {
		// While loading, for an empty URI and on failure the same placeholder image is shown;
		// loaded images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();

		Bundle b = this.getIntent().getExtras();
		// The list must be non-empty, because setFaceCurPage divides by its size.
		Images = b.getStringArrayList("Images");
		position = b.getInt("position", 0);
		veImgBigSize = b.getString("veImgBigSize");
		veImgSize = b.getString("veImgSize");
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(position);
		// Called directly so the label shows the start page without relying on the listener to
		// report it.
		setFaceCurPage(position);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	/**
	 * Its constants copy ViewPager's scroll states 0, 1 and 2; only the idle state is matched, and
	 * it does nothing, so page selection is the sole callback with an effect.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		// 这个方法有个参数 state ，表示页面切换的时候状态的改变，它有三个值，这三个值也是系统定义好了的常量。
		public static final int SCROLL_STATE_IDLE = 0;
		public static final int SCROLL_STATE_DRAGGING = 1;
		public static final int SCROLL_STATE_SETTLING = 2;
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case SCROLL_STATE_IDLE:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			setFaceCurPage(position);
		}

	}

	/**
	 * Message 1 resets the zoom of whichever page was last stored in hotoView; any other code is
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (hotoView != null) {
					hotoView.resetZoom();
				}
				break;
			default:
				break;
			}
		}
	};

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Images.size();

		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			TouchImageView photoView = new TouchImageView(container
					.getContext());

			photoView.setTag(position);
			String url = Images.get(position);
			// 将小图尺寸替换为大图尺寸
			if (veImgSize != null && !veImgSize.isEmpty() && veImgBigSize != null) {
				url = url.replace(veImgSize, veImgBigSize);
			}
			AppApplication.imageLoader.displayImage(url, photoView, options);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Lets setFaceCurPage later look this view up by position through findViewFromObject.
			mViewPager.setObjectForPosition(photoView, position);
			return photoView;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * With 5 images, moving from page 1 to 2 sets the label to "3/5" and picks the view at 1,
	 * while moving back from 2 to 1 picks the view at 2. Nothing is reset while the pager has no
	 * child views, but oldPosition is still updated.
	 */
	public void setFaceCurPage(int page) {
		page = page % Images.size();
		tv_photoindex.setText(page + 1 + "/" + Images.size());
		if (mViewPager.getChildCount() > 0) {
			if (page > oldPosition) {
				hotoView = (TouchImageView) mViewPager.findViewFromObject(page
						- 1);

			} else {
				hotoView = (TouchImageView) mViewPager.findViewFromObject(page
						+ 1);
			}
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendEmptyMessageDelayed(1, 300);
		}
		oldPosition = page;
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
