/*
 * Shows a paged, filterable list of car listings fetched from a server. initView binds the views
 * and gives each filter label an empty tag. initData builds four label/key list pairs and wires
 * each to its own ListviewPop drop-down, whose item click stores the chosen key in the label's tag
 * and calls onRefresh; it then loads page 0. loadingData packs the four tags, the brand, series
 * and model ids, the city and the page into a JSON body and posts it; the callback merges the
 * parsed Carsource objects into carsourceslists, and setAdapter refreshes the single
 * CommonAdapter. onRefresh resets paging and onLoadMore advances it, while brand and city changes
 * arrive through onActivityResult or a "city" broadcast and each ends in onRefresh.
 */
package com.privilin.zgcw.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;
import android.view.View;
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

public class CarsourceActivity extends BaseActivity implements OnListViewListener ,View.OnClickListener {
 
	private PullListView carsource_listview;
    /**
     * Holds the thread started by a "city" broadcast. The city click and onDestroy interrupt it
     * and set it back to null, and a new one is started only while it is null.
     */
    Thread threadWatch = null;
    private ListviewPop defaultPop1,defaultPop2,defaultPop3,defaultPop4;
    /**
     * Display labels for the four filter drop-downs. Each list is index-aligned with its matching
     * ...key list, so position n of a label list pairs with position n of its key list.
     */
    List<String> isplacementlists = null;
    List<String> mileagelists = null;
    List<String> vehicleagelists = null;
    List<String> lowlists = null;
    /**
     * Values sent to the server for each filter. The first entry of each is an empty string, the
     * same value each label's tag starts with in initView, so the unfiltered state and the first
     * menu choice send identical requests.
     */
    List<String> isplacementlistskey = null;
    List<String> mileagelistskey = null;
    List<String> vehicleagelistskey = null;
    List<String> lowlistskey = null;
    ListView mileageListView,isplacementListView,vehicleAgeListView,lowListView;
    String navigation = null ;
    private CommonAdapter<Carsource> mAdapter;
 	/**
 	 * Set when a response returns an empty list; onLoadMore then refuses to page further until
 	 * onRefresh clears it.
 	 */
 	private boolean isAllProductLoadingOver = false;
 	/**
 	 * Zero-based page number that loadingData turns into startIndex page*10, so page 2 requests
 	 * from index 20.
 	 */
 	int page = 0;
 	/**
 	 * Reused for server messages and network errors so that repeated failures update one toast
 	 * instead of creating new ones; it is cancelled in onDestroy.
 	 */
 	Toast mToast = null; 
 	/**
 	 * Backing list shared with mAdapter, which is built over this same instance, so results must
 	 * be cleared and appended in place rather than assigned a new list.
 	 */
 	List<Carsource> carsourceslists = new ArrayList<Carsource>() ;
 	DisplayImageOptions options = null;
 	/**
 	 * Today's date as yyyy-MM-dd, set once in initData; setAdapter compares each release time's
 	 * first ten characters against it.
 	 */
 	String datestr = null;
 	LinearLayout lv_navigation,lv_isplacement,lv_mileage,lv_vehicleage,lv_low;//导航栏,排标,里程 ,车龄 ,排序
 	ImageView img_isplacement,img_mileage,img_vehicleage,img_low;
 	TextView tv_isplacement,tv_mileage,tv_vehicleage,tv_low;
 	/**
 	 * Brand, series and model selection filled from onActivityResult; empty strings are sent while
 	 * nothing is chosen.
 	 */
 	String brandName = "" ;
 	String brandId = "" ;
 	String seriesId = "";
 	String modelId = "" ;
 	TextView tv_city = null ;
 	private String cityName = "";
 	TextView tv_brand ;
 	private String proviceNameStr;
	@Override
	protected void initView() {
	  setContentView(R.layout.main_carsource);//切换Activity显示的视图
	  tv_city= (TextView)findViewById(R.id.tv_city);
	  lv_navigation= (LinearLayout)findViewById(R.id.lv_navigation);
	  lv_isplacement= (LinearLayout)findViewById(R.id.lv_isplacement);
	  lv_mileage= (LinearLayout)findViewById(R.id.lv_mileage);
	  lv_vehicleage= (LinearLayout)findViewById(R.id.lv_vehicleage);
	  lv_low= (LinearLayout)findViewById(R.id.lv_low);
 	  img_isplacement= (ImageView)findViewById(R.id.img_isplacement);
	  img_mileage= (ImageView)findViewById(R.id.img_mileage);
	  img_vehicleage= (ImageView)findViewById(R.id.img_vehicleage);
	  img_low= (ImageView)findViewById(R.id.img_low);
	  tv_isplacement= (TextView)findViewById(R.id.tv_isplacement);
	  tv_mileage= (TextView)findViewById(R.id.tv_mileage);
	  tv_vehicleage= (TextView)findViewById(R.id.tv_vehicleage);
	  tv_low= (TextView)findViewById(R.id.tv_low);
	  tv_brand= (TextView)findViewById(R.id.tv_brand);
	  // The tags carry each filter's request key; loadingData calls toString on them, so they must
	  // hold a value before the first load.
	  tv_isplacement.setTag("");
	  tv_mileage.setTag("");
	  tv_vehicleage.setTag("");
	  tv_low.setTag("");
 	  // Registers this activity for the list's refresh and load-more callbacks, which drive page
 	  // through onRefresh and onLoadMore.
 	  carsource_listview=(PullListView) findViewById(R.id.lv_preferentialcoupon);	
 	  carsource_listview.setOnListViewListener(this);
 	  carsource_listview.setPullLoadEnable(true);
 	  carsource_listview.setHeaderDividersEnabled(false); 
 	  carsource_listview.setFooterDividersEnabled(false); 
	}

