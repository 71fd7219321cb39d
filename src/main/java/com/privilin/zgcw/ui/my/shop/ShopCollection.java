/*
 * Shows the user's collected shops as a paged, pull-to-refresh list. A tap opens the shop's detail
 * screen, and a long press asks whether to remove the shop from the collection. loadingData posts
 * the current page to the collectionList endpoint, and its callback replaces or extends shopBeans
 * before setAdapter refreshes the single adapter over that list. Removal posts the store id to the
 * cancleCollection endpoint and, on success, reloads from page 0. The page counter and the
 * end-of-data flag are shared by refresh, load-more, resume, visibility changes, returning from
 * the detail screen and removal.
 */
package com.privilin.zgcw.ui.my.shop;

import android.annotation.SuppressLint;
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
import com.privilin.zgcw.bean.StoreMessageBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.ShopDetails;
import com.privilin.zgcw.utils.ActivityUtil;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.PullListView;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCollection extends BaseFragment implements OnListViewListener {
	private View mRootView;
	private PullListView notwith_list;
	private Context mContext;
	private CommonAdapter<StoreMessageBean> mAdapter;
	/**
	 * Zero-based page; the request's startIndex is page * 10 with a size of 10, so page 1 starts
	 * at index 10.
	 */
	int page = 0;
	private List<StoreMessageBean> shopBeans = new ArrayList<StoreMessageBean>();
	/**
	 * Becomes true after an empty page and blocks onLoadMore until onRefresh or onActivityResult
	 * resets it.
	 */
	private boolean isAllProductLoadingOver = false;
	Toast mToast = null;
	/**
	 * Built in initData and handed to every shop image load in convert.
	 */
	DisplayImageOptions options = null;
	/**
	 * Holds today's date as yyyy-MM-dd, set in initData.
	 */
	String datestr=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		if (mRootView == null) {

			mRootView = inflater.inflate(R.layout.my_collection_list, null);
		}

		// Android throws if a view that already has a parent is added again, so the reused root
		// view is detached from its old container first.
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

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initData() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");     
        Date curDate = new Date(System.currentTimeMillis());  
        datestr = formatter.format(curDate);
        // The same placeholder drawable is shown while loading, for an empty URI and on failure;
        // loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true).cacheOnDisc(true).build();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page only when this fragment is the one the user sees.
		if (getUserVisibleHint()) {
			page = 0;
			loadingData();
		}

	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "store");
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("collectionList"), jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						JSONObject object;
						try {
							object = new JSONObject(result.toString());

							// Only an Integer value of 1 under "code" counts as success.
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								// The shop array is nested inside "data", which is re-parsed from
								// its string form.
								String msg = new JSONObject(data).getString("storeList");
								Gson gson = new Gson();
								ArrayList<StoreMessageBean> temList;
								temList = (ArrayList<StoreMessageBean>) gson.fromJson(msg, new TypeToken<List<StoreMessageBean>>() {
								}.getType());
								if (temList != null && temList.size() > 0) {
									// Page 0 replaces the current rows; any later page is
									// appended.
									if (page == 0)
										shopBeans.clear();

									shopBeans.addAll(temList);
									setAdapter();
								} else {
									// An empty page ends paging; on the first page old rows are
									// also cleared so the list shows no shops.
									isAllProductLoadingOver = true;
									if (page > 0) {
										Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
										shopBeans.clear();
										setAdapter();

									}
								}
							} else {

								String message = (String) object.get("message");
								// Error text is shown only while the fragment is visible, reusing
								// one toast; otherwise a pending toast is cancelled.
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
						if (page > 0) {
							// Rolls back the load-more increment so a later load-more retries the
							// page that failed.
							page--;
						}
						Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
					}
				});
	}

	public void setAdapter() {
		if (mAdapter == null) {
			// Created once over shopBeans itself; later changes to that list appear through
			// notifyDataSetChanged.
			mAdapter = new CommonAdapter<StoreMessageBean>(mContext, shopBeans, R.layout.shop_listitem) {

				@Override
				public void convert(ViewHolder helper, final StoreMessageBean bean) {
					// The image load is skipped only when the URL is exactly the empty string; any
					// other value goes to the loader.
					if (!"".equals(bean.getStoreImage())) {
						helper.setImageByUrl(R.id.shop_iv, bean.getStoreImage(), options);
					}
					String shopString;
					// Shop names over 13 characters are cut to 13 plus "...", so an 18-character
					// name shows 13 characters and the ellipsis.
					if (bean.getStoreNmae().length() > 13) {
							String titsString = bean.getStoreNmae().substring(0,13);
							  shopString =  titsString+"...";
					}else{
						shopString = bean.getStoreNmae();
					}
					helper.setText(R.id.shop_name_tv, shopString);
					// Province, city, market name and street address are joined with single
					// spaces.
					helper.setText(R.id.shop_address_tv, bean.getProvince()
							+ " " + bean.getCity() + " " + bean.getMarketName()
							+ " " + bean.getStoreAddress());
					helper.setText(R.id.shop_phone_tv, bean.getCallNum());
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

				// The adapter index is the tap position minus one, so the list's position 1 is the
				// first shop.
				StoreMessageBean shopBean = (StoreMessageBean) mAdapter.getItem(position - 1);
				Bundle pBundle = new Bundle();
				// The whole shop bean is passed to the detail screen as a Serializable extra.
				pBundle.putSerializable("storeMessage", shopBean);
				ActivityUtil.openActivityForResult(getActivity(), ShopDetails.class, 100, pBundle);

			}
		});

		notwith_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Declared final so the dialog listener and the removal callback can capture it.
				final StoreMessageBean  shopBean = (StoreMessageBean) mAdapter.getItem(position - 1);
				ViewUtil.show2BtnDialog(mContext, "确定取消收藏吗?", "取消", "确定", 15,
						new ViewUtil.MyDialog2BtnOnClickListener() {

							@Override
							public Void btn2Onclick() {
								// Only the second dialog button removes the shop; the first
								// button's handler does nothing.
								CancelCollection();
								return null;
							}

							private void CancelCollection() {
								JSONObject  jsonObject = new JSONObject();
								try {
									jsonObject.put("type", "store");
									// Removal is keyed by the shop's store id, not by its list
									// position.
									jsonObject.put("id", shopBean.getStoreId());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								IRequest.postJosnBody(getActivity(), Urls.getUrls("cancleCollection"), jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
									@Override
									public void requestSuccess(JSONObject result) {
										JSONObject object;
										try {
											object = new JSONObject(result.toString());
											if (object.get("code").equals(1)) {
												// Reloads from the first page so the removed
												// shop drops out of the list.
												page = 0;
												loadingData();
												Toast.makeText(mContext,"取消收藏成功",Toast.LENGTH_LONG).show();
											}else {
												
												String message = (String) object.get("message");
												Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

									@Override
									public void requestError(VolleyError e) {
										// On network failure the list is left as it was.
										Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
									}
								});
							}

							@Override
							public Void btn1Onclick() {
								return null;
							}
						}

				);
				// Returning true consumes the long press, so the item click listener does not also
				// open the detail screen.
				return true;
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Becoming visible with shops already loaded only rebinds; an empty list loads page 0.
		if (isVisibleToUser && isVisible() && notwith_list.getVisibility() != View.GONE) {

			if (shopBeans != null && shopBeans.size() > 0) {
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

		// Pull-to-refresh clears the end flag and restarts from the first page.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();

	}

	@Override
	public void onLoadMore() {

		// After the last page no request is made, so the footer is stopped here because no
		// callback will stop it.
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
		// Any return from the detail screen, whatever its codes, reloads from page 0 so changes
		// made there appear.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the shared toast so it does not outlive the fragment.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}

	}

}
