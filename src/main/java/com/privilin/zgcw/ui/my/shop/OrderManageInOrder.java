/*
 * Lists the user's buy orders ten at a time in a pull-to-refresh list. loadingData posts type
 * "buyOrder" with a start index of page*10 to orderList; a reply for page 0 replaces orderBeans, a
 * later page is appended, and an empty reply sets isAllProductLoadingOver so onLoadMore stops
 * requesting. Page 0 is reloaded from onResume and setUserVisibleHint when the tab is showing,
 * from pull-to-refresh, and from onActivityResult after an opened order closes. A tap on a row
 * opens OrderInfo with that order's id and the "inOrder" tag.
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
import com.privilin.zgcw.bean.OrderBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.utils.ActivityUtil;
import com.privilin.zgcw.view.PullListView;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 购买订单列表
 */
public class OrderManageInOrder extends BaseFragment implements
		OnListViewListener {

	/**
	 * Created on the first setAdapter call over orderBeans; later calls only notify it of changes.
	 */
	private CommonAdapter<OrderBean> mAdapter;
	/**
	 * Inflated once and kept across view recreation so the list and its rows survive tab switches.
	 */
	private View mRootView;
	private PullListView notwith_list;

	private Context mContext;
	/**
	 * Zero-based page index: page 2 sends startIndex "20" with size "10".
	 */
	int page = 0;
	private List<OrderBean> orderBeans = new ArrayList<OrderBean>();
	/**
	 * Set when a request returns no rows. A pull-to-refresh or onActivityResult clears it.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * Single reused toast for server error messages, so repeated errors replace its text instead
	 * of stacking.
	 */
	Toast mToast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.audit_shop_notwith, null);
		}
		// A kept root view may still be attached to its old container, and it must be detached
		// before it can be returned again.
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
		// Only the tab the user can see reloads on resume, and it always restarts from page 0.
		if (getUserVisibleHint()) {
			page=0;
			loadingData();
		}
	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "buyOrder");
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(getActivity(), Urls.getUrls("orderList"),
				jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						// Both indicators are stopped whichever action started the request.
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						try {
							JSONObject object = new JSONObject(result.toString());
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								String msg = new JSONObject(data)
										.getString("orderList");
								Gson gson = new Gson();
								ArrayList<OrderBean> temList = gson.fromJson(
										msg,
										new TypeToken<List<OrderBean>>() {
										}.getType());
								if (temList != null && temList.size() > 0) {
									// A fresh page 0 replaces the old rows, and any other page
									// appends to them.
									if (page == 0) {
										orderBeans.clear();
									}
									orderBeans.addAll(temList);
									setAdapter();
								} else {
									// An empty page ends paging until a refresh. Past page 0 only
									// a toast is shown and the rows are kept; on page 0 the list
									// is cleared to show that there are no orders.
									isAllProductLoadingOver = true;
									if (page > 0) {
										Toast.makeText(getActivity(),
												"已经是最后一页了",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getActivity(), "无数据",
												Toast.LENGTH_SHORT).show();
										orderBeans.clear();
										setAdapter();
									}
								}
							} else {
								String message = (String) object
										.get("message");
								// When the fragment is hidden, the message is dropped and any
								// pending toast is cancelled.
								if (!isVisible()) {
									if (mToast != null) {
										mToast.cancel();
										mToast = null;
									}
								} else {
									if (mToast == null) {
										mToast = Toast.makeText(getActivity(),
												message, Toast.LENGTH_SHORT);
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
						// Undoes the increment from onLoadMore, so a failed page is asked for
						// again: page 3 fails, it goes back to 2, and the next load-more requests
						// 3 again.
						if (page > 0) {
							page--;
						}
						Toast.makeText(mContext, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	public void setAdapter() {
			if (mAdapter == null) {
				notwith_list.setAdapter(mAdapter = new CommonAdapter<OrderBean>(
						mContext, orderBeans, R.layout.order_manage_item) {
					@Override
					public void convert(ViewHolder helper, OrderBean bean) {
						helper.setText(R.id.company_name_tv, bean.getTitle());
						String sellerString;
						// Seller names longer than 15 characters are cut to their first 15
						// followed by "...", so a 20-character name shows 15 characters and the
						// ellipsis.
						if(bean.getSeller().length()>15){
							String titsString = bean.getSeller().substring(0, 15);
							sellerString = titsString + "...";
						}else{
							sellerString = bean.getSeller();
						}
						helper.setText(R.id.username_tv, "卖家:  " + sellerString);
						helper.setText(R.id.date_tv, bean.getTime());
						// Each of the four order-state strings maps to its own status image, the
						// same as in OrderInfo.
						if (bean.getOrderState().equals("待处理")) {
							helper.setImageResource(R.id.type_iv,
									R.drawable.pending);
						} else if (bean.getOrderState().equals("过户完成")) {
							helper.setImageResource(R.id.type_iv,
									R.drawable.complete);
						} else if (bean.getOrderState().equals("终止过户")) {
							helper.setImageResource(R.id.type_iv,
									R.drawable.stop);
						} else if (bean.getOrderState().equals("用户取消")) {
							helper.setImageResource(R.id.type_iv,
									R.drawable.cancel);
						}
					}

				});
				notwith_list.setAdapter(mAdapter);
			}

		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setListener() {
		notwith_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked position is reduced by one before the adapter lookup, so
						// list positions are taken as one ahead of adapter indices.
						OrderBean orderBeans = (OrderBean) mAdapter
								.getItem(position - 1);
						Bundle pBundle = new Bundle();
						pBundle.putSerializable("id", orderBeans.getId());
						pBundle.putSerializable("type", "inOrder");
						// Request code 100; when OrderInfo closes, onActivityResult reloads the
						// list.
						ActivityUtil.openActivityForResult(getActivity(),
								OrderInfo.class,
								100,
								pBundle);
					}

				});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Runs only when the tab becomes visible while the fragment is showing and the list is not
		// gone.
		if (isVisibleToUser && isVisible()
				&& notwith_list.getVisibility() != View.GONE) {
			// Rows already loaded are just redisplayed, and an empty list triggers a fresh page-0
			// load.
			if (orderBeans != null && orderBeans.size() > 0) {
				setAdapter();
			} else {
				page = 0;
				loadingData();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh clears the end-of-data flag and reloads from the first page.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// After an empty page, no request is sent; the indicator is stopped and the last-page
		// toast is shown.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT)
					.show();
			notwith_list.stopLoadMore();
		} else {
			page++;
			loadingData();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores the request and result codes and always reloads from page 0 after the opened
		// activity returns.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any reused toast so it does not stay on screen after the fragment is gone.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

}
