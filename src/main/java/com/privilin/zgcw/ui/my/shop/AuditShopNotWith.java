/*
 * Lists pending shop-join applications ten at a time in a pull-to-refresh list and opens
 * AuditShopInfo for a tapped row. page is a zero-based page index; loadingData sends startIndex
 * page*10 with size 10 and, on success, either replaces (page 0) or extends auditShopBeans, the
 * list behind the single adapter created by setAdapter. onRefresh, onActivityResult, onResume when
 * the user-visible hint is set, and setUserVisibleHint when no data is held all reload from page
 * 0, while onLoadMore advances page unless isAllProductLoadingOver is set. A network error moves
 * page back by one so the same page can be requested again.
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

/**
 * 申请加盟商 待处理 fragment
 *
 */
public class AuditShopNotWith extends BaseFragment implements OnListViewListener{

	/**
	 * Kept across onCreateView calls so one inflated view is reused.
	 */
	private View mRootView;
	private Context mContext;
	private CommonAdapter<AuditShopBean> mAdapter;
	private PullListView notwith_list;
	
	/**
	 * Zero-based page index; page 2 requests startIndex "20".
	 */
	int page = 0;
	
	private List<AuditShopBean> auditShopBeans = new ArrayList<AuditShopBean>();
	/**
	 * Set when a request returns an empty list; blocks onLoadMore until a refresh or
	 * onActivityResult clears it.
	 */
	private boolean isAllProductLoadingOver = false;
	
	/**
	 * One reused toast for server messages; cancelled when the fragment is not visible or is
	 * destroyed.
	 */
	Toast mToast = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.audit_shop_notwith, null);
		}
		// 防止多次加载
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

		// Reloads from page 0 only while the user-visible hint is set.
		if (getUserVisibleHint()) {
			page = 0;
			loadingData();
		}
	}

	private void loadingData(){
		JSONObject jsonObject = new JSONObject();

		try {
			// Both numeric values are sent as strings; "dcl" is the fixed list type for this
			// fragment.
			jsonObject.put("type", "dcl");
			jsonObject.put("startIndex", new StringBuilder(String.valueOf(page * 10)).toString());
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(getActivity(), Urls.getUrls("joinStoreWaitAuditList"), jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				// Both indicators stop before parsing, so they end even if parsing throws.
				notwith_list.stopRefresh();
				notwith_list.stopLoadMore();

				try {
					JSONObject object = new JSONObject(result.toString());

					if ( object.get("code").equals(1) ) {
						String data = object.getString("data");
						String msg = new JSONObject(data).getString("list");
						Gson gson = new Gson();
						ArrayList<AuditShopBean> temList = gson.fromJson(msg, new TypeToken<List<AuditShopBean>>() {}.getType());

						// Empty on a later page keeps the current rows and only reports the end;
						// empty on page 0 clears the list so the screen shows no rows. page is not
						// rolled back here; the flag stops further load-more calls instead.
						if ( temList == null || temList.size() <= 0 ) {
							isAllProductLoadingOver = true;
							if (page > 0) {
								Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
								auditShopBeans.clear();
								setAdapter();
							}
						} else {
							// Page 0 replaces the list, later pages append to it.
							if (page == 0) {
								auditShopBeans.clear();
							}
							auditShopBeans.addAll(temList);
							setAdapter();
						}
					}else{
						String message = (String) object.get("message");
						// Shows the server message only while the fragment is visible; otherwise
						// any pending toast is cancelled.
						if (!isVisible()) {
							if (mToast != null) {
								mToast.cancel();
								mToast = null;
							}
						} else {

							if (mToast == null) {
								mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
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
				// Rolls back the increment made by onLoadMore, e.g. a failed page 3 leaves page at
				// 2, so the next load-more asks for page 3 again; page 0 stays 0.
				if (page > 0) {
					page --;
				}
				Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Creates the adapter once over auditShopBeans itself, so later clear and addAll calls on that
	 * list show up after notifyDataSetChanged.
	 */
	public void setAdapter() {
		if (mAdapter == null) {
			notwith_list.setAdapter(mAdapter = new CommonAdapter<AuditShopBean>(
					mContext, auditShopBeans, R.layout.audit_shop_item) {

				@Override
				public void convert(ViewHolder helper, AuditShopBean bean) {
					helper.setText(R.id.company_name_tv, bean.getStoreNmae());
					
					String addressString;
					
					// Without a store address the text is province, city and market separated by
					// spaces, e.g. "P C M"; with one the address is appended, giving "P C M S".
					if (bean.getStoreAddress() == null) {
						addressString = new StringBuilder(String.valueOf(bean.getProvince())).append(" ").append(bean.getCity()).append(" ").append(bean.getMarketName()).toString();
					}else{
						addressString = new StringBuilder(String.valueOf(bean.getProvince())).append(" ").append(bean.getCity()).append(" ").append(bean.getMarketName()).append(" ").append(bean.getStoreAddress()).toString();
					}
					helper.setText(R.id.address_tv, "地    址:  " + addressString);
					helper.setText(R.id.username_tv, "商户法人:  " + bean.getUserName() + "(" + bean.getPhoneNum() + ")");
					helper.setText(R.id.date_tv, bean.getTime());
					
					if (bean.getState().equals("待处理")) {
						helper.setImageResource(R.id.type_iv, R.drawable.pending);
					}else if(bean.getState().equals("通过")){
						helper.setImageResource(R.id.type_iv, R.drawable.through);
					}else if(bean.getState().equals("驳回")){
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
				// The click position is shifted down by one before indexing the adapter, so row
				// position 1 maps to item 0.
				AuditShopBean auditShopBeans = (AuditShopBean) mAdapter.getItem(position - 1);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("id", auditShopBeans.getId());
				// Opened with request code 100; onActivityResult reloads whatever codes come back.
				ActivityUtil.openActivityForResult(getActivity(), AuditShopInfo.class, 100, pBundle);
			}
		});
	}

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Acts only when the fragment is already visible and the list is not GONE: existing data
		// is re-bound, and an empty list triggers a fresh load from page 0.
		if (isVisibleToUser && isVisible()
				&& notwith_list.getVisibility() != View.GONE) {
			if (auditShopBeans != null && auditShopBeans.size() > 0){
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
		// Once an empty page came back, no further page is requested. A refresh or
		// onActivityResult clears this flag.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
			notwith_list.stopLoadMore();
		} else {
			page ++;
			loadingData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels the reused toast so it does not stay on screen after the fragment is gone.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
