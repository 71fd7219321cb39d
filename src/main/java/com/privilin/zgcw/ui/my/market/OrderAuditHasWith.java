/*
 * Shows the handled tab of the audit screen: a pull-to-refresh list of transfer-reservation
 * orders, read ten rows per request from reservationBuyWaitAuditList with type "alreadyAudit".
 * page counts requests from zero. loadingData posts startIndex page*10, then replaces the rows on
 * page 0 or appends them on later pages; an empty reply sets isAllProductLoadingOver so that
 * load-more stops asking. Loads start when the tab is resumed or becomes current, on pull-down and
 * load-more, and after OrderAuditInfo returns. Tapping a row opens that screen with the row's id
 * and state.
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
 * 预约过户审核-已处理
 *
 */
public class OrderAuditHasWith extends BaseFragment implements OnListViewListener {
	private View mRootView;
	private PullListView notwith_list;
	private CommonAdapter<OrderAuditBean> mAdapter;
	private Context mContext;
	/**
	 * Zero-based page of the latest request; load-more raises it first and a failed request lowers
	 * it again.
	 */
	int page = 0;
	private List<OrderAuditBean> orderAuditBeans = new ArrayList<OrderAuditBean>();
	/**
	 * True once a reply is empty. onResume, onRefresh and onActivityResult clear it so loading can
	 * go on.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * Single toast reused for server messages and cancelled in onDestroy.
	 */
	Toast mToast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// Inflated once and reused. Removing it from an old parent lets the pager attach it again,
		// since a view that has a parent cannot be added to another.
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
		// Only the visible tab reloads on resume, starting again at page 0 with the end marker
		// cleared.
		if (getUserVisibleHint()) {
			isAllProductLoadingOver = false;
			page = 0;
			loadingData();
		}
	}

	/**
	 * 功能：查询列表
	 */
	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "alreadyAudit");
			// Example: page 1 sends startIndex "10" with size "10", which asks for rows 10 to 19.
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
                    // Success needs code to equal the Integer 1; any other value, including the
                    // string "1", goes to the message branch.
                    if (object.get("code").equals(1)) {
                        String data = object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        // orderList is taken as a string and parsed by Gson into OrderAuditBean
                        // objects.
                        String msg = jsonObject.getString("orderList");
                        Gson gson = new Gson();
                        ArrayList<OrderAuditBean> temList = gson.fromJson(msg, new TypeToken<List<OrderAuditBean>>() {
                        }.getType());
                        if (temList != null && temList.size() > 0) {
                            // Page 0 replaces the rows; later pages are appended to the list the
                            // adapter wraps.
                            if (page == 0) {
                                orderAuditBeans.clear();
                            }
                            orderAuditBeans.addAll(temList);
                            setAdapter();
                        } else {
                            // No rows means the end. A later page only gets a toast. Page 0 also
                            // clears the list so old rows go away.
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
                        // Messages appear only while this fragment is visible; a hidden tab
                        // cancels any pending toast instead.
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
				// Reverts the increment from onLoadMore so the same page is tried again next time.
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
		// Created once around orderAuditBeans; later calls only notify it of changes to that list.
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<OrderAuditBean>(mContext, orderAuditBeans, R.layout.audit_shop_item) {
				@Override
				public void convert(ViewHolder helper, OrderAuditBean bean) {
					helper.setText(R.id.company_name_tv, bean.getTitle());
					String buyerString;
					// Names over 14 characters become their first 14 plus "..."; a 16-character
					// seller shows 14 characters and the ellipsis.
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
					// The order state picks the icon; an unmatched state sets no image.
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

	/**
	 * 功能：监听事件
	 */
	@Override
	protected void setListener() {
		notwith_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderAuditBean orderAuditBean;
				// position is one ahead of the adapter index, so position 1 is the first order.
				orderAuditBean = (OrderAuditBean) mAdapter.getItem(position- 1);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("id", orderAuditBean.getId());
				pBundle.putSerializable("state", orderAuditBean.getOrderState());
				// Request code 100. Whatever comes back, onActivityResult reloads from page 0.
				ActivityUtil.openActivityForResult(getActivity(), OrderAuditInfo.class, 100, pBundle);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false before the view exists, so notwith_list is not touched before
		// initView. Loaded rows are rebound; an empty list fetches page 0.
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
		// Pull-down starts over at page 0 and clears the end marker.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// Once the end is reached, the gesture is closed at once. Otherwise the next page is
		// requested after page is raised.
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
		 
		// Starts over from page 0 so that orders changed on the detail screen show their new
		// state.
		isAllProductLoadingOver = false;
		page = 0;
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
