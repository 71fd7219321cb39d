/*
 * Shows a paged list of car sources for the signed-in market or store account, and lets the user
 * change a listing's status or open it for editing. Fetching happens in loadingData, which builds
 * a request from shared-preference values and the zero-based page field, then merges the parsed
 * list into optionsManageBeans and renders it through setAdapter. Pull-to-refresh, returning from
 * another screen and becoming visible all reset page to 0 before loading; load-more increments it.
 * Row buttons confirm through a dialog and call updateCarSourceState, which either reloads the
 * list or opens the editing screen, depending on the button id it was given. The page, end-of-data
 * flag, login type and reusable toast are fields shared by these callbacks.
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

public class OptionsManageTheSale extends BaseFragment implements OnListViewListener{

	private PullListView insale_list;
	CommonAdapter<OptionsManageBean> mAdapter;
	private Context mContext;
	private View mRootView;
	/**
	 * Zero-based page index. Each request asks for ten rows starting at page*10, and failed
	 * requests roll it back by one.
	 */
	int page = 0;
	private List<OptionsManageBean> optionsManageBeans= new ArrayList<OptionsManageBean>();
	/**
	 * Set once a page comes back empty, so onLoadMore stops requesting. It is cleared only by a
	 * refresh or an activity result.
	 */
	private boolean isAllProductLoadingOver=false;
	 /**
	  * Single toast reused for server error messages, so a new message replaces the one showing
	  * instead of queuing behind it.
	  */
	 Toast mToast = null;
	DisplayImageOptions options = null;
    /**
     * Cached by loadingData from the "_login_type" preference. It decides both the request's id
     * fields and which action buttons each row shows.
     */
    private int login_type=0;
    /**
     * Written by the green button's click handler just before its dialog opens, then read when the
     * dialog is confirmed.
     */
    String typeString="";
    
    
	/**
	 * Inflates the layout only on the first call and keeps it in mRootView. Later calls reuse that
	 * view after detaching it from any previous parent, since a View can have only one parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = this.getActivity();
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.options_manage_insale, null);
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
		// Registers this fragment for refresh and load-more callbacks and enables load-more, so
		// onRefresh and onLoadMore below drive paging.
		insale_list = (PullListView) mRootView
				.findViewById(R.id.insale_list);
		insale_list.setOnListViewListener(this);
		insale_list.setPullLoadEnable(true);
	}

	@Override
	protected void initData() {
		// The same placeholder drawable covers loading, missing URLs and failed downloads. Images
		// are cached in memory and on disk.
		options=new DisplayImageOptions.Builder().showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che).showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	
	/**
	 * 加载
	 */
	private void loadingData() {
		
		JSONObject jsonObject = new JSONObject();
		// login_type defaults to 0 when the preference is absent. In that case neither marketId
		// nor storeId is added below.
		login_type=(Integer) DataUtil.getSP(mContext,BaseActivity.SP_NAME,"_login_type", 0);
		int shopid=0;
		
		if(!"".equals(DataUtil.getSP(mContext,BaseActivity.SP_NAME,"_photo_id", 0))||DataUtil.getSP(mContext,BaseActivity.SP_NAME,"_photo_id", 0) != null)
		 {
			// shopid is read from the "_photo_id" preference with a default of 0.
			shopid=(Integer) DataUtil.getSP(mContext,BaseActivity.SP_NAME,"_photo_id", 0);
		}
		String marketIDString;
		//标店id
		if((Integer) DataUtil.getSP(mContext,BaseActivity.SP_NAME,"_choose_store_id", 0)!=0){
			// A selected store id of 0 counts as no selection and becomes an empty string. For
			// example, 57 becomes "57".
			marketIDString =(Integer) DataUtil.getSP(mContext,BaseActivity.SP_NAME,"_choose_store_id", 0)+"";
		}else{
			marketIDString="";
		}
			
			try {
				// Type 1 sends shopid as marketId and the chosen store as storeId. Type 2 sends an
				// empty marketId and shopid as storeId.
				if(login_type==1){
					jsonObject.put("marketId", shopid);
					jsonObject.put("storeId", marketIDString);
				}else if (login_type==2){
					jsonObject.put("marketId", "");
					jsonObject.put("storeId", shopid);
				}
                jsonObject.put("type", "xiajia");
				// Paging values are sent as strings. For example, page 2 gives startIndex "20"
				// with size "10".
				jsonObject.put("startIndex", page*10 + "");
				jsonObject.put("size", "10");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		
		IRequest.postJosnBody(getActivity(),Urls.getUrls("carSourceListInStore"), jsonObject,
				"加载中...",new RequestJsonListener<JSONObject>(){

					@Override
					public void requestSuccess(JSONObject result) {
						// Both spinners are stopped first, so a refresh or load-more indicator
						// ends even if parsing below throws.
						insale_list.stopRefresh();
						insale_list.stopLoadMore();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result.toString());
							// The code must equal Integer 1 through Object.equals, so a response
							// with the string "1" falls into the error branch.
							if(jsonObject.get("code").equals(1)){
								String transfer=jsonObject.getString("data");
								// "data" is read as a string and parsed again to reach its nested
								// "list" array, which Gson turns into beans.
								String tempData = new JSONObject(transfer).getString("list");
								
								Gson gson = new Gson();
								ArrayList<OptionsManageBean> temList = gson.fromJson(tempData,
										new TypeToken<List<OptionsManageBean>>() {
								        }.getType());
								// A null or empty list marks the end of data. Otherwise page 0
								// replaces the current rows and later pages append to them.
								if (temList != null && temList.size() > 0) {

									// 第一页
									if (page == 0) {
										optionsManageBeans.clear();
									}
									//添加数据
									optionsManageBeans.addAll(temList);
									setAdapter();
								}else {
									// An empty first page clears the list and redraws it, so rows
									// from an earlier load are removed. An empty later page only
									// shows a toast.
									isAllProductLoadingOver = true;
									if (page > 0)
										Toast.makeText(getActivity(), "已经是最后一页了",
												Toast.LENGTH_SHORT).show();
									else{
										Toast.makeText(getActivity(), "无数据",
												Toast.LENGTH_SHORT).show();
                                          optionsManageBeans.clear();
								          setAdapter();
									}
								}
							}else{
								// Rolling back lets the next load-more retry the same page. For
								// example, a failed page 3 leaves page at 2.
								if(page > 0)
									page -= 1;
								String message = (String) jsonObject.get("message");
								// The server message is shown only while the fragment is visible.
								// Otherwise any pending toast is cancelled and dropped.
								if(isVisible()){
									if (mToast == null) {
										mToast = Toast.makeText(getActivity(),
												message, Toast.LENGTH_SHORT);
									} else {
										mToast.setText(message);
									}
									mToast.show();
								}else if(mToast != null){
									mToast.cancel();
									mToast = null;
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
						if(page > 0)
							page -= 1;
						Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
					}
				});
	}
	
	public void setAdapter() {
		// The adapter is built once, around the optionsManageBeans field. Later calls skip
		// construction and only call notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<OptionsManageBean>(mContext, optionsManageBeans,
					R.layout.options_manage_item) {
				@Override
				public void convert(ViewHolder helper, final OptionsManageBean bean) {
				        // An empty field is shown as a "-" placeholder. For example, a sell price
				        // of "" renders as "¥ - 万" and "12.5" renders as "¥ 12.5万".
				        if("".equals(bean.getCarLevel())){
				        	helper.setText(R.id.tv_carlevel,"车况:-");
				        }else{
				        	helper.setText(R.id.tv_carlevel,"车况:"+bean.getCarLevel());
				        }
				       
					    if("".equals(bean.getCarDrivingMiles())){
					    	
					    	helper.setText(R.id.tv_cardrivingmiles," - "+"万公里");
					    }else{
					    	
					    	helper.setText(R.id.tv_cardrivingmiles,bean.getCarDrivingMiles()+"万公里");
					    }
					    if("".equals(bean.getCarEmissionsStandard())){
					    	
					    	helper.setText(R.id.tv_caremissionsstandard,"-");
					    }else{
					    	
					    	helper.setText(R.id.tv_caremissionsstandard,bean.getCarEmissionsStandard());
					    }
					    if("".equals(bean.getSellPrice())){
					    	helper.setText(R.id.tv_sellprice,"¥ - 万");
					    }else{
					    	
					    	helper.setText(R.id.tv_sellprice,"¥ "+bean.getSellPrice()+"万");
					    }
				        
						helper.setText(R.id.options_car_info, bean.getTitle());
						helper.setText(R.id.options_shop_tv, "归属商户:  "+bean.getStoreName());
						helper.setImageByUrl(R.id.options_car_iv, bean.getImageUrl(),options);
						
						// For login type 1, the state string picks the status icon. Only the gray
						// edit button can appear, for 已上架, 未上架 and 已停售; the other states hide
						// every button.
						if(login_type==1){
							// An empty or null state leaves the icon and button visibility
							// untouched.
							if("".equals(bean.getState())||bean.getState()==null){
								
							}else if(bean.getState().equals("已上架")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.shelves);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
								
							}else if(bean.getState().equals("未上架")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.unshelves);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
							}else if(bean.getState().equals("已预约")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.has_order);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}else if(bean.getState().equals("已冻结")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.freeze);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}else if(bean.getState().equals("已售出")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.sold);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}else if(bean.getState().equals("已停售")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.stop_sold);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
								helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
								helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
								
							}else if(bean.getState().equals("待审核")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.pending_options);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_green_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}
						}else if(login_type==2){
							if("".equals(bean.getState())||bean.getState()==null){
								
							}else if(bean.getState().equals("已上架")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.shelves);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
 								helper.setButtonVisible(R.id.options_blue_btn, View.VISIBLE);
 								helper.setButtonVisible(R.id.options_green_btn, View.GONE);
 								helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
 								helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
								
							}else if(bean.getState().equals("未上架")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.unshelves);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_green_btn, View.VISIBLE);
		 						helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_gray_btn, View.VISIBLE);
								
							}else if(bean.getState().equals("已预约")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.has_order);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_green_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}else if(bean.getState().equals("已冻结")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.freeze);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_green_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}else if(bean.getState().equals("已售出")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.sold);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_green_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}else if(bean.getState().equals("已停售")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.stop_sold);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_green_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}else if(bean.getState().equals("待审核")){
								helper.setImageResource(R.id.options_type_iv, R.drawable.pending_options);
								
								helper.setButtonVisible(R.id.options_red_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_blue_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_green_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_yellow_btn, View.GONE);
		 						helper.setButtonVisible(R.id.options_gray_btn, View.GONE);
								
							}
						}
					
                     //停售
						helper.setBtnOnClickListener(R.id.options_red_btn, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								ViewUtil.show2BtnDialog(mContext,
										"确定要停售该车源吗?\n"
												+ bean.getTitle(), "取消", "确定",
												15, new ViewUtil.MyDialog2BtnOnClickListener() {
													@Override
													public Void btn2Onclick() {

														updateCarSourceState(bean.getId(),"tingshou", R.id.options_red_btn);
														
														return null;
													}

													@Override
													public Void btn1Onclick() {
														return null;
													}
												});
							}
						});
						
						//售出
						helper.setBtnOnClickListener( R.id.options_blue_btn, new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {

										ViewUtil.show2BtnDialog(mContext,
												"确定要标记售出该车源吗？\n"
												+ bean.getTitle(), "取消", "确定",
												15, new ViewUtil.MyDialog2BtnOnClickListener() {
													@Override
													public Void btn2Onclick() {
														updateCarSourceState(bean.getId(),"shouchu", R.id.options_blue_btn);
														return null;
													}

													@Override
													public Void btn1Onclick() {
														return null;
													}
												});
									}
								});
						
						//上架
						helper.setBtnOnClickListener( R.id.options_green_btn, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

								String string1 = "确定要上架该车源吗？\n";
								typeString = "shangjia";

								ViewUtil.show2BtnDialog(mContext, string1
										+ bean.getTitle(), "取消", "确定",
										15, new ViewUtil.MyDialog2BtnOnClickListener() {
									@Override
									public Void btn2Onclick() {
										updateCarSourceState(bean.getId(), typeString, R.id.options_yellow_btn);
										return null;
									}

									@Override
									public Void btn1Onclick() {
										return null;
									}
								});
							
							}
						});
						
						//编辑
						helper.setBtnOnClickListener( R.id.options_gray_btn, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if("已上架".equals(bean.getState())){
									
									ViewUtil.show2BtnDialog(mContext,
											"若要修改已上架的车源信息系统将自动下架该车源，是否要继续？\n"
											+ bean.getTitle(), "取消", "确定",
											15, new ViewUtil.MyDialog2BtnOnClickListener() {
										@Override
										public Void btn2Onclick() {
											updateCarSourceState(bean.getId(),"xiajia", R.id.options_gray_btn);
											return null;
										}

										@Override
										public Void btn1Onclick() {
											return null;
										}
									});
								}else if("未上架".equals(bean.getState())||"已停售".equals(bean.getState())){
									Intent intent = new Intent(mContext, StartcarActivity.class);
									intent.putExtra("veId", bean.getId());
									startActivity(intent);
								}
							}
						});
				}
			};
			insale_list.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}
