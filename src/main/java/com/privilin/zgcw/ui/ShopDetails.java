/*
 * Shows one dealer's store page: a header with the store photo, name, address, phone and number of
 * cars on sale, above a paged, pull-to-refresh list of that store's cars. The store data arrives
 * as a serialized StoreMessageBean in the launching Intent, and its store id is sent with every
 * list request. Four drop-down menus set filter and sort keys, which are kept in the tags of their
 * label TextViews; loadingData reads those tags and the page counter to build each request.
 * Results gather in carsourceslists, the same list the adapter displays. The title's right button
 * adds or removes the store as a favourite, and isCollection tracks which of the two calls the
 * next tap makes.
 */
package com.privilin.zgcw.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.CommonAdapter;
import com.privilin.zgcw.adapter.ViewHolder;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.base.OnListViewListener;
import com.privilin.zgcw.bean.Carsource;
import com.privilin.zgcw.bean.StoreMessageBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.login.LoginActivity;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.ListviewPop;
import com.privilin.zgcw.view.PullListView;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.DataUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetails extends BaseActivity implements OnListViewListener, View.OnClickListener {
	private PullListView carsource_listview;// 列表
	private CommonAdapter<Carsource> mAdapter;
	private Title title;
	LinearLayout lv_navigation;// 首部导航
	LinearLayout lv_isplacement;// 排放标准
	LinearLayout lv_mileage;// 里程
	LinearLayout lv_vehicleage;// 车龄
	LinearLayout lv_low;// 排序
	ImageView img_isplacement;// 排放标准
	ImageView img_mileage;// 里程
	ImageView img_vehicleage;// 车龄
	ImageView img_low;// 排序
	TextView tv_isplacement;// 排放标准
	TextView tv_mileage;// 里程
	TextView tv_vehicleage;// 车龄
	TextView tv_low;// 排序
	// 头部

	private View mHeaderView;
	private ListviewPop defaultPop1;
	private ListviewPop defaultPop2;
	private ListviewPop defaultPop3;
	private ListviewPop defaultPop4;
	ListView popItemList1;
	ListView popItemList2;
	ListView popItemList3;
	ListView popItemList4;
	// 店铺图片
	ImageView img_storeimage;
	// 车商名字
	TextView tv_storenmae;
	TextView tv_province;
	TextView tv_city;
	// 市场名称
	TextView tv_marketname;
	// 车商详细地址
	TextView tv_storeaddress;
	// 车商电话
	TextView tv_callnum;
	// 在售车辆数量
	TextView tv_sellingcarnum;
	// 点击咨询
	LinearLayout ln_phoneconsultation;

	/**
	 * Role read from shared preferences in initData; only role 2 may favourite another store, and
	 * other logged-in roles get no right-hand title button.
	 */
	int role = 0;
	int type = 0;

	Thread threadWatch = null;
	// 适用排放标准数据源
	List<String> isplacementlists = null;
	// 当前里程数据源
	List<String> mileagelists = null;
	// 当前车龄数据源
	List<String> vehicleagelists = null;
	// 排序方式数据源
	List<String> lowlists = null;

	// 适用排放标准Key数据源
	List<String> isplacementlistskey = null;
	// 当前里程Key数据源
	List<String> mileagelistskey = null;
	// 当前车龄Key数据源
	List<String> vehicleagelistskey = null;
	// 排序方式Key数据源
	List<String> lowlistskey = null;

	// 导航map
	String navigation = null;
	/** 商品是否加载完毕 **/
	private boolean isAllProductLoadingOver = false;
	/**
	 * Zero-based page index for the car list; each request asks for 10 rows starting at page * 10,
	 * so page 2 asks for startIndex "20".
	 */
	int page = 0;
	Toast mToast = null;
	/**
	 * The adapter is built on this same list instance, so clear and addAll here show up after
	 * notifyDataSetChanged; reassigning the field would detach it from the adapter.
	 */
	List<Carsource> carsourceslists = new ArrayList<Carsource>();
	DisplayImageOptions options = null;
	/**
	 * Today's date as yyyy-MM-dd, set once in initData; the list adapter compares each car's
	 * release date with it to print "today" plus a time.
	 */
	String datestr = null;
	String brandId = "";
	String seriesId = "";
	String modelId = "";
	private String cityName = ""; // 当前GPS城市
	StoreMessageBean storeMessageBean = null;
	/**
	 * True when the store is already a favourite; the title's right button then calls
	 * cancelCollection instead of collection, and each successful call flips it.
	 */
	boolean isCollection = false;

	@Override
	protected void initView() {
		setContentView(R.layout.shopdetails);

		initTitle();

		lv_navigation = (LinearLayout) findViewById(R.id.lv_navigation);
		lv_isplacement = (LinearLayout) findViewById(R.id.lv_isplacement);
		lv_mileage = (LinearLayout) findViewById(R.id.lv_mileage);
		lv_vehicleage = (LinearLayout) findViewById(R.id.lv_vehicleage);
		lv_low = (LinearLayout) findViewById(R.id.lv_low);
		img_isplacement = (ImageView) findViewById(R.id.img_isplacement);
		img_mileage = (ImageView) findViewById(R.id.img_mileage);
		img_vehicleage = (ImageView) findViewById(R.id.img_vehicleage);
		img_low = (ImageView) findViewById(R.id.img_low);
		tv_isplacement = (TextView) findViewById(R.id.tv_isplacement);
		tv_mileage = (TextView) findViewById(R.id.tv_mileage);
		tv_vehicleage = (TextView) findViewById(R.id.tv_vehicleage);
		tv_low = (TextView) findViewById(R.id.tv_low);
		// Each filter tag starts as an empty string, so loadingData can call getTag().toString()
		// before any menu is used, and "" sends no filter for that field.
		tv_isplacement.setTag("");
		tv_mileage.setTag("");
		tv_vehicleage.setTag("");
		tv_low.setTag("");

		carsource_listview = (PullListView) findViewById(R.id.lv_preferentialcoupon);
		carsource_listview.setOnListViewListener(this);
		// Lets a pull-up at the bottom call onLoadMore, which fetches the next page.
		carsource_listview.setPullLoadEnable(true);
		carsource_listview.setHeaderDividersEnabled(false);
		carsource_listview.setFooterDividersEnabled(false);

		// Inflated with the list as parent but not attached, so its layout params fit a list row;
		// adding it as a header makes the store info scroll with the cars and shifts the item
		// positions seen in onItemClick.
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.shopdetailshead, carsource_listview, false);
		carsource_listview.addHeaderView(mHeaderView);

		img_storeimage = (ImageView) mHeaderView.findViewById(R.id.img_storeimage);
		tv_storenmae = (TextView) mHeaderView.findViewById(R.id.tv_storenmae);
		tv_province = (TextView) mHeaderView.findViewById(R.id.tv_province);
		tv_city = (TextView) mHeaderView.findViewById(R.id.tv_city);
		tv_marketname = (TextView) mHeaderView.findViewById(R.id.tv_marketname);
		tv_storeaddress = (TextView) mHeaderView.findViewById(R.id.tv_storeaddress);
		tv_callnum = (TextView) mHeaderView.findViewById(R.id.tv_callnum);
		tv_sellingcarnum = (TextView) mHeaderView.findViewById(R.id.tv_sellingcarnum);
		ln_phoneconsultation = (LinearLayout) mHeaderView.findViewById(R.id.ln_phoneconsultation);

	}

	private void initTitle() {
		title = (Title) findViewById(R.id.tv_titles);
		title.setTitleText("店铺主页");
		title.setTitleTextColor(getResources().getColor(R.color.white));
		title.setBackgroundColor(getResources().getColor(R.color.white));
		title.setBtnBackground(R.drawable.back);
		title.setBackInterface(true);
		title.setOnClickBack(new Title.OnClickBack() {

			@Override
			public void onClick() {

				finish();
			}

		});
		title.setBtnRightground(R.drawable.collectionun);
		title.setBtnRightHide();
		title.setRightInterface(true);
		title.setOnClickRight(new Title.OnClickRight() {
			@Override
			public void onClick() {

				// An empty token means no one is logged in, so the tap opens LoginActivity instead
				// of sending a favourite request.
				if ("".equals(AppApplication.getToken())) {
					Intent intent = new Intent(ShopDetails.this, LoginActivity.class);
					intent.putExtra("toLogin", false);
					startActivity(intent);
				} else {
					// Picks the request from the state the page currently shows: not a favourite
					// yet means add, otherwise remove.
					if (!isCollection)
						collection();
					else {

						cancelCollection();
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		WindowManager windowManage = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManage.getDefaultDisplay();
		int width = display.getWidth();
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) img_storeimage
				.getLayoutParams(); // 取店铺图片当前的布局参数
		// Integer math keeps a 47:75 height-to-width ratio; a 1080-pixel-wide screen gives 1080 *
		// 47 / 75 = 676 pixels high.
		linearParams.height = width * 47 / 75;// 高按屏幕宽度的47:75比例
		linearParams.width = width;// 宽与屏幕同宽
		img_storeimage.setLayoutParams(linearParams);
		// 传递过来的店铺数据
		storeMessageBean = (StoreMessageBean) getIntent().getSerializableExtra("storeMessage");
		// role and photoid come from the same preferences file; a photoid equal to this store's id
		// marks the user's own store.
		role = (Integer) DataUtil.getSP(this, SP_NAME, "_role", 0);
		int photoid = (Integer) DataUtil.getSP(this, SP_NAME, "_photo_id", 0);
		// Logged out, the button is shown so a tap can lead to login; logged in, only role 2
		// viewing another store keeps it, and every other case hides it.
		if ("".equals(AppApplication.getToken())) {// 未登录
			title.setBtnRightShow();
		} else {
			if (role == 2) {
				if (storeMessageBean.getStoreId() == photoid) {
					title.setBtnRightHide();

				} else {
					title.setBtnRightShow();
					String canCollection = storeMessageBean.getStoreCanCollection();
					// "1" means the store can still be added, so the outline icon is shown; any
					// other value is treated as already a favourite.
					if ("1".equals(canCollection)) {

						title.setBtnRightground(R.drawable.collectionun);
						isCollection = false;
					} else {
						title.setBtnRightground(R.drawable.collection);
						isCollection = true;
					}
				}

			} else {

				title.setBtnRightHide();
			}
		}
		options = new DisplayImageOptions.Builder()
				.showStubImage(com.privilin.zgcw.R.drawable.carsourc_che)
				.showImageForEmptyUri(com.privilin.zgcw.R.drawable.carsourc_che)
				.showImageOnFail(com.privilin.zgcw.R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();
		AppApplication.imageLoader.displayImage(storeMessageBean.getStoreImage(), img_storeimage,
				options);
		tv_storenmae.setText(storeMessageBean.getStoreNmae());
		// The province is left out when it equals the city, so a place whose province and city
		// names match is not printed twice.
		if (!storeMessageBean.getProvince().equals(storeMessageBean.getCity())) {
			tv_province.setText(storeMessageBean.getProvince() + " " + storeMessageBean.getCity()
					+ " " + storeMessageBean.getMarketName() + " "
					+ storeMessageBean.getStoreAddress());
		} else {
			tv_province.setText(storeMessageBean.getCity() + " " + storeMessageBean.getMarketName()
					+ " " + storeMessageBean.getStoreAddress());

		}

		tv_callnum.setText(storeMessageBean.getCallNum());
		tv_sellingcarnum.setText("在售车辆" + "   " + storeMessageBean.getSellingCarNum() + " 辆");
		// 获取当前定位城市信息
		cityName = (String) DataUtil.getSP(this, BaseActivity.SP_NAME, "city_gps", "北京");

		// 当天日期，格式 yyyy-MM-dd
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		// Formatted once, so rows compare with the date the page opened on, not the date at the
		// moment a row is drawn.
		datestr = formatter.format(curDate);
		// 适用排放标准数据源
		isplacementlists = new ArrayList<String>();
		isplacementlists.add("排标不限");
		isplacementlists.add("国2");
		isplacementlists.add("国3");
		isplacementlists.add("国4");
		isplacementlists.add("国5");
		// Each key list runs parallel to its label list: the label at index i is shown and the key
		// at index i is sent, and index 0 is "" meaning no filter; adding an option means adding
		// to both lists at the same index.
		isplacementlistskey = new ArrayList<String>();
		isplacementlistskey.add("");
		isplacementlistskey.add("g2");
		isplacementlistskey.add("g3");
		isplacementlistskey.add("g4");
		isplacementlistskey.add("g5");

		// 当前里程数据源
		mileagelists = new ArrayList<String>();
		mileagelists.add("里程不限");
		mileagelists.add("1万公里以内");
		mileagelists.add("1-3万公里");
		mileagelists.add("3-6万公里");
		mileagelists.add("6-10万公里");
		mileagelists.add("10万公里以上");
		mileagelistskey = new ArrayList<String>();
		mileagelistskey.add("");
		mileagelistskey.add("mile1");
		mileagelistskey.add("mile2");
		mileagelistskey.add("mile3");
		mileagelistskey.add("mile4");
		mileagelistskey.add("mile5");
		// 当前车龄数据源
		vehicleagelists = new ArrayList<String>();
		vehicleagelists.add("车龄不限");
		vehicleagelists.add("1年以内");
		vehicleagelists.add("2年以内");
		vehicleagelists.add("3年以内");
		vehicleagelists.add("3-5年");
		vehicleagelists.add("5年以上");
		vehicleagelistskey = new ArrayList<String>();
		vehicleagelistskey.add("");
		vehicleagelistskey.add("age1");
		vehicleagelistskey.add("age2");
		vehicleagelistskey.add("age3");
		vehicleagelistskey.add("age4");
		vehicleagelistskey.add("age5");
		// 排序方式数据源
		lowlists = new ArrayList<String>();
		lowlists.add("默认排序");
		lowlists.add("车龄最小");
		lowlists.add("里程最短");
		lowlists.add("价格最便宜");
		lowlists.add("价格最贵");
		lowlistskey = new ArrayList<String>();
		lowlistskey.add("");
		lowlistskey.add("sort1");
		lowlistskey.add("sort2");
		lowlistskey.add("sort3");
		lowlistskey.add("sort4");

		// One popup per filter tab, each with its own ListView, so opening one tab does not
		// disturb the other menus' adapters.
		defaultPop1 = new ListviewPop(this, R.layout.pop_track);
		defaultPop2 = new ListviewPop(this, R.layout.pop_track);
		defaultPop3 = new ListviewPop(this, R.layout.pop_track);
		defaultPop4 = new ListviewPop(this, R.layout.pop_track);

		// 展开listview相关设置
		popItemList1 = defaultPop1.getAllItemGrid();
		popItemList1.setHeaderDividersEnabled(false);
		popItemList1.setFooterDividersEnabled(false);
		popItemList1.setAdapter(new CommonAdapter<String>(getApplicationContext(), isplacementlists,
				R.layout.item_track_list) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_endtime, item);
			}
		});
		popItemList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (defaultPop1.isShowing()) {
					defaultPop1.dismiss();
				}
				// The visible label and the key sent to the server are set together from the same
				// position, then onRefresh restarts at page 0 so the new filter does not mix with
				// rows loaded earlier.
				tv_isplacement.setText(isplacementlists.get(position));
				tv_isplacement.setTag(isplacementlistskey.get(position));

				onRefresh();
			}
		});
		// 展开listview相关设置
		popItemList2 = defaultPop2.getAllItemGrid();
		popItemList2.setHeaderDividersEnabled(false);
		popItemList2.setFooterDividersEnabled(false);
		popItemList2.setAdapter(new CommonAdapter<String>(getApplicationContext(), mileagelists,
				R.layout.item_track_list) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_endtime, item);
			}
		});
		popItemList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (defaultPop2.isShowing()) {
					defaultPop2.dismiss();
				}
				// Same pattern as the emission menu: label and key from one index, then a reload
				// from the first page.
				tv_mileage.setText(mileagelists.get(position));
				tv_mileage.setTag(mileagelistskey.get(position));

				onRefresh();
			}
		});
		// 展开listview相关设置
		popItemList3 = defaultPop3.getAllItemGrid();
		popItemList3.setHeaderDividersEnabled(false);
		popItemList3.setFooterDividersEnabled(false);
		popItemList3.setAdapter(new CommonAdapter<String>(getApplicationContext(), vehicleagelists,
				R.layout.item_track_list) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_endtime, item);
			}
		});
		popItemList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (defaultPop3.isShowing()) {
					defaultPop3.dismiss();
				}
				// Same pattern: the age label and its key come from one index, then paging starts
				// over.
				tv_vehicleage.setText(vehicleagelists.get(position));
				tv_vehicleage.setTag(vehicleagelistskey.get(position));

				onRefresh();

			}
		});
		// 展开listview相关设置
		popItemList4 = defaultPop4.getAllItemGrid();
		popItemList4.setHeaderDividersEnabled(false);
		popItemList4.setFooterDividersEnabled(false);
		popItemList4.setAdapter(new CommonAdapter<String>(getApplicationContext(), lowlists,
				R.layout.item_track_list) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_endtime, item);
			}
		});
		popItemList4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (defaultPop4.isShowing()) {
					defaultPop4.dismiss();
				}
				// The sort choice is sent as sortType; its "" default means the server's default
				// order.
				tv_low.setText(lowlists.get(position));
				tv_low.setTag(lowlistskey.get(position));
				onRefresh();

			}
		});
		// First load: page is 0 and every tag is still "", so the store's whole list comes back in
		// the default order.
		loadingData();
	}

	@Override
	protected void myHanleMessage(Message msg) {
	}

	@Override
	protected void initListeners() {
		lv_isplacement.setOnClickListener(this);
		lv_mileage.setOnClickListener(this);
		lv_vehicleage.setOnClickListener(this);
		lv_low.setOnClickListener(this);
		carsource_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code treats position 1 as the store header and maps any other position p to
				// adapter item p - 2.
				if (position != 1) {

					Carsource messageBeans = (Carsource) mAdapter.getItem(position - 2);
					Intent intent = new Intent(ShopDetails.this, CarSourceDetailsActivity.class);
					// The car id is passed as a string under "veId", with type 0.
					intent.putExtra("veId", messageBeans.getId() + "");
					intent.putExtra("type", 0);
					startActivity(intent);

				}
			}
		});
		// 点击拨打电话
		ln_phoneconsultation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				callPhone(storeMessageBean.getCallNum());
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The tapped tab gets the up arrow and red text, the other three are reset to the down
		// arrow and black, and its popup is toggled below the navigation bar, so a second tap on
		// the same tab closes it.
		switch (v.getId()) {
			case R.id.lv_isplacement:
				img_isplacement.setImageResource(R.drawable.tab_up);
				tv_isplacement.setTextColor(getResources().getColor(R.color.red));
				img_mileage.setImageResource(R.drawable.tab_down);
				tv_mileage.setTextColor(getResources().getColor(R.color.black));
				img_vehicleage.setImageResource(R.drawable.tab_down);
				tv_vehicleage.setTextColor(getResources().getColor(R.color.black));
				img_low.setImageResource(R.drawable.tab_down);
				tv_low.setTextColor(getResources().getColor(R.color.black));
				if (defaultPop1 != null) {
					if (defaultPop1.isShowing()) {
						defaultPop1.dismiss();
					} else {
						defaultPop1.showAsDropDown(lv_navigation);
					}
				}
				break;
			case R.id.lv_mileage:
				img_mileage.setImageResource(R.drawable.tab_up);
				tv_mileage.setTextColor(getResources().getColor(R.color.red));
				img_isplacement.setImageResource(R.drawable.tab_down);
				tv_isplacement.setTextColor(getResources().getColor(R.color.black));
				img_vehicleage.setImageResource(R.drawable.tab_down);
				tv_vehicleage.setTextColor(getResources().getColor(R.color.black));
				img_low.setImageResource(R.drawable.tab_down);
				tv_low.setTextColor(getResources().getColor(R.color.black));
				if (defaultPop2 != null) {
					if (defaultPop2.isShowing()) {
						defaultPop2.dismiss();
					} else {
						defaultPop2.showAsDropDown(lv_navigation);
					}
				}
				break;
			case R.id.lv_vehicleage:
				img_vehicleage.setImageResource(R.drawable.tab_up);
				tv_vehicleage.setTextColor(getResources().getColor(R.color.red));
				img_isplacement.setImageResource(R.drawable.tab_down);
				tv_isplacement.setTextColor(getResources().getColor(R.color.black));
				img_mileage.setImageResource(R.drawable.tab_down);
				tv_mileage.setTextColor(getResources().getColor(R.color.black));
				img_low.setImageResource(R.drawable.tab_down);
				tv_low.setTextColor(getResources().getColor(R.color.black));
				if (defaultPop3 != null) {
					if (defaultPop3.isShowing()) {
						defaultPop3.dismiss();
					} else {
						defaultPop3.showAsDropDown(lv_navigation);
					}
				}
				break;
			case R.id.lv_low:
				img_low.setImageResource(R.drawable.tab_up);
				tv_low.setTextColor(getResources().getColor(R.color.red));
				img_isplacement.setImageResource(R.drawable.tab_down);
				tv_isplacement.setTextColor(getResources().getColor(R.color.black));
				img_mileage.setImageResource(R.drawable.tab_down);
				tv_mileage.setTextColor(getResources().getColor(R.color.black));
				img_vehicleage.setImageResource(R.drawable.tab_down);
				tv_vehicleage.setTextColor(getResources().getColor(R.color.black));
				if (defaultPop4 != null) {
					if (defaultPop4.isShowing()) {
						defaultPop4.dismiss();
					} else {
						defaultPop4.showAsDropDown(lv_navigation);
					}
				}
				break;

		}
	}

	private void loadingData() {
		// Filter keys come from the label tags set by the popups; all four are "" until the user
		// picks an option.
		String carEmissionsStandard = tv_isplacement.getTag().toString();
		String carDrivingMiles = tv_mileage.getTag().toString();
		String carAge = tv_vehicleage.getTag().toString();
		String sortType = tv_low.getTag().toString();
		JSONObject jsonObject = new JSONObject();
		try {
			// Both paging values go out as strings; only the store id is sent as a number.
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
			jsonObject.put("carEmissionsStandard", carEmissionsStandard);
			jsonObject.put("carDrivingMiles", carDrivingMiles);
			jsonObject.put("carAge", carAge);
			jsonObject.put("sortType", sortType);
			jsonObject.put("storeId",storeMessageBean.getStoreId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("post", jsonObject.toString());

		IRequest.postJosnBody(ShopDetails.this, Urls.getUrls("carSourceListOneStore"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						Log.i("bbb", result.toString());
						carsource_listview.stopRefresh();
						carsource_listview.stopLoadMore();
						try {

							// Only a numeric 1 matches, since equals compares against Integer 1;
							// anything else goes to the branch that shows the server's "message".
							if (result.get("code").equals(1)) {
								// "data" holds an object whose "list" field is the array of cars,
								// which Gson turns into Carsource objects.
								String data = result.getString("data");
								JSONObject pageObject = new JSONObject(data);
								String list = pageObject.getString("list");
								Gson gson = new Gson();
								ArrayList<Carsource> temList = gson.fromJson(list,
										new TypeToken<List<Carsource>>() {
										}.getType());
								if (temList != null && temList.size() > 0) {
									// Page 0 replaces what is shown, as on refresh or a filter
									// change; later pages are appended.
									if (page == 0) {
										carsourceslists.clear();
									}
									carsourceslists.addAll(temList);
									setAdapter();
								} else {// 服务器无数据返回
									// An empty page marks the end, so onLoadMore stops asking; on
									// page 0 the list is also cleared so rows from an earlier
									// filter disappear.
									isAllProductLoadingOver = true;
									if (page > 0) {
										Toast.makeText(ShopDetails.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(ShopDetails.this, "无数据", Toast.LENGTH_SHORT).show();
										carsourceslists.clear();
										setAdapter();
									}
								}
							} else {
								String message = (String) result.get("message");
								// One Toast is reused for messages, so a new message replaces the
								// text on screen instead of queueing behind the last one.
								if (mToast == null) {
									mToast = Toast.makeText(ShopDetails.this, message,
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
							mToast = Toast.makeText(ShopDetails.this, "请检查网络", Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
						carsource_listview.stopRefresh();
						carsource_listview.stopLoadMore();
						// Undoes the increment from onLoadMore so the next pull-up asks for the
						// same page again; page 0 is never decremented.
						if (page > 0) {
							page--;
						}
					}
				});
	}

	/**
	 * Builds the adapter on the first result and binds it to carsourceslists; later calls only
	 * tell it the shared list changed.
	 */
	public void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<Carsource>(this, carsourceslists, R.layout.listitem_carsource) {

				@Override
				public void convert(ViewHolder helper, Carsource bean) {
					// With an empty URL no image is requested for that row.
					if (!"".equals(bean.getImageUrl())) {
						helper.setImageByUrl(R.id.img_carsource, bean.getImageUrl(),options);
					}
					// The badge is shown only when the server's text is exactly "认证".
					if ("认证".equals(bean.getIsAuthe())) {
						helper.setTextViewVisible(R.id.item_authentication_tv, View.VISIBLE);
					} else {
						helper.setTextViewVisible(R.id.item_authentication_tv, View.GONE);
					}
					helper.setText(R.id.tv_title, bean.getTitle());
					helper.setText(R.id.tv_listLicenseCitys, bean.getListLicenseCity());
					helper.setText(R.id.tv_listLicenseTimes, bean.getListLicenseTime());
					helper.setText(R.id.tv_cardrivingmiles, bean.getCarDrivingMiles() + "万公里");
					helper.setText(R.id.tv_caremissionsstandard, bean.getCarEmissionsStandard());
					helper.setText(R.id.tv_carlevel, "车况:" + bean.getCarLevel());
					helper.setText(R.id.tv_sellprice, "¥ " + bean.getSellPrice() + "万");
					Log.i("dsadsadas", bean.getReleaseTime());

					// Assumes a "yyyy-MM-dd HH:mm:ss" time: the first 10 characters are the date
					// and characters 11 to length - 3 drop the seconds, so a 19-character value
					// yields "HH:mm".
					if (!"".equals(bean.getReleaseTime())) {
						String datestrString = bean.getReleaseTime().substring(0, 10);
						String timestrString = bean.getReleaseTime().substring(11,
								bean.getReleaseTime().length() - 3);
						// A car released today shows "today" plus the hour and minute; any other
						// day shows only the date.
						if (datestr.equals(datestrString)) {// 今天
							helper.setText(R.id.tv_releasetime, "发布于: 今天" + timestrString);
						} else {
							helper.setText(R.id.tv_releasetime, "发布于: " + datestrString);
						}
					} else {
						helper.setText(R.id.tv_releasetime, "");
					}
				}
			};
			carsource_listview.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Clears the end-of-list flag so paging works again after a refresh or filter change, then
		// reloads from the first page.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// Once an empty page has come back, a pull-up only shows the last-page message and closes
		// the loading footer without a request.
		if (isAllProductLoadingOver) { // 判断是否是最后一页
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			carsource_listview.stopLoadMore();

		} else {
			// The page is raised before the request; requestError lowers it again if the request
			// fails.
			page++;
			loadingData();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Activity被杀死时被调用
	 */

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the shared Toast so a message does not stay on screen after the page closes.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		if (threadWatch != null) {
			threadWatch.interrupt();
			threadWatch = null;
		}
	}

	/**
	 * Asks for confirmation first; the second button starts android.intent.action.CALL, which
	 * dials right away and needs the CALL_PHONE permission, while the first button just closes the
	 * dialog.
	 */
	public void callPhone(final String phone) {

		ViewUtil.show2BtnDialog(this, "\t呼叫店铺热线\n\t"
				+ phone, "取消", "呼叫", -1, new ViewUtil.MyDialog2BtnOnClickListener() {

			@Override
			public Void btn2Onclick() {
				Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:"
						+ phone));
				startActivity(myIntentDial);
				return null;
			}

			@Override
			public Void btn1Onclick() {

				return null;
			}
		});
	}

	// 收藏店铺
	private void collection() {
		// Sends the store id with type "store"; only a code of 1 switches the icon to the filled
		// one and sets isCollection, so a refused or failed request leaves the button as it was.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", storeMessageBean.getStoreId());
			jsonObject.put("type", "store");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("post", jsonObject.toString());

		IRequest.postJosnBody(ShopDetails.this, Urls.getUrls("collection"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						try {

							if (result.get("code").equals(1)) {
								if (mToast == null) {
									mToast = Toast.makeText(ShopDetails.this, "收藏成功",
											Toast.LENGTH_SHORT);
								} else {
									mToast.setText("收藏成功");
								}
								mToast.show();
								title.setBtnRightground(R.drawable.collection);
								isCollection = true;
							} else {
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(ShopDetails.this, message,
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
							mToast = Toast.makeText(ShopDetails.this, "请检查网络", Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}
				});
	}

	// 取消收藏店铺
	private void cancelCollection() {
		// Uses the same body as collection but a different URL key; success switches back to the
		// outline icon and clears isCollection, and any failure leaves the state unchanged.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", storeMessageBean.getStoreId());
			jsonObject.put("type", "store");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("post", jsonObject.toString());

		IRequest.postJosnBody(ShopDetails.this, Urls.getUrls("cancleCollection"), jsonObject,
				"加载中", new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {

							if (result.get("code").equals(1)) {
								if (mToast == null) {
									mToast = Toast.makeText(ShopDetails.this, "取消收藏成功",
											Toast.LENGTH_SHORT);
								} else {
									mToast.setText("取消收藏成功");
								}
								mToast.show();
								title.setBtnRightground(R.drawable.collectionun);
								isCollection = false;
							} else {
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(ShopDetails.this, message,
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
							mToast = Toast.makeText(ShopDetails.this, "请检查网络", Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}
				});
	}

}
