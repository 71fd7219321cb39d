/*
 * Shows a paged list of car listings fetched by POST from the car-source endpoint, narrowed by
 * four dropdown pickers, a brand picked in BrandActivity, a typed keyword and the city stored in
 * preferences. Each picker writes its display label into a TextView's text and its request key
 * into that TextView's tag, and loadingData reads those tags, the brand/series/model ids and the
 * page index to build the JSON body. Any filter change, keyword search or brand result goes
 * through onRefresh, which restarts from page 0. onLoadMore advances the page. A successful
 * response replaces or extends carsourceslists, and setAdapter then redraws the list. initData and
 * initListeners use views found in initView, so initView has to run before them.
 */
package com.privilin.zgcw.ui;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.view.ListviewPop;
import com.privilin.zgcw.view.PullListView;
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

/**
 * PullListView calls back into onRefresh and onLoadMore through OnListViewListener, and the back
 * button, brand label and four filter tabs all route clicks to onClick.
 */
public class Search extends BaseActivity implements OnListViewListener,View.OnClickListener {

	EditText edt_search;	
	LinearLayout lv_navigation;
	LinearLayout lv_isplacement,lv_mileage,lv_vehicleage,lv_low;
	ImageView img_isplacement,img_mileage,img_vehicleage,img_low;
	TextView tv_isplacement,tv_mileage,tv_vehicleage,tv_low,tv_brand;
	/**
	 * Each label list has a matching key list of the same length and order, and a picker's click
	 * position indexes both, so an entry added to one must be added to the other at the same
	 * index.
	 */
	List<String> isplacementlists = null;
	List<String> mileagelists = null;
	List<String> vehicleagelists = null;
	List<String> lowlists = null;
	List<String> isplacementlistskey = null;
	List<String> mileagelistskey = null;
	List<String> vehicleagelistskey = null;
	List<String> lowlistskey = null;
	ListView l1,l2,l3,l4;
	private ListviewPop defaultPop1;
	private ListviewPop defaultPop2;
	private ListviewPop defaultPop3;
	private ListviewPop defaultPop4;
	
	private CommonAdapter<Carsource> mAdapter;
	private PullListView carsource_listview;
	/**
	 * Set when a fetch returns no rows. It blocks onLoadMore until onRefresh clears it again.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * Zero-based page index of ten rows each, sent as startIndex = page * 10.
	 */
	int page = 0;
	/**
	 * One toast is reused for server and network messages so that repeated errors replace the text
	 * rather than queue new toasts. onDestroy cancels it.
	 */
	Toast mToast = null;
	List<Carsource> carsourceslists = new ArrayList<Carsource>();
	DisplayImageOptions options = null;
	/**
	 * Today's date as yyyy-MM-dd, compared with the first ten characters of each listing's release
	 * time to decide whether to show the time only.
	 */
	String datestr = null;
	/**
	 * An empty id sends no brand, series or model filter. These are set from the BrandActivity
	 * result and cleared by a keyword search.
	 */
	String brandId = "";
	String seriesId = "";
	String modelId = "";
	private String cityName = "";
	String searchContent = "";
	String brandName ="";
	
	@Override
	protected void initView() {		
		setContentView(R.layout.search_carsource);
		edt_search = (EditText) findViewById(R.id.edt_search);		
		tv_brand = (TextView) findViewById(R.id.tv_brand);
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
		// Empty tags mean "no filter" and ensure that getTag().toString() in loadingData has a
		// value before the user picks anything.
		tv_isplacement.setTag("");
		tv_mileage.setTag("");
		tv_vehicleage.setTag("");
		tv_low.setTag("");
		carsource_listview = (PullListView) findViewById(R.id.lv_preferentialcoupon);
		carsource_listview.setOnListViewListener(Search.this);
		// Enables the load-more footer, so scrolling to the end triggers onLoadMore.
		carsource_listview.setPullLoadEnable(true);
		carsource_listview.setHeaderDividersEnabled(false);
		carsource_listview.setFooterDividersEnabled(false);		
	}

