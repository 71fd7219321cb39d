/*
 * Loads the brand list from the server, flattens it, pairs each name with its bean, and shows the
 * result sorted in a ListView with a letter index bar. initView finds the views and initData
 * starts the request. The success callback fills brandbeans and brandNames in parallel, then
 * setAdapter builds persons from them and wires up the index bar. Touching a letter scrolls the
 * list to the first entry whose pinyin starts with it, and both title buttons close the host
 * activity.
 */
package com.privilin.zgcw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.CommonAdapter;
import com.privilin.zgcw.base.BaseFragment;
import com.privilin.zgcw.bean.BrandBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.pinyin.FancyIndexer;
import com.privilin.zgcw.pinyin.GoodMan;
import com.privilin.zgcw.pinyin.MyAdapter;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandFragment extends BaseFragment implements
		android.view.View.OnClickListener, View.OnTouchListener {
	ListView lv_brand = null;
	Toast mToast = null;
	/**
	 * Kept index-aligned with brandbeans, because fillAndSortData pairs the two by position.
	 */
	List<String> brandNames = new ArrayList<String>();// 所有品牌的名称 string类型
	List<BrandBean> brandbeans = new ArrayList<BrandBean>();// 所有品牌的 名称 分类，等等
	 
	ArrayList<GoodMan> persons = new ArrayList<GoodMan>(); // pinyin类集合
	private TextView tv_index_center;

	private CommonAdapter<GoodMan> mAdapter;
	private View mRootView;

	private Context mContext;
	private Title title;

	TextView tv_cosereplay;

	DisplayImageOptions options = null;
	private Handler mHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mContext = getActivity();
		// The inflated view is kept across calls; if it still has a parent from an earlier attach,
		// it is detached so the caller can add it again.
		if (mRootView == null) {
			mRootView = (View) inflater.inflate(R.layout.brandfragment, null);
		}
		ViewGroup p = (ViewGroup) mRootView.getParent();
		if (p != null) {
			p.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	protected void initView() {
		initTitle();

		lv_brand = (ListView) mRootView.findViewById(R.id.lv_brand);
		tv_index_center = (TextView) mRootView
				.findViewById(R.id.tv_index_center);
	}

	private void initTitle() {
		title = (Title) mRootView.findViewById(R.id.tv_titles);
		title.setTitleText("品牌");
		title.setBackgroundColor(getResources().getColor(R.color.white));
		title.setBtnBackground(R.drawable.back);
		title.setBackInterface(true);
		title.setOnClickBack(new com.privilin.zgcw.view.Title.OnClickBack() {
			@Override
			public void onClick() {
				BrandFragment.this.getActivity().finish();
			}
		});
		tv_cosereplay = (TextView) mRootView.findViewById(R.id.tv_cosereplay);
		tv_cosereplay.setText("重置");
		tv_cosereplay.setTextColor(getResources().getColor(R.color.red));

		title.setBtnRightShow();
		title.setRightInterface(true);
		title.setOnClickRight(new com.privilin.zgcw.view.Title.OnClickRight() {
			@Override
			public void onClick() {
				BrandFragment.this.getActivity().finish();
			}
		});
	}

	@Override
	protected void initData() {
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
		getMyCouponslist();

	}

	// 获取品牌
	public void getMyCouponslist() {
		JSONObject jsonObject = new JSONObject();
		IRequest.postJosnBody(mContext, Urls.getUrls(Urls.BRANDLIST),
				jsonObject, "加载中", new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {
							// Only an integer code equal to 1 counts as success; any other code
							// shows the server's message instead.
							if (result.get("code").equals(1)) {
								JSONObject data = result.getJSONObject("data");
								JSONObject brandListObject = data
										.getJSONObject("brandList");
								/** 数据解析 */
								Gson gson = new Gson();

								// brandList is a JSON object whose values are arrays of brands.
								// Gson reads it as a map from key to list, and the loop below
								// merges all the lists into one, in HashMap order, which the later
								// sort makes irrelevant.
								HashMap<String, List<BrandBean>> temMap = gson
										.fromJson(
												brandListObject.toString(),
												new TypeToken<HashMap<String, List<BrandBean>>>() {
												}.getType());
								if (null != temMap && temMap.size() > 0) {

									for (String key : temMap.keySet()) {
										List<BrandBean> brandBeanvalue = temMap
												.get(key);
										brandbeans.addAll(brandBeanvalue);

									}

									for (BrandBean brandbean : brandbeans) {
										String brandName = brandbean
												.getBrandName();
										// Middle dots in names become periods, so "A·B" is shown
										// as "A.B"; only the display name changes, and the bean
										// keeps its original name.
										if (brandName.contains("·")) {
											brandName = brandName.replace("·", ".");
										}
										brandNames.add(brandName);
									}

									setAdapter();

								} else {
									// 0 is the value of Toast.LENGTH_SHORT.
									Toast.makeText(mContext, "无数据", 0).show();
								}
							} else {
								String string = (String) result.get("message");
								// A single Toast is reused, so a new message replaces the text
								// already shown rather than queueing another toast.
								if (mToast == null) {
									mToast = Toast.makeText(mContext, string,
											Toast.LENGTH_SHORT);
								} else {
									mToast.setText(string);
								}
								mToast.show();
							}

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						if (mToast == null) {
							mToast = Toast.makeText(mContext, "请检查网络",
									Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}
				});
	}

	public void setAdapter() {
		fillAndSortData(persons); // 对原始数据进行处理，生成persons
		lv_brand.setAdapter(new MyAdapter(persons, mContext));

		FancyIndexer mFancyIndexer = (FancyIndexer) mRootView
				.findViewById(R.id.bar);

		mFancyIndexer
				.setOnTouchLetterChangedListener(new FancyIndexer.OnTouchLetterChangedListener() {
					@Override
					public void onTouchLetterChanged(String letter) {
						System.out.println("letter: " + letter);
						// persons is already sorted, so the first match is the first entry for
						// that letter; a letter with no entry leaves the selection unchanged.
						for (int i = 0; i < persons.size(); i++) {
							GoodMan goodMan = persons.get(i);
							String s = goodMan.getPinyin().charAt(0) + "";
							if (TextUtils.equals(s, letter)) {
								lv_brand.setSelection(i);
								return;
							}
						}
					}
				});
	}

	@Override
	protected void setListener() {
		lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	// 显示使用
	protected void showLetter(String str) {
		tv_index_center.setVisibility(View.VISIBLE);
		tv_index_center.setText(str);
		// Clears any pending hide so that only the latest letter's timer runs; the letter
		// disappears 1000 ms after the last call.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_index_center.setVisibility(View.GONE);

			}
		}, 1000);
	}

	private void fillAndSortData(ArrayList<GoodMan> persons) {
		// 把对象数据 转排序 放入persons 中
		for (int i = 0; i < brandNames.size(); i++) {

			// Each GoodMan pairs a display name with its bean, and the sort below relies on
			// GoodMan being Comparable.
			persons.add(new GoodMan(brandNames.get(i), brandbeans.get(i)));

		}

		// 排序
		Collections.sort(persons);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true consumes every touch event on any view this listener is attached to.
		return true;
	}

}
