/*
 * Shows the processed shop-join audit records, ten per page, by posting type "ycl" to the
 * "joinStoreWaitAuditList" endpoint. Lifecycle hooks and pull-list callbacks adjust page and call
 * loadingData. Its callback fills auditShopBeans, and setAdapter binds that list to a single
 * lazily built adapter. onResume also clears the end-of-list flag before reloading page 0. A row
 * tap opens AuditShopInfo with the record id, and any activity result triggers a fresh first-page
 * load.
 */
package com.privilin.zgcw.ui.my.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.CommonAdapter;
import com.privilin.zgcw.adapter.ViewHolder;
import com.privilin.zgcw.base.BaseFragment;
import com.privilin.zgcw.base.OnListViewListener;
import com.privilin.zgcw.bean.AuditShopBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.utils.ActivityUtil;
import com.privilin.zgcw.view.PullListView;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//已处理
public class AuditShopHasWith extends BaseFragment implements OnListViewListener{
	

	private Context mContext;
	private View mRootView;
	private PullListView notwith_list  ;
	/**
	 * Current zero-based page; the request offset is page*10.
	 */
	int page = 0;
	/**
	 * The adapter holds this exact list, so it is only ever cleared or appended, never reassigned.
	 */
	private List<AuditShopBean> auditShopBeans = new ArrayList<AuditShopBean>();
	private CommonAdapter<AuditShopBean> mAdapter;
	/**
	 * True once a request comes back empty; onLoadMore then refuses to fetch until refresh,
	 * onResume or onActivityResult resets it.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * Reused toast for error messages from the server, so a new message replaces the text of the
	 * one already shown.
	 */
	Toast mToast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// Inflating only when mRootView is null keeps the same view and adapter when the
		// fragment's view is recreated.
		if(mRootView == null) {
			mRootView = inflater.inflate(R.layout.audit_shop_notwith, null);
		}
		ViewGroup parent = (ViewGroup)mRootView.getParent();
		// Detaches the reused root from its old parent; returning a view that still has a parent
		// would throw when it is added.
		if(parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initView() {
		notwith_list = (PullListView) mRootView.findViewById(R.id.notwith_list);
		notwith_list.setOnListViewListener(this);
		notwith_list.setPullLoadEnable(true);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the visible page resets and reloads on resume.
		if(getUserVisibleHint()){			
			isAllProductLoadingOver = false;
			page = 0;
			loadingData();
		}
	}

	private void loadingData(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "ycl");
			// For page 3 the body carries startIndex "30" and size "10".
			jsonObject.put("startIndex", page*10+"");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(
				getActivity(),
				Urls.getUrls("joinStoreWaitAuditList"),
				jsonObject,
				"加载中...",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						// Ends both the refresh and the load-more indicators, since either may
						// have triggered this load.
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						try {
							JSONObject object = new JSONObject(result.toString());
							// equals(1) succeeds only for an integer code of 1; other codes or a
							// string "1" show the server message instead.
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								// The "data" string is parsed again to reach its "list" array for
								// Gson.
								String msg = new JSONObject(data).getString("list");
								Gson gson = new Gson();
								ArrayList<AuditShopBean> temList = (ArrayList<AuditShopBean>) gson.fromJson(msg,new TypeToken<List<AuditShopBean>>() {}.getType());
								if (temList != null && temList.size() > 0) {
									// A first-page load replaces the rows; any later page adds to
									// them.
									if(page == 0){
										auditShopBeans.clear();
									}
									auditShopBeans.addAll(temList);
									setAdapter();
								}else{
									// Marks the end of data; on page 0 it also empties the list so
									// no earlier rows stay on screen.
									isAllProductLoadingOver = true;
									if(page>0){
										Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
										auditShopBeans.clear();
										setAdapter();
									}									
								}
							} else {
								String message = (String) object.get("message");
								// If the fragment is hidden, the reused toast is cancelled and
								// dropped rather than shown.
								if (!isVisible()) {
									if (mToast != null) {
										mToast.cancel();
										mToast = null;
									}
								} else {
									if (mToast == null) {
										mToast = Toast.makeText(
												getActivity(), message,
												Toast.LENGTH_SHORT);
									} else {
										mToast.setText(message);
									}
									mToast.show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						// Rolls back the increment made by onLoadMore, so a retry requests the
						// page that failed.
						if(page > 0){
							page--;
						}
						Toast.makeText(mContext, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}
				});
	}
	//适配器
	public void setAdapter(){		
		// The first call builds the adapter over auditShopBeans; every call then refreshes it with
		// notifyDataSetChanged.
		if(mAdapter == null){
			notwith_list.setAdapter(mAdapter = new CommonAdapter<AuditShopBean>(mContext, auditShopBeans, R.layout.audit_shop_item) {
				@Override
				public void convert(ViewHolder helper, AuditShopBean item) {
					helper.setText(R.id.company_name_tv, item.getStoreNmae());
					String addressString = null;
					// The street address follows province, city and market only when the record
					// has one.
					if (item.getStoreAddress() == null) {
						addressString = item.getProvince() + " " + item.getCity()
								+ " " + item.getMarketName();
					}else {
						addressString = item.getProvince() + " " + item.getCity()
								+ " " + item.getMarketName() + " "
								+ item.getStoreAddress();
					}					
					helper.setText(R.id.address_tv, "地    址:  "+addressString);
					helper.setText(R.id.username_tv,
							"商户法人:  " + item.getUserName() + "("
									+ item.getPhoneNum() + ")");
					helper.setText(R.id.date_tv, item.getTime());
					// Icons for pending, approved and rejected; a state outside these three sets
					// no image.
					if (item.getState().equals("待处理")) {
						helper.setImageResource(R.id.type_iv, R.drawable.pending);
					}else if(item.getState().equals("通过")) {
						helper.setImageResource(R.id.type_iv, R.drawable.through);
					}else if(item.getState().equals("驳回")){
						helper.setImageResource(R.id.type_iv, R.drawable.enthrough);
					}					
				}
			});
			
			notwith_list.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setListener() {
		notwith_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one from the list position to get the adapter index, so position 1 is
				// item 0.
				AuditShopBean auditShopBeans = (AuditShopBean) mAdapter.getItem(position-1);
				Bundle pBundle=new Bundle();
				pBundle.putSerializable("id", auditShopBeans.getId());
				// Opens the detail screen with request code 100, whose result reloads this list.
				ActivityUtil.openActivityForResult(getActivity(), AuditShopInfo.class, 100, pBundle);
			}
		});
	}
	// 页面可见时显示已有数据或重新加载
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			// On becoming visible with the view shown, existing rows are only redisplayed; an
			// empty list triggers a first-page load.
			if (isVisibleToUser && isVisible() && notwith_list.getVisibility() != View.GONE) {
				if(auditShopBeans!=null && auditShopBeans.size()>0){
					setAdapter();
				}else{
					page=0 ;
					loadingData();	
				}	
			}
			super.setUserVisibleHint(isVisibleToUser);
		}
		
		@Override
		public void onRefresh() {
			// Resets paging and the end flag so the refresh starts again from the first ten rows.
			isAllProductLoadingOver = false;
			page = 0;
			loadingData();			
		}

		@Override
		public void onLoadMore() {
			// When the end was already reached, it shows the last-page toast and closes the
			// spinner without a request.
			if(isAllProductLoadingOver){
				Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();	
				notwith_list.stopLoadMore();
			}else{
				page++;
				loadingData();		
			}		
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Every return from the detail screen resets paging and reloads the first page.
			isAllProductLoadingOver = false;
			page = 0;
			loadingData();
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancels a toast that is still pending when the fragment is destroyed.
			if(mToast!=null){
				mToast.cancel();
				mToast = null;
			}
		}

}
