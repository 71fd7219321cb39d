/*
 * Shows a server-backed list of car sources, ten rows per page, and lets the user change each
 * row's status or contact person through dialogs. Visibility changes, resume, pull-to-refresh,
 * load-more and returning activity results all set `page` and call `loadingData`. On success,
 * `loadingData` merges the rows into `optionsManageBeans` and calls `setAdapter` to redraw. Each
 * row's buttons open a confirm dialog; confirming calls `updateCarSourceState`, which either opens
 * the editor or reloads from page 0. The contact change runs in a fixed order: the yellow dialog,
 * then `loadingContacts` fills the wheel and shows the popup, `onChanged` tracks the pick, the
 * popup confirm stores it, and the dialog confirm calls `ChangeContacts`.
 */
package com.privilin.zgcw.ui.my.options;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.privilin.zgcw.view.timePicker.OnWheelChangedListener;
import com.privilin.zgcw.view.timePicker.WheelView;
import com.privilin.zgcw.view.timePicker.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.CommonAdapter;
import com.privilin.zgcw.adapter.ViewHolder;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.base.BaseFragment;
import com.privilin.zgcw.base.OnListViewListener;
import com.privilin.zgcw.bean.Employee;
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

/**
 * 车源管理页面
 * 
 */
public class OptionsManageAll extends BaseFragment implements OnListViewListener, OnWheelChangedListener {

	/**
	 * The most recently inflated contact dialog view. `initareaPopupWindowView` anchors its popup
	 * to a view inside it, so the popup needs a dialog to have been opened first.
	 */
	View alreadyDialogView;
	private PullListView insale_list;
	private CommonAdapter<OptionsManageBean> mAdapter;
	private Context mContext;
	private View mRootView;
	/**
	 * Zero-based page index. `loadingData` sends `startIndex = page*10`, so page 2 requests offset
	 * "20". `onLoadMore` increments it, `requestError` steps it back, and every reload sets it to
	 * 0.
	 */
	int page = 0;
	/**
	 * The adapter's backing list. Page 0 replaces its contents and later pages append to it; it is
	 * mutated in place, never reassigned.
	 */
	private List<OptionsManageBean> optionsManageBeans = new ArrayList<OptionsManageBean>();
	
	
	/**
	 * Set when a page comes back empty and cleared whenever the list reloads from the first page.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * One toast reused for server messages, so a new message replaces the text instead of stacking
	 * another toast. It is cancelled and nulled in `onDestroy` and whenever a message arrives
	 * while the fragment is hidden.
	 */
	Toast mToast = null;
	
