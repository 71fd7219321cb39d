/*
 * Shows a paged, pull-to-refresh list of the current store's or market's car sources with type
 * "zs", and lets each row change its state, request a market transfer, open the editor or change
 * its contact. loadingData posts startIndex page*10 and size 10 to carSourceListInStore, then
 * clears or appends optionsManageBeans, which is the list behind the one adapter built by
 * setAdapter. The paging fields page and isAllProductLoadingOver are shared by the refresh,
 * load-more, resume, visibility and activity-result paths, and each of these resets them before
 * reloading except load-more. Changing a contact takes a fixed order of calls: the yellow button
 * opens a dialog, tapping its contact text runs loadingContacts, the wheel popup and onChanged
 * fill employees and employeeId, the popup's confirm copies the id into changeTv's tag, and the
 * dialog's confirm calls ChangeContacts. login_type and photoId come from shared preferences on
 * each load, and both the request body and the row buttons depend on them.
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
 * 车源管理--在售
 * 
 */
public class OptionsManageInSale extends BaseFragment implements
		OnListViewListener , OnWheelChangedListener {
	/**
	 * Inflated once and kept across onCreateView calls, so the same view tree is reused each time
	 * the fragment's view is recreated.
	 */
	private View mRootView;
	private Context mContext;
	private PullListView insale_list;
	/**
	 * Zero-based page index. Each request asks for 10 rows starting at page*10, so page 2 starts
	 * at index 20. Refresh paths set it to 0, and load-more increments it.
	 */
	int page = 0;
	CommonAdapter<OptionsManageBean> mAdapter;
	/**
	 * Backing list shared with mAdapter. It is changed in place, with a clear on page 0 and addAll
	 * for each page, because the adapter was built over this same list object.
	 */
	private List<OptionsManageBean> optionsManageBeans = new ArrayList<OptionsManageBean>();
	/**
	 * Set when a page comes back empty. onLoadMore then skips the request. Every refresh path
	 * clears it again.
	 */
	private boolean isAllProductLoadingOver = false;
	/**
	 * Single toast reused for server and network messages, so a new message replaces the text
	 * instead of stacking toasts. It is cancelled and nulled when the fragment is not visible or
	 * is destroyed.
	 */
	Toast mToast = null;
	DisplayImageOptions options = null;
	/**
	 * Role read from preferences on every loadingData. Values 1 and 2 pick both the request fields
	 * and the row buttons in convert. Any other value sends neither id and leaves each row's icon
	 * and buttons as the recycled view had them.
	 */
	private int login_type = 0;
	String typeString = "";
	/**
	 * Value of "_photo_id". It is sent as marketId for login_type 1, as storeId for login_type 2,
	 * and as storeId when loading contacts.
	 */
	int photoId = 0;
	/**
	 * View of the most recently opened contact dialog. initareaPopupWindowView anchors the popup
	 * on its dialog_home view, so the dialog must be inflated first.
	 */
	View alreadyDialogView ;//更改联系人对话框的view

	private WheelView mViewtype;// 联系人滚轮

	private PopupWindow areaPopupWindowView;// 联系人选择弹窗
	private View wheelview = null;// 联系人滚轮布局


	/**
	 * Employee id of the current wheel choice, where an empty id means wheel entry 0. It is
	 * written by loadingContacts and onChanged, copied into changeTv's tag by the popup's confirm,
	 * and read by ChangeContacts.
	 */
	String employeeId = "";
	/**
	 * Label of the current wheel entry, which is copied to changeTv when the popup is confirmed.
	 */
	String employees ;
	/**
	 * Name last confirmed in the popup. Once isFirstName is false, every later dialog shows this
	 * name instead of the row's own employee.
	 */
	String nameString;

	/**
	 * Employees from the last contact response. Entry i matches wheel label employeeStrings[i +
	 * 1].
	 */
	ArrayList<Employee> employeeslist = null;
	String storeId  = "0";
	/**
	 * True until the popup's confirm is pressed once. After that it stays false for the fragment's
	 * life and for every row.
	 */
	boolean isFirstName = true;
	/**
	 * Contact text of the current dialog. Its tag carries the chosen employee id, and a null tag
	 * means no popup choice was confirmed in this dialog.
	 */
	TextView changeTv;
	/**
	 * Wheel labels: "店铺" at index 0, then one employee name per entry. Three employees therefore
	 * give four labels.
	 */
	protected String[] employeeStrings; // 联系人列表

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Refreshed on every call so the context matches the current activity.
		mContext = getActivity();
		if (mRootView == null) {
			mRootView = inflater
					.inflate(R.layout.options_manage_insale, null);
		}
		// The reused root may still be attached to a previous container. A view with a parent
		// cannot be added to a new one, so it is detached before being returned.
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
		// Looks up the list in mRootView, so it needs onCreateView to have run first.
		insale_list = (PullListView) mRootView.findViewById(R.id.insale_list);
		insale_list.setOnListViewListener(this);
		// Enables the load-more footer so that onLoadMore is called.
		insale_list.setPullLoadEnable(true);

	}

	@Override
	protected void initData() {
		// Rows use the same placeholder drawable while an image loads, for an empty URL and on
		// failure, and images are cached in memory and on disk. convert passes these options for
		// every row image.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		// Re-read on each load, so convert, which runs after the response arrives, uses the role
		// from the latest request.
		login_type = (Integer) DataUtil.getSP(mContext,
				BaseActivity.SP_NAME, "_login_type", 0);

		if (!"".equals(DataUtil.getSP(mContext,
				BaseActivity.SP_NAME, "_photo_id", 0))
				|| DataUtil.getSP(mContext, BaseActivity.SP_NAME,
				"_photo_id", 0) != null) {

			photoId = (Integer) DataUtil.getSP(mContext,
					BaseActivity.SP_NAME, "_photo_id", 0);

		}

		// Stays an empty string when the preference is 0, so no "0" store id is sent. It is only
		// used for login_type 1.
		String choose_store_id = "";
		if ((Integer) DataUtil.getSP(mContext,
				BaseActivity.SP_NAME, "_choose_store_id", 0) != 0) {
			choose_store_id = String.valueOf((Integer) DataUtil.getSP(mContext,
					BaseActivity.SP_NAME, "_choose_store_id", 0));
		}
		try {
			// Role 1 filters by market (photoId) plus the chosen store, and role 2 filters by
			// store only, with an empty marketId.
			if (login_type == 1) {
				jsonObject.put("marketId", photoId);
				jsonObject.put("storeId", choose_store_id);
			} else if (login_type == 2) {
				jsonObject.put("marketId", "");
				jsonObject.put("storeId", photoId);
			}
			// 车源状态：在售
			jsonObject.put("type", "zs");

			// Sent as strings: with page 3 this gives startIndex "30" and size "10".
			jsonObject.put("startIndex", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(getActivity(),
				Urls.getUrls("carSourceListInStore"), jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						// Both indicators are stopped before parsing, so they also clear when
						// parsing throws.
						insale_list.stopRefresh();
						insale_list.stopLoadMore();

						JSONObject object;
						try {
							object = new JSONObject(result.toString());
							// equals(1) compares against Integer 1, so only a numeric code parsed
							// as an Integer takes the success branch.
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								String msg;

									// The rows sit under data.list, and data is read as a string
									// and parsed again.
									msg = new JSONObject(data)
											.getString("list");


								Gson gson = new Gson();
								// 解析json数据
								ArrayList<OptionsManageBean> temList = (ArrayList<OptionsManageBean>) gson
										.fromJson(
												msg,
												new TypeToken<List<OptionsManageBean>>() {
												}.getType());

								// For a non-empty page, page 0 replaces the list and later pages
								// append to it.
								if (temList != null && temList.size() > 0) {
									if (page == 0) {
										optionsManageBeans.clear();
									}

									optionsManageBeans.addAll(temList);
									setAdapter();
								} else {
									// For an empty page, page is not stepped back, but the flag
									// stops further load-more until a refresh resets both.
									isAllProductLoadingOver = true;
									if (page > 0) {
										Toast.makeText(getActivity(),
												"已经是最后一页了", 0).show();
									} else {
										Toast.makeText(getActivity(),
												"无数据", 0).show();
										// On the first page, stale rows are cleared and redrawn,
										// so an empty result shows an empty list.
										optionsManageBeans.clear();
										setAdapter();
									}
								}
							} else {
								// A server-side failure shows the server's message. When the
								// fragment is not visible, the shared toast is cancelled instead.
								String message = (String) object.get("message");
								if (!isVisible()) {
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
							// On bad JSON the list keeps its previous rows, and both indicators
							// were already stopped above.
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						// Network failures show a long toast, stop both list indicators and step a
						// load-more page back.
						insale_list.stopRefresh();
						insale_list.stopLoadMore();
						if (page > 0) {
							// For example, a failed load of page 2 returns page to 1, so the next
							// load-more asks for page 2 again.
							page--;
						}
						Toast.makeText(mContext,
								R.string.no_internet, 1).show();

					}
				});
	}

	/**
	 * Builds the adapter over optionsManageBeans on the first call, and every call then notifies
	 * it of changes to that list.
	 */
	public void setAdapter() {
		if (mAdapter == null) {
			insale_list.setAdapter(mAdapter = new CommonAdapter<OptionsManageBean>( mContext ,optionsManageBeans,
					R.layout.options_manage_item ){

				@Override
				public void convert(ViewHolder helper, final OptionsManageBean bean) {

					// Empty fields show a dash placeholder in place of the value.
					if ("".equals(bean.getCarLevel())) {
						helper.setText(R.id.tv_carlevel, "车况:" + "-");
					} else {
						helper.setText(R.id.tv_carlevel,
								"车况:" + bean.getCarLevel());
					}

					if ("".equals(bean.getCarDrivingMiles())) {
						helper.setText(R.id.tv_cardrivingmiles, " - "
								+ "万公里");
					} else {
						helper.setText(R.id.tv_cardrivingmiles,
								bean.getCarDrivingMiles() + "万公里");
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
						helper.setText(R.id.tv_sellprice,
								"¥ " + bean.getSellPrice() + "万");
					}

					// Title and owning store name are shown without a placeholder.
					helper.setText(R.id.options_car_info, bean.getTitle());
					helper.setText(R.id.options_shop_tv,
							"归属商户:  " + bean.getStoreName());

					// Uses the loader options built in initData.
					helper.setImageByUrl(R.id.options_car_iv,
							bean.getImageUrl() , options);

					// Row views are recycled, so every state branch below sets all five buttons. A
					// row with a state not listed here keeps whatever icon and buttons its
					// recycled view last had.
					if (login_type == 1) {
						// The null test comes second, but "".equals(null) is false, so a null
						// state still reaches it and skips the block.
						if (!"".equals(bean.getState())
								&& bean.getState() != null) {
							if (bean.getState().equals("已上架")) {
								if ("1".equals(bean
										.getIsTransferLock())) {// 转让中
									helper.setImageResource(
											R.id.options_type_iv,
											R.drawable.transfer);
									helper.setButtonVisible(
											R.id.options_red_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_blue_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_green_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_yellow_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_gray_btn, View.VISIBLE);
								} else {
									helper.setImageResource(
											R.id.options_type_iv,
											R.drawable.shelves);
									helper.setButtonVisible(
											R.id.options_red_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_blue_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_green_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_yellow_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_gray_btn, View.VISIBLE);
								}

							} else if (bean.getState().equals("未上架")) {
								// Role 1 shows the gray edit button for "未上架" and "已停售" rows too.
								// The "已预约", "已冻结" and "已售出" states show no buttons.
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.unshelves);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.VISIBLE);

							} else if (bean.getState().equals("已预约")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.has_order);

								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.GONE);

							} else if (bean.getState().equals("已冻结")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.freeze);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.GONE);

							} else if (bean.getState().equals("已售出")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.sold);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.GONE);

							} else if (bean.getState().equals("已停售")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.stop_sold);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.VISIBLE);

							}
						}
					} else if (login_type == 2) {
						// For role 2, an unlocked "已上架" row shows red, blue, yellow and gray, a
						// locked one shows only blue, "未上架" shows green and gray, and the other
						// states show none.
						if (!"".equals(bean.getState())
								&& bean.getState() != null) {
							if (bean.getState().equals("已上架")) {
								if ("1".equals(bean
										.getIsTransferLock())) {// 转让中
									helper.setImageResource(
											R.id.options_type_iv,
											R.drawable.transfer);
									helper.setButtonVisible(
											R.id.options_red_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_blue_btn, View.VISIBLE);
									helper.setButtonVisible(
											R.id.options_green_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_yellow_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_gray_btn, View.GONE);
								} else {
									helper.setImageResource(
											R.id.options_type_iv,
											R.drawable.shelves);

									helper.setButtonVisible(
											R.id.options_red_btn, View.VISIBLE);
									helper.setButtonVisible(
											R.id.options_blue_btn, View.VISIBLE);
									// The yellow label is set on every bind of this branch.
									helper.setButtonText(R.id.options_yellow_btn, "改联系人");
									helper.setButtonVisible(
											R.id.options_yellow_btn, View.VISIBLE);
									helper.setButtonVisible(
											R.id.options_green_btn, View.GONE);
									helper.setButtonVisible(
											R.id.options_gray_btn, View.VISIBLE);
								}

							} else if (bean.getState().equals("未上架")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.unshelves);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.VISIBLE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.VISIBLE);

							} else if (bean.getState().equals("已预约")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.has_order);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.GONE);
							} else if (bean.getState().equals("已冻结")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.freeze);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.GONE);
							} else if (bean.getState().equals("已售出")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.sold);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.GONE);
							} else if (bean.getState().equals("已停售")) {
								helper.setImageResource(R.id.options_type_iv,
										R.drawable.stop_sold);
								helper.setButtonVisible(R.id.options_red_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_green_btn,
										View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn,
										View.GONE);
								helper.setButtonVisible(
										R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn,
										View.GONE);

							}
						}

					}

					// 市场过户

					helper.setBtnOnClickListener(R.id.options_red_btn, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Listeners are bound for all five buttons whatever their visibility,
							// and each captures this row's bean.
							ViewUtil.show2BtnDialog(mContext, "确定要通知市场过户该车源吗?\n"
											+ bean.getTitle(), "关闭", "确认过户",
									15, new ViewUtil.MyDialog2BtnOnClickListener() {

										@Override
										public Void btn2Onclick() {
											// Resetting the page makes the reload after a
											// successful transfer fetch the first page.
											page = 0;
											// The red button id makes updateTransfer reload the
											// list instead of opening the editor.
											updateTransfer(bean.getId(),
													R.id.options_red_btn);
											return null;
										}

										@Override
										public Void btn1Onclick() {

											return null;
										}
									});
						}

					});
					// 售出
					helper.setBtnOnClickListener(R.id.options_blue_btn, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							ViewUtil.show2BtnDialog(mContext, "确定要标记售出该车源吗？\n"
											+ bean.getTitle(), "取消", "确定",
									15, new ViewUtil.MyDialog2BtnOnClickListener() {

										@Override
										public Void btn2Onclick() {
											// Status "shouchu". Since the id is not the gray
											// button's, success resets paging and reloads.
											updateCarSourceState(
													bean.getId(), "shouchu",
													R.id.options_blue_btn);
											return null;
										}

										@Override
										public Void btn1Onclick() {

											return null;
										}
									});
						}

					});
					// 上架
					helper.setBtnOnClickListener(R.id.options_green_btn, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							String string = "确定要上架该车源吗？\n";
							ViewUtil.show2BtnDialog(mContext, string
											+ bean.getTitle(), "取消", "确定",
									15, new ViewUtil.MyDialog2BtnOnClickListener() {

										@Override
										public Void btn2Onclick() {
											// Any id other than the gray button's makes
											// updateCarSourceState reload after "shangjia"
											// succeeds.
											updateCarSourceState(
													bean.getId(), "shangjia",
													R.id.options_yellow_btn);
											return null;
										}

										@Override
										public Void btn1Onclick() {

											return null;
										}
									});
						}

					});
					// 切換聯系人
					helper.setBtnOnClickListener(R.id.options_yellow_btn, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Each tap inflates a fresh dialog and replaces alreadyDialogView and
							// changeTv, so the popup and the confirm button act on the newest
							// dialog.
							alreadyDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.show_2tv_btn_dialog,null);
							final  Dialog alreadyDialog  = ViewUtil.getDialog(getActivity(),alreadyDialogView);
							Button aBackBtn = (Button) alreadyDialogView.findViewById(R.id.dialog_leftbutton);
							Button aLoginBtn = (Button) alreadyDialogView.findViewById(R.id.dialog_rightbutton);
							TextView msgTV = (TextView) alreadyDialogView.findViewById(R.id.show_2_btn_dialog_msg_tv);  //title
							changeTv = (TextView) alreadyDialogView.findViewById(R.id.dialog_tv);  //联系人
							msgTV.setText("更改车源联系人?\n"+ bean.getTitle());
							storeId = "" + (Integer)DataUtil.getSP(getActivity(), BaseActivity.SP_NAME, "_photo_id", 0);
							aBackBtn.setText("取消");
							aLoginBtn.setText("确定");
							// Until a popup choice is confirmed, the dialog shows the row's
							// employee, or "店铺" when that name is empty.
							if(isFirstName){
								if("".equals(bean.getEmployeeName())){
									changeTv.setText("店铺");
								}else{
									changeTv.setText(bean.getEmployeeName());
								}
							}else {
								changeTv.setText(nameString);
							}

							changeTv.setOnClickListener(new View.OnClickListener() {   //联系人
								@Override
								public void onClick(View v) {
									// Each tap inflates a new wheel and replaces mViewtype. The
									// popup only appears after the contact request succeeds.
									wheelview = getActivity().getLayoutInflater().inflate(R.layout.wheel_type,
											null);
									mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
									loadingContacts();  //获取联系人列表
								}
							});
							//취소
							aBackBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Cancel closes the dialog without sending anything.
									alreadyDialog.dismiss();
								}
							});
							 //확정
							aLoginBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// This sends the employeeId picked in this dialog, if any.
									// An empty id stands for the "店铺" entry.
									if (changeTv.getTag() != null) {
										// The tag is copied into employeeId because ChangeContacts
										// reads the field, not the tag.
										employeeId = (String) changeTv.getTag();
										ChangeContacts(bean.getId());
									}
									alreadyDialog.dismiss();
								}
							});

							alreadyDialog.show();
						}

					});
					// 修改
					helper.setBtnOnClickListener(R.id.options_gray_btn, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// An "已上架" row is first taken down with "xiajia", and the gray id
							// makes success open the editor. "未上架" and "已停售" rows open the editor
							// directly with the row id.
							if (bean.getState().equals("已上架")) {

								ViewUtil.show2BtnDialog(mContext,
										"若要修改已上架的车源信息系统将自动下架该车源，是否要继续？\n"
												+ bean.getTitle(), "取消", "确定",
										15, new ViewUtil.MyDialog2BtnOnClickListener() {

											@Override
											public Void btn2Onclick() {
												updateCarSourceState(
														bean.getId(), "xiajia",
														R.id.options_gray_btn);
												return null;
											}

											@Override
											public Void btn1Onclick() {

												return null;
											}
										});

							} else if (bean.getState().equals("未上架")
									|| bean.getState().equals("已停售")) {
								Intent intent = new Intent(mContext,
										StartcarActivity.class);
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
	 * Posts carSourceId as a string together with the current employeeId. On success it reads
	 * data.list as employees and rebuilds employeeslist and employeeStrings the same way
	 * loadingContacts does, without reloading the car list.
	 */
	private void ChangeContacts(final int veId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("carSourceId", veId+"");
			jsonObject.put("employeeId", employeeId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(getActivity(),
				Urls.getUrls("changeCarSourceEmployee"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {
							if (result.get("code").equals(1)) {
								String data = result.getString("data");
								String list;
								list = new JSONObject(data).getString("list");
								// 解析json数据
								Gson gson = new Gson();
								employeeslist = gson
										.fromJson(
												list,
												new TypeToken<ArrayList<Employee>>() {
												}.getType());
								if (employeeslist != null) {
									// One extra slot for "店铺": two employees give an array of
									// three.
									employeeStrings = new String[employeeslist
											.size() + 1];
									employeeStrings[0] = "店铺";
									for (int i = 0; i < employeeslist.size(); i++) {
										employeeStrings[i + 1] = employeeslist
												.get(i).getEmployeeName();
									}
								}
							} else {
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(getActivity(),
											message, 0);
								} else {
									mToast.setText(message);
								}
								mToast.show();
							}

						} catch (JsonSyntaxException e) {
							Log.i("e", e.toString() + "");
							e.printStackTrace();
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						// Network failures reuse the shared toast with a fixed message.
						if (mToast == null) {
							mToast = Toast.makeText(getActivity(), "请检查网络",
									0);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}
				});

	}

	/**
	 * Asks for the employees of the store in photoId, the value left by the last loadingData
	 * rather than read again here. On success it fills the wheel, resets the selection, opens the
	 * popup and then registers the change listener.
	 */
	private void loadingContacts() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("storeId", photoId + "");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(getActivity(), Urls.getUrls("employeeList"),
				jsonObject, "加载中", new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {
							if (result.get("code").equals(1)) {
								String data = result.getString("data");
								String list;
								list = new JSONObject(data).getString("list");
								// 解析json数据
								Gson gson = new Gson();
								employeeslist = gson
										.fromJson(
												list,
												new TypeToken<ArrayList<Employee>>() {
												}.getType());
								if (employeeslist != null) {
									employeeStrings = new String[employeeslist
											.size() + 1];
									employeeStrings[0] = "店铺";
									for (int i = 0; i < employeeslist.size(); i++) {
										employeeStrings[i + 1] = employeeslist
												.get(i).getEmployeeName();
									}
								}


								// The default selection is the first entry, "店铺", until the wheel
								// is moved, and employeeId matches it.
								employees = employeeStrings[0];
								employeeId = "";

								// The wheel here is the one inflated by the latest tap, so it gets
								// its own adapter and its own listener.
								mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(
										getActivity(), employeeStrings));
								// Shows seven rows of the wheel at once.
								mViewtype.setVisibleItems(7);
								initareaPopupWindowView();
								// onChanged only handles events from the wheel held in mViewtype.
								mViewtype.addChangingListener(OptionsManageInSale.this);

							} else {
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(getActivity(),
											message, 0);
								} else {
									mToast.setText(message);
								}
								mToast.show();
							}

						} catch (JsonSyntaxException e) {
							Log.i("e", e.toString() + "");
							e.printStackTrace();
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						if (mToast == null) {
							mToast = Toast.makeText(getActivity(), "请检查网络",
									0);
						} else {
							mToast.setText("请检查网络");
						}
						mToast.show();
					}
				});
	}

	/**
	 * 上下架函数
	 * 
	 * @param id
	 * @param type
	 * @param viewId
	 */
	private void updateCarSourceState(final int id, String type,
			final int viewId) {
		// Posts the car id and the target veStatus. Callers use "shouchu", "shangjia" and
		// "xiajia".
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("veStatus", type);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(),
				Urls.getUrls("updateCarSourceState"), jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						JSONObject object;
						try {
							object = new JSONObject(result.toString());
							if (object.get("code").equals(1)) {

								// Only the gray button path continues to the editor with the same
								// id. Every other caller reloads the list from the first page.
								if (viewId == R.id.options_gray_btn) {
									// After a successful take-down, the editor opens for the same
									// car id.
									Intent intent = new Intent(mContext,
											StartcarActivity.class);
									intent.putExtra("veId", id);
									startActivity(intent);
								} else {
									// Other callers reset both paging fields and reload from the
									// first page.
									isAllProductLoadingOver = false;
									page = 0;
									loadingData();
								}

							} else {
								String message = (String) object.get("message");
								if (!isVisible()) {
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

					// On failure only a long toast is shown; the list and paging stay as they
					// were.
					@Override
					public void requestError(VolleyError e) {
						// 網絡超時等
						Toast.makeText(mContext, R.string.no_internet, 1)
								.show();
					}
				});
	}

	/**
	 * 市场过户
	 * 
	 * @param id
	 */
	private void updateTransfer(final int id, final int viewId) {
		// Posts the car id as veId. On success the red button caller reloads with the page it
		// reset to 0, and the gray button id would open the editor instead.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("veId", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(), Urls.getUrls("transferSub"),
				jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						JSONObject object;
						try {
							object = new JSONObject(result.toString());
							if (object.get("code").equals(1)) {

								if (viewId == R.id.options_gray_btn) {
									Intent intent = new Intent(mContext,
											StartcarActivity.class);
									intent.putExtra("veId", id);
									startActivity(intent);
								} else {
									// Reloads without clearing isAllProductLoadingOver; page was
									// set to 0 by the red button before the request.
									loadingData();
								}

							} else {
								String message = (String) object.get("message");
								if (!isVisible()) {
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
						// 網絡超時等
						Toast.makeText(mContext, R.string.no_internet, 1)
								.show();
					}
				});
	}

	@Override
	protected void setListener() {
		// Tapping a row opens the details screen with veId as a string and type 1, under request
		// code 100. onActivityResult then reloads.
		insale_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The click position is one more than the bean index, so position 1 maps to the
				// first bean.
				OptionsManageBean auditShopBeans = mAdapter.getItem(position - 1);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("veId",
						auditShopBeans.getId() + "");
				pBundle.putSerializable("type", 1);

				ActivityUtil.openActivityForResult(getActivity(),
						CarSourceDetailsActivity.class, 100, pBundle);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both checks are needed, so a fragment that is resumed but hidden, such as an off-screen
		// tab, does not load.
		if (getUserVisibleHint() && isVisible()) {
			isAllProductLoadingOver = false;
			page = 0;
			loadingData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hint can arrive before the view exists. isVisible() is false then, so loading waits
		// for onResume.
		if (isVisibleToUser && isVisible()) {
            // Refreshes the context here as well, since this can run before onCreateView does so.
            mContext = getActivity();
            isAllProductLoadingOver = false;
            page = 0;
			loadingData();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh starts again from the first page with the end flag cleared.
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// Once the end is reached, a toast is shown and the footer is stopped without sending a
		// request.
		if (isAllProductLoadingOver) {
			Toast.makeText(getActivity(), "已经是最后一页了", 0).show();
			insale_list.stopLoadMore();
		}else {
			// page is incremented before the request, and requestError steps it back on failure.
			page++;
			loadingData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, whatever the request or result code, resets paging and reloads the first
		// page.
		super.onActivityResult(requestCode, resultCode, data);
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onDestroy() {
		// Cancels the shared toast so it does not stay on screen after the fragment is destroyed.
		super.onDestroy();
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}






	/**
	 * 展示联系人选择弹窗
	 */
	public void initareaPopupWindowView() {

		// 获取自定义布局文件pop_date的视图
		View customView = getActivity().getLayoutInflater().inflate(R.layout.pop_date,
				null, false);
		// The popup hosts the latest wheel inside this container.
		LinearLayout ll = (LinearLayout) customView.findViewById(R.id.ll);

		// A view can have only one parent, so the wheel is detached from any earlier popup before
		// being added here.
		ViewGroup parent = (ViewGroup) wheelview.getParent();
		if (parent != null){
			parent.removeView(wheelview);  //解决已有parent的问题
		}
		// The fourth argument makes the popup focusable, so it takes touches while open.
		ll.addView(wheelview);
		// 创建PopupWindow实例，宽度填满，高度自适应
		areaPopupWindowView = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置动画效果
		areaPopupWindowView.setAnimationStyle(R.style.AnimdateBottom);
		// 允许点击外部区域
		areaPopupWindowView.setOutsideTouchable(true);
		// 背景为空才能实现点击屏幕消失弹出框的功能，所以实例化一个颜色为空的BitmapDrawable背景图！！！
		areaPopupWindowView.setBackgroundDrawable(new BitmapDrawable());
		// Anchored to the contact dialog's view and shown at the bottom centre, so the dialog must
		// already be showing.
		areaPopupWindowView.showAtLocation((View) alreadyDialogView.findViewById(R.id.dialog_home), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		customView.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel keeps the dialog's previous text and tag.
						areaPopupWindowView.dismiss();
					}
				});
		customView.findViewById(R.id.tv_sure).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(employees == null && !"".equals(employees)){
							employeeId = "";
						}
						// Confirm copies the wheel's current label and id onto the dialog's
						// contact text. The dialog's confirm then sends that id.
						changeTv.setText(employees);
						changeTv.setTag(employeeId);
						// From now on every dialog shows nameString instead of the row's employee.
						isFirstName = false;
						nameString = employees;
						areaPopupWindowView.dismiss();
					}
				});
	}


	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Ignores events from any wheel other than the current one.
		if (wheel == mViewtype) {
			// Reads the wheel's current item rather than using newValue.
			int pCurrent = mViewtype.getCurrentItem();
			employees = employeeStrings[pCurrent];
			// Wheel index 0 is "店铺" with an empty id, and index n maps to employeeslist.get(n -
			// 1); for example, item 2 gives the second employee's id.
			if(pCurrent > 0 ){
				employeeId = employeeslist.get(pCurrent-1).getEmployeeId();
			}else{
				employeeId = "";
			}
		}

	}
}
