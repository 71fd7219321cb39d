/*
 * Lets the user pick a city for the app, either from a server-supplied province list, by typing
 * into a search box, or from a device location fix. initView reads the "type" intent extra, and
 * every later step branches on it. initData posts the request, and a successful reply goes through
 * mHandler to initViews, which builds the list and search adapters. The chosen city is saved in
 * shared preferences under a key that depends on type. The activity then finishes with RESULT_OK.
 * The back arrow finishes with RESULT_CANCELED instead.
 */
package com.privilin.zgcw.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.AutoTextViewAdapter;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.CityBean;
import com.privilin.zgcw.bean.ProvinceCityBean;
import com.privilin.zgcw.city.CityFive;
import com.privilin.zgcw.city.PinyinComparator;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.DataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCityActivity extends BaseActivity {
	private Button locationBtn;

	private AutoCompleteTextView searchView;

	private TextView locationCity;

	private ListView citys;
	private CityFive cityOneAdpter;

	private LinearLayout location_pop_ll;

	Toast mToast = null;

	/**
	 * Lets only the first fix after each press of the locate button update the label and
	 * preferences. Later fixes from the one-second scan are ignored until the button clears this
	 * again.
	 */
	boolean isFirstLoc = true;

	/**
	 * The last located city name with its "市" suffix removed. The location label's click handler
	 * passes it to selectCity.
	 */
	private String location = "";

	public MyLocationListenner myLocationListenner = new MyLocationListenner();

	LocationClient mLocationClient;

	public static final String KEY_INFO_CITY = "KEY_INFO_CITY";

	/**
	 * Map of group name to its cities, parsed from the server reply. It is set before the handler
	 * message is sent, and initViews reads this field rather than its argument.
	 */
	HashMap<String, ArrayList<CityBean>> provincesList = null;

	List<ProvinceCityBean> provinceCityBeans = null;

	ProvinceCityBean commonprovinceCityBean = null;

	/**
	 * The "type" intent extra. "1" selects the unfiltered request, drops "全国" from the common
	 * group and stores picks under "_key_city"/"_provice". Any other value, including null, stores
	 * them under "city_gps".
	 */
	String type = null;

	private Title title;

	/**
	 * Runs initViews on the thread that owns this Handler once the city reply has been parsed. The
	 * only handled message is what == 1.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			HashMap<String, ArrayList<CityBean>> message = (HashMap<String, ArrayList<CityBean>>) msg.obj;
			switch (msg.what) {
			case 1:
				initViews(message);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Replaces any running client so a repeated button press never leaves two listeners
	 * registered. The new client requests GPS, bd09ll coordinates and address info, and scans
	 * every 1000 ms until stopped.
	 */
	private void initLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myLocationListenner);
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myLocationListenner);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 定位
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation loc) {
			// A null fix only changes the label. It leaves isFirstLoc true, so the next fix is
			// still accepted.
			if (loc == null) {
				locationCity.setText("定位失败请重新定位");
				return;
			}

			// Receive Location
			if (isFirstLoc) {
				location = loc.getCity();
				System.out.println("location=" + location);
				if (location != null) {
					// For example, "广州市" becomes "广州", which is shown as "广州(GPS定位)".
					if (location.contains("市")) {
						location = location.replace("市", "");
					}
					locationCity.setText(location + "(GPS定位)");
					if ("1".equals(type)) {
						DataUtil.putSP(ChangeCityActivity.this, SP_NAME,
								"_key_city", location.trim());
					} else {
						DataUtil.putSP(ChangeCityActivity.this, SP_NAME,
								"city_gps", location.trim());
					}
					// Cleared only when a city name was present, so a fix without a city keeps
					// waiting for a later one.
					isFirstLoc = false;
				}

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.location_pop);
		findViewById();
		// Read after findViewById, but before initData sends the request that depends on it.
		type = getIntent().getStringExtra("type");
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {
		loadingCityData();
	}

	private void findViewById() {
		initTitle();
		location_pop_ll = (LinearLayout) findViewById(R.id.location_pop_ll);
		locationBtn = (Button) findViewById(R.id.location);
		searchView = (AutoCompleteTextView) findViewById(R.id.search);
		locationCity = (TextView) findViewById(R.id.location_info);
		locationCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes a non-null string, even "" when there is no fix, so selectCity writes
				// nothing and just returns RESULT_OK. The location listener has already stored the
				// city.
				selectCity(null, null, location == null ? "" : location.trim());
			}
		});

		citys = (ListView) findViewById(R.id.city_list);

		locationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstLoc = true;
				initLocation();
			}
		});
	}

	private void initTitle() {
		title = (Title) findViewById(R.id.title);
		title.setTitleTextColor(Color.WHITE);
		title.setBackInterface(true);
		title.setOnClickBack(new Title.OnClickBack() {

			@Override
			public void onClick() {
				Intent intent = getIntent();
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
			}
		});
		title.setBtnRightHide();
	}

	/**
	 * 初始化页面
	 */
	private void initViews(HashMap<String, ArrayList<CityBean>> provinces) {

		// Lays out the "常用" group first, then the remaining groups sorted with PinyinComparator.
		// If the reply has no "常用" key, only the sorted groups are shown.
		provinceCityBeans = new ArrayList<ProvinceCityBean>();

		List<ProvinceCityBean> provinceCityBeanList = new ArrayList<ProvinceCityBean>();
		Set<String> keys = provincesList.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			ArrayList<CityBean> arrayList = provincesList.get(key);
			if ("常用".equals(key)) {
				commonprovinceCityBean = new ProvinceCityBean();
				commonprovinceCityBean.setProvince(key);
				// When type is "1", "全国" is removed from the common group. For example, [全国, 北京,
				// 上海] becomes [北京, 上海].
				if ("1".equals(type)) {
					ArrayList<CityBean> arrayListtemp = new ArrayList<CityBean>();
					for (CityBean cityBean : arrayList) {
						if (!"全国".equals(cityBean.getCityName())) {
							arrayListtemp.add(cityBean);
						}
					}
					arrayList = arrayListtemp;
				}
				commonprovinceCityBean.setCitys(arrayList);
			} else {
				ProvinceCityBean provinceCityBean = new ProvinceCityBean();
				provinceCityBean.setProvince(key);
				provinceCityBean.setCitys(arrayList);
				provinceCityBeanList.add(provinceCityBean);
			}
		}

		PinyinComparator comparator = new PinyinComparator(ChangeCityActivity.this);
		Collections.sort(provinceCityBeanList, comparator);

		if (commonprovinceCityBean != null) {
			provinceCityBeans.add(commonprovinceCityBean);
		}

		provinceCityBeans.addAll(provinceCityBeanList);

		title.setTitleText("选择城市");
		cityOneAdpter = new CityFive(this, ChangeCityActivity.this, provinceCityBeans);
		citys.setAdapter(cityOneAdpter);

		final AutoTextViewAdapter autoTvAdapter = new AutoTextViewAdapter(
				getCityList(provinceCityBeans), ChangeCityActivity.this);

		searchView.setAdapter(autoTvAdapter);

		// Suggestions start after one typed character.
		searchView.setThreshold(1);

		searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityBean obj = (CityBean) parent.getItemAtPosition(position);
				searchView.setText(obj.getCityName().trim());
				selectCity(null, obj, null);
			}
		});

		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				boolean isAction = false;
				// Handles only the keyboard search action. It consumes that action and shows
				// "未搜索到结果" when the adapter currently holds no matches. Other actions return false
				// and fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					isAction = true;
					int i = autoTvAdapter.getCount();
					if (i == 0) {
						Toast.makeText(ChangeCityActivity.this, "未搜索到结果", 0).show();
					}
				}
				return isAction;
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN. The event is always passed on to super, so the keyboard is
		// hidden without swallowing the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		// AutoCompleteTextView is an EditText, so this covers the search box.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// Bounds are strict. With left 20, top 100, width 300 and height 50, a touch at
			// (50,120) is inside and returns false. A touch at (50,200), or exactly at x = 20,
			// returns true.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	// 获取InputMethodManager，隐藏软键盘
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the one-second scan so the listener does not outlive the activity.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myLocationListenner);
			mLocationClient.stop();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the transition to every finish path, including selectCity and the title back
		// arrow.
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Sent after the default back handling has finished the activity. The broadcast carries
		// only the action "city".
		Intent intent = new Intent();
		intent.setAction("city");
		sendBroadcast(intent);
	}

	/**
	 * 加载城市数据
	 */
	private void loadingCityData() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The request body is {"type": ""} when type is "1", otherwise {"type":
			// "marketCitys"}.
			if ("1".equals(type)) {
				jsonObject.put("type", "");
			} else {
				jsonObject.put("type", "marketCitys");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(ChangeCityActivity.this, Urls.getUrls("getCity"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						try {
							// Matches only when the parsed value is the Integer 1. Any other code
							// shows the server's "message" in the shared toast.
							if (result.get("code").equals(1)) {
								String data = result.getString("data");
								// Expects data to be a JSON string holding a "cityList" object,
								// which maps each group name to an array of CityBean.
								String list = new JSONObject(data)
										.getString("cityList");
								Gson gson = new Gson();
								HashMap<String, ArrayList<CityBean>> temList = gson
										.fromJson(
												list,
												new TypeToken<HashMap<String, ArrayList<CityBean>>>() {
												}.getType());
								if (temList != null) {
									provincesList = temList;
									Message msg = new Message();
									msg.what = 1;
									msg.obj = provincesList;
									ChangeCityActivity.this.mHandler.sendMessage(msg);
								} else {
									String message = (String) result
											.get("message");
									// One Toast instance is reused, so a new message replaces the
									// current text instead of queuing another toast.
									if (mToast == null) {
										mToast = Toast.makeText(ChangeCityActivity.this,
												message, Toast.LENGTH_SHORT);
									} else {
										mToast.setText(message);
									}
									mToast.show();
								}
							} else {
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(ChangeCityActivity.this, message,
											Toast.LENGTH_SHORT);
								} else {
									mToast.setText(message);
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
							mToast = Toast.makeText(ChangeCityActivity.this, "请检查网络",
									Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}
				});
	}

	/**
	 * Merges the cities of all groups into one list for the search box. The HashSet keeps one
	 * entry per CityBean as judged by its equals/hashCode. The resulting order follows the set's
	 * iteration order, not the group order.
	 */
	private List<CityBean> getCityList(List<ProvinceCityBean> models) {
		List<CityBean> cityLists = new ArrayList<CityBean>();
		Set<CityBean> set = new HashSet<CityBean>();
		for (ProvinceCityBean proviceMoedl : models) {
			List<CityBean> citys = proviceMoedl.getCitys();
			set.addAll(citys);
		}
		cityLists.addAll(set);
		return cityLists;
	}

	public void selectCity(ProvinceCityBean provicen, CityBean cityModel,
			String location) {
		// A null location means the pick came from the list or search, so cityModel must be
		// non-null here. With type "1", the province is also stored, as "" when provicen is null,
		// as it is for search picks.
		if (location == null) {
			if ("1".equals(type)) {
				DataUtil.putSP(ChangeCityActivity.this, SP_NAME, "_key_city",
						cityModel.getCityName().trim());
				DataUtil.putSP(ChangeCityActivity.this, SP_NAME, "_provice",
						provicen == null ? "" : provicen.getProvince().trim());
			} else {
				DataUtil.putSP(ChangeCityActivity.this, SP_NAME, "city_gps",
						cityModel.getCityName().trim());
			}
		}
		Intent intent = getIntent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
