/*
 * Shows a pull-to-refresh list of pending store-join applications, requested with type "dcl",
 * fetched ten at a time. The fragment keeps its paging state in page and isAllProductLoadingOver.
 * Resume, refresh, tab selection and a returning detail screen reset that state and reload from
 * page 0. Load-more increments the page unless the end has been reached. The response handler
 * replaces the list on page 0 and appends to it on later pages. Tapping a row opens
 * AuditMarketInfo for that application.
 */
package com.privilin.zgcw.ui.my.market;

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

public class AuditMarketNotWith extends BaseFragment implements OnListViewListener{
	private View mRootView;
	private PullListView  notwith_list;
	
	private CommonAdapter<AuditShopBean> mAdapter;
	private Context mContext;
	
	/**
	 * Zero-based page index. The request's startIndex is page*10.
	 */
	int page = 0;
	/**
	 * Backing list shared with mAdapter. It is changed in place and followed by
	 * notifyDataSetChanged, so the adapter keeps seeing the same list object.
	 */
	private List<AuditShopBean> auditShopBeans = new ArrayList<AuditShopBean>();
	/**
	 * Set when a page comes back empty. It stops onLoadMore from requesting further pages until a
	 * reload resets it.
	 */
	private boolean isAllProductLoadingOver = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
        // The inflated view is kept in mRootView and reused on later onCreateView calls instead of
        // being inflated again.
        if (mRootView == null) {
        	mRootView = inflater.inflate(R.layout.audit_shop_notwith, null);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void initView() {
		// Relies on mRootView having already been inflated in onCreateView.
		notwith_list = (PullListView)mRootView.findViewById(R.id.notwith_list);
		notwith_list.setOnListViewListener(this);
		notwith_list.setPullLoadEnable(true);
	}

	@Override
	protected void initData() {}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reloads on resume only when this fragment is the tab the user is looking at.
		if(getUserVisibleHint())
		{
			isAllProductLoadingOver = false;
			page = 0;
			loadingData();
		}
	}
	
	private void loadingData()
	{
		JSONObject jsonObject =new JSONObject();
		try {
			jsonObject.put("type", "dcl");
			// Offsets are sent as strings, e.g. page 2 gives startIndex "20" with size "10".
			jsonObject.put("startIndex", page*10+"");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("joinStoreWaitAuditList"),jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				// Both indicators are stopped on every reply, because the same request serves both
				// pull-to-refresh and load-more.
				notwith_list.stopRefresh();
		    	notwith_list.stopLoadMore();
				try {
					JSONObject object = new JSONObject(result.toString());
					if(object.get("code").equals(1))
					{
						String data = object.getString("data");
						
						JSONObject object2 = new JSONObject(data);
						data = object2.getString("list");
						Gson gson = new Gson();
						ArrayList<AuditShopBean> temList = gson.fromJson(data, new TypeToken<List<AuditShopBean>>(){}.getType());
					
						// A null or empty page marks the end of the data. On a later page this
						// just shows the last-page toast and keeps the current rows. On page 0 it
						// clears the rows and shows the no-data toast.
						if(temList!=null&&temList.size()>0)
						{
							//判断是不是刷新操作。如果是，则清空之前数据
							if(page==0){
								auditShopBeans.clear();
							}
							auditShopBeans.addAll(temList);
							setAdapter();
						}else{
							isAllProductLoadingOver = true;
							if(page>0)
							{
								Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
							}else
							{
								Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
								auditShopBeans.clear();
								setAdapter();
							}
						}
					}else
					{
						String message = (String)object.get("message");
		            	if(!isVisible()){//fragment不可见时取消toast
		    				if(mToast!=null)
		    				{
		    					mToast.cancel();
		    					mToast = null;
		    				}
		    			}else{
		    				// A single Toast is reused, so repeated error messages replace its
		    				// text instead of queueing up.
		    				if(mToast==null)
		    					mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
		    				else
		    					mToast.setText(message);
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
				// Undoes the increment from onLoadMore, so the next load-more asks for the same
				// page again.
				if(page>0)
				{
					page--;
				}
				Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	
	public void setAdapter() {
		
		
		// The adapter is created once and bound to auditShopBeans. Later calls only notify it of
		// changes.
		if(mAdapter == null)
		{
			notwith_list.setAdapter(mAdapter = new CommonAdapter<AuditShopBean>(mContext, auditShopBeans, R.layout.audit_shop_item) {
				@Override
				public void convert(ViewHolder helper, AuditShopBean bean) {
					helper.setText(R.id.company_name_tv, bean.getStoreNmae());
					String addressString ;
					// The store address is appended only when it is non-null.
					if(bean.getStoreAddress()==null)
					{
						addressString = bean.getProvince()+" "+bean.getCity()+" "+bean.getMarketName();
					}else
					{
						addressString = bean.getProvince()+" "+bean.getCity()+" "+bean.getMarketName()+" "+bean.getStoreAddress();
					}
					helper.setText(R.id.address_tv, "地    址:  "+addressString);
					String uName ;
					// Names longer than 8 characters are cut to 8 and given "...", e.g.
					// "ABCDEFGHIJ" becomes "ABCDEFGH...".
					if(bean.getUserName().length()>8)
					{
						String uNa = bean.getUserName().substring(0, 8);
						uName = uNa+"...";
					}else
					{
						uName = bean.getUserName();
					}
					helper.setText(R.id.username_tv, "商户法人:  "+uName+"("+bean.getPhoneNum()+")");
					helper.setText(R.id.date_tv, bean.getTime());
					// A null state, or one matching none of the three labels, sets no image.
					if(bean.getState()!=null){
						if(bean.getState().equals("待处理"))
						{
							helper.setImageResource(R.id.type_iv, R.drawable.pending);
						}else if(bean.getState().equals("通过"))
						{
							helper.setImageResource(R.id.type_iv, R.drawable.through);
						}else if(bean.getState().equals("驳回"))
						{
							helper.setImageResource(R.id.type_iv, R.drawable.enthrough);
						}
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
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
				// The click position is shifted down by one before it indexes the adapter, so
				// position 1 maps to the first item.
				AuditShopBean auditShopBeans = (AuditShopBean) mAdapter.getItem(position-1);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("id", auditShopBeans.getId());
				ActivityUtil.openActivityForResult(getActivity(), AuditMarketInfo.class, 100, pBundle);
			}
		});
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		//tab切换时，重新获取数据并刷新adapter
		if(isVisibleToUser&&isVisible()&&notwith_list.getVisibility()!=View.GONE){
			if(auditShopBeans!=null&&auditShopBeans.size()>0){
				setAdapter();
			}else{
				page = 0;
				loadingData();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onRefresh() {
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		if(isAllProductLoadingOver){//已经全部数据加载完毕，就不需要加载更多了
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
		
		// Reloads from page 0 whatever the request or result code was, so an approved or rejected
		// application drops out of the pending list.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}
	
	Toast mToast = null;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the shared toast so it does not stay on screen after the fragment is gone.
		if(mToast != null)
		{
			mToast.cancel();
			mToast = null;
		}
	}
}
