/*
 * Shows one tab of the audit screen: a pull-to-refresh list of transfer-reservation orders, read
 * ten rows per request from the reservationBuyWaitAuditList endpoint with an empty type. page
 * counts requests from zero. loadingData posts startIndex page*10, and its success handler
 * replaces the rows on page 0 or appends them on later pages; an empty reply sets
 * isAllProductLoadingOver so later load-more gestures end without a request. Loads start from
 * onResume or setUserVisibleHint while the tab is shown, from pull-down, from load-more and after
 * returning from OrderAuditInfo. Tapping a row opens OrderAuditInfo with the row's id and state.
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
 * 预约过户审核-全部
 *
 */
public class OrderAuditAll extends BaseFragment implements OnListViewListener {

	private View mRootView;
	private PullListView notwith_list;
	private CommonAdapter<OrderAuditBean> mAdapter;
	private Context mContext;
	/**
	 * Zero-based page of the latest request. onLoadMore raises it before loading, and a failed
	 * request steps it back.
	 */
	int page = 0;
	private List<OrderAuditBean> orderAuditBeans = new ArrayList<OrderAuditBean>();
	/**
	 * Set when a reply brings no rows, after which onLoadMore only shows the last-page toast.
	 * onRefresh and onActivityResult clear it.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * One reused toast for server messages, so repeated errors replace its text rather than queue
	 * new toasts. onDestroy cancels it.
	 */
	Toast mToast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// The root view is inflated once and reused when the view is recreated. Detaching it from
		// any former parent lets the pager add it again, since a view that already has a parent
		// cannot be added elsewhere.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.audit_shop_notwith, null);
		}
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
    /**
     * 功能：初始化view
     */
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
		// Only the tab the user can see loads on resume, so off-screen pages kept by the pager do
		// not each send a request.
		if (getUserVisibleHint()) {
			page = 0;
			loadingData();
		}
	}

	/**
	 * 功能：查询出列表
	 */
	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "");
			// Example: page 2 sends startIndex "20" with size "10", which asks for rows 20 to 29.
			// Both values are sent as strings.
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("reservationBuyWaitAuditList"), jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				notwith_list.stopRefresh();
                notwith_list.stopLoadMore();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // code is compared with the Integer 1, so a code sent as the string "1" takes
                    // the message branch.
                    if (object.get("code").equals(1)) {
                        String data = object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        // orderList is read as a string and handed to Gson, which turns it into
                        // OrderAuditBean objects.
                        String msg = jsonObject.getString("orderList");
                        Gson gson = new Gson();
                        ArrayList<OrderAuditBean> temList = gson.fromJson(msg, new TypeToken<List<OrderAuditBean>>() {
                        }.getType());
                        if (temList != null && temList.size() > 0) {
                            // A first page replaces the shown rows; a later page appends to the
                            // same list the adapter wraps.
                            if (page == 0) {
                                orderAuditBeans.clear();
                            }
                            orderAuditBeans.addAll(temList);
                            setAdapter();
                        } else {
                            // An empty reply marks the end. On a later page it only shows a toast.
                            // On page 0 it also empties the list so that old rows disappear.
                            isAllProductLoadingOver = true;
                            if (page > 0) {
                                Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
                                orderAuditBeans.clear();
                                setAdapter();
                            }
                        }
                    } else {
                        String message = (String) object.get("message");
                        // Server messages show only while this fragment is visible; otherwise any
                        // pending toast is cancelled so that a hidden tab stays silent.
                        if (isVisible()) {
                            if (mToast == null) {
                                mToast = Toast.makeText(getActivity(), message,
                                        Toast.LENGTH_SHORT);
                            } else {
                                mToast.setText(message);
                            }
                            mToast.show();
                        } else {
                            if (mToast != null) {
                                mToast.cancel();
                                mToast = null;
                            }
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
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again; page 0 stays 0.
				if (page > 0) {
					page--;
				}
				Toast.makeText(mContext,
						 R.string.no_internet,
						 Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 功能：填充数据
	 */
	public void setAdapter() {
		// The adapter is built once around orderAuditBeans itself, so later calls only need
		// notifyDataSetChanged to show edits to that list.
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<OrderAuditBean>(mContext, orderAuditBeans, R.layout.audit_shop_item) {
				@Override
				public void convert(ViewHolder helper, OrderAuditBean bean) {
					helper.setText(R.id.company_name_tv, bean.getTitle());
					String buyerString;
					// Names longer than 14 characters are cut to their first 14 plus "..."; a
					// 20-character buyer shows 14 characters and the ellipsis.
					if (bean.getBuyer().length() > 14) {
						String titsString = bean.getBuyer().substring(0, 14);
						buyerString = titsString + "...";
					} else {
						buyerString = bean.getBuyer();
					}
					String sellerString;
					if (bean.getSeller().length() > 14) {
						String titsString = bean.getSeller().substring(0, 14);
						sellerString = titsString + "...";
					} else {
						sellerString = bean.getSeller();
					}
					helper.setText(R.id.address_tv, "卖家:  " + sellerString);
					helper.setText(R.id.username_tv, "买家:  " + buyerString);
					helper.setText(R.id.date_tv, bean.getTime());
					// The state text picks the status icon; a state matching none of the four sets
					// no image for that row.
					if ("待处理".equals(bean.getOrderState())) {
						helper.setImageResource(R.id.type_iv, R.drawable.pending);
					} else if ("过户完成".equals(bean.getOrderState())) {
						helper.setImageResource(R.id.type_iv, R.drawable.complete);
					} else if ("终止过户".equals(bean.getOrderState())) {
						helper.setImageResource(R.id.type_iv, R.drawable.stop);
					} else if ("用户取消".equals(bean.getOrderState())) {
						helper.setImageResource(R.id.type_iv, R.drawable.cancel);
					}
				}
			};
			notwith_list.setAdapter(mAdapter);
			notwith_list.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}

    @Override
    /**
     * 功能：监听事件
     */
	protected void setListener() {
		notwith_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderAuditBean orderAuditBean;
				// List positions are offset by one from adapter positions, so position 1 maps to
				// the first order.
				orderAuditBean = (OrderAuditBean) mAdapter.getItem(position -1);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("id", orderAuditBean.getId());
				pBundle.putSerializable("state", orderAuditBean.getOrderState());
				// Request code 100. onActivityResult reloads page 0 on every return, whatever the
				// request or result code.
				ActivityUtil.openActivityForResult(getActivity(), OrderAuditInfo.class, 100, pBundle);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The pager calls this when the tab becomes current. isVisible() is false until the view
		// exists, which keeps notwith_list from being touched before initView. Rows already loaded
		// are rebound; an empty list starts a page 0 load.
		if (isVisibleToUser && isVisible() && (notwith_list.getVisibility() != View.GONE)) {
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
		// Pull-down restarts from page 0 and clears the end marker so load-more works again.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// At the end the gesture is closed at once. Otherwise page advances before the request, so
		// the request asks for the next ten rows.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
			notwith_list.stopLoadMore();
		} else {
			page++;
			loadingData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// Reloads from page 0 so the changes made on the detail screen show in the list.
		page = 0;
		isAllProductLoadingOver = false;
		loadingData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the shared toast so that it does not outlive the fragment.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
	
	
}
