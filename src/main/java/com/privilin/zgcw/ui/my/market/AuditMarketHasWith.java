/*
 * Shows the pull-to-refresh list of store join audit records that POSTs type "ycl" to the
 * joinStoreWaitAuditList endpoint, ten rows per request. It follows the same flow as
 * AuditMarketAll. page sets the startIndex offset, and loaded rows build up in auditShopBeans
 * behind a lazily built CommonAdapter. Loads start on resume while visible, on becoming the shown
 * page with no cached rows, on refresh, on load-more, and on any activity result. An empty
 * response sets isAllProductLoadingOver and blocks load-more until a refresh.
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

/**
 * 未处理,已处理,全部
 */
public class AuditMarketHasWith extends BaseFragment implements
		OnListViewListener {
	/**
	 * Cached so a rebuilt view reuses the same inflated layout and list widget.
	 */
	private View mRootView;
	private CommonAdapter<AuditShopBean> mAdapter;
	private PullListView notwith_list;
	private Context mContext;
	/**
	 * Zero-based page counter; each step moves the offset by 10.
	 */
	int page = 0;
	/**
	 * Shared with the adapter by reference; it must be changed in place for notifyDataSetChanged
	 * to show the change.
	 */
	private List<AuditShopBean> auditShopBeans = new ArrayList<AuditShopBean>();
	/**
	 * True after a page came back empty; load-more then sends no request.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * Single toast reused for server error messages.
	 */
	Toast mToast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.audit_shop_notwith, null);
		}

		// The cached root may still sit in its old container, and adding a View that has a parent
		// throws IllegalStateException, so it is removed first.
		ViewGroup p = (ViewGroup) mRootView.getParent();
		if (p != null) {
			p.removeView(mRootView);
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
		// Reloads from page 0 only when this fragment is the page the pager shows.
		if (getUserVisibleHint()) {
			page = 0;
			loadingData();
		}
	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The type value sent here is the only request field that differs from the list with
			// an empty type.
			jsonObject.put("type", "ycl");
			// e.g. page 3 sends startIndex "30" and size "10", both as strings.
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(getActivity(),
				Urls.getUrls("joinStoreWaitAuditList"), jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						try {
							JSONObject object = new JSONObject(
									result.toString());
							// Success needs code to be the number 1; any other value, including
							// the string "1", takes the message branch.
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								JSONObject jsonArray = new JSONObject(data);
								String msg = jsonArray.getString("list");
								Gson gson = new Gson();
								ArrayList<AuditShopBean> temList = (ArrayList<AuditShopBean>) gson.fromJson(msg,
										new TypeToken<List<AuditShopBean>>() {}.getType());
								if (temList != null && temList.size() > 0) {
									// On page 0 the old rows are dropped first; other pages append
									// to what is shown.
									if (page == 0) {
										auditShopBeans.clear();
									}
									auditShopBeans.addAll(temList);

									setAdapter();
								} else {
									// At page 0 an empty reply clears the list and redraws it
									// empty; past page 0 the shown rows are kept and a last-page
									// toast appears.
									isAllProductLoadingOver = true;
									if (page > 0) {
										Toast.makeText(getActivity(), "已经是最后一页了",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getActivity(), "无数据",
												Toast.LENGTH_SHORT).show();
										auditShopBeans.clear();
										setAdapter();
									}

								}
							} else {
								String message = (String) object.get("message");
								// The server message is shown only while visible; a hidden page
								// cancels any pending toast instead.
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
						// Undoes the load-more increment so retrying asks for the same offset.
						if (page > 0) {
							page--;
						}
						Toast.makeText(mContext, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * The first call creates and attaches the adapter; each call then notifies it.
	 */
	public void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<AuditShopBean>(mContext,
					auditShopBeans, R.layout.audit_shop_item) {

				@Override
				public void convert(ViewHolder helper,
						final AuditShopBean bean) {
					helper.setText(R.id.company_name_tv, bean.getStoreNmae());

					String address = "";
					// Store address is appended only if non-null, so the text is "province city
					// market" or "province city market address".
					if (bean.getStoreAddress() == null) {
						address = bean.getProvince() + " " + bean.getCity()
								+ " " + bean.getMarketName();
					} else {
						address = bean.getProvince() + " " + bean.getCity()
								+ " " + bean.getMarketName() + " "
								+ bean.getStoreAddress();
					}
					helper.setText(R.id.address_tv, "地    址:  " + address);
					String uName = "";
					// e.g. a 12-character name shows its first 8 characters followed by "...".
					if (bean.getUserName().length() > 8) {
						uName = bean.getUserName().substring(0, 8);
						uName = uName + "...";
					} else {
						uName = bean.getUserName();
					}
					helper.setText(R.id.username_tv, "商户法人:  " + uName + "("
							+ bean.getPhoneNum() + ")");
					helper.setText(R.id.date_tv, bean.getTime());

					// Maps the three known state texts to icons; any other or null state leaves
					// the icon unset.
					if (bean.getState() != null) {
						if (bean.getState().equals("待处理")) {
							helper.setImageResource(R.id.type_iv,
									R.drawable.pending);
						} else if (bean.getState().equals("通过")) {
							helper.setImageResource(R.id.type_iv,
									R.drawable.through);
						} else if (bean.getState().equals("驳回")) {
							helper.setImageResource(R.id.type_iv,
									R.drawable.enthrough);
						}
					}
				}

			};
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
						// position is shifted by one for the list header
						AuditShopBean auditShopBeans = (AuditShopBean) mAdapter
								.getItem(position - 1);
						Bundle pBundle = new Bundle();
						// Sends the record id as "id" with request code 100.
						pBundle.putSerializable("id", auditShopBeans.getId());
						ActivityUtil.openActivityForResult(getActivity(),
								AuditMarketInfo.class, 100, pBundle);
					}
				});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// isVisible guards against running before the view and list exist; cached rows are
			// redrawn instead of fetched again.
			if (isVisible()) {
				if (notwith_list.getVisibility() != View.GONE) {
					if (auditShopBeans != null && auditShopBeans.size() > 0) {
						setAdapter();
					} else {
						page = 0;
						loadingData();
					}
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onRefresh() {
		// Resets the end flag and starts over from page 0.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// At the end no request runs, so the load-more spinner is stopped by hand.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
			notwith_list.stopLoadMore();
		} else {
			// Incremented first; requestError decrements it on failure.
			page++;
			loadingData();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 0 after any returned result.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a pending message toast once the fragment is destroyed.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

}
