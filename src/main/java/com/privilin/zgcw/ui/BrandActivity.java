/*
 * Lets the user pick a car brand, then a series, then a model, and hands the choice back to the
 * caller as result code 101 with string extras, also storing it in static fields of
 * AppApplication. Brands load from the server and are sorted and shown with a letter index bar.
 * Tapping a brand requests its series, which appear in a popup list, and tapping a series requests
 * its models in a second popup. The type extra switches the flow: for type 0 each level gets an
 * extra "all" entry at position 0 that ends the choice early with the lower levels left empty,
 * while type 1 has no such entries and always runs through to a model. Every network reply reports
 * problems through one shared Toast.
 */
package com.privilin.zgcw.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.fragment.BrandFragment;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.BrandBean;
import com.privilin.zgcw.bean.CarModelBean;
import com.privilin.zgcw.bean.CarSeriesBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.pinyin.FancyIndexer;
import com.privilin.zgcw.pinyin.GoodMan;
import com.privilin.zgcw.pinyin.MyAdapter;
import com.privilin.zgcw.utils.CCTools;
import com.privilin.zgcw.view.ListviewCarPop;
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

@SuppressLint("NewApi")
public class BrandActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout right_xiaoxi_layout;
	private RelativeLayout right_xiaoxi_layout2;
	private TextView text;
	private BrandFragment brandFragment;
	private Title title;
	/**
	 * persons is what the brand list shows; it is built from brandNames and brandbeans, two
	 * parallel lists in which index i describes the same brand.
	 */
	ListView lv_brand = null;
	MyAdapter myAdapter = null;
	List<String> brandNames = new ArrayList<String>();
	List<BrandBean> brandbeans = new ArrayList<BrandBean>();
	ArrayList<GoodMan> persons = new ArrayList<GoodMan>();

	DisplayImageOptions options = null;

	private TextView tv_index_center;
	/**
	 * Carries the delayed hide of the centre letter overlay posted by showLetter.
	 */
	private Handler mHandler = new Handler();
	private ListviewCarPop defaultPop1;
	private ListviewCarPop defaultPop2;
	DisplayMetrics dm;

	/**
	 * One Toast is reused by all request callbacks, so a new message replaces the text of the
	 * visible toast instead of queuing another toast behind it.
	 */
	Toast mToast = null;
	ListView l1, l2;
	ListView lv_carseries = null;
	List<CarSeriesBean> carSerieslist = new ArrayList<CarSeriesBean>();

	ListView lv_carmodel = null;
	List<CarModelBean> carModellist = new ArrayList<CarModelBean>();
	
	Button btn_right;

	/**
	 * These fields gather the current pick across the three taps and are copied into the result
	 * intent and AppApplication when the activity finishes.
	 */
	String brandId = "";// 返回品牌ID
	String seriesId = "";// 返回车系ID
	String modelId = "";// 车型ID
	String brandName = "";// 品牌名字
	String seriesName = "";// 车系名字
	String modelName = "";// 车型名字
	String buyPrice = "";// 厂商指导价

	int preSeriesPosition = -1;
	int preModelPosition = -1;

	/**
	 * Both adapters are created anew each time a series or model list arrives, so they exist only
	 * after the first load for their popup.
	 */
	CarSeriesAdapterAdapter carSeriesAdapter = null;
	CarModelAdapterAdapter carModelAdapter = null;
	
	int type = 0;//判断是车源发布页面和订阅车源页面   0：表示车源发布 1：表示车源订阅

	@Override
	protected void initView() {
		setContentView(R.layout.main_brand);
		initTitle();
		lv_brand = (ListView) findViewById(R.id.lv_brand);
		tv_index_center = (TextView) findViewById(R.id.tv_index_center);

	}

	/**
	 * When any of the stored brand, series or model names is set, the title joins them with no
	 * separator; for example brand "A", series "B" and an empty model give "AB". When all three
	 * are empty the default title text is used.
	 */
	private void initTitle() {
		title = (Title) findViewById(R.id.tv_titles);
		if ("".equals(AppApplication.brandName) && "".equals(AppApplication.seriesName) && "".equals(AppApplication.modelName)) {
			title.setTitleText("品牌");
		} else {
			title.setTitleText(AppApplication.brandName + AppApplication.seriesName + AppApplication.modelName);
		}
		
		
		title.setTitleTextColor(getResources().getColor(R.color.black));
		title.setBackgroundColor(getResources().getColor(R.color.white));
		title.setBtnBackground(R.drawable.back);
		title.setBackInterface(true);
		title.setOnClickBack(new Title.OnClickBack() {
			@Override
			public void onClick() {
				finish();
			}
		});
		btn_right = (Button) findViewById(R.id.btnRight);
		btn_right.setText("重置");
		btn_right.setTextColor(getResources().getColor(R.color.black));
		title.setBtnRightShow();
		title.setRightInterface(true);
		title.setOnClickRight(new Title.OnClickRight() {

			@Override
			public void onClick() {
				// Reset returns code 101 with every extra empty, the same result as picking the
				// "all" brand entry. It also clears the three stored names, so the title shows its
				// default on the next visit.
				Intent intent = new Intent();
				intent.putExtra("brandId", "");
				intent.putExtra("brandName", "");
				intent.putExtra("seriesId", "");
				intent.putExtra("seriesName", "");
				intent.putExtra("modelId", "");
				intent.putExtra("modelName", "");
				intent.putExtra("buyPrice", "");
				
				AppApplication.brandName = "";
				AppApplication.seriesName = "";
				AppApplication.modelName = "";
				
				setResult(101, intent);
				BrandActivity.this.finish();
				
				
			}
		});

	}

	@Override
	protected void initData() {
		// type falls back to 0 when the caller passes no extra.
		type = getIntent().getIntExtra("type", 0);
		dm = new DisplayMetrics();
		// The screen metrics set the popup height, so both popups span the full display height.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		defaultPop1 = new ListviewCarPop(BrandActivity.this, R.layout.listview_carseries);
		defaultPop2 = new ListviewCarPop(BrandActivity.this, R.layout.listview_carseries);
		// Alpha 255 makes the model popup's background fully opaque.
		defaultPop2.getBackground().setAlpha(255);

		// Widths are given in dp and converted to pixels. With the drop-down offsets used later,
		// the series popup spans 120 to 390 dp from the title's left edge and the model popup
		// spans 180 to 380 dp, so the model list opens inside the series area.
		defaultPop1.setWidth(CCTools.dip2px(BrandActivity.this, 270));
		defaultPop2.setWidth(CCTools.dip2px(BrandActivity.this, 200));
		defaultPop1.setHeight(dm.heightPixels);
		defaultPop2.setHeight(dm.heightPixels);

		// These ListViews live inside the popups, and initListeners attaches click listeners to
		// them, so this must run before initListeners.
		lv_carseries = defaultPop1.getAllItemGrid();
		lv_carmodel = defaultPop2.getAllItemGrid();

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		getMyCouponslist();

	}

	/**
	 * Posts an empty JSON body to the brand list URL. Success needs the reply's code to equal the
	 * Integer 1. In that case data.brandList, an object mapping keys to brand arrays, is read by
	 * Gson into a HashMap.
	 */
	public void getMyCouponslist() {

		JSONObject jsonObject = new JSONObject();
		IRequest.postJosnBody(this, Urls.getUrls(Urls.BRANDLIST), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) { // 处理返回

						try {
							if (result.get("code").equals(1)) {
								JSONObject date = result.getJSONObject("data");
								JSONObject brandObjects = date.getJSONObject("brandList");
								Gson gson = new Gson();
								HashMap<String, List<BrandBean>> temMap = gson.fromJson(brandObjects.toString(),
										new TypeToken<HashMap<String, List<BrandBean>>>() {
								}.getType());
								if (temMap != null && temMap.size() > 0) {

									// Every list in the map is appended to brandbeans in the
									// HashMap's iteration order; the order on screen comes later
									// from the sort in fillAndSortData.
									for (String key : temMap.keySet()) {
										List<BrandBean> brandBeanvalue = temMap.get(key);
										brandbeans.addAll(brandBeanvalue);
									}
									// Middle dots become plain periods only in the display name;
									// for example "X·Y" becomes "X.Y". The bean keeps its original
									// text, and that original text is the brand name returned
									// later.
									for (BrandBean brandbean : brandbeans) {

										String brandName = brandbean.getBrandName();
										if (brandName.contains("·")) {
											brandName = brandName.replace("·", ".");
										}

										brandNames.add(brandName);
									}

									setBrandAdapter();

								} else {
									// An empty or null map shows a "no data" toast and leaves the
									// brand list unbound.
									Toast.makeText(BrandActivity.this, "无数据", Toast.LENGTH_SHORT).show();
								}

							} else {
								// Any other code shows the server's message field, which the cast
								// expects to be a string.
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(BrandActivity.this, message, Toast.LENGTH_SHORT);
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
					public void requestError(VolleyError errorMessage) {// 处理异常
						if (mToast == null) {
							mToast = Toast.makeText(BrandActivity.this, "请检查网络", Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}

				});

	}

	/**
	 * Builds persons, binds it to the brand list and wires the letter bar. Touching a letter
	 * scrolls to the first entry whose pinyin starts with that letter, and does nothing if none
	 * match. For example, with entries whose pinyin start with "#", "A" and "B", touching "B"
	 * selects index 2.
	 */
	public void setBrandAdapter() {
		fillAndSortData(persons);

		
		myAdapter = new MyAdapter(persons, BrandActivity.this);
		lv_brand.setAdapter(myAdapter);

		FancyIndexer mFancyIndexer = (FancyIndexer) findViewById(R.id.bar);
		mFancyIndexer.setOnTouchLetterChangedListener(new FancyIndexer.OnTouchLetterChangedListener() {
			@Override
			public void onTouchLetterChanged(String letter) {
				System.out.println("letter: " + letter);
				for (int i = 0; i < persons.size(); i++) {
					GoodMan goodMan = persons.get(i);
					String s = goodMan.getPinyin().charAt(0) + "";
					if (TextUtils.equals(s, letter)) {
						lv_brand.setSelection(i);
						break;
					}
				}
			}
		});

	}

	@Override
	protected void initListeners() {
		lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Marks the tapped row so the adapter can draw it as selected on the next redraw.
				myAdapter.setSelectItem(position);
				myAdapter.notifyDataSetChanged();

				// The id and name come from the bean, not from the display name, so any middle dot
				// stays in the returned name.
				brandId = persons.get(position).getBrandBean().getBrandId();
				brandName = persons.get(position).getBrandBean().getBrandName();
				if(type == 1){//判断是车源发布页面和订阅车源页面   0：表示车源发布 1：表示车源订阅
					getCarserieslist(persons.get(position).getBrandBean().getBrandId());
				}else{
					// For type 0, position 0 is taken as the all-brands entry: it clears every
					// stored field, returns empty extras and loads no series.
					if(position == 0){
						Intent intent = new Intent();
						intent.putExtra("brandId", "");
						intent.putExtra("brandName", "");
						intent.putExtra("seriesId", "");
						intent.putExtra("seriesName", "");
						intent.putExtra("modelId", "");
						intent.putExtra("modelName", "");
						intent.putExtra("buyPrice", "");
						
						AppApplication.brandId = "";
						AppApplication.brandName ="" ;
						AppApplication.seriesId = "";
						AppApplication.seriesName = "";
						AppApplication.modelId = "";
						AppApplication.modelName = "";
						AppApplication.buyPrice = "";
						
						
						setResult(101, intent);
						finish();
					}else{
						// Any other brand starts the series request; its popup opens only when a
						// successful reply arrives.
						getCarserieslist(persons.get(position).getBrandBean().getBrandId());
					}
				}
			}
		});

		// Series taps follow the same pattern as brand taps, one level lower.
		lv_carseries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				carSeriesAdapter.setSelectItem(position);
				carSeriesAdapter.notifyDataSetChanged();
				
				seriesId =  carSerieslist.get(position).getSeriesId();
				seriesName = carSerieslist.get(position).getSeriesName();
				if(type == 1){
					getCarmodellist(carSerieslist.get(position).getSeriesId());
				}else{
					// For type 0, position 0 is the all-series entry added in getCarserieslist; it
					// returns the chosen brand with empty series and model.
					if(position == 0){
						Intent resultintent = new Intent();
						resultintent.putExtra("brandId", brandId);
						resultintent.putExtra("brandName", brandName);
						resultintent.putExtra("seriesId", "");
						resultintent.putExtra("seriesName", "");
						resultintent.putExtra("modelId", "");
						resultintent.putExtra("modelName", "");
						resultintent.putExtra("buyPrice", "");
						
						AppApplication.brandId = brandId;
						AppApplication.brandName =brandName ;
						AppApplication.seriesId = "";
						AppApplication.seriesName = "";
						AppApplication.modelId = "";
						AppApplication.modelName = "";
						AppApplication.buyPrice = "";
						
						BrandActivity.this.setResult(101, resultintent);
						BrandActivity.this.finish();
						
					}else{
						getCarmodellist(carSerieslist.get(position).getSeriesId());
					}
					
					
				}
				
			}
		});

		// A model tap always finishes the activity, and brand and series are always included.
		// Whether the model fields are filled depends on type and position.
		lv_carmodel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				carModelAdapter.setSelectItem(position);
				carModelAdapter.notifyDataSetChanged();
				
				modelId = carModellist.get(position).getModelId();
				modelName = carModellist.get(position).getModelName();
				buyPrice = carModellist.get(position).getBuyPrice();
				
				
				Intent intent = new Intent();
				intent.putExtra("brandId", brandId);
				intent.putExtra("brandName", brandName);
				intent.putExtra("seriesId", seriesId);
				intent.putExtra("seriesName", seriesName);
				
				
				AppApplication.brandId = brandId;
				AppApplication.brandName =brandName ;
				AppApplication.seriesId = seriesId;
				AppApplication.seriesName = seriesName;
				
				if(type == 1){//判断是车源发布页面和订阅车源页面   0：表示车源发布 1：表示车源订阅
					intent.putExtra("modelId", modelId);
					intent.putExtra("modelName", modelName);
					intent.putExtra("buyPrice", buyPrice);
					
					
					AppApplication.modelId = modelId;
					AppApplication.modelName = modelName;
					AppApplication.buyPrice = buyPrice;
					
				}else{
					// For type 0, position 0 is the all-models entry, so the model fields are
					// returned empty.
					if(position == 0){
						intent.putExtra("modelId", "");
						intent.putExtra("modelName", "");
						intent.putExtra("buyPrice", "");
						
						
						AppApplication.modelId = "";
						AppApplication.modelName = "";
						AppApplication.buyPrice = "";
					}else{
						intent.putExtra("modelId", modelId);
						intent.putExtra("modelName", modelName);
						intent.putExtra("buyPrice", buyPrice);
						
						AppApplication.modelId = modelId;
						AppApplication.modelName = modelName;
						AppApplication.buyPrice = buyPrice;
					}
				}
				setResult(101, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Removing pending callbacks first means rapid calls keep the overlay visible until 1000 ms
	 * after the last one, rather than hiding it early from an older post.
	 */
	protected void showLetter(String letter) {
		
		tv_index_center.setVisibility(View.VISIBLE);
		tv_index_center.setText(letter);

		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_index_center.setVisibility(View.GONE);
			}
		}, 1000);
	}

	/**
	 * For type 0 a "#" entry with an empty BrandBean is added first; for example, 3 brands give 4
	 * entries. Names and beans are then paired by index and sorted by GoodMan's own ordering, so
	 * final positions come from that comparison.
	 */
	private void fillAndSortData(ArrayList<GoodMan> persons) {
		if(type != 1){
			persons.add(new GoodMan("#", new BrandBean()));
		}
		
		for (int i = 0; i < brandNames.size(); i++) {
			persons.add(new GoodMan(brandNames.get(i), brandbeans.get(i)));
		}
		Collections.sort(persons);
	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	/**
	 * Sends the brand id and loads its series. Each successful reply first clears carSerieslist,
	 * so a reply with an error code or no data leaves the list empty.
	 */
	public void getCarserieslist(String brandId) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("brandId", brandId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(BrandActivity.this, Urls.getUrls(Urls.CARSERIESLIST), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) { // 处理返回
						carSerieslist.clear();
						try {
							if (result.get("code").equals(1)) {
								JSONObject date = result.getJSONObject("data");
								JSONObject brandObjects = date.getJSONObject("seriesList");
								Gson gson = new Gson();
								HashMap<String, List<CarSeriesBean>> temMap = gson.fromJson(brandObjects.toString(),
										new TypeToken<HashMap<String, List<CarSeriesBean>>>() {
								}.getType());
								if (temMap != null && temMap.size() > 0) {

								
									if(type != 1){
										//如果是车源订阅页面，不显示全部车系
										CarSeriesBean whole = new CarSeriesBean();
										whole.setSeriesName("全部车系");
										carSerieslist.add(whole);
									}
									for (String key : temMap.keySet()) {
										List<CarSeriesBean> carSeriesBeanvalue = temMap.get(key);
										carSerieslist.addAll(carSeriesBeanvalue);
									}
									setAdapterCarSeries();

								} else {
									Toast.makeText(BrandActivity.this, "无数据", Toast.LENGTH_SHORT).show();
								}

							} else {
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(BrandActivity.this, message, Toast.LENGTH_SHORT);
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
					public void requestError(VolleyError errorMessage) {// 处理异常
						if (mToast == null) {
							mToast = Toast.makeText(BrandActivity.this, "请检查网络", Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}

				});
	}

	/**
	 * Works as a toggle. If the popup is already open it is closed; otherwise it drops below the
	 * title, 120 dp from its left edge. So a series load that arrives while the popup is open
	 * closes it, and the next load opens it again. Either way a new adapter is bound to the
	 * refreshed list.
	 */
	public void setAdapterCarSeries() {

		if (defaultPop1 != null) {
			if (defaultPop1.isShowing()) {
				defaultPop1.dismiss();
			} else {
				defaultPop1.setAnimationStyle(R.style.AnimationFade);
				defaultPop1.showAsDropDown(title, CCTools.dip2px(this, 120), 0);
			}
		}
		carSeriesAdapter = new CarSeriesAdapterAdapter(carSerieslist);
		lv_carseries.setAdapter(carSeriesAdapter);

	}

	/**
	 * Holds the activity's series list by reference, so changes to carSerieslist show up on the
	 * next redraw. selectItem is -1 until a row is tapped, and -1 matches no position.
	 */
	public class CarSeriesAdapterAdapter extends BaseAdapter {
		List<CarSeriesBean> carSerieslist;
		private int selectItem = -1;

		public CarSeriesAdapterAdapter(List<CarSeriesBean> carSerieslist) {
			this.carSerieslist = carSerieslist;

		}

		@Override
		public int getCount() {

			return carSerieslist.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(BrandActivity.this);
			View view;
			ViewHolder holder = null;
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = inflater.inflate(R.layout.listitem_carseries, parent, false);
				holder = new ViewHolder();
				holder.tv_carseries = (TextView) view.findViewById(R.id.tv_carseries);
				view.setTag(holder);
			}
			CarSeriesBean carSeriesBean = carSerieslist.get(position);
			holder.tv_carseries.setText(carSeriesBean.getSeriesName());
			if (position == selectItem) {
				holder.tv_carseries.setTextColor(getResources().getColor(R.color.red2));
			} else {
				holder.tv_carseries.setTextColor(getResources().getColor(R.color.black));
			}

			return view;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public class ViewHolder {
			public TextView tv_carseries;
		}
	}

	/**
	 * Mirrors getCarserieslist for models: it sends the series id, reads data.modelList, and for
	 * type 0 puts an "all models" bean at index 0.
	 */
	public void getCarmodellist(String seriesId) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("seriesId", seriesId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(BrandActivity.this, Urls.getUrls(Urls.CARMODELLIST), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) { // 处理返回
						carModellist.clear();
						try {
							if (result.get("code").equals(1)) {
								JSONObject date = result.getJSONObject("data");
								JSONObject brandObjects = date.getJSONObject("modelList");
								Gson gson = new Gson();
								HashMap<String, List<CarModelBean>> temMap = gson.fromJson(brandObjects.toString(),
										new TypeToken<HashMap<String, List<CarModelBean>>>() {
								}.getType());
								if (temMap != null && temMap.size() > 0) {

									if(type != 1){
										CarModelBean whole = new CarModelBean();
										whole.setModelName("全部车型");
										carModellist.add(whole);
									}
									for (String key : temMap.keySet()) {
										List<CarModelBean> carModeBeanvalue = temMap.get(key);
										carModellist.addAll(carModeBeanvalue);
									}
									setAdapterCarModel();

								} else {
									Toast.makeText(BrandActivity.this, "无数据", Toast.LENGTH_SHORT).show();
								}

							} else {
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(BrandActivity.this, message, Toast.LENGTH_SHORT);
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
					public void requestError(VolleyError errorMessage) {// 处理异常
						if (mToast == null) {
							mToast = Toast.makeText(BrandActivity.this, "请检查网络", Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}

				});
	}

	/**
	 * Uses the same open-or-close toggle as setAdapterCarSeries, placed 180 dp from the title's
	 * left edge.
	 */
	public void setAdapterCarModel() {

		if (defaultPop2 != null) {
			if (defaultPop2.isShowing()) {
				defaultPop2.dismiss();
			} else {
				defaultPop2.setAnimationStyle(R.style.AnimationFade);
				defaultPop2.showAsDropDown(title, CCTools.dip2px(this, 180), 0);

			}
		}
		carModelAdapter = new CarModelAdapterAdapter(carModellist);
		lv_carmodel.setAdapter(carModelAdapter);
	}

	/**
	 * Same as the series adapter, but inflates a different row layout that uses the same text view
	 * id.
	 */
	public class CarModelAdapterAdapter extends BaseAdapter {
		List<CarModelBean> carModellist;
		private int selectItem = -1;

		public CarModelAdapterAdapter(List<CarModelBean> carModellist) {
			this.carModellist = carModellist;

		}

		@Override
		public int getCount() {

			return carModellist.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(BrandActivity.this);
			View view;
			ViewHolder holder = null;
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = inflater.inflate(R.layout.listitem_carseries_two, parent, false);
				holder = new ViewHolder();
				holder.tv_carseries = (TextView) view.findViewById(R.id.tv_carseries);
				view.setTag(holder);
			}
			CarModelBean carModelBean = carModellist.get(position);
			holder.tv_carseries.setText(carModelBean.getModelName());
			if (position == selectItem) {
				holder.tv_carseries.setTextColor(getResources().getColor(R.color.red2));
			} else {
				holder.tv_carseries.setTextColor(getResources().getColor(R.color.black));
			}

			return view;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public class ViewHolder {
			public TextView tv_carseries;
		}

	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