	@Override
	protected void initData() {
		// Clears the shared static brand, series and model names so that a selection made earlier
		// in the app does not carry into this screen.
		AppApplication.brandName = "";
		AppApplication.seriesName = "";
		AppApplication.modelName = "";
		// The default value is later turned into an empty city in loadingData, so the default
		// sends no city filter.
		cityName = (String) DataUtil.getSP(this, SP_NAME, "city_gps",
				"全国");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		datestr = formatter.format(curDate);

		// The placeholder car image stands in while loading, for an empty URI and on failure.
		// Results are cached in both memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();
		
		// Index 0 of every list is the "unrestricted" choice, and its key is an empty string, so
		// selecting it removes that filter from the request.
		isplacementlists = new ArrayList<String>();
		isplacementlists.add("排标不限");
		isplacementlists.add("国2");
		isplacementlists.add("国3");
		isplacementlists.add("国4");
		isplacementlists.add("国5");			 
		isplacementlistskey = new ArrayList<String>();
		isplacementlistskey.add("");
		isplacementlistskey.add("g2");
		isplacementlistskey.add("g3");
		isplacementlistskey.add("g4");
		isplacementlistskey.add("g5");
		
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
		
		/************************** 排标 ********************************/
		defaultPop1 = new ListviewPop(this, R.layout.pop_track);		
		// Each of the four popups hosts a ListView of one label list. Tapping a row closes the
		// popup, copies the label and key into the tab's TextView and reloads from page 0.
		l1 = defaultPop1.getAllItemGrid();
		// 不显示页眉分隔线
		l1.setHeaderDividersEnabled(false);
		// 显示页脚分隔线
		l1.setFooterDividersEnabled(true);
		l1.setAdapter(new CommonAdapter<String>(
				getApplicationContext(), isplacementlists,
				R.layout.item_track_list) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_endtime, item);				
			}
		});
		l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				if (defaultPop1.isShowing()) {
					defaultPop1.dismiss();
				}
				tv_isplacement.setText(isplacementlists.get(position));
				// The key goes into the tag because loadingData reads the request value from
				// there, not from the visible text.
				tv_isplacement.setTag(isplacementlistskey.get(position));
				onRefresh();
			}
		});
		
		/************************** 里程 ********************************/
		defaultPop2 = new ListviewPop(this, R.layout.pop_track);		
		l2 = defaultPop2.getAllItemGrid();
		// 不显示页眉分隔线
		l2.setHeaderDividersEnabled(false);
		// 显示页脚分隔线
		l2.setFooterDividersEnabled(true);
		l2.setAdapter(new CommonAdapter<String>(
				getApplicationContext(), mileagelists,
				R.layout.item_track_list) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_endtime, item);				
			}
		});
		l2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				if (defaultPop2.isShowing()) {
					defaultPop2.dismiss();
				}
				tv_mileage.setText(mileagelists.get(position));
				tv_mileage.setTag(mileagelistskey.get(position));
				onRefresh();
			}
		});
		
		/************************** 车龄 ********************************/
		defaultPop3 = new ListviewPop(this, R.layout.pop_track);		
		l3 = defaultPop3.getAllItemGrid();
		// 不显示页眉分隔线
		l3.setHeaderDividersEnabled(false);
		// 显示页脚分隔线
		l3.setFooterDividersEnabled(true);
		l3.setAdapter(new CommonAdapter<String>(
				getApplicationContext(), vehicleagelists,
				R.layout.item_track_list) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_endtime, item);				
			}
		});
		l3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				if (defaultPop3.isShowing()) {
					defaultPop3.dismiss();
				}
				tv_vehicleage.setText(vehicleagelists.get(position));
				tv_vehicleage.setTag(vehicleagelistskey.get(position));
				onRefresh();
			}
		});
		
		/************************** 排序 ********************************/
		defaultPop4 = new ListviewPop(this, R.layout.pop_track);		
		l4 = defaultPop4.getAllItemGrid();
		// 不显示页眉分隔线
		l4.setHeaderDividersEnabled(false);
		// 显示页脚分隔线
		l4.setFooterDividersEnabled(true);
		l4.setAdapter(new CommonAdapter<String>(
				getApplicationContext(), lowlists,
				R.layout.item_track_list) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_endtime, item);				
			}
		});
		l4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				if (defaultPop4.isShowing()) {
					defaultPop4.dismiss();
				}
				tv_low.setText(lowlists.get(position));
				tv_low.setTag(lowlistskey.get(position));
				onRefresh();
			}
		});
		
			
	}

	/**
	 * No messages are handled here; the override exists only to satisfy BaseActivity.
	 */
	@Override
	protected void myHanleMessage(Message msg) {

	}

	@Override
	protected void initListeners() {
		findViewById(R.id.img_back).setOnClickListener(this);	
		tv_brand.setOnClickListener(this);	
		lv_isplacement.setOnClickListener(this);		
		lv_mileage.setOnClickListener(this);
		lv_vehicleage.setOnClickListener(this);
		lv_low.setOnClickListener(this);
		
		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){  					   					
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {				
				// Action ids 3 and 4 are EditorInfo.IME_ACTION_SEARCH and IME_ACTION_SEND. The
				// hardware Enter key is checked separately, with a null guard because IME actions
				// can arrive without a KeyEvent.
				if ((actionId == 3 || actionId == 4)  					    
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {             
                        //处理事件  					  					       
                	brandId = "";
            		seriesId = "";
            		modelId = "";
            		tv_isplacement.setText("排标不限");
            		tv_isplacement.setTag("");
            		tv_mileage.setText("里程不限");
            		tv_mileage.setTag("");
            		tv_vehicleage.setText("车龄不限");
            		tv_vehicleage.setTag("");
            		tv_low.setText("默认排序");
            		tv_low.setTag("");
            		tv_brand.setText("品牌筛选");
            		AppApplication.brandName = "";
            		AppApplication.seriesName = "";
            		AppApplication.modelName = "";

            		// Clears any red tab highlight left over from opening a picker.
            		tv_isplacement.setTextColor(getResources().getColor(R.color.black));
            		tv_mileage.setTextColor(getResources().getColor(R.color.black));
            		tv_vehicleage.setTextColor(getResources().getColor(R.color.black));
            		tv_low.setTextColor(getResources().getColor(R.color.black));
            		onRefresh();
                        // Returning true consumes the action so the default IME handling does not
                        // run; any other key falls through with false.
                        return true;  					        					    					      
                 }  					
				return false;
			}  					
		});  	
		
		carsource_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is shifted down by one before indexing the adapter, so row 1
				// of the list maps to item 0.
				Carsource messageBeans = (Carsource) mAdapter
						.getItem(position - 1);
				Intent intent = new Intent(Search.this,
						CarSourceDetailsActivity.class);
				// The listing id is sent as a string, together with a fixed type of 1, for
				// CarSourceDetailsActivity to read.
				intent.putExtra("veId", messageBeans.getId() + "");
				intent.putExtra("type", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_brand:			
			// The result comes back through onActivityResult, which acts on result code 101 rather
			// than on this request code 1.
			startActivityForResult(
					new Intent(Search.this, BrandActivity.class), 1);
			break;
		case R.id.lv_isplacement:	
			// Each tab case highlights its own arrow and label, resets the other three to the down
			// arrow and black, then toggles its popup below the navigation bar. A second tap on
			// the same tab closes the popup.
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
		case R.id.img_back:
			// finish is overridden below, so this also plays the reverse transition.
			finish();
			break;		
		default:
			break;
		}
	}
	
	private void loadingData() {	
		// Every request rereads the keyword box, so text typed but not submitted still applies on
		// refresh or load-more.
		searchContent = edt_search.getText().toString().trim();		
		String carEmissionsStandard = tv_isplacement.getTag().toString();
		String carDrivingMiles = tv_mileage.getTag().toString();
		String carAge = tv_vehicleage.getTag().toString();
		String sortType = tv_low.getTag().toString();
		
		// This rewrites the field itself, so after the first request the default city stays empty
		// for the rest of the screen's life.
		if("全国".equals(cityName)){
			cityName = "";
		}
		JSONObject json = new JSONObject();
		try {
			// Paging values are sent as strings. For example, page 2 gives startIndex "20" and
			// size "10", which asks for rows 20 to 29.
			json.put("startIndex", page * 10 + "");
			json.put("size", "10");
			json.put("carEmissionsStandard", carEmissionsStandard);
			json.put("carDrivingMiles", carDrivingMiles);
			json.put("carAge", carAge);
			json.put("sortType", sortType);	
			json.put("brandId", brandId);
			json.put("seriesId", seriesId);
			json.put("modelId", modelId);
			json.put("cityName", cityName);
			json.put("searchContent", searchContent);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.e("post", json.toString());
		// The string argument is the loading text shown while the request runs; the listener below
		// receives the parsed response or the Volley error.
		IRequest.postJosnBody(this, Urls.getUrls(Urls.CARSOURCE), json, "加载中",
				new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				// Both pull indicators are stopped on every response, because either a refresh or
				// a load-more may have started this request.
				lv_navigation.setVisibility(View.VISIBLE);
				Log.i("bbb", result.toString());
				carsource_listview.stopRefresh();
				carsource_listview.stopLoadMore();			
				try {
					// Matches only when code parses as the Integer 1; any other code shows the
					// server's message instead.
					if (result.get("code").equals(1)) {	
						// The payload is read from data.list and turned into Carsource objects
						// with Gson, using a TypeToken so that the generic list type survives
						// erasure.
						String data = result.getString("data");						
						String list = new JSONObject(data).getString("list");
						Gson gson = new Gson();
						ArrayList<Carsource> temList = gson.fromJson(list,
								new TypeToken<List<Carsource>>() {
								}.getType());
						if (temList != null && temList.size() > 0) {	
							tv_brand.setVisibility(View.VISIBLE);
							lv_navigation.setVisibility(View.VISIBLE);
							// Page 0 replaces the current rows and later pages append to them, so
							// the order of clear and addAll matters.
							if (page == 0) {
								carsourceslists.clear();
							}
							carsourceslists.addAll(temList);
							setAdapter();
						} else {
							// An empty page marks the end of the results. On a later page the rows
							// already shown stay and only a "last page" toast appears. On page 0
							// there are no results at all, so the brand label and the filter bar
							// are hidden and the list is emptied.
							isAllProductLoadingOver = true;
							if (page > 0) {
								Toast.makeText(Search.this, "已经是最后一页了", 0)
								.show();
							} else {
								tv_brand.setVisibility(View.GONE);
								lv_navigation.setVisibility(View.GONE);
								brandName = "";
								Toast.makeText(Search.this, "无数据", 0).show();
								carsourceslists.clear();
								setAdapter();
							}
						}
					} else {
						// The server's message goes into the shared toast, which is created on
						// first use and reused after that.
						String message = (String) result.get("message");
						if (mToast == null) {
							mToast = Toast.makeText(Search.this, message, 0);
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
				// The indicators are stopped here too, since an error ends the request just as a
				// success does.
				carsource_listview.stopRefresh();
				carsource_listview.stopLoadMore();
				// A failed load-more did not fetch its page, so step back to retry it next time.
				if (page > 0) {
					page--;
				}
				// The filter bar is hidden on failure and shown again by the next successful
				// response.
				lv_navigation.setVisibility(View.GONE);
				if (mToast == null) {
					mToast = Toast.makeText(Search.this, "请检查网络", 0);
				} else {
					mToast.setText("请检查网络");
				}
				mToast.show();
			}
		});
	}
	

	/**
	 * The adapter is built once around carsourceslists. That field is only cleared and appended
	 * to, never reassigned, and each later call just notifies the adapter.
	 */
	public void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<Carsource>(this, carsourceslists,
					R.layout.listitem_carsource) {
				@Override
				public void convert(ViewHolder helper, Carsource bean) {
					// The image is only requested when the URL is non-empty.
					if (!"".equals(bean.getImageUrl())) {
						helper.setImageByUrl(R.id.img_carsource,
								bean.getImageUrl(), options);
					}
					helper.setText(R.id.tv_title, bean.getTitle());
					helper.setText(R.id.tv_cardrivingmiles,bean.getCarDrivingMiles() + "万公里");
					helper.setText(R.id.tv_caremissionsstandard,
							bean.getCarEmissionsStandard());
					helper.setText(R.id.tv_carlevel, "车况:" + bean.getCarLevel());
					helper.setText(R.id.tv_sellprice, "¥ "+ bean.getSellPrice() + "万");							
					if (!"".equals(bean.getReleaseTime())) {
						// Expects a release time shaped like "yyyy-MM-dd HH:mm:ss". The first ten
						// characters give the date, and index 11 up to three characters before the
						// end gives "HH:mm".
						String datestrString = bean.getReleaseTime().substring(0, 10);
						String timestrString = bean.getReleaseTime().substring(11,bean.getReleaseTime().length()-3);
						// A listing released today shows the "today" prefix plus its time; older
						// listings show only the date.
						if (datestr.equals(datestrString)) {
							helper.setText(R.id.tv_releasetime, "今天" + timestrString);
						} else {
							helper.setText(R.id.tv_releasetime, datestrString+ "");
						}
					} else {
						helper.setText(R.id.tv_releasetime, "");
					}
					String listlicensecity = bean.getListLicenseCity();
					helper.setText(R.id.tv_listLicenseCitys, listlicensecity);
					String listlicensetime = bean.getListLicenseTime();
					helper.setText(R.id.tv_listLicenseTimes, listlicensetime);
				}
			};
			carsource_listview.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Clears the end-of-results flag and returns to page 0, so pickers, keyword search and
		// brand results all reload the list from the top.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// Once the end has been reached, the footer is stopped without a request. Otherwise the
		// page advances, and requestError steps it back if the fetch fails.
		if (isAllProductLoadingOver) {
			Toast.makeText(this, "已经是最后一页了", 0).show();
			carsource_listview.stopLoadMore();
		} else {
			page++;
			loadingData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the shared toast so that it does not outlive the activity.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit, including the back button and system back, plays the reverse slide
		// transition.
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 101 carries the chosen brand, series and model ids. An empty brand name
		// restores the default label, and any other name replaces it before the list reloads.
		if (resultCode == 101) {
			brandId = data.getStringExtra("brandId");
			seriesId = data.getStringExtra("seriesId");
			modelId = data.getStringExtra("modelId");
			brandName = data.getStringExtra("brandName");
			if("".equals(brandName)){
				tv_brand.setText("品牌筛选");
			}else{
				tv_brand.setText(brandName);
			}						
			onRefresh();
		} 
	}

}
