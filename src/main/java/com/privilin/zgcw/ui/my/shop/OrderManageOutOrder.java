/*
 * Shows a paged, pull-to-refresh list of sell orders in a fragment and opens an order's detail
 * screen on tap. Every fetch goes through loadingData, which posts the current page to the
 * orderList endpoint. Its callback replaces or extends orderBeans, then setAdapter refreshes the
 * single adapter that wraps that list. The page counter and the end-of-data flag are shared by
 * refresh, load-more, resume, becoming visible and returning from the detail screen. notwith_list
 * is set in initView, and both the callbacks and setAdapter use it.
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

public class OrderManageOutOrder extends BaseFragment implements OnListViewListener {
	private View mRootView;
	private PullListView notwith_list;
	private Context mContext;
	private CommonAdapter<OrderBean> mAdapter;
	/**
	 * Zero-based page index; each request asks for 10 rows starting at page * 10, so page 2 starts
	 * at index 20.
	 */
	int page = 0;
	private List<OrderBean> orderBeans = new ArrayList<OrderBean>();
	/**
	 * Set when a page comes back empty so onLoadMore stops requesting; only onRefresh and
	 * onActivityResult clear it.
	 */
	private boolean isAllProductLoadingOver=false;
	/**
	 * A single toast is reused for server error messages, so repeated errors update its text
	 * instead of stacking new toasts.
	 */
	Toast mToast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		if (mRootView == null) {

			mRootView = inflater.inflate(R.layout.audit_shop_notwith, null);
		}

		// The cached root view may still be attached to the container from an earlier creation,
		// and Android refuses to add a view that already has a parent, so it is detached first.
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
		// Only the fragment the user sees reloads, starting again from the first page; the
		// end-of-data flag is left as it was.
		if (getUserVisibleHint()) {
			page = 0;
			loadingData();
		}

	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "sellOrder");
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("orderList"), jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						JSONObject object;
						try {
							object = new JSONObject(result.toString());

							// Success means an Integer 1 under "code"; any other value, including
							// the string "1", goes to the message branch.
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								// The order array sits inside a nested "data" object, which is
								// read as a string and parsed again.
								String msg = new JSONObject(data).getString("orderList");
								Gson gson = new Gson();
								ArrayList<OrderBean> temList;
								temList = (ArrayList<OrderBean>) gson.fromJson(msg, new TypeToken<List<OrderBean>>() {
								}.getType());
								if (temList != null && temList.size() > 0) {
									// The first page replaces the rows; later pages append to
									// them.
									if (page == 0)
										orderBeans.clear();

									orderBeans.addAll(temList);
									setAdapter();
								} else {
									// An empty or missing list ends paging; past the first page it
									// only warns that this is the last page, while on the first
									// page it also clears old rows so the list shows empty.
									isAllProductLoadingOver = true;
									if (page > 0) {
										Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
										orderBeans.clear();
										setAdapter();

									}
								}
							} else {

								String message = (String) object.get("message");
								// While the fragment is hidden the message is dropped and any
								// pending toast is cancelled.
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
						// Undoes the increment from onLoadMore so the next load-more asks for the
						// same page again.
						if (page > 0)
							page--;
						Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
					}
				});
	}

	public void setAdapter() {
		// The adapter is built once over the orderBeans list object itself, so clear and addAll on
		// that list show up after notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<OrderBean>(mContext, orderBeans, R.layout.audit_shop_item) {

				@Override
				public void convert(ViewHolder helper, final OrderBean bean) {
					helper.setText(R.id.company_name_tv, bean.getTitle());
					helper.setTextViewVisible(R.id.address_tv, View.GONE);
					String sellerString;
					// Seller names longer than 15 characters are cut, so a 20-character name shows
					// its first 15 characters plus "...".
					if (bean.getSeller().length() > 15) {
						String titsString = bean.getSeller().substring(0, 15);
						sellerString = titsString + "...";
					} else {
						sellerString = bean.getSeller();
					}
					helper.setText(R.id.username_tv, "卖家:  " + sellerString);
					helper.setText(R.id.date_tv, bean.getTime());
					// Each of the four known order states gets its own icon; any other state sets
					// no icon.
					if (bean.getOrderState().equals("待处理")) {
						helper.setImageResource(R.id.type_iv, R.drawable.pending);
					} else if (bean.getOrderState().equals("过户完成")) {
						helper.setImageResource(R.id.type_iv, R.drawable.complete);
					} else if (bean.getOrderState().equals("终止过户")) {
						helper.setImageResource(R.id.type_iv, R.drawable.stop);
					} else if (bean.getOrderState().equals("用户取消")) {
						helper.setImageResource(R.id.type_iv, R.drawable.cancel);
					}

				}
			};
			notwith_list.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setListener() {
		notwith_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The tap position is reduced by one before indexing the adapter, so list position
				// 1 maps to the first order.
				OrderBean orderBeans = (OrderBean) mAdapter.getItem(position - 1);
				Bundle pBundle = new Bundle();
				 pBundle.putSerializable("id", orderBeans.getId());
				 pBundle.putSerializable("type", "outOrder");
			// Whatever result comes back, onActivityResult reloads the list from page 0.
			ActivityUtil.openActivityForResult(getActivity(), OrderInfo.class, 100, pBundle);

			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// On becoming visible, existing rows are only rebound; an empty list triggers a load of
		// page 0.
		if (isVisibleToUser && isVisible() && notwith_list.getVisibility() != View.GONE) {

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

		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		
		// Once the end is reached no request is sent, so the load-more footer must be stopped here
		// because no callback will do it.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
			notwith_list.stopLoadMore();
		} else {
			page++;
			loadingData();
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isAllProductLoadingOver=false;
		page = 0;
		loadingData();
		

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the shared toast so it does not keep showing after the fragment is destroyed.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}

	}
}
