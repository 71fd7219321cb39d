/*
 * A fragment that shows a paged, pull-to-refresh list of car source records from the server and
 * lets the user change a record's state from buttons on each row. loadingData builds a JSON body
 * from shared-preference values and the current page, and posts it. Its callback then replaces or
 * extends optionsManageBeans and calls setAdapter to redraw. Refresh, load-more, visibility
 * changes, activity results and the state-update callback all share the page and
 * isAllProductLoadingOver fields, and every full reload resets them to 0 and false first. Row
 * buttons open a confirmation dialog before calling updateCarSourceState, which on success either
 * opens the editor or reloads from the first page.
 */
package com.privilin.zgcw.ui.my.options;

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
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.base.BaseFragment;
import com.privilin.zgcw.base.OnListViewListener;
import com.privilin.zgcw.bean.OptionsManageBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.CarSourceDetailsActivity;
import com.privilin.zgcw.ui.release.StartcarActivity;
import com.privilin.zgcw.utils.ActivityUtil;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.PullListView;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.DataUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionsManageOutSale extends BaseFragment implements OnListViewListener {
	private PullListView insale_list;
	CommonAdapter<OptionsManageBean> mAdapter;
	private Context mContext;
	private View mRootView;
	/**
	 * Zero-based page index; each request asks for 10 records starting at page * 10.
	 */
	int page = 0;
	/**
	 * The adapter wraps this same list, so it is only cleared or added to in place and never
	 * reassigned.
	 */
	private List<OptionsManageBean> optionsManageBeans = new ArrayList<>();
	/**
	 * Set when the server returns an empty list; onLoadMore checks it to avoid requesting past the
	 * end.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * One Toast is reused for server error messages, so a new message replaces the text instead of
	 * queueing another toast.
	 */
	Toast mToast = null;
	/**
	 * Built once in initData and passed to every row's image load.
	 */
	DisplayImageOptions options = null;
	/**
	 * Re-read from shared preferences on each load; convert uses the value held at bind time to
	 * pick which buttons a row shows.
	 */
	private int login_type = 0;
	String typeString = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// The inflated root is cached, so later calls reuse the same view tree.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.options_manage_insale, null);
		}
		// A view can have only one parent, and returning a cached root that is still attached to
		// its old container would throw when the framework adds it again.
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
		insale_list = (PullListView) mRootView.findViewById(R.id.insale_list);
		insale_list.setOnListViewListener(this);
		// Enabling pull-load is what lets the list call onLoadMore when scrolled to the bottom.
		insale_list.setPullLoadEnable(true);
	}

	@Override
	protected void initData() {
		// The same placeholder drawable covers loading, empty URL and failed loads, and images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		login_type = (Integer) DataUtil.getSP(mContext, BaseActivity.SP_NAME, "_login_type", (Integer)0);
		
		int photoId =0;
		if(!"".equals(DataUtil.getSP(mContext, BaseActivity.SP_NAME, "_photo_id", (Integer)0))||DataUtil.getSP(mContext, BaseActivity.SP_NAME, "_photo_id", (Integer)0)!=null){
			photoId = (Integer) DataUtil.getSP(mContext, BaseActivity.SP_NAME, "_photo_id", (Integer)0);
		}
		String choose_store_id = "";
		// storeId is sent as an empty string when the stored choice is 0, otherwise as its decimal
		// text, e.g. 37 becomes "37".
		if((Integer)DataUtil.getSP(mContext, BaseActivity.SP_NAME, "_choose_store_id", (Integer)0)!=0){
			choose_store_id = String.valueOf((Integer)DataUtil.getSP(mContext, BaseActivity.SP_NAME, "_choose_store_id", (Integer)0));
		}
		try {
			// Login type 1 sends photoId as marketId and the chosen store as storeId, and type 2
			// sends an empty marketId with photoId as storeId. Any other type sends neither key.
			if(login_type==1){
				jsonObject.put("marketId",photoId);//市场id
				jsonObject.put("storeId",choose_store_id);//店铺id
			}else if(login_type==2){
				jsonObject.put("marketId","");//市场id
				jsonObject.put("storeId",photoId);//店铺id
			}
			jsonObject.put("type", "ys");
			// Offsets go out as strings: page 2 gives startIndex "20" with size "10", covering
			// records 20 to 29.
			jsonObject.put("startIndex", page * 10+"");// 开始记录数
			jsonObject.put("size", "10");// 每页显示记录数
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("carSourceListInStore"),
				jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						// Both indicators are stopped because the same callback serves
						// pull-to-refresh and load-more.
						insale_list.stopRefresh();
						insale_list.stopLoadMore();
						try {
							JSONObject object = new JSONObject(result
									.toString());
							// The code field is compared with the Integer 1, so it matches only a
							// JSON number, not the string "1".
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								// The data field is read as text and parsed again to reach its
								// list array.
								String msg = new JSONObject(data).getString("list");
								Gson gson = new Gson();
								ArrayList<OptionsManageBean> temList = (ArrayList<OptionsManageBean>) gson
										.fromJson(
												msg,
												new TypeToken<List<OptionsManageBean>>() {
												}.getType());
								if (temList != null && temList.size() > 0) {
									// A non-empty first page replaces the old rows, and a later
									// page is appended after them.
									if (page == 0) {
										optionsManageBeans.clear();
									}
									optionsManageBeans.addAll(temList);
									setAdapter();
								} else {
									// An empty page marks the end. Past page 0 the rows on screen
									// stay. On page 0 the list is cleared, so rows left over from
									// an earlier load do not remain.
									isAllProductLoadingOver = true;
									if (page > 0) {
										Toast.makeText(
												getActivity(),
												"已经是最后一页了",
												0).show();
									}else{
										Toast.makeText(
												getActivity(),
												"无数据",
												0).show();
										optionsManageBeans.clear();
										setAdapter();
									}
								}
							} else {
								String message = (String) object
										.get("message");
								// The server message is shown only while the fragment is visible.
								// When it is hidden, any pending toast is cancelled instead.
								if (!OptionsManageOutSale.this.isVisible()) {
									if (mToast != null) {
										mToast.cancel();
										mToast = null;
									}
								} else {
									if (mToast == null) {
										mToast = Toast.makeText(getActivity(),
												message, 0);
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
						insale_list.stopRefresh();
						insale_list.stopLoadMore();
						// This undoes the increment made in onLoadMore so the next load-more asks
						// for the same page again. A failed refresh at page 0 keeps page at 0.
						if (page > 0) {
							page--;
						}
						Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
						}
				});
	}

	public void setAdapter() {
		// The adapter is created on the first call only. Later calls just notify it, because it
		// reads the shared list directly.
		if (mAdapter == null) {
			insale_list
					.setAdapter(mAdapter = new CommonAdapter<OptionsManageBean>(
							mContext, optionsManageBeans,
							R.layout.options_manage_item) {
						@Override
						public void convert(final ViewHolder helper,
								final OptionsManageBean bean) {
							// Only an empty string gets the "-" placeholder; any other value is
							// concatenated into the label as returned.
							if ("".equals(bean.getCarLevel())) {
								helper.setText(R.id.tv_carlevel, "车况:-");
							} else {
								helper.setText(R.id.tv_carlevel,"车况:"+ bean.getCarLevel());
							}
							if ("".equals(bean.getCarDrivingMiles())) {
								helper.setText(R.id.tv_cardrivingmiles, " - 万公里");
							} else {
								helper.setText(R.id.tv_cardrivingmiles, bean
										.getCarDrivingMiles() + "万公里");
							}
							if ("".equals(bean.getCarEmissionsStandard())) {
								helper.setText(R.id.tv_caremissionsstandard, "-");
							} else {
								helper.setText(R.id.tv_caremissionsstandard,
										 bean.getCarEmissionsStandard());
							}
							if ("".equals(bean.getSellPrice())) {
								helper.setText(R.id.tv_sellprice, "¥ - 万");
							} else {
								helper.setText(R.id.tv_sellprice,"¥ " + bean.getSellPrice() + "万");
							}
							helper.setText(R.id.options_car_info,
									bean.getTitle());
							helper.setText(R.id.options_shop_tv, "归属商户:  " + bean.getStoreName());
							helper.setImageByUrl(R.id.options_car_iv,
									bean.getImageUrl(), options);
							// For login type 1, only the states 已上架, 未上架 and 已停售 show the gray
							// button, and every listed state hides the other four buttons.
							if (login_type == 1) {
								// An empty or null state, or a state not listed below, leaves the
								// row's status image and button visibility as the view already had
								// them.
								if("".equals(bean.getState())||bean.getState()==null){
								}else{
									if(bean.getState().equals("已上架")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.shelves);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.VISIBLE);
									}else if(bean.getState().equals("未上架")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.unshelves);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.VISIBLE);
									}else if(bean.getState().equals("已预约")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.has_order);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.GONE);
									}else if(bean.getState().equals("已冻结")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.freeze);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.GONE);
									}else if(bean.getState().equals("已售出")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.sold);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.GONE);
									}else if(bean.getState().equals("已停售")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.stop_sold);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.VISIBLE);
									}
								}
							}else if(login_type == 2){
								if("".equals(bean.getState())||bean.getState()==null){
								}else{
									if(bean.getState().equals("已上架")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.shelves);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.VISIBLE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.VISIBLE);
									}else if(bean.getState().equals("未上架")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.unshelves);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.VISIBLE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.VISIBLE);
									}else if(bean.getState().equals("已预约")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.has_order);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.GONE);
									}else if(bean.getState().equals("已冻结")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.freeze);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.GONE);
									}else if(bean.getState().equals("已售出")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.sold);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.GONE);
									}else if(bean.getState().equals("已停售")){
										helper.setImageResource(R.id.options_type_iv,
												R.drawable.stop_sold);
										helper.setButtonVisible(R.id.options_red_btn,View.GONE);
										helper.setButtonVisible(R.id.options_blue_btn,View.GONE);
										helper.setButtonVisible(R.id.options_green_btn,View.GONE);
										helper.setButtonVisible(R.id.options_yellow_btn,View.GONE);
										helper.setButtonVisible(R.id.options_gray_btn,View.GONE);
									}
								}
							}
							
							// Listeners are set again on every bind so each one captures the bean
							// now shown in the row, not one from an earlier binding of the same
							// view.
							helper.setBtnOnClickListener(R.id.options_red_btn, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// In this dialog btn2 is the confirm choice and sends the
									// "tingshou" state. btn1 only closes the dialog.
									ViewUtil.show2BtnDialog(mContext,"确定要停售该车源吗?\n"+bean.getTitle(),"取消", "确定", 15, new ViewUtil.MyDialog2BtnOnClickListener() {
										
										@Override
										public Void btn2Onclick() {
											updateCarSourceState(bean.getId(),"tingshou",R.id.options_red_btn);
											return null;
										}
										
										@Override
										public Void btn1Onclick() {
											return null;
										}
									});
								}
							});
							helper.setBtnOnClickListener(R.id.options_blue_btn, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// On confirm this sends "shouchu". Since the view id is not
									// the gray button, success reloads the list from page 0.
									ViewUtil.show2BtnDialog(mContext,"确定要标记售出该车源吗？\n"+bean.getTitle(),"取消", "确定", 15, new ViewUtil.MyDialog2BtnOnClickListener() {
										
										@Override
										public Void btn2Onclick() {
											updateCarSourceState(bean.getId(),"shouchu",R.id.options_blue_btn);
											return null;
										}
										
										@Override
										public Void btn1Onclick() {
											return null;
										}
									});
								}
							});
							helper.setBtnOnClickListener(R.id.options_green_btn, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String string = "确定要上架该车源吗？\n";
									// On confirm this sends "shangjia", and a successful update
									// reloads the list from page 0.
									ViewUtil.show2BtnDialog(mContext,string+bean.getTitle(),"取消", "确定", 15, new ViewUtil.MyDialog2BtnOnClickListener() {
										
										@Override
										public Void btn2Onclick() {
											updateCarSourceState(bean.getId(),"shangjia",R.id.options_yellow_btn);
											return null;
										}
										
										@Override
										public Void btn1Onclick() {
											return null;
										}
									});
								}
							});
							helper.setBtnOnClickListener(R.id.options_gray_btn, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// A listed record must first be sent the "xiajia" state, and
									// success then opens the editor. Unlisted and stopped records
									// go to the editor directly. Any other state does nothing.
									if(bean.getState().equals("已上架")){
										ViewUtil.show2BtnDialog(mContext,"若要修改已上架的车源信息系统将自动下架该车源，是否要继续？\n"+bean.getTitle(),"取消", "确定", 15, new ViewUtil.MyDialog2BtnOnClickListener() {
											
											@Override
											public Void btn2Onclick() {
												updateCarSourceState(bean.getId(),"xiajia",R.id.options_gray_btn);
												return null;
											}
											
											@Override
											public Void btn1Onclick() {
												return null;
											}
										});
									}else if(bean.getState().equals("未上架")||bean.getState().equals("已停售")){
										Intent intent = new Intent(mContext, StartcarActivity.class);
										// The editor receives veId as an int here, while the
										// detail screen in setListener receives it as a String.
										intent.putExtra("veId", bean.getId());
										startActivity(intent);
									}
								}
							});
						}
					});
			insale_list.setAdapter(mAdapter);
			
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Posts the record id and new status. viewId is used only to choose what happens after
	 * success.
	 */
	private void updateCarSourceState(final int id, String type, final int viewId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id",id);
			jsonObject.put("veStatus",type);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("updateCarSourceState"),
				jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						try {
							JSONObject object = new JSONObject(result
									.toString());
							if (object.get("code").equals(1)) {
								// the gray button opens the editor once the car source is taken down
								if(viewId == R.id.options_gray_btn){
									Intent intent = new Intent(mContext, StartcarActivity.class);
									intent.putExtra("veId", id);
									startActivity(intent);
								}else{
									// This reloads from page 0.
									isAllProductLoadingOver = false;
									page = 0;
									loadingData();
								}
							}else{
								// The failure path uses the same visible-only, single-toast
								// handling as loadingData.
								String message = (String) object.get("message");
								if (!OptionsManageOutSale.this.isVisible()) {
									if (mToast != null) {
										mToast.cancel();
										mToast = null;
									}
								} else {
									if (mToast == null) {
										mToast = Toast.makeText(getActivity(),
												message, 0);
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
						// A network failure shows a toast and leaves the list and page unchanged.
						Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
					}
				});
		}

	@Override
	protected void setListener() {
		insale_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is shifted down by one before indexing the adapter, so a
				// click at position 1 opens item 0.
				OptionsManageBean auditShopBeans =  mAdapter.getItem(position - 1);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("veId", String.valueOf(auditShopBeans.getId()));
				pBundle.putSerializable("type", 1);
				// Request code 100 brings the result back to onActivityResult, which reloads the
				// list.
				ActivityUtil.openActivityForResult(getActivity(), CarSourceDetailsActivity.class, 100,pBundle);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only when the user can see the tab and the fragment is showing. It uses the
		// current page and end flag without resetting them.
		if (this.getUserVisibleHint() && this.isVisible()) {
			loadingData();
		}

	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before the view exists, and isVisible() guards against
		// that. This resets page and the end-of-list flag.
		if (isVisibleToUser && this.isVisible()) {
			// mContext is refreshed before loading because the request callbacks and the adapter
			// use it.
			mContext = getActivity();
			isAllProductLoadingOver = false;
			page = 0;
			loadingData();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh clears the end flag and starts again at the first page.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// After the end has been reached, no request is made, and the load-more indicator has to
		// be stopped here because no callback will stop it.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了",0).show();
			insale_list.stopLoadMore();
		} else {
			// The page is advanced before the request. requestError steps it back if the request
			// fails.
			page++;
			loadingData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning screen triggers a full reload from page 0, whatever the request or result
		// code.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A pending error toast is cancelled so it does not stay on screen after the fragment is
		// destroyed.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}


}