	@Override
	protected void initData() {
	 
		// Resets the brand, series and model names held on AppApplication before any load takes
		// place.
		AppApplication.brandName = "" ;
		AppApplication.seriesName = "" ;
		AppApplication.modelName = "" ;
		
		// Reads the stored city, defaulting to "全国"; loadingData sends that value as an empty
		// cityName.
		cityName = (String) DataUtil.getSP(this, SP_NAME, "city_gps", "全国"); 
		 
		tv_city.setText(cityName);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
	    datestr  = formatter.format(curDate);  
	    
	    // Loading, empty-URI and failed images all use the same placeholder, with both memory and
	    // disc caching on.
	    options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.carsourc_che)
		.showImageForEmptyUri(R.drawable.carsourc_che)
		.showImageOnFail(R.drawable.carsourc_che)
		.cacheInMemory(true)
		.cacheOnDisc(true).build();	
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
	    
		// Four separate popups inflated from the same layout, one per filter; each getAllItemGrid
		// list receives its own adapter and click handler below.
		defaultPop1 = new ListviewPop(this, R.layout.pop_track);
		defaultPop2 = new ListviewPop(this, R.layout.pop_track);
		defaultPop3 = new ListviewPop(this, R.layout.pop_track);
		defaultPop4 = new ListviewPop(this, R.layout.pop_track);
		isplacementListView = defaultPop1.getAllItemGrid();	
		isplacementListView.setHeaderDividersEnabled(false);
		isplacementListView.setFooterDividersEnabled(true);
		isplacementListView.setAdapter(new CommonAdapter<String>(getApplicationContext(),
	    			isplacementlists,R.layout.item_track_list){
					@Override
					public void convert(ViewHolder helper, String item) {
						helper.setText(R.id.tv_endtime, item);
					}
				});
		// A pick closes the popup, shows the label, stores the matching key as the tag and reloads
		// from page 0; position 2, for example, shows "国3" and tags "g3".
		isplacementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(defaultPop1.isShowing())
					defaultPop1.dismiss();
				tv_isplacement.setText(isplacementlists.get(position));
				tv_isplacement.setTag(isplacementlistskey.get(position));
				onRefresh();
			}
		});
		
		
		
		mileageListView = defaultPop2.getAllItemGrid();
		mileageListView.setHeaderDividersEnabled(false);
		mileageListView.setFooterDividersEnabled(true);
		mileageListView.setAdapter(new CommonAdapter<String>(getApplicationContext(),
    			mileagelists,R.layout.item_track_list){
				@Override
				public void convert(ViewHolder helper, String item) {
					helper.setText(R.id.tv_endtime, item);
				}
			});
		mileageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(defaultPop2.isShowing())
					defaultPop2.dismiss();
				tv_mileage.setText(mileagelists.get(position));
				tv_mileage.setTag(mileagelistskey.get(position));
				onRefresh();
			}
		});
		
	
		vehicleAgeListView = defaultPop3.getAllItemGrid();
		vehicleAgeListView.setHeaderDividersEnabled(false);
		vehicleAgeListView.setFooterDividersEnabled(true);
		vehicleAgeListView.setAdapter(new CommonAdapter<String>(getApplicationContext(),
    			vehicleagelists,R.layout.item_track_list){
				@Override
				public void convert(ViewHolder helper, String item) {
					helper.setText(R.id.tv_endtime, item);
				}
			});
		vehicleAgeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(defaultPop3.isShowing())
					defaultPop3.dismiss();
				tv_vehicleage.setText(vehicleagelists.get(position));
				tv_vehicleage.setTag(vehicleagelistskey.get(position));
				onRefresh();
			}
		});
		
		lowListView = defaultPop4.getAllItemGrid();
		lowListView.setHeaderDividersEnabled(false);
		lowListView.setFooterDividersEnabled(true);
		lowListView.setAdapter(new CommonAdapter<String>(getApplicationContext(),lowlists,R.layout.item_track_list){
					@Override
					public void convert(ViewHolder helper, String item) {
						helper.setText(R.id.tv_endtime, item);
					}
				});
		lowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(defaultPop4.isShowing())
					defaultPop4.dismiss();
				tv_low.setText(lowlists.get(position));
				tv_low.setTag(lowlistskey.get(position));
				onRefresh();
			}
		});
		 
		// The first load runs here with every tag empty and page 0.
		loadingData();
	}

	@Override
	protected void myHanleMessage(Message msg) {
	}

	@Override
	protected void initListeners() {
		tv_city .setOnClickListener(this);
		findViewById(R.id.rl_search).setOnClickListener(this);
		tv_brand.setOnClickListener(this);
		lv_isplacement.setOnClickListener(this);
		lv_mileage.setOnClickListener(this);
		lv_vehicleage.setOnClickListener(this);
		lv_low.setOnClickListener(this);
		registerBroadcastReceiver();
		
		carsource_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
				// The click position is shifted down by one before indexing the adapter, so
				// position 1 maps to the first Carsource in carsourceslists.
				Carsource messageBeans = mAdapter.getItem(position-1);
				Intent intent = new Intent(CarsourceActivity.this, CarSourceDetailsActivity.class);
		    	intent.putExtra("veId", String.valueOf(messageBeans.getId()));
		        intent.putExtra("type", 1);
		        startActivity(intent); 
		        // The transition is applied through getParent(), so this activity relies on being
		        // hosted inside a parent activity; the same holds for every navigation case in
		        // onClick.
		        getParent().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:
			  // Drops any pending broadcast-refresh thread before opening the city picker, whose
			  // answer returns to onActivityResult as RESULT_OK.
			  if(threadWatch != null){
					 threadWatch.interrupt() ;  
					 threadWatch = null ;  
				}
			 startActivityForResult(new Intent(CarsourceActivity.this,ChangeCityActivity.class), 2);
			 getParent().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.tv_brand:
  		    // The brand picker reports its choice back with resultCode 101.
  		    startActivityForResult(new Intent(CarsourceActivity.this,BrandActivity.class), 1);
  		    getParent().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.rl_search:
			startActivity(new Intent(CarsourceActivity.this,Search.class));
	         getParent().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break; 
		case R.id.lv_isplacement:
			// Each tab case turns its own arrow up and label red, resets the other three to down
			// and black, then toggles its popup below the navigation bar, so a second tap on the
			// same tab dismisses it.
			img_isplacement.setImageResource(R.drawable.tab_up);
			tv_isplacement.setTextColor( getResources().getColor(R.color.red));
			img_mileage.setImageResource(R.drawable.tab_down);
			tv_mileage.setTextColor( getResources().getColor(R.color.black));
			img_vehicleage.setImageResource(R.drawable.tab_down);
			tv_vehicleage.setTextColor( getResources().getColor(R.color.black));
			img_low.setImageResource(R.drawable.tab_down);
			tv_low.setTextColor( getResources().getColor(R.color.black));
			
			if(defaultPop1 != null){
				if(defaultPop1.isShowing()){
					defaultPop1.dismiss(); 
				}else{
					defaultPop1.showAsDropDown(lv_navigation);
				}
			}
			break;
		case R.id.lv_mileage:
			img_mileage.setImageResource(R.drawable.tab_up);
			tv_mileage.setTextColor( getResources().getColor(R.color.red));
			img_isplacement.setImageResource(R.drawable.tab_down);
			tv_isplacement.setTextColor( getResources().getColor(R.color.black));
			img_vehicleage.setImageResource(R.drawable.tab_down);
			tv_vehicleage.setTextColor( getResources().getColor(R.color.black));
			img_low.setImageResource(R.drawable.tab_down);
			tv_low.setTextColor( getResources().getColor(R.color.black));
			if(defaultPop2 != null){
				if(defaultPop2.isShowing()){
					defaultPop2.dismiss(); 
				}else{
					defaultPop2.showAsDropDown(lv_navigation);
				}
			}
			break;
		case R.id.lv_vehicleage:
			img_vehicleage.setImageResource(R.drawable.tab_up);
			tv_vehicleage.setTextColor( getResources().getColor(R.color.red));
			img_isplacement.setImageResource(R.drawable.tab_down);
			tv_isplacement.setTextColor( getResources().getColor(R.color.black));
			img_mileage.setImageResource(R.drawable.tab_down);
			tv_mileage.setTextColor( getResources().getColor(R.color.black));
			img_low.setImageResource(R.drawable.tab_down);
			tv_low.setTextColor( getResources().getColor(R.color.black));
			if(defaultPop3 != null){
				if(defaultPop3.isShowing()){
					defaultPop3.dismiss(); 
				}else{
					defaultPop3.showAsDropDown(lv_navigation);
				}
			}
			break;
		case R.id.lv_low:
			img_low.setImageResource(R.drawable.tab_up);
			tv_low.setTextColor( getResources().getColor(R.color.red));
			img_isplacement.setImageResource(R.drawable.tab_down);
			tv_isplacement.setTextColor( getResources().getColor(R.color.black));
			img_mileage.setImageResource(R.drawable.tab_down);
			tv_mileage.setTextColor( getResources().getColor(R.color.black));
			img_vehicleage.setImageResource(R.drawable.tab_down);
			tv_vehicleage.setTextColor( getResources().getColor(R.color.black));
			if(defaultPop4 != null){
				if(defaultPop4.isShowing()){
					defaultPop4.dismiss(); 
				}else{
					defaultPop4.showAsDropDown(lv_navigation);
				}
			}
			break;
		default:
			break;
		}
		
		
	}

	
	
	private void loadingData() { 
	  // The tags hold the keys chosen in the popups, or empty strings when no filter is set.
	  String carEmissionsStandard = tv_isplacement.getTag().toString();
	  String carDrivingMiles = tv_mileage.getTag().toString();
	  String carAge = tv_vehicleage.getTag().toString() ;
	  String sortType = tv_low.getTag().toString() ;
	  // Once cityName is "全国" it is replaced by an empty string, so the request carries no city
	  // name while tv_city still shows the stored text.
	  if("全国".equals(cityName)){
		  cityName = "" ;
	  }
	  
	   JSONObject jsonObject = new JSONObject() ;
	    try {
	    	
	    	// All values go out as strings; page 3 sends startIndex "30" with size "10".
	    	jsonObject.put("startIndex", page*10+"");
	    	jsonObject.put("size", "10"); 
		    jsonObject.put("carEmissionsStandard",carEmissionsStandard);
		    jsonObject.put("carDrivingMiles",carDrivingMiles);
		    jsonObject.put("carAge",carAge);		
		    jsonObject.put("sortType",sortType);
		    jsonObject.put("brandId",brandId);
		    jsonObject.put("seriesId",seriesId);   
		    jsonObject.put("modelId",modelId);
		    jsonObject.put("cityName",cityName);
		    jsonObject.put("searchContent","");
	    } catch (JSONException e1) {
		e1.printStackTrace();
	   }
    	
	    Log.e("post",jsonObject.toString());
		// Posts the body with a loading message; exactly one of the two callbacks below handles
		// the outcome.
		IRequest.postJosnBody (CarsourceActivity.this, Urls.getUrls(Urls.CARSOURCE),jsonObject,"加载中", new RequestJsonListener<JSONObject>() { 
			@Override
			public void requestSuccess(JSONObject result) {
			  Log.i("bbb",  result.toString() );
			  // Both the refresh and load-more indicators are stopped before the body is
			  // inspected, whatever the code turns out to be.
			  carsource_listview.stopRefresh();
			  carsource_listview.stopLoadMore();
			  try { 
			   
			    	 
					// result.get returns an Object, and equals(1) compares it with the Integer 1,
					// so only a numeric code of 1 takes the success path; any other code shows the
					// server's "message".
					if (result.get("code").equals(1)) {
						String data = result.getString("data");
						String list = null;
						try {
							// "data" is read as a string holding a JSON object whose "list" field
							// Gson parses into Carsource objects.
							list = new JSONObject(data).getString("list");
							Gson gson = new Gson();
					    	ArrayList<Carsource> temList = gson.fromJson(list, new TypeToken<List<Carsource>>(){}.getType());
					    	 
							// A non-empty list replaces the contents on page 0 and appends on
							// later pages. An empty list marks the end: on a later page it only
							// warns, while on page 0 it clears the list so results from earlier
							// filters disappear.
							if(temList !=null && temList.size() > 0){
								if(page == 0){
									carsourceslists.clear();								 
								}
								carsourceslists.addAll(temList); 
								setAdapter();
							}else{
								isAllProductLoadingOver = true ;
								if(page > 0){
									Toast.makeText(CarsourceActivity.this, "已经是最后一页了", 0).show();
								}else{
									Toast.makeText(CarsourceActivity.this, "无数据", 0).show();
								    carsourceslists.clear();								 
								    setAdapter();
								}
							}
							
						}
						catch (JSONException e) {
							e.printStackTrace();
						} 	
						}else {
						// The message field is cast straight to String for the shared toast.
						String message = (String) result.get("message");
						if (mToast == null) {
							mToast = Toast.makeText(CarsourceActivity.this, message, 0);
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
				carsource_listview.stopRefresh();
				carsource_listview.stopLoadMore();
				// Steps page back so the next load-more requests the same page again; page 0 is
				// left unchanged.
				if (page > 0) {
					page--;
				}
				if (mToast == null) {
					mToast = Toast.makeText(CarsourceActivity.this, "请检查网络", 0);
				} else {
					mToast.setText("请检查网络");
				}
				mToast.show();
			}
		});
	}
	/**
	 * Builds the adapter once over carsourceslists and attaches it to the list; every later call
	 * only notifies it, which is why the list is mutated in place.
	 */
	public void setAdapter() {
		 if (mAdapter == null) {
			 mAdapter = new CommonAdapter<Carsource>(CarsourceActivity.this,   
					 carsourceslists, R.layout.listitem_carsource) {
				@Override
				public void convert(ViewHolder helper, Carsource bean) {
				// The image is requested only when the URL is not an empty string.
				if (!"".equals( bean.getImageUrl()))
				helper.setImageByUrl(R.id.img_carsource, bean.getImageUrl(),options);
				 
				// The badge is visible only when isAuthe equals "认证" and hidden for any other
				// value.
				if("认证".equals(bean.getIsAuthe()))
					helper.setTextViewVisible(R.id.item_authentication_tv, View.VISIBLE);
				else	
					helper.setTextViewVisible(R.id.item_authentication_tv, View.GONE);
				
				helper.setText(R.id.tv_title, bean.getTitle()); 
				
				// Mileage gets the "万公里" suffix, the level a "车况:" prefix, and the price "¥ "
				// before and "万" after the number.
				helper.setText(R.id.tv_cardrivingmiles, bean.getCarDrivingMiles()+"万公里");
				helper.setText(R.id.tv_caremissionsstandard, bean.getCarEmissionsStandard());
				helper.setText(R.id.tv_carlevel, "车况:"+bean.getCarLevel());
				helper.setText(R.id.tv_sellprice, "¥ "+bean.getSellPrice()+"万");
			
				// The date is the first ten characters, and the time runs from index 11 up to
				// three characters before the end, so a yyyy-MM-dd HH:mm:ss value yields HH:mm.
				if (!"".equals(bean.getReleaseTime())) {
				String datestrString = bean.getReleaseTime().substring(0, 10);
				String timestrString = bean.getReleaseTime() .substring(11, bean.getReleaseTime().length() - 3);
				// A listing released on datestr's day shows "今天" followed by the time; any other
				// day shows only its date.
				if (datestr.equals(datestrString)) {
				 helper.setText(R.id.tv_releasetime, "发布于: " + "今天" + timestrString);
					} else {
				 helper.setText(R.id.tv_releasetime, "发布于: " + datestrString);
				}
					} else {
				helper.setText(R.id.tv_releasetime, "");
					}
				
				bean.getListLicenseCity();
				helper.setText(R.id.tv_listLicenseCitys, bean.getListLicenseCity());
				bean.getListLicenseTime();
				helper.setText(R.id.tv_listLicenseTimes, bean.getListLicenseTime());
				 }
				};

				carsource_listview.setAdapter(mAdapter);
				} 
              mAdapter.notifyDataSetChanged();
              } 
	        @Override
	public void onRefresh() {
		// Every filter pick, brand or city change calls this: it clears the end flag and restarts
		// at page 0, so the next response replaces the list.
		isAllProductLoadingOver = false ;
		 page = 0 ;
		 loadingData(); 
	}

	@Override
	public void onLoadMore() {
		// After an empty response this only warns and stops the footer; otherwise it advances page
		// and loads, and a failure steps page back again.
		if (isAllProductLoadingOver) {
			Toast.makeText(CarsourceActivity.this, "已经是最后一页了", 0).show();
			carsource_listview.stopLoadMore();
		} else { 
		page++ ;	
		 loadingData() ;
		}
	}
  	 
	  @Override
	protected void onResume() { 
		   super.onResume();
		  
	}
	  
	    @Override
	    public void onDestroy() {
	      super.onDestroy();
	     
	      // Cancels the shared toast, unregisters the receiver from initListeners and interrupts
	      // any broadcast thread.
	      if(mToast != null){
	    	  mToast.cancel();
	    	  mToast = null ;
	      }
	      if(myBroadcastReceive != null){
	    	   unregisterReceiver(myBroadcastReceive);
	      }
	      if(threadWatch != null){
				 threadWatch.interrupt() ;  
				 threadWatch = null ;  
			}
	    }
   
	    MyBroadcastReceive myBroadcastReceive = null ;
	    /**
	     * Called from initListeners and paired with unregisterReceiver in onDestroy; it listens
	     * only for the "city" action.
	     */
	    private void registerBroadcastReceiver(){
	         myBroadcastReceive = new MyBroadcastReceive ();
			// 注册广播接收者
			 IntentFilter intentFilter = new IntentFilter ();
			//添加要注册的广播
			 intentFilter.addAction("city");
			//注册广播
			 registerReceiver(myBroadcastReceive,intentFilter);
		}
	    class MyBroadcastReceive extends BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				  // Rereads the stored city, here with a default of "北京", and shows it before
				  // reloading.
				  cityName = (String) DataUtil.getSP(context, SP_NAME, "city_gps", "北京"); 
				  tv_city.setText(cityName);
				 
				  // The reload is posted back with runOnUiThread so that onRefresh and the list
				  // updates run on the UI thread; a new thread starts only while threadWatch is
				  // null.
				  if(threadWatch == null){
					 threadWatch = new Thread(new Runnable() {
							@Override
							public void run() {
								// The list and its loading dialog belong to the UI thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onRefresh();
									}
								});
								 
							}
						});
					 threadWatch.start();
				  }
			}
	    }
	    
  
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// The brand picker returns empty ids for no choice, and an empty brandName shows
			// "全部品牌".
			if(resultCode == 101){
				brandId =data.getStringExtra("brandId");
				seriesId =data.getStringExtra("seriesId"); 
				modelId =data.getStringExtra("modelId"); 
				brandName =data.getStringExtra("brandName"); 
				if("".equals(brandName))
					tv_brand.setText("全部品牌");
				else
					tv_brand.setText(brandName);
				onRefresh() ;
			}
			 
			// The city picker returns RESULT_OK; the city is reread from preferences with the "全国"
			// default and the list reloads.
			if(resultCode == RESULT_OK){
				cityName = (String) DataUtil.getSP(this, SP_NAME, "city_gps", "全国"); 
				tv_city.setText(cityName);
				onRefresh();
			}
			
		}
}