	DisplayImageOptions options = null;
	/**
	 * Re-read from preferences on each `loadingData`. The value 1 or 2 picks both the request
	 * fields and the row button layout. Any other value sends no `marketId`/`storeId` and leaves
	 * row icons and buttons untouched.
	 */
	private int login_type = 0;
	String typeString="";
	/**
	 * The id stored under `_photo_id`. It is sent as `marketId` for login type 1, as `storeId` for
	 * type 2, and as `storeId` when fetching employees.
	 */
	int photoId=0;
	private View wheelview = null;
	/**
	 * The contact being picked. `onChanged` sets it from the wheel and `loadingContacts` resets it
	 * to "". The popup confirm copies it into `changeTv`'s tag, and the dialog confirm reads it
	 * back from there before `ChangeContacts` sends it.
	 */
	String employeeId="";
	/**
	 * Parsed employees. Wheel index i+1 maps to list index i, because wheel slot 0 is the shop
	 * entry.
	 */
	ArrayList<Employee> employeeslist = null;
	String storeId = "0";
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // The context is captured here and again in `setUserVisibleHint`; the adapter, dialogs
		 // and toasts all use it.
		 mContext = getActivity();
		 //用来标记是否已经创建，防止多次调用Oncreate()时切换界面效果很卡
		 if (mRootView == null) {
			 // Inflated with no parent, so the container's layout params are not applied; the same
			 // root instance is returned on every later call.
			 mRootView = inflater.inflate(R.layout.options_manage_insale, null);
		 }
		 //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从的parent删除，否则会发生这个rootview已经有parent的错误
		 ViewGroup parent = (ViewGroup) mRootView.getParent();
		 if (parent != null) 
		 parent.removeView(mRootView);
	     return mRootView;
	}
	 
	@Override
	protected void initView() {
		//加载布局
		insale_list = (PullListView)mRootView.findViewById(R.id.insale_list);
		// The fragment itself receives `onRefresh` and `onLoadMore` from the list.
		insale_list.setOnListViewListener(this);
		// Enables the load-more gesture, which is what drives paging through `onLoadMore`.
		insale_list.setPullLoadEnable(true);
	}

	@Override
	protected void initData() {
		//初始化图片加载器
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che).showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true).cacheOnDisc(true)
				.build();
	}
	/**
	 * 加载数据
	 */
	private void loadingData() {
		// Builds the request body from preferences and the current page, then posts it. The
		// callbacks stop both list spinners and update the list.
		JSONObject jsonObject = new JSONObject();
		// Read fresh on every load, so the request and row layout follow the current login type.
		login_type = (Integer) (DataUtil.getSP(getActivity(), BaseActivity.SP_NAME,
				"_login_type", 0));
				
		if(!"".equals(DataUtil.getSP(getActivity(), BaseActivity.SP_NAME,
				"_photo_id",0)) || DataUtil.getSP(mContext, BaseActivity.SP_NAME,
						"_photo_id", 0)!=null) {
			
			photoId = (Integer) (DataUtil.getSP(getActivity(), BaseActivity.SP_NAME,
					"_photo_id", 0));
		}
		//选择的门店ID
		String choose_store_id="";
		// A stored 0 means no store is chosen, which leaves `choose_store_id` as "" and makes a
		// market login send an empty `storeId`.
		int cch=(Integer)(DataUtil.getSP(getActivity(),BaseActivity.SP_NAME,"_choose_store_id",0));
		if(cch!=0) 
			choose_store_id=String.valueOf(DataUtil.getSP(mContext, BaseActivity.SP_NAME,
					"_choose_store_id",0));
		 try {
				// Market login sends `photoId` as `marketId` together with the chosen store; store
				// login sends an empty `marketId` and `photoId` as `storeId`.
				if(login_type==1){//市场登录
					jsonObject.put("marketId", photoId);
					jsonObject.put("storeId", choose_store_id);
				}else if(login_type==2){
					jsonObject.put("marketId", "");
					jsonObject.put("storeId", photoId);
				}
				jsonObject.put("type", "");
			// The offset counts whole rows: page 3 gives "30". The fixed size of "10" must stay
			// equal to the multiplier, or pages overlap or skip rows.
			jsonObject.put("startIndex", page*10+"");
			jsonObject.put("size", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("carSourceListInStore"), jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						// Both the refresh and load-more spinners are stopped whatever the
						// outcome, so either pull gesture finishes.
						insale_list.stopRefresh();
						insale_list.stopLoadMore();
						try {
							JSONObject object = new JSONObject(result.toString());
							// Success requires `code` to be the JSON integer 1; any other value
							// goes to the message branch.
							if (object.get("code").equals(1)) {
								// `data` is read as a string and re-parsed, and its `list` string
								// goes to Gson. A missing key throws `JSONException`, which is
								// caught below and leaves the list unchanged.
								String data = object.getString("data");
								JSONObject object2 = new JSONObject(data);
								String msg = object2.getString("list");
								Gson gson = new Gson();
								//解析车源管理页面的相关数据
								ArrayList<OptionsManageBean> temList = gson.fromJson(msg, new TypeToken<List<OptionsManageBean>>() {
								}.getType());
								if (temList != null && temList.size() > 0) {
									// Page 0 replaces the rows so a refresh does not duplicate
									// them, while later pages append. For example, page 1
									// returning 10 beans grows a 10-row list to 20.
									if (page == 0)
										optionsManageBeans.clear();
									optionsManageBeans.addAll(temList);
									setAdapter();
								} else {
									// An empty or missing list marks the end. After that,
									// onLoadMore only shows a toast and sends no request until a
									// reload from the first page clears the flag.
									isAllProductLoadingOver = true;
									// An empty later page only toasts and keeps the rows already
									// shown.
									if (page > 0) {
										Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
										// An empty first page clears stale rows so the list shows
										// nothing.
										optionsManageBeans.clear();
										setAdapter();
									}
								}
							} else {
								String message = (String) object.get("message");
								// The server message is shown only while the fragment is visible;
								// otherwise the shared toast is cancelled so a hidden page shows
								// no text.
								if (isVisible()) {
									if (mToast == null) {
										mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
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
					insale_list.stopRefresh();
					insale_list.stopLoadMore();
					// A failed load-more steps the page back, so the next load-more asks for the
					// same page again; page 0 stays at 0.
					if (page > 0)
						page--;
					Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
				}
			});
	}
   /**
	* 数据适配器
	* 
	* */
	public void setAdapter() {
		// Creates and binds the adapter once. Later calls only notify it, which works because the
		// adapter was given the same list instance that `loadingData` mutates.
		if (mAdapter == null) {
			//ListView的适配器
			mAdapter = new CommonAdapter<OptionsManageBean>(mContext, optionsManageBeans, R.layout.options_manage_item) {
				@Override
				public void convert(ViewHolder helper, final OptionsManageBean bean) {
					// Only an empty string gets the dash placeholder; any other value is shown
					// with its label or unit.
					if ("".equals(bean.getCarLevel())) {
						helper.setText(R.id.tv_carlevel, "车况:-");
					} else {
						helper.setText(R.id.tv_carlevel, "车况:" + bean.getCarLevel());
					}
					if ("".equals(bean.getCarDrivingMiles())) {
						helper.setText(R.id.tv_cardrivingmiles, " - 万公里");
					} else {
						helper.setText(R.id.tv_cardrivingmiles, bean.getCarDrivingMiles() + "万公里");
					}
					if ("".equals(bean.getCarEmissionsStandard())) {
						helper.setText(R.id.tv_caremissionsstandard, "-");
					} else {
						helper.setText(R.id.tv_caremissionsstandard, bean.getCarEmissionsStandard());
					}
					if ("".equals(bean.getSellPrice())) {
						helper.setText(R.id.tv_sellprice, "¥ - 万");
					} else {
						helper.setText(R.id.tv_sellprice, "¥ " + bean.getSellPrice() + "万");
					}
					helper.setText(R.id.options_car_info, bean.getTitle());
					helper.setText(R.id.options_shop_tv, "归属商户:  "+bean.getStoreName());
					helper.setImageByUrl(R.id.options_car_iv, bean.getImageUrl(), options);
					
					// Chooses the state icon and the visibility of the five buttons by login type
					// and state. Each listed state sets all five buttons explicitly. A null, empty
					// or unlisted state changes neither the icon nor the buttons.
					if(login_type==1){//市场登录
						if(!"".equals(bean.getState()) && bean.getState()!=null) {
							if(bean.getState().equals("已上架")) {
								// Within the listed state, `isTransferLock` "1" chooses the
								// transfer icon instead of the shelves icon. For market login,
								// both cases show only the gray button.
								if("1".equals(bean.getIsTransferLock())) {//已过户
									helper.setImageResource(R.id.options_type_iv,R.drawable.transfer);
									helper.setButtonVisible(R.id.options_red_btn, View.GONE);//通知市场过户按钮隐藏
									helper.setButtonVisible(R.id.options_blue_btn, View.GONE);//通知售出按钮隐藏
									helper.setButtonVisible(R.id.options_green_btn, View.GONE);//下架按钮隐藏
									helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);//更改联系人按钮隐藏
									helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);//修改按钮显示
								}else {
									helper.setImageResource(R.id.options_type_iv,R.drawable.shelves);
									helper.setButtonVisible(R.id.options_red_btn, View.GONE);
									helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
									helper.setButtonVisible(R.id.options_green_btn, View.GONE);
									helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
									helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
								}
							}else if(bean.getState().equals("未上架")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.unshelves);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
							}else if(bean.getState().equals("已预约")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.has_order);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}else if(bean.getState().equals("已冻结")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.freeze);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}else if(bean.getState().equals("已售出")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.sold);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}else if(bean.getState().equals("已停售")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.stop_sold);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
							}else if(bean.getState().equals("待审核")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.pending_options);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}
						}
					}else if(login_type==2) { //门店登录
						if(!"".equals(bean.getState()) && bean.getState()!=null) {
							if(bean.getState().equals("已上架")) {
								if("1".equals(bean.getIsTransferLock())) {//已过户
									helper.setImageResource(R.id.options_type_iv,R.drawable.transfer);
									helper.setButtonVisible(R.id.options_red_btn, View.GONE);//通知市场过户按钮隐藏
									helper.setButtonVisible(R.id.options_blue_btn, View.VISIBLE);//通知售出按钮显示
									helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
									helper.setButtonVisible(R.id.options_green_btn, View.GONE);
									helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								}else {
									helper.setImageResource(R.id.options_type_iv,R.drawable.shelves);
									helper.setButtonVisible(R.id.options_red_btn, View.VISIBLE);
									helper.setButtonVisible(R.id.options_blue_btn, View.VISIBLE);
									// The yellow button's text is set each time it is made visible
									// in this branch.
									helper.setButtonText(R.id.options_yellow_btn, "改联系人");
									helper.setButtonVisible(R.id.options_yellow_btn, View.VISIBLE);
									helper.setButtonVisible(R.id.options_green_btn, View.GONE);
									helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
								}
							}else if(bean.getState().equals("未上架")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.unshelves);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.VISIBLE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
							}else if(bean.getState().equals("已预约")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.has_order);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}else if(bean.getState().equals("已冻结")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.freeze);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}else if(bean.getState().equals("已售出")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.sold);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}else if(bean.getState().equals("已停售")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.stop_sold);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}else if(bean.getState().equals("待审核")) {
								helper.setImageResource(R.id.options_type_iv,R.drawable.pending_options);
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
							}
						}
					}
					//通知市场过户按钮设置点击事件
					helper.setBtnOnClickListener(R.id.options_red_btn,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// In every confirm dialog here, `btn2Onclick` is the confirm
									// action and `btn1Onclick` returns without doing anything.
									ViewUtil.show2BtnDialog(
											mContext,
											"确定要通知市场过户该车源吗?\n"+bean.getTitle(),"关闭",
													"确认过户", 15, new ViewUtil.MyDialog2BtnOnClickListener() {
														
														@Override															public Void btn2Onclick() {
															// `page` is reset before the request;
															// `updateCarSourceState` resets it again when it
															// reloads on success.
															page=0;
															updateCarSourceState(bean.getId(),"guohu",R.id.options_red_btn);
															return null;
														}

														@Override
														public Void btn1Onclick() {
															return null;
														}
													});
								}
							});
					//通知售出按钮设置点击事件
					helper.setBtnOnClickListener(R.id.options_blue_btn, new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							ViewUtil.show2BtnDialog(mContext, "确定要标记售出该车源吗？\n"+bean.getTitle(),
									"取消", "确定", 15, new ViewUtil.MyDialog2BtnOnClickListener() {
										
										@Override
										public Void btn2Onclick() {
											// Sends status "shouchu"; because the blue id is not
											// the gray id, success reloads the list from page 0.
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
					//上架按钮设置点击事件
					helper.setBtnOnClickListener(R.id.options_green_btn, new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							String str="确定要上架该车源吗？\n";
							ViewUtil.show2BtnDialog(mContext, str+bean.getTitle(),
									"取消", "确定", 15, new ViewUtil.MyDialog2BtnOnClickListener() {
										
										@Override
										public Void btn2Onclick() {
											// `updateCarSourceState` treats every id other than
											// the gray one alike, so passing the yellow id here
											// makes success reload the list.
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
					//修改联系人按钮设置点击事件
					helper.setBtnOnClickListener(R.id.options_yellow_btn,new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// A fresh dialog view is inflated on each tap and kept in the
									// field so the popup can anchor to it. `changeTv` then points
									// at this dialog's text, which starts with no tag.
									alreadyDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.show_2tv_btn_dialog, null);
									final Dialog alreadyDialog = ViewUtil.getDialog(getActivity(), alreadyDialogView);
									Button aBackBtn = (Button) alreadyDialogView.findViewById(R.id.dialog_leftbutton);
									Button aLoginBtn = (Button) alreadyDialogView.findViewById(R.id.dialog_rightbutton);
									TextView msgTV = (TextView) alreadyDialogView.findViewById(R.id.show_2_btn_dialog_msg_tv);
									changeTv =(TextView) alreadyDialogView.findViewById(R.id.dialog_tv);
									msgTV.setText("更改车源联系人?\n"+bean.getTitle());
									storeId = DataUtil.getSP(getActivity(), BaseActivity.SP_NAME, "_photo_id", 0)+"";
									aBackBtn.setText("取消");
									aLoginBtn.setText("确定");
									// `isFirstName` stays true until a popup confirm. After that,
									// every later dialog, on any row, shows `nameString` from the
									// last confirm instead of the row's own employee.
									if(isFirstName) {
										// An empty employee name shows the shop label.
										if("".equals(bean.getEmployeeName())){
											changeTv.setText("店铺");
										}else {
											changeTv.setText(bean.getEmployeeName());
										}
									}else {
										changeTv.setText(nameString);
									}
									// Tapping the name inflates a new wheel and fetches employees;
									// the popup opens only when `loadingContacts` succeeds.
									changeTv.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											wheelview = getActivity().getLayoutInflater().inflate(R.layout.wheel_type, null);
											mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
											loadingContacts();
										}
									});
									aBackBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											alreadyDialog.dismiss();
										}
									});
									aLoginBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											// The request sends the employeeId confirmed in the
											// popup; an empty value stands for the shop entry.
											// Without a confirmed pick nothing is sent.
											if (changeTv.getTag() != null) {
												employeeId = (String) changeTv.getTag();
												ChangeContacts(bean.getId());
											}
											// The dialog is dismissed whether or not a request was
											// sent.
											alreadyDialog.dismiss();
										}
									});
									alreadyDialog.show();
								}
							});
					//修改按钮设置点击事件
					helper.setBtnOnClickListener(R.id.options_gray_btn,new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								// A listed car is first unlisted with "xiajia", and that success
								// opens the editor because the gray id is passed. Unlisted or
								// stopped cars go straight to the editor. Any other state does
								// nothing.
								if (bean.getState().equals("已上架")) {
									ViewUtil.show2BtnDialog(mContext,"若要修改已上架的车源信息系统将自动下架该车源，是否要继续？\n"+bean.getTitle(),
											"取消", "确定",15,new ViewUtil.MyDialog2BtnOnClickListener() {
												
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
								}else if(bean.getState().equals("未上架") || bean.getState().equals("已停售")) {
									// 进入车源编辑页面
									Intent intent = new Intent(mContext, StartcarActivity.class);
									// The bean id is passed under the extra key `veId`.
									intent.putExtra("veId", bean.getId());
									startActivity(intent);
								}
							}
						});
				}
			};
			insale_list.setAdapter(mAdapter);
		}
		// Runs on every call so appended or cleared rows appear.
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Posts the car source id and the confirmed `employeeId`. On code 1 it parses `data.list` into
	 * the employee list and rebuilds `employeeStrings` the same way `loadingContacts` does; it
	 * does not reload the car list.
	 */
	private void ChangeContacts(int id) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The car source id is sent as a string.
			jsonObject.put("carSourceId", id+"");
			jsonObject.put("employeeId", employeeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("changeCarSourceEmployee"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						try {
							if (result.get("code").equals(1)) {
								String data = result.getString("data");
								JSONObject object2 = new JSONObject(data);
								String msg = object2.getString("list");
								Gson gson = new Gson();
								employeeslist = gson.fromJson(msg, new TypeToken<ArrayList<Employee>>() {
								}.getType());
								if (employeeslist != null) {
									// The array is one longer than the list, with slot 0 for the
									// shop. For example, 3 employees give a length of 4 with names
									// at indices 1 to 3.
									employeeStrings = new String[employeeslist.size()+1];
									employeeStrings[0]="店铺";
									for (int i = 0; i < employeeslist.size(); i++) {
										employeeStrings[i+1]=employeeslist.get(i).getEmployeeName();
									}
								}
							}else {
								// Unlike `loadingData`, this shows the server message whether or
								// not the fragment is visible.
								String message = (String) result.get("message");
								if(mToast == null) {
									mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
								}else {
									mToast.setText(message);
								}
								mToast.show();
							}
						} catch (JsonSyntaxException e) {
							Log.i("e", "" + e.toString());
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void requestError(VolleyError e) {
						if(mToast == null) {
							mToast = Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT);
						}else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}});
	}
	
	/**
	 * Posts `photoId` as `storeId`. On success it fills the wheel, shows the popup and only then
	 * registers this fragment for wheel changes.
	 */
	private void loadingContacts() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("storeId", photoId+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("employeeList"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						try {
							if (result.get("code").equals(1)) {
								String data = result.getString("data");
								JSONObject object2 = new JSONObject(data);
								String msg = object2.getString("list");
								Gson gson = new Gson();
								employeeslist = gson.fromJson(msg, new TypeToken<ArrayList<Employee>>() {
								}.getType());
								if (employeeslist != null) {
									employeeStrings = new String[employeeslist.size()+1];
									employeeStrings[0]="店铺";
									for (int i = 0; i < employeeslist.size(); i++) {
										employeeStrings[i+1]=employeeslist.get(i).getEmployeeName();
										
									}
								}
								// Resets the pick to the shop entry with an empty id, so
								// confirming without scrolling chooses the shop.
								employees = employeeStrings[0];
								employeeId = "";
								// The wheel shows the labels with the shop in slot 0, so wheel
								// indices match `onChanged`'s mapping.
								mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), employeeStrings));
								mViewtype.setVisibleItems(7);// 设置显示行数
								initareaPopupWindowView();
								// Each tap creates a new `WheelView`, so the listener is added
								// once per wheel instance.
								mViewtype.addChangingListener(OptionsManageAll.this);
								
							}else {
								String message = (String) result.get("message");
								if(mToast == null) {
									mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
								}else {
									mToast.setText(message);
								}
								mToast.show();
							}
						} catch (JsonSyntaxException e) {
							Log.i("e", "" + e.toString());
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void requestError(VolleyError e) {
						if(mToast == null) {
							mToast = Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT);
						}else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}});
	}
	
	/**
	 * Posts the car id and a status string. `viewId` is used only in the success branch, to pick
	 * the next step.
	 */
	private void updateCarSourceState(int id,String type,int viewId) {
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("veStatus", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(),Urls.getUrls("updateCarSourceState"),jsonObject,"加载中...",new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				try {
					JSONObject object = new JSONObject(result.toString());
					if(object.get("code").equals(1)) {
				         // viewId only decides what happens after success. The gray button opens
				         // the editor with the same id, and every other button reloads the list
				         // from the first page.
				         if(viewId==R.id.options_gray_btn) {
				        	// 进入车源编辑页面
							Intent intent = new Intent(mContext, StartcarActivity.class);
							// Opens the editor for the same car once the server accepts the
							// unlisting.
							intent.putExtra("veId", id);
							startActivity(intent);
				         }else {
				        	 page = 0;
				        	 isAllProductLoadingOver = false;
				        	 loadingData();
				         }
					}else {
						String message = (String) object.get("message");
						if (isVisible()) {
							if (mToast == null) {
								mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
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
				// A failure only toasts; the rows and `page` stay as they were.
				Toast.makeText(mContext,R.string.no_internet, Toast.LENGTH_LONG).show();
				
			}
		});
	}
		
	@Override
	protected void setListener() {
		//列表的点击事件
		insale_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is reduced by one before indexing the adapter, so position 1
				// maps to the first bean.
				OptionsManageBean auditShopBeans = (OptionsManageBean) mAdapter.getItem(position - 1);
			   
			   Bundle pBundle = new Bundle();
				// 传给车源详情页的数据
				pBundle.putSerializable("veId", String.valueOf(auditShopBeans.getId()));
				// The detail page is opened for a result with request code 100. `onActivityResult`
				// reloads page 0 for any result that comes back.
				pBundle.putSerializable("type", 1);
				//打开车源详情页
				ActivityUtil.openActivityForResult(getActivity(), CarSourceDetailsActivity.class, 100,
						pBundle);
				}
			});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fragment resumed while not visible to the user does not fetch; `setUserVisibleHint`
		// handles the moment it becomes visible.
		if (getUserVisibleHint() && isVisible() ) {
			page = 0;
			isAllProductLoadingOver = false;
			//加载车源数据
			loadingData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible reloads from the first page and clears the end-of-list flag.
		if (isVisibleToUser && isVisible()) {
			// The context is refreshed here because this callback can run on its own, outside
			// `onCreateView`.
			mContext = getActivity();
			page = 0;
			isAllProductLoadingOver = false;
			//加载车源数据
			loadingData();
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh clears the end flag and restarts at page 0, so load-more works again
		// afterwards.
		isAllProductLoadingOver = false;
		page = 0;
		//加载车源数据
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// Once the end flag is set, no request is sent; `stopLoadMore` ends the spinner the
		// gesture started.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
			insale_list.stopLoadMore();
		} else {
			// The page is advanced before the request; `requestError` undoes this if the request
			// fails.
			page++;
			//加载车源数据
			loadingData();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning result, whatever its codes, reloads from page 0 so changes made
		// elsewhere show up.
		this.isAllProductLoadingOver = false;
		this.page = 0;
		loadingData();
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared toast is cancelled so it does not outlive the fragment.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

	
	/**
	 * Reassigned each time the popup is shown; the cancel and confirm handlers dismiss the current
	 * instance.
	 */
	private PopupWindow areaPopupWindowView;
	/**
	 * Wheel labels, with the shop entry in slot 0 and employee names after it.
	 */
	protected String[] employeeStrings;
	private WheelView mViewtype;
	/**
	 * Label of the current wheel item; set by `onChanged` and reset to the shop label by
	 * `loadingContacts`.
	 */
	String employees;
	/**
	 * The current dialog's contact text view; its tag carries the confirmed `employeeId`.
	 */
	TextView changeTv;
	 /**
     * 弹出联系人选择框
     */
    public void initareaPopupWindowView() {
        // The wheel is detached from any earlier parent before being added, since a `View` can
        // have only one parent and adding it again would throw `IllegalStateException`.
        View customView = getActivity().getLayoutInflater().inflate(R.layout.pop_date, null, false);
        LinearLayout ll = (LinearLayout) customView.findViewById(R.id.ll);
        ViewGroup parent = (ViewGroup) wheelview.getParent();
        if (parent != null) {
            parent.removeView(wheelview);
        }
        ll.addView(wheelview);

        // The popup is focusable and full width. The background drawable together with
        // outside-touchable lets touches outside the popup dismiss it.
        areaPopupWindowView = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        areaPopupWindowView.setAnimationStyle(R.style.AnimdateBottom);
        areaPopupWindowView.setOutsideTouchable(true);
        areaPopupWindowView.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown at the bottom center, relative to `dialog_home` in the current
        // contact dialog.
        areaPopupWindowView.showAtLocation((View) alreadyDialogView.findViewById(R.id.dialog_home), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置点击取消
        customView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPopupWindowView.dismiss();
            }
        });
        //设置点击确定
        customView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(employees==null&&!"".equals(employees)) {
            		employeeId = "";
            	}
            	// Confirm copies the label onto `changeTv` and the id into its tag; the tag is
            	// what the dialog's confirm button reads.
            	changeTv.setText(employees);
            	changeTv.setTag(employeeId);
            	// After a confirm, later dialogs show `nameString` instead of the row's own
            	// employee name.
            	isFirstName = false;
            	nameString = employees;
                areaPopupWindowView.dismiss();
            }
        });
    }
    //滚轮改变
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reacts only to the current wheel. Item 0 gives the shop with id ""; item 2 takes the id
		// from `employeeslist` index 1.
		if (wheel == mViewtype) {
			int pCurrent = mViewtype.getCurrentItem();
			employees = employeeStrings[pCurrent];
			if(pCurrent>0) {
				employeeId = employeeslist.get(pCurrent-1).getEmployeeId();
			}else {
				employeeId = "";
			}
		}
	}
	/**
	 * 第一次默认值
	 * */
	boolean isFirstName = true;
	/**
	 * 已选择的联系人
	 *
	 * */
	String nameString;
}
