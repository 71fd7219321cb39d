/*
 * Shows collected car sources as a paged pull list, where users can open an entry or remove it
 * from their collection. loadingData posts the current page to the collectionList endpoint. On
 * success it either replaces carsourcesBeans (page 0) or appends to it, and setAdapter then
 * refreshes the one shared adapter. Refresh, resume while visible, becoming visible with an empty
 * list, returning from the details screen, and a successful cancel all reset page to 0 and reload;
 * load-more advances page instead. A tap opens details only for reserved or listed cars, and a
 * long press asks for confirmation and then posts a cancel request.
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
import com.privilin.zgcw.bean.Carsource;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.CarSourceDetailsActivity;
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

/**
 * 我的收藏--车
 */
public class CarCollection extends BaseFragment implements OnListViewListener {
	/**
	 * Created lazily by the first setAdapter call and reused afterwards, so later loads only
	 * notify it of changes to carsourcesBeans.
	 */
	private CommonAdapter<Carsource> mAdapter;
	private Context mContext;
	private View mRootView;
	/**
	 * Zero-based page index; each request asks for 10 rows starting at page * 10, and both the
	 * success and error callbacks read it.
	 */
	int page = 0;
	private PullListView notwith_list;
	/**
	 * Backing list shared with mAdapter, so it is changed in place (clear/addAll) rather than
	 * replaced, which keeps the adapter pointing at the same data.
	 */
	private List<Carsource> carsourcesBeans = new ArrayList<Carsource>();
	/**
	 * Set once a request returns no rows. After that, onLoadMore stops asking the server.
	 * onRefresh and onActivityResult clear it.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * One reusable Toast for server error messages, so repeated failures update its text instead
	 * of stacking new toasts.
	 */
	Toast mToast = null;
	DisplayImageOptions options = null;
	/**
	 * Today's date as yyyy-MM-dd, compared against each row's release date to decide whether to
	 * show "today" plus a time.
	 */
	String datestr = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// The root view is inflated only once and kept across view recreation, so the list and its
		// data survive when the pager rebuilds this fragment's view.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.my_collection_list, null);
		}
		// A retained root view may still be attached to its old container, and adding a view that
		// already has a parent throws, so it is detached first.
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

		// Enables the pull-up gesture that calls onLoadMore.
		notwith_list.setPullLoadEnable(true);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initData() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Computed once, so a screen left open past midnight keeps comparing rows against the
		// earlier day.
		datestr = formatter.format(curDate);
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();// 构建完成
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only reloads when this pager page is the one being shown, which avoids a request for the
		// hidden tab on resume.
		if (getUserVisibleHint()) {
			page = 0;
			loadingData();
		}

	}

	/**
	 * Sends the request for the current page and applies the response; callers set page
	 * beforehand, and the callbacks read page again when the response arrives.
	 */
	private void loadingData() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "carSource");
			// Sent as a string offset: page 2 gives "20", so the server returns rows 20 to 29.
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(getActivity(), Urls.getUrls("collectionList"),
				jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						// Both pull indicators are stopped whatever the outcome, since either a
						// refresh or a load-more may have started this request.
						notwith_list.stopRefresh();
						notwith_list.stopLoadMore();
						try {
							JSONObject object = new JSONObject(
									result.toString());
							// The code must parse as the Integer 1; a string "1" or a long would
							// not be equal and falls into the error branch.
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								JSONObject jsonObjecte = new JSONObject(data);
								String msg = jsonObjecte
										.getString("carResourceList");
								Gson gson = new Gson();
								// The list is nested as a JSON string inside data.carResourceList
								// and is parsed by Gson into Carsource objects.
								ArrayList<Carsource> temList = gson
										.fromJson(
												msg,
												new TypeToken<List<Carsource>>() {
												}.getType());
								if (temList != null && temList.size() > 0) {
									// Page 0 replaces the old rows, so a refresh does not
									// duplicate entries; later pages append.
									if (page == 0) {
										carsourcesBeans.clear();
									}
									carsourcesBeans.addAll(temList);
									setAdapter();
								} else {
									// An empty or missing list marks the end. On page 0 the old
									// rows are also cleared so that stale entries do not stay on
									// screen.
									isAllProductLoadingOver = true;
									if (page > 0) {
										Toast.makeText(getActivity(), "已经是最后一页了",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getActivity(), "无数据",
												Toast.LENGTH_SHORT).show();
										carsourcesBeans.clear();
										setAdapter();
									}
								}
							} else {
								String message = (String) object.get("message");
								// When the fragment is not visible, any pending toast is dismissed
								// instead of showing a message for a tab the user is not looking
								// at.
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
						// Undoes the page++ done by onLoadMore, so the next load-more retries the
						// same page. Page 0 stays at 0.
						if (page > 0) {
							page--;
						}
						Toast.makeText(mContext, com.privilin.zgcw.R.string.no_internet,
								Toast.LENGTH_LONG).show();

					}

				});
	}

	/**
	 * Builds the adapter on first use and otherwise just notifies it; each row's views are filled
	 * by convert from one Carsource.
	 */
	public void setAdapter() {
		if (mAdapter == null) {
			notwith_list.setAdapter(mAdapter = new CommonAdapter<Carsource>(
					mContext, carsourcesBeans, R.layout.listitem_carsource) {
				@Override
				public void convert(final ViewHolder helper,
						final Carsource bean) {
					// 认证/非认证
					if (!"".equals(bean.getImageUrl())) {

						helper.setImageByUrl(R.id.img_carsource,
								bean.getImageUrl(), options);
					}
					if("认证".equals(bean.getIsAuthe())){
						helper.setTextViewVisible(R.id.item_authentication_tv, View.VISIBLE);

					}else{
						
						helper.setTextViewVisible(R.id.item_authentication_tv, View.GONE);
					}
					helper.setText(R.id.tv_title, bean.getTitle());
					helper.setText(R.id.tv_cardrivingmiles, bean
							.getCarDrivingMiles() + "万公里");
					helper.setText(R.id.tv_caremissionsstandard,
							bean.getCarEmissionsStandard());
					helper.setText(R.id.tv_sellprice, "¥ " + bean.getSellPrice()
							+ "万");

					// For a release time laid out as yyyy-MM-dd HH:mm:ss, substring(0,10) gives
					// the date and substring(11, length-3) drops the seconds to leave HH:mm. A
					// same-day row shows "今天" plus that time; any other row shows only the date.
					if (!"".equals(bean.getReleaseTime())) {
						String datestrString = bean.getReleaseTime()
								.substring(0, 10);
						String timestrString = bean.getReleaseTime()
								.substring(11,
										bean.getReleaseTime().length() - 3);
						if (datestr.equals(datestrString)) {
							helper.setText(R.id.tv_releasetime, "发布于: 今天"
									+ timestrString);
						} else {
							helper.setText(R.id.tv_releasetime, "发布于: "
									+ datestrString);
						}
					} else {
						helper.setText(R.id.tv_releasetime, "");
					}
					helper.setText(R.id.tv_listLicenseCitys,
							bean.getListLicenseCity());
					helper.setText(R.id.tv_listLicenseTimes,
							bean.getListLicenseTime());

					// Reserved and listed cars hide both overlays. Unlisted, sold, stopped and
					// frozen cars show a dimmed cover plus a matching badge image. Any other state
					// leaves the overlays as the recycled row last set them.
					if("已预约".equals(bean.getState())){
						
						helper.setImageIsVisible(R.id.collection_iv,
								View.GONE);
						helper.setImageIsVisible(R.id.collection_type,
								View.GONE);
					}else if("已上架".equals(bean.getState())){
						
						helper.setImageIsVisible(R.id.collection_iv,
								View.GONE);
						helper.setImageIsVisible(R.id.collection_type,
								View.GONE);
					}else if("未上架".equals(bean.getState())){
						helper.setImageIsVisible(R.id.collection_iv,
								View.VISIBLE);
						helper.setImageIsVisible(R.id.collection_type,
								View.VISIBLE);
						helper.setAlpha(R.id.collection_iv, 250);
						helper.setImageResource(R.id.collection_type,
								R.drawable.unshelves);
					}

					else if("已售出".equals(bean.getState())){
						
						helper.setImageIsVisible(R.id.collection_iv,
								View.VISIBLE);
						helper.setImageIsVisible(R.id.collection_type,
								View.VISIBLE);

						helper.setAlpha(R.id.collection_iv, 250);
						helper.setImageResource(R.id.collection_type,
								R.drawable.sold);
					}
					else if("已停售".equals(bean.getState())){
						
						helper.setImageIsVisible(R.id.collection_iv,
								View.VISIBLE);
						helper.setImageIsVisible(R.id.collection_type,
								View.VISIBLE);

						helper.setAlpha(R.id.collection_iv, 250);
						helper.setImageResource(R.id.collection_type,
								R.drawable.stop_sold);
					}
					else if("已冻结".equals(bean.getState())){
						
						helper.setImageIsVisible(R.id.collection_iv,
								View.VISIBLE);
						helper.setImageIsVisible(R.id.collection_type,
								View.VISIBLE);

						helper.setAlpha(R.id.collection_iv, 250);
						helper.setImageResource(R.id.collection_type,
								R.drawable.freeze);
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
						// List positions are one ahead of adapter indices here, so position 1 maps
						// to the first collected car.
						Carsource bean = mAdapter.getItem(position - 1);
						
						// Only these two states can be opened; for the rest, a toast names the
						// state instead.
						if("已预约".equals( bean.getState())||"已上架".equals( bean.getState())){
							
							Bundle pBundle = new Bundle();
							pBundle.putSerializable("veId", bean.getId() + "");
							pBundle.putSerializable("type", 1);
							// Request code 100 is not checked on return. onActivityResult reloads
							// from page 0 for any result.
							ActivityUtil.openActivityForResult(getActivity(), CarSourceDetailsActivity.class, 100, pBundle);
						}else{
							Toast.makeText(mContext, "该车源"+bean.getState()+",不能继续查看",
									Toast.LENGTH_LONG).show();
						}
						
					}
				});
		notwith_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Captured as final so the dialog and request callbacks can send its id
						// after this method has returned.
						final Carsource carsource = mAdapter
								.getItem(position - 1);
						ViewUtil.show2BtnDialog(mContext, "确定取消收藏吗?",
								"取消", "确定", 15,
								new ViewUtil.MyDialog2BtnOnClickListener() {
									@Override
									public Void btn2Onclick() {
										CancelCollection();
										return null;
									}

									private void CancelCollection() {
										JSONObject jsonObject = new JSONObject();
										try {
											jsonObject.put("type", "carSource");
											jsonObject.put("id",
													carsource.getId());
										} catch (JSONException e1) {
											e1.printStackTrace();
										}

										IRequest.postJosnBody(getActivity(),
												Urls.getUrls("cancleCollection"),
												jsonObject, "加载中...",
												new RequestJsonListener<JSONObject>() {

													@Override
													public void requestSuccess(
															JSONObject result) {
														try {
															JSONObject object = new JSONObject(
																	result.toString());
															if (object.get(
																	"code")
																	.equals(1)) {
																// On success the list is reloaded from the first
																// page.
																page = 0;
																loadingData();
																Toast.makeText(
																		mContext,
																		"取消收藏成功",
																		Toast.LENGTH_LONG)
																		.show();
															} else {
																String message = (String) object
																		.get("message");
																Toast.makeText(
																		getActivity(),
																		message,
																		Toast.LENGTH_SHORT)
																		.show();
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}

													}

													@Override
													public void requestError(
															VolleyError e) {
														Toast.makeText(
																mContext,
																com.privilin.zgcw.R.string.no_internet,
																Toast.LENGTH_LONG)
																.show();
													}

												});
									}

									@Override
									public Void btn1Onclick() {

										return null;
									}

								});
						// Returning true consumes the long press, so a normal item click does not
						// also fire.
						return true;
					}
				});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The view check guards against calls made before the view exists or while the list is
		// hidden. Cached rows are shown again without a request, and only an empty list triggers a
		// reload.
		if (isVisibleToUser && isVisible() && notwith_list.getVisibility() != View.GONE) {

			if (carsourcesBeans != null && carsourcesBeans.size() > 0) {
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
		// A pull-down refresh clears the end-of-data flag, so load-more works again after new rows
		// arrive.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
			notwith_list.stopLoadMore();
		} else {
			// page is advanced before the request and is rolled back if the request fails.
			page++;
			loadingData();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the details screen may have changed the collection, so paging starts
		// again from the first page.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁该页面的时候，释放掉Toast，避免Toast还在显示，其实页面已经关闭内存泄露问题
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