//下架 上架
	private void updateCarSourceState(final int id,String type,final int viewId){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("veStatus", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(),Urls.getUrls("updateCarSourceState"), jsonObject,
				"加载中...",new RequestJsonListener<JSONObject>(){
					@Override
					public void requestSuccess(JSONObject result) {
						try {
							JSONObject jsonObject = new JSONObject(result.toString());
							if(jsonObject.get("code").equals(1)){
								// After a gray-button update, StartcarActivity opens with the car
								// id as "veId". Any other button reloads using the current page
								// value, without resetting page.
								if(viewId==R.id.options_gray_btn){
									Intent intent = new Intent(mContext, StartcarActivity.class);
									intent.putExtra("veId", id);
									startActivity(intent);
								}else{
									//刷新数据
									loadingData();
								}
							}else{
								// Failure messages use the same visible-only toast handling as
								// loadingData. A network error shows the no-internet string
								// instead.
								String message = (String) jsonObject.get("message");
								if(isVisible()){
									if (mToast == null) {
										mToast = Toast.makeText(getActivity(),
												message, Toast.LENGTH_SHORT);
									} else {
										mToast.setText(message);
									}
									mToast.show();
								}else if(mToast != null){
									mToast.cancel();
									mToast = null;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void requestError(VolleyError e) {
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

				// 跳转到详情
				OptionsManageBean  auditShopBeans = mAdapter.getItem(position - 1);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("veId", String.valueOf(auditShopBeans.getId()));
				pBundle.putSerializable("type", 1);
				ActivityUtil.openActivityForResult(getActivity(),
						CarSourceDetailsActivity.class,100,pBundle);

			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loads only when the fragment is both user-visible and visible, so off-screen pages in a
		// pager do not fetch on resume.
		if(getUserVisibleHint() && isVisible()){
			loadingData();	
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible resets page to 0 and refreshes mContext before loading, so the first
		// page replaces any stale rows.
		if(isVisibleToUser && isVisible()){
		mContext = this.getActivity();
		page=0;
		loadingData();
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the end flag lets load-more work again after a refresh that starts over from
		// page 0.
		isAllProductLoadingOver=false;
		 page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// Once the end has been reached, no request is sent. The spinner is stopped here, because
		// no callback will stop it.
		if(isAllProductLoadingOver){
			Toast.makeText(getActivity(), "已经是最后一页了",Toast.LENGTH_SHORT).show();
			insale_list.stopLoadMore();
			return ;
		}
		// Incremented before the request, so startIndex reflects the new page. Failure handlers
		// undo this.
		page += 1;
		loadingData();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Every result, whatever its request or result code, restarts paging from the first
			// page and reloads the list.
			isAllProductLoadingOver=false;
			page = 0;
			loadingData();
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any toast still showing so it does not outlive the fragment.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
