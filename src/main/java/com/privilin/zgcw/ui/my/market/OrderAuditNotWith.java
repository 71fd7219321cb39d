/*
 * Lists purchase orders waiting for audit in a pull-to-refresh list, ten per page, and opens the
 * detail screen for a tapped row. loadingData posts the page offset and either replaces or appends
 * to orderAuditBeans, depending on whether page is 0. setAdapter builds the adapter once and
 * afterwards only notifies it of changes. Refresh, resume, becoming visible and returning results
 * all reset page to 0. onLoadMore advances page unless isAllProductLoadingOver is set, and every
 * load path reads and writes these two fields.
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
import com.privilin.zgcw.bean.OrderAuditBean;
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
 * 未接单
 */
public class OrderAuditNotWith extends BaseFragment implements
		OnListViewListener {

	/**
	 * Inflated once and reused when the view is recreated.
	 */
	private View mRootView;
	/**
	 * 上下文对象
	 */
	private Context mContext;
	/**
	 * 待审核订单列表
	 */
	private PullListView notwith_list;
	// 加载的页数，默认为0
	int page = 0;
	/**
	 * Backs the adapter directly, so clearing or appending here changes the rows shown after
	 * notifyDataSetChanged.
	 */
	private List<OrderAuditBean> orderAuditBeans = new ArrayList<OrderAuditBean>();
	/**
	 * 数据是否全部加载完毕
	 */
	private boolean isAllProductLoadingOver = false;
	private CommonAdapter<OrderAuditBean> mAdapter;

	/**
	 * One reusable toast for server error messages, so repeated errors replace its text instead of
	 * stacking up.
	 */
	Toast mToast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.audit_shop_notwith, null);
		}
		// The cached root may still be attached to its previous container, and Android rejects
		// adding a view that already has a parent, so it is detached first.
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
		// 设置下拉刷新、上拉加载监听
		notwith_list.setOnListViewListener(this);
		// Enables the load-more footer so that onLoadMore can fire.
		notwith_list.setPullLoadEnable(true);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the fragment the user is looking at reloads on resume, starting again from the
		// first page.
		if (getUserVisibleHint()) {
			page = 0;
			loadingData();
		}

	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "waitAudit");
			// The offset is the page times the page size, sent as text: page 2 gives startIndex
			// "20" with size "10".
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(getActivity(),
				Urls.getUrls("reservationBuyWaitAuditList"), jsonObject,
				"加载中...", new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						// Both indicators stop first, whatever the reply contains.
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						try {
							JSONObject object = new JSONObject(result
									.toString());
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								JSONObject object2 = new JSONObject(data);
								String msg = object2.getString("orderList");
								Gson gson = new Gson();
								ArrayList<OrderAuditBean> temList = gson
										.fromJson(msg,
												new TypeToken<List<OrderAuditBean>>() {
												}.getType());

								// Rows returned for page 0 replace the list, and rows for later
								// pages are appended.
								if (temList != null && temList.size() > 0) {
									if (page == 0) {
										orderAuditBeans.clear();
									}
									orderAuditBeans.addAll(temList);
									setAdapter();
								} else {
									// Blocks further load-more until a refresh or onActivityResult clears it.
									isAllProductLoadingOver = true;
									// An empty page after the first means the end has been
									// reached. An empty first page means there are no orders, so
									// the list is cleared.
									if (page > 0) {
										Toast.makeText(getActivity(),
												"已经是最后一页了",
												Toast.LENGTH_SHORT).show();
									} else { // （即就是第一页）
										Toast.makeText(getActivity(), "无数据",
												Toast.LENGTH_SHORT).show();
										orderAuditBeans.clear();
										setAdapter();
									}

								}

							} else {
								String message = (String) object.get("message");
								// When the fragment is hidden, any pending toast is dropped and
								// nothing is shown.
								if (!isVisible()) {
									if (mToast != null) {
										mToast.cancel();
										mToast = null;
									}
									return;
								}

								if (mToast == null) {
									mToast = Toast.makeText(getActivity(),
											message, Toast.LENGTH_SHORT);
								} else {
									mToast.setText(message);
								}
								mToast.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void requestError(VolleyError e) {
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						// Undoes the increment from onLoadMore so the next load-more retries the
						// same page; page 0 stays at 0.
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
			mAdapter = new CommonAdapter<OrderAuditBean>(mContext,
					orderAuditBeans, R.layout.audit_shop_item) {
				@Override
				public void convert(ViewHolder helper, OrderAuditBean bean) {
					helper.setText(R.id.company_name_tv, bean.getTitle());
					String buyerString;
					String sellerString;
					// Buyer and seller names longer than 14 characters are cut to 14 followed by
					// "...". A 20-character name shows its first 14 plus the ellipsis, and a name
					// of exactly 14 is shown whole.
					if (bean.getBuyer().length() > 14) {
						String titsString = (String) bean.getBuyer().subSequence(0, 14);
						buyerString = titsString + "...";
					} else {
						buyerString = bean.getBuyer();
					}

					if (bean.getSeller().length() > 14) {
						String titsString = (String) bean.getSeller().subSequence(0, 14);
						sellerString = titsString + "...";
					} else {
						sellerString = bean.getSeller();
					}
					helper.setText(R.id.address_tv, "卖家:  " + sellerString);
					helper.setText(R.id.username_tv, "买家:  " + buyerString);
					helper.setText(R.id.date_tv, bean.getTime());
					// Uses the same four-state badge choice as the detail screen; any other state
					// sets no image.
					if ("待处理".equals(bean.getOrderState())) {
						helper.setImageResource(R.id.type_iv,
								R.drawable.pending);
					} else if ("过户完成".equals(bean.getOrderState())) {
						helper.setImageResource(R.id.type_iv,
								R.drawable.complete);
					} else if ("终止过户".equals(bean.getOrderState())) {
						helper.setImageResource(R.id.type_iv, R.drawable.stop);
					} else if ("用户取消".equals(bean.getOrderState())) {
						helper.setImageResource(R.id.type_iv, R.drawable.cancel);
					}
				}

			};
			// The adapter is attached only when it is first created; later calls just notify it of
			// changes.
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

				// The clicked position is shifted back by one before indexing, so position 1 maps
				// to the first bean.
				OrderAuditBean orderAuditBean = (OrderAuditBean) mAdapter
						.getItem(position - 1);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("id", orderAuditBean.getId());
				pBundle.putSerializable("state", orderAuditBean.getOrderState());
				// Opens the detail screen with request code 100; the id and state extras are the
				// ones OrderAuditInfo reads in initData.
				ActivityUtil.openActivityForResult(getActivity(),
						OrderAuditInfo.class, 100, pBundle);

			}

		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		// Acts only when the fragment becomes visible with its list set up. Rows already loaded
		// are just rebound, and an empty list triggers a first-page load.
		if (isVisibleToUser && isVisible() && notwith_list.getVisibility() != View.GONE ) {
			if (orderAuditBeans != null && orderAuditBeans.size() > 0) {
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
		// Clearing the end flag lets load-more work again after a refresh.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// Once the end has been reached, load-more only repeats the notice and stops the footer,
		// without sending a request.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
			notwith_list.stopLoadMore();
			return;
		}
		page++;
		loadingData();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result resets paging and reloads the first page, whatever its request or
		// result code.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the reusable toast so it does not outlive the fragment.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	};
}
