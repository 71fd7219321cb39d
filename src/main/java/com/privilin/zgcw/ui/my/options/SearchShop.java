/*
 * Shows a searchable list of stores and hands the picked store back to the calling screen as an
 * activity result. Each load posts the search text, a market id read from shared preferences and
 * paging values to the storeList endpoint. It then parses data.storeList with Gson into the shared
 * shopBeans list, which each call to setAdapter wraps in a fresh adapter. Loads run on resume, on
 * pull-to-refresh and when Enter is pressed in the search box. Picking a row returns result 103
 * with the store's id and name, and the back text returns 104 with no data.
 */
package com.privilin.zgcw.ui.my.options;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.CommonAdapter;
import com.privilin.zgcw.adapter.ViewHolder;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.base.OnListViewListener;
import com.privilin.zgcw.bean.StoreMessageBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.view.PullListView;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.DataUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchShop extends BaseActivity implements OnListViewListener{

	EditText search_enter_et;
	TextView search_back_tv;
	ImageView search_close_iv;
	PullListView shop_list;
	DisplayImageOptions options = null;
	/**
	 * Page index used to build startIndex; set back to 0 before a reload so results replace the
	 * list rather than append to it.
	 */
	int page = 0;
	private List<StoreMessageBean> shopBeans = new ArrayList<StoreMessageBean>();
	/**
	 * Intent extra read in initData; the value "yincang" hides the back text.
	 */
	String type = "";
	/**
	 * Recreated by every setAdapter call; the item click handler reads rows from it.
	 */
	private CommonAdapter<StoreMessageBean> mAdapter;
	
	
	@Override
	public void onClick(View v) {
	       switch (v.getId()) {
	        case R.id.search_close_iv:
	        	finish();
				break;
			case R.id.search_back_tv:
				// Back returns result code 104 with no extras, while the close icon only finishes
				// and leaves the default canceled result.
				SearchShop.this.setResult(104);
				finish();
				break;

		default:
			break;
		}		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.search_shop_list);
		findViewById();
	}

	private void findViewById() {
		search_enter_et = (EditText) findViewById(R.id.search_enter_et);
		search_back_tv = (TextView) findViewById(R.id.search_back_tv);
		search_close_iv = (ImageView) findViewById(R.id.search_close_iv);
		shop_list = (PullListView) findViewById(R.id.shop_list);
		shop_list.setOnListViewListener(this);
		shop_list.setPullLoadEnable(false);//不可以加载更多
	}

	@Override
	protected void initListeners() {
		search_back_tv.setOnClickListener(this);
		search_close_iv.setOnClickListener(this);
		
		search_enter_et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int key, KeyEvent event) {
				// The keyboard is hidden using the focused view's window token before the search
				// runs with the current page.
				if (key==KeyEvent.KEYCODE_ENTER) {//回车
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					loadingData();
				}
				// Returning false lets the EditText still handle the key normally.
				return false;
			}
		});
		
		shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's position runs one ahead of the adapter index, so position 1 maps to
				// shopBeans index 0.
				StoreMessageBean shopBean = (StoreMessageBean) mAdapter.getItem(position - 1);
				Intent data=new Intent();  
				data.putExtra("storeId", shopBean.getStoreId());//上一级的点击的字段名称
				data.putExtra("title", shopBean.getStoreNmae());//store名称
		        // Result 103 carries storeId and title; the caller must read these extras under
		        // the same keys.
		        setResult(103, data);//传值给上一级
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		type = getIntent().getStringExtra("type");
		// Only the exact value "yincang" hides the back text; a missing extra is null and leaves
		// it visible, because the literal is on the left of equals.
		if ("yincang".equals(type)) {
			search_back_tv.setVisibility(View.GONE);
		}else {
			search_back_tv.setVisibility(View.VISIBLE);
		}
		// Stub, empty-URL and failure images are all the same default drawable, and loaded images
		// are cached in memory and on disk.
		options= new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.options_car_default)	
					.showImageForEmptyUri(R.drawable.options_car_default)	
					.showImageOnFail(R.drawable.options_car_default)
					.cacheInMemory(true)
					.cacheOnDisc(true)		
					.build();
	}
	
	@Override
	protected void myHanleMessage(Message msg) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resetting to page 0 makes the reload replace the list, so returning to this screen shows
		// fresh results for the current search text.
		page = 0;
		loadingData();
	}

	/**
	 * 加载数据
	 */
	private void loadingData() 
	{
		JSONObject jsonObject = new JSONObject();
		try 
		{
			// Market id comes from shared preferences through DataUtil.getSP with default 0; a
			// failed put is only logged and the request is still sent with the fields added so
			// far.
			jsonObject.put("marketId", DataUtil.getSP(this, SP_NAME, "_photo_id", 0));	//市场ID
			jsonObject.put("searchContent", search_enter_et.getText().toString());
			// startIndex is sent as a string of page times 10, e.g. page 0 gives "0" and page 3
			// gives "30", while size is a fixed "100".
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "100");
		} 
		catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		IRequest.postJosnBody(SearchShop.this, Urls.getUrls("storeList"), jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				// The refresh indicator is stopped on both success and error, so the pull header
				// ends whichever way the request finishes.
				shop_list.stopRefresh();
				try {
					JSONObject object = new JSONObject(result.toString());
					// code must be the JSON number 1, which compares equal to the boxed Integer;
					// any other value, including the string "1", goes to the message branch.
					if (object.get("code").equals(1)) {
						// data may be a nested object or a JSON string; getString yields its text
						// either way, and that text is parsed again.
						String data = object.getString("data");
						
						JSONObject json = new JSONObject(data);
						String msg = json.getString("storeList");
						
						Gson gson = new Gson();
						ArrayList<StoreMessageBean> temList=(ArrayList<StoreMessageBean>) gson.fromJson(msg, new TypeToken<List<StoreMessageBean>>() {
				        }.getType());
						
						//判断是否有数据，有就添加到adapter中
						if (temList != null && temList.size() > 0) {
							// On page 0 the old rows are dropped before adding; later pages append
							// to what is already shown.
							if (page == 0) {
								shopBeans.clear();
							}
							shopBeans.addAll(temList);
							setAdapter();
						}else {
							// An empty later page keeps the current rows and only reports the end;
							// an empty first page clears the list so rows from an earlier search
							// disappear.
							if (page > 0) {
								Toast.makeText(SearchShop.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(SearchShop.this, "无数据", Toast.LENGTH_SHORT).show();
								shopBeans.clear();
								setAdapter();
							}
						}
					} else {
						String message = (String) object.get("message");
						Toast.makeText(SearchShop.this, message, Toast.LENGTH_SHORT).show();
					}
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestError(VolleyError e) {
				shop_list.stopRefresh();
				Toast.makeText(SearchShop.this, R.string.no_internet, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 设置适配器
	 */
	public void setAdapter() {
		// Each call builds a new adapter over the same shopBeans list, so mAdapter always points
		// at the latest adapter and its rows.
		shop_list.setAdapter(mAdapter = new CommonAdapter<StoreMessageBean>(SearchShop.this, shopBeans, R.layout.shop_listitem) {
			@Override
			public void convert(ViewHolder helper, StoreMessageBean bean) {
				
				// The image is requested only when the URL is not an empty string.
				if (!"".equals(bean.getStoreImage())) {
					helper.setImageByUrl(R.id.shop_iv, bean.getStoreImage(), options);	
				}
				
				String storeName = bean.getStoreNmae();
				// Names over 14 characters are cut to 14 plus "...", so a 20-character name shows
				// as 17 characters.
				if (storeName.length() > 14) {
					String substring = storeName.substring(0, 14);
					helper.setText(R.id.shop_name_tv, substring + "...");
				}else {
					helper.setText(R.id.shop_name_tv, storeName);
				}
				
				// Province, city, market name and store address are joined by single spaces, then
				// cut to 36 characters plus "..." if longer.
				String address = bean.getProvince() + " "+bean.getCity()+" "+bean.getMarketName()+" "+bean.getStoreAddress();
				if (address.length() > 36) {
					String substring2 = address.substring(0, 36);
					address = substring2 + "...";
				}
				helper.setText(R.id.shop_address_tv, address);
				helper.setText(R.id.shop_phone_tv, bean.getCallNum());
			}
		});
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from page 0 with the current search text.
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	
	
	
}
