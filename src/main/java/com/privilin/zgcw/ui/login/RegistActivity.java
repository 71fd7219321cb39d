/*
 * Drives a merchant registration form: the user picks a province and city, loads that city's
 * markets into a wheel picker, photographs or picks three document images, requests an SMS code
 * and submits everything as one JSON body. Each photo is scaled, given rounded corners and
 * uploaded, and the returned image URL is saved in shared preferences under one of three keys
 * chosen by the photo field. That field is set when an image view is tapped and read again when
 * the upload response arrives. A city choice arrives either as result code 4 from the chooser or
 * as a "city" broadcast, and both paths reset the selected market. After a code is sent, the SMS
 * button stays locked while a background thread counts down and posts each second to a handler on
 * the main thread.
 */
package com.privilin.zgcw.ui.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.privilin.zgcw.view.timePicker.OnWheelChangedListener;
import com.privilin.zgcw.view.timePicker.WheelView;
import com.privilin.zgcw.view.timePicker.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.MarketList;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.ChangeCityActivity;
import com.privilin.zgcw.utils.CheckUtil;
import com.privilin.zgcw.utils.CommonUtils;
import com.privilin.zgcw.utils.IDCard;
import com.privilin.zgcw.utils.PhotoUtil;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.ActionSheet;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.volley.RequestListener;
import com.privilin.zgcw.volley.RequestParams;
import com.privilin.zgcw.webrequset.DataUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements RequestListener,RequestJsonListener,ActionSheet.OnActionSheetSelected,DialogInterface.OnCancelListener,OnWheelChangedListener{

	private Title regisTitle;
	/**
	 * Seconds left in the verification-code countdown. ThreadShow decrements it on a background
	 * thread, and the handler resets it to 60 once it has shown 0.
	 */
	private int repeat_count = 60;
	EditText thing_name_et;
	EditText shop_address_et;
	EditText shop_registcode_et;
	EditText manage_people_et;
	EditText idcard_et;
	EditText manage_phone_et;
	EditText shop_phone_et;
	EditText login_pwd_et;
	EditText again_enterpwd_et;
	private TextView get_city_tv,market_tv;
	EditText verif;
	private Button getVerify;
	private Button regist_btn;
	MyBroadcastReceive myBroadcastReceive = null;
	private ImageView business_license_iv;
    private ImageView is_idcard_iv;
    private ImageView the_idcard_iv;
    /**
     * Target slot for the next upload: 1 is the business license view, 2 is is_idcard_iv, 3 is
     * the_idcard_iv, and 0 means none. onClick sets it before the photo sheet opens,
     * requestSuccess(String) reads it, and uploadImg puts it back to 0.
     */
    private int photo = 0;
    /**
     * Last bitmap sent for upload, kept so it can be shown in the chosen slot once the server
     * returns its URL.
     */
    private Bitmap user_upload;
    /**
     * Preference keys that hold the server URL of each uploaded image; an empty value means that
     * slot has no upload yet.
     */
    private final String SP_BUSINESS_LICENSE = "_business_license";
    private final String SP_IS_IDCARD = "_is_idcard";
    private final String SP_THE_IDCARD = "_the_idcard";
    /**
     * Markets from the latest successful allMarketList response. beginRegist searches it by name
     * to find the marketId.
     */
    ArrayList<MarketList>temList=null;
    /**
     * cityName and province are filled from preferences after a city is chosen; requestMarketList
     * will not run while cityName is "".
     */
    String cityName="";
    String province = "";
    /**
     * Inflated wheel layout for the market picker, moved into each new popup.
     */
    private View wheelview = null;
    
    /**市场列表*/
	protected String marketStrings[];
	private PopupWindow marketPopupWindowView;
	private WheelView marketWheelView;
	/**
	 * Market name currently chosen in the wheel, or "" after a city change. isNull rejects "", and
	 * "非市场内用户" switches the address field to a free-form store address.
	 */
	String market = "";
	
	/**
	 * Entries behind the wheel. A response replaces them only when it brings a non-empty list, and
	 * a city change clears them.
	 */
	private List<MarketList>marketList = new ArrayList<MarketList>();
	int enterType = 0;
	/**
	 * Market saved when the picker opens. Cancel restores it, and confirm compares against it to
	 * decide whether to clear the address field.
	 */
	String oldMarket = "";
	@Override
	protected void initView() {
		// Views are bound before the receiver is registered, so a "city" broadcast always finds
		// get_city_tv and market_tv set.
		setContentView(R.layout.activity_regist);
		findViewById();
		registerBroadcastReceiver();
	}

	@Override
	protected void myHanleMessage(Message msg) {
		
	}

	private void findViewById() {
		initTitle();
		business_license_iv = (ImageView) findViewById(R.id.business_license_iv);
		is_idcard_iv = (ImageView) findViewById(R.id.is_idcard_iv);
		the_idcard_iv = (ImageView) findViewById(R.id.the_idcard_iv);
		
		manage_phone_et = (EditText)findViewById(R.id.manage_phone_et);
		verif = (EditText) findViewById(R.id.verify_code_et);
		getVerify = (Button) findViewById(R.id.get_verif);
		regist_btn = (Button) findViewById(R.id.regist_btn);
		market_tv = (TextView) findViewById(R.id.market_tv);
		get_city_tv = (TextView)findViewById(R.id.get_city_tv);
		thing_name_et = (EditText) findViewById(R.id.thing_name_et);
		shop_address_et = (EditText)findViewById(R.id.shop_address_et);
		shop_phone_et = (EditText)findViewById(R.id.shop_phone_et);
		shop_registcode_et = (EditText)findViewById(R.id.shop_registcode_et);
		manage_people_et = (EditText)findViewById(R.id.manage_people_et);
		idcard_et = (EditText)findViewById(R.id.idcard_et);
		login_pwd_et = (EditText)findViewById(R.id.login_pwd_et);
		again_enterpwd_et = (EditText)findViewById(R.id.again_enterpwd_et);
	}

	/**
	 * The title's right button opens AddGuide.
	 */
	private void initTitle(){
		regisTitle = (Title) findViewById(R.id.regist_title);
		regisTitle.setTitleText("如何加盟");
		regisTitle.setTitleTextColor(Color.WHITE);
		regisTitle.setBtnRightShow();
		regisTitle.setRightInterface(true);
		regisTitle.setBtnRightText("说明");
		regisTitle.setBtnRightTextColor(Color.WHITE);
		regisTitle.setOnClickRight(new Title.OnClickRight() {
			@Override
			public void onClick() {
				Intent intent = new Intent(RegistActivity.this,AddGuide.class);
				startActivity(intent);
			}
		}); 
	}
	
	@Override	
	protected void initListeners() {
		business_license_iv.setOnClickListener(this);
		is_idcard_iv.setOnClickListener(this);
		the_idcard_iv.setOnClickListener(this);
		getVerify.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		market_tv.setOnClickListener(this);
		get_city_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Clears the three image URLs so values left from an earlier visit do not count as
		// uploaded in isNull or get sent by beginRegist.
		DataUtil.putSP(this, SP_NAME, SP_BUSINESS_LICENSE, "");
		DataUtil.putSP(this, SP_NAME, SP_IS_IDCARD, "");
		DataUtil.putSP(this, SP_NAME, SP_THE_IDCARD, "");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.regist_btn:
			if(!isNull()){
				beginRegist();
			}
			break;
		case R.id.get_city_tv:
			Intent intent = new Intent(this,ChangeCityActivity.class);
			// Opens the city chooser with type "1" and request code 4; onActivityResult handles
			// the result.
			intent.putExtra("type", "1");
			startActivityForResult(intent, 4);
			
			break;
		case R.id.market_tv://市场点击，弹出选择市场对话框
			// Remembers the current market so Cancel in the picker can restore it.
			oldMarket = market;
			requestMarketList();
			
			break;
		case R.id.business_license_iv:
			// The slot is set before the double-click guard, so a quick second tap still changes
			// the target slot even though no sheet opens.
			photo = 1;
			if(!CommonUtils.isFastDoubleClick()){
				openCamera();
			}
			break;
		case R.id.is_idcard_iv:
			photo = 2;
			if(!CommonUtils.isFastDoubleClick()){
				openCamera();
			}
			break;
		case R.id.the_idcard_iv:
			photo = 3;
			if(!CommonUtils.isFastDoubleClick()){
				openCamera();
			}
			break;
		case R.id.get_verif:
			// The request is sent only when the phone number passes CheckUtil; otherwise the tap
			// does nothing and shows no message. idCode is sent as typed, even if it is empty.
			if(CheckUtil.checkPhoneNumber(manage_phone_et.getText().toString())){
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("phoneNum", manage_phone_et.getText().toString());
					jsonObject.put("idCode", idcard_et.getText().toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				IRequest.postJosnBody(RegistActivity.this, Urls.getUrls("getCodeForRegister"), jsonObject, "发送中...", new RequestJsonListener<JSONObject>(){
						
						@Override
						public void requestError(VolleyError error) {
							 Toast.makeText(RegistActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
						}

						@Override
						public void requestSuccess(JSONObject result) {
							try {
									JSONObject jsonObject=new JSONObject(result.toString());
									// The code field is compared with Integer 1, so a JSON number
									// 1 counts as success while the string "1" falls to the else
									// branch.
									if(jsonObject.get("code").equals(1)){
										Toast.makeText(RegistActivity.this, "发送成功", Toast.LENGTH_LONG).show();
										// The countdown starts only after the server confirms the
										// send.
										sixtySecondsBack();
									}else{
										String message=(String) jsonObject.get("message");
										Toast.makeText(RegistActivity.this, message, Toast.LENGTH_LONG).show();
									}
							
		               } catch (JSONException e) {
							e.printStackTrace();
						}
					  }
			    });
			}
			break;
		}
	}
	
	/**
	 * Returns true, after showing a toast, when a required value is missing, and true blocks
	 * registration. Both ID card images are required. The business license number, the license
	 * image and the manager name are not checked here.
	 */
	private boolean isNull() {
		boolean flag = false;
		if(CheckUtil.isNullString(thing_name_et.getText().toString()) //必填检测
				|| CheckUtil.isNullString(get_city_tv.getText().toString())
				|| CheckUtil.isNullString(market_tv.getText().toString())
				|| CheckUtil.isNullString(shop_phone_et.getText().toString())
				|| CheckUtil.isNullString(idcard_et.getText().toString())
				|| CheckUtil.isNullString(manage_phone_et.getText().toString())
				|| CheckUtil.isNullString(verif.getText().toString())
				|| CheckUtil.isNullString(login_pwd_et.getText().toString())
				|| CheckUtil.isNullString(again_enterpwd_et.getText().toString())
				|| CheckUtil.isNullString(shop_address_et.getText().toString())
				|| "".equals((String)DataUtil.getSP(this, SP_NAME, SP_IS_IDCARD, ""))
				|| "".equals((String)DataUtil.getSP(this, SP_NAME, SP_THE_IDCARD, ""))
				|| "".equals(market)){
			Toast.makeText(RegistActivity.this, "请填写完整信息!", Toast.LENGTH_LONG).show();
			flag = true;
		}
		return flag;
	}

	/**
	 * Builds the full body first, then checks the ID card format, password length and password
	 * match in that order. The request is sent only when all three pass; each failure shows its
	 * own toast.
	 */
	private void beginRegist() {
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("stroeName", thing_name_et.getText().toString());
			// When the chooser's group is "常用位置" or "直辖市" rather than a real province, the
			// province sent is derived from the city. For example, province "常用位置" with city "池州"
			// sends "安徽". Any other pair sends province unchanged.
			if("常用位置".equals(province)&&"安庆".equals(cityName)){
				jsonObject.put("province","安徽");//省
			}else if("常用位置".equals(province)&&"重庆".equals(cityName)){
				jsonObject.put("province","重庆");//省
			}else if("常用位置".equals(province)&&"北京".equals(cityName)){
				jsonObject.put("province","北京");//省
			}else if("常用位置".equals(province)&&"池州".equals(cityName)){
				jsonObject.put("province","安徽");//省
			}else if("常用位置".equals(province)&&"马鞍山".equals(cityName)){
				jsonObject.put("province","安徽");//省
			}else if("直辖市".equals(province)&&"北京".equals(cityName)){
				jsonObject.put("province","北京");//省
			}else if("直辖市".equals(province)&&"上海".equals(cityName)){
				jsonObject.put("province","上海");//省
			}else if("直辖市".equals(province)&&"天津".equals(cityName)){
				jsonObject.put("province","天津");//省
			}else if("直辖市".equals(province)&&"重庆".equals(cityName)){
				jsonObject.put("province","重庆");//省
			}else{
				jsonObject.put("province",province);//省
			}	
			jsonObject.put("city", cityName);//市
			// For the non-market entry, marketId is empty. Otherwise it takes the id of the last
			// temList entry whose name equals market, and if no name matches, the key is left out.
			if("非市场内用户".equals(market)){
				jsonObject.put("marketId", "");//市场编号
			}else{
				for(int i=0;i<temList.size();i++){
					if(market.equals(temList.get(i).getMarketName())){
						jsonObject.put("marketId", temList.get(i).getMarketId());//市场编号
					}
				}
			}
			// The one address field means two things: a house number inside the market, or the
			// full store address for non-market users.
			if("非市场内用户".equals(market)){
				jsonObject.put("marketHouseNum","");//市场门牌号
				jsonObject.put("storeAddress", shop_address_et.getText().toString());//店铺地址
			}else{
				jsonObject.put("marketHouseNum",shop_address_et.getText().toString());//市场门牌号
				jsonObject.put("storeAddress", "");//店铺地址
			}	
			jsonObject.put("callNum",shop_phone_et.getText().toString());//店铺电话
			jsonObject.put("businessLicenseNum", shop_registcode_et.getText().toString());//营业执照号
			String businessLicense=(String) DataUtil.getSP(this, SP_NAME, SP_BUSINESS_LICENSE, "");
			jsonObject.put("businessLicenseImageUrl", businessLicense);//营业执照图片
			jsonObject.put("userName", manage_people_et.getText().toString());//负责人姓名
			jsonObject.put("userCardNum", idcard_et.getText().toString());//负责人身份证号
			String frontCard=(String) DataUtil.getSP(this, SP_NAME, SP_IS_IDCARD, "");
			jsonObject.put("frontCardImageUrl", frontCard);//负责人身份证正面图片
			String backCard=(String) DataUtil.getSP(this, SP_NAME, SP_THE_IDCARD, "");
			jsonObject.put("backCardImageUrl",backCard);//负责人身份证背面
			jsonObject.put("phoneNum", manage_phone_et.getText().toString());//负责人手机号
			jsonObject.put("code", verif.getText().toString());//手机验证码
			jsonObject.put("passWord", login_pwd_et.getText().toString());//登录密码

	} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// 负责人身份证号码格式验证
		IDCard m_IDCard = new IDCard();
		if (m_IDCard.verify(idcard_et.getText().toString())) {
			// 密码
			if(login_pwd_et.getText().toString().length()>5&&login_pwd_et.getText().toString().length()<13){
				if(login_pwd_et.getText().toString().equals(again_enterpwd_et.getText().toString())){
					IRequest.postJosnBody(RegistActivity.this, Urls.getUrls("register"), jsonObject, "加载中...", new RequestJsonListener<JSONObject>(){
						
						@Override
						public void requestError(VolleyError error) {
							 Toast.makeText(RegistActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
						}

						@Override
						public void requestSuccess(JSONObject result) {
							try {
								JSONObject jsonObject=new JSONObject(result.toString());
								if(jsonObject.get("code").equals(1)){
									Toast.makeText(RegistActivity.this, R.string.regist_success, Toast.LENGTH_LONG).show();
									// The screen closes only when the server reports code 1.
									finish();
								}else{
									String message=(String) jsonObject.get("message");
									Toast.makeText(RegistActivity.this, message, Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						    
					      }
				    });
				}else{
					Toast.makeText(RegistActivity.this, "两次输入的密码不一致,请检查后重新输入", Toast.LENGTH_LONG).show();
				}
				
			}else{
				 Toast.makeText(RegistActivity.this, "密码格式不正确，请输入6-12位的字符", Toast.LENGTH_LONG).show();
					
			}
		} else {
			Toast.makeText(RegistActivity.this, "非法的商户法人身份证号码",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Posts to getCity with no body. A success code is not acted on, and only a failure message is
	 * shown.
	 */
	private void getCityList() {
		IRequest.postJosnBody(RegistActivity.this, Urls.getUrls("getCity"), null, "加载中...", new RequestJsonListener<JSONObject>(){
			
			@Override
			public void requestError(VolleyError error) {
				 Toast.makeText(RegistActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
			}

			@Override
			public void requestSuccess(JSONObject result) {
				try {
					JSONObject jsonObject=new JSONObject(result.toString());
					if(jsonObject.get("code").equals(1)){	
					}else{
						String message=(String) jsonObject.get("message");
						Toast.makeText(RegistActivity.this, message, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			    
		      }
	    });
	}

	private void requestMarketList(){
		JSONObject jsonObject=new JSONObject();
	    // No request is made until a city is chosen; without one, the toast asks the user to pick
	    // a province and city.
	    if(!"".equals(cityName)){
	    	try {
				jsonObject.put("city",cityName);//城市
				
		} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			IRequest.postJosnBody(RegistActivity.this, Urls.getUrls("allMarketList"), jsonObject, "加载中...", new RequestJsonListener<JSONObject>(){
				
				@Override
				public void requestError(VolleyError error) {
					 Toast.makeText(RegistActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
				}

				@Override
				public void requestSuccess(JSONObject result) {
					try {
						JSONObject jsonObject=new JSONObject(result.toString());
						if(jsonObject.get("code").equals(1)){	
							String data=jsonObject.getString("data");
							String msg=new JSONObject(data).getString("marketList");
							Gson gson=new Gson();
							 // Gson parses data.marketList as a list of MarketList.
							 temList=(ArrayList<MarketList>) gson.fromJson(msg,new TypeToken<List<MarketList>>(){}.getType());	
							 // An empty or missing list keeps marketList as it was, and that list
							 // has already been cleared if the city changed.
							 if(temList!=null&&temList.size()>0){
								 marketList.clear();
								 marketList.addAll(temList);
							 }
							 
							// A new wheel is inflated on every successful response, so the old
							// wheel's listener and adapter are dropped.
							wheelview = getLayoutInflater().inflate(R.layout.wheel_type, null);		 
							marketWheelView = (WheelView) wheelview.findViewById(R.id.id_type);		
							// The array is one longer than the list, and its last slot is the
							// non-market entry. With 3 markets there are 4 items, and index 3 is
							// "非市场内用户". With no markets, that entry is the only item.
							marketStrings = new String[marketList.size()+1];
							
							for (int i = 0; i < marketList.size(); i++) {
								marketStrings[i] = marketList.get(i).getMarketName();
							}
							marketStrings[marketStrings.length-1] = "非市场内用户";
							// The wheel starts at item 0, and onChanged fires only when the wheel
							// moves, so market is set to the first item here to match what is
							// shown.
							market = marketStrings[0];	//设置默认值		
							marketWheelView.setViewAdapter(new ArrayWheelAdapter<String>(RegistActivity.this, marketStrings));							 
							marketWheelView.setVisibleItems(7);
							initareaPopupWindowView();
							marketWheelView.addChangingListener(RegistActivity.this);
					
						}else{
							String message=(String) jsonObject.get("message");
							Toast.makeText(RegistActivity.this, message, Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					    
			      }
		    });
	    }else{
	    	Toast.makeText(RegistActivity.this, "请选择省/市", Toast.LENGTH_LONG).show();
	    	
	    }
	    
		
	}

	/**
	 * Builds and shows the bottom popup that holds the market wheel, with Cancel and Confirm
	 * buttons.
	 */
	public void initareaPopupWindowView() {

		View customView = getLayoutInflater().inflate(R.layout.pop_date, null,
				false);

		LinearLayout ll = (LinearLayout) customView.findViewById(R.id.ll);

		// A view can have only one parent, so the wheel is removed from any earlier popup before
		// it is added; otherwise addView would throw IllegalStateException.
		ViewGroup vp = (ViewGroup) wheelview.getParent();
		if (vp != null) {
			vp.removeView(wheelview);
		}
		ll.addView(wheelview);
		// 创建PopupWindow实例
		marketPopupWindowView = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// 设置动画效果 ,点击其他地方消失
		marketPopupWindowView.setAnimationStyle(R.style.AnimdateBottom);
		marketPopupWindowView.setOutsideTouchable(true);
		// A background is set together with outside-touchable so that touches outside close the
		// popup.
		marketPopupWindowView.setBackgroundDrawable(new BitmapDrawable());

		marketPopupWindowView.showAtLocation((View) findViewById(R.id.activity_regist), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
		customView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel undoes any wheel movement by restoring the market saved when the picker
				// opened.
				market = oldMarket;
				marketPopupWindowView.dismiss();
			}
		});
		customView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A different market changes what the address field means, so its text is cleared.
				if(!oldMarket.equals(market)){
					shop_address_et.getText().clear();
				}
				marketPopupWindowView.dismiss();
				if("非市场内用户".equals(market)){
					shop_address_et.setHint("请输入详细地址");
					// Names longer than 14 characters are shown as their first 14 plus "...", so a
					// 20-character name shows 17 characters. market itself keeps the full name so
					// beginRegist can match it.
					if(market.length()>14){
						String titsString = market.substring(0, 14);			
						market_tv.setText(titsString+"...");
					
					}else{
						market_tv.setText(market);
					}
				
				}else{
					shop_address_et.setHint("请输入门牌号");
					if(market.length()>14){
						String titsString = market.substring(0, 14);			
						market_tv.setText(titsString+"...");
					
					}else{
						market_tv.setText(market);
					}
				
				}

			}
		});

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The name is read from the wheel's current item through the field rather than from
		// newValue.
		int pCurrent = marketWheelView.getCurrentItem();
		market = marketStrings[pCurrent];				
	}
	
	@Override
	public void requestSuccess(Object result) {
		try {
			JSONObject jsonObject=new JSONObject(result.toString());
			if(jsonObject.get("code").equals(1)){	
			}else{
				String message=(String) jsonObject.get("message");
				Toast.makeText(RegistActivity.this, message, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    
    }
	
	@Override
	public void requestError(VolleyError error) {
		 Toast.makeText(RegistActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	
	private void openCamera(){
		// The action sheet opens only when isHave passes, and isHave also requires that the camera
		// can be opened, so the gallery choice is unavailable when it cannot be. The same dialog
		// is shown if the sheet throws.
		if (isHave()) {
			try {
				ActionSheet.showsheet(this, this,this);
			} catch (Exception e) {
				ViewUtil.showDialog(RegistActivity.this, "当前手机摄像头功能未开启，请到手机“设置”中开启");
				e.printStackTrace();
			}
			
		} else {
			ViewUtil.showDialog(RegistActivity.this, "当前手机摄像头功能未开启，请到手机“设置”中开启");			
		}
	}
	
	//获取验证码之后，60秒按钮倒计时
	private void sixtySecondsBack(){
		// The button is made unclickable before the thread starts, so no second code request can
		// be sent during the countdown.
		getVerify.setClickable(false);
		new Thread(new ThreadShow()).start();
	}
	
	/**
	 * Counts this screen's repeat_count down once per second and posts a what=2 message for
	 * each value from 59 to 0; the thread ends after posting 0.
	 */
	class ThreadShow implements Runnable{

		@Override
		public void run() {
			while(true){
				try {
					Thread.sleep(1000);
					// This field is shared with the UI thread, which sets it back to 60 after
					// receiving 0.
					repeat_count--;
					Message msg = Message.obtain();
					msg.what = 2;
					msg.arg1 = repeat_count;
					if(repeat_count > 0 ){
						myhHandler.sendMessage(msg);
					}else if(repeat_count == 0){
						myhHandler.sendMessage(msg);
						Thread.currentThread().interrupt();
						break;
					}
				} catch (Exception e) {
				}
			}
		}
		
	}
	/**
	 * Created as the activity is built, so it handles messages on the main thread, where the
	 * button may be updated.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myhHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (msg.arg1 == 0) {
					getVerify.setEnabled(true);
					getVerify.setText("验证");
					getVerify.setClickable(true);
					repeat_count = 60;
				} else {
					// The label uses the shared field rather than msg.arg1, so it shows the
					// current count even if the thread has already moved on.
					getVerify.setText(String.valueOf(repeat_count)+"s");
				}
				break;
			case 262144:
				msg.getData().getBundle("action");
				break;
			default:
				break;
			}
		}
	};
	
    //注册监听器，获取城市
    private void registerBroadcastReceiver(){
        // Listens for the "city" action; onDestroy unregisters this receiver.
        myBroadcastReceive = new MyBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("city");
         registerReceiver(myBroadcastReceive,intentFilter);
    }

    //对广播接受者进行处理
    class MyBroadcastReceive extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Reads the city (default "北京") and province (default "") from preferences and resets
        	// the market choice. Unlike the request-4 path, the province is not remapped here,
        	// although beginRegist still maps it when the form is submitted.
        	cityName = (String)DataUtil.getSP(context, SP_NAME, "_key_city", 
    				"北京");
        	province =(String)DataUtil.getSP(context, SP_NAME, "_provice", 
    				"");
        	get_city_tv.setText(province+" / "+cityName);
        	marketList.clear();
        	market_tv.setText("请选择");
        	oldMarket = market;
        	market = "";
        }
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 is the camera capture, 2 is the gallery pick, 3 is another image
		// result, and 4 is the city chooser.
		switch (requestCode) {
		case 1:
			if(resultCode != RESULT_OK){//上传失败
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
			}else{
				// The captured file lives under /sdcard, so without mounted external storage it is
				// not read.
				if(!Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)){
					Toast.makeText(this, "SD不可用", Toast.LENGTH_SHORT).show();
					break;
				}
				// The camera was told to write to the path that onClik stored in AppApplication,
				// so the image is read from that file rather than from data.
				File file = new File(AppApplication.getInstance().mUploadPhotoPath);
				Bitmap bitmap = getBitmapFromUri(Uri.fromFile(file));
				if(bitmap == null){
					Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
					break;
				}
				// Scales to exactly 460x272 whatever the source proportions, then rounds the
				// corners with radius 15 before uploading.
				Bitmap bitmaps = zoomImage(bitmap, 460, 272);  
				Bitmap bitmap_upload = PhotoUtil.toRoundCorner(bitmaps, 15);
				if(bitmap_upload != null){
					uploadPhoto(bitmap_upload);
				}
			}
			break;
		case 2:
			// Null data is treated as a cancel before resultCode is checked.
			if(data == null){
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			}
			if(resultCode != RESULT_OK){
				Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
			}else{
				if(!Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)){
					Toast.makeText(this, "SD不可用", Toast.LENGTH_SHORT).show();
					break;
				}
				Uri uri = data.getData();
				Bitmap bitmap = getBitmapFromUri(uri);
				if(bitmap == null){
					Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
					break;
				}
				Bitmap bitmaps = zoomImage(bitmap, 460, 272);  
				Bitmap bitmap_upload = PhotoUtil.toRoundCorner(bitmaps, 15);
				if(bitmap_upload !=  null){
					uploadPhoto(bitmap_upload);
				}
			}
			 break;
		// This path scales to 400x300, resets photo when the user cancels, and does not check
		// external storage.
		case 3:
            if(data == null){
                Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                photo = 0;
                break;
            }
            Uri uri = data.getData();
            Bitmap bitmap = getBitmapFromUri(uri);
            if (bitmap == null){
                Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
                break;
            }
            Bitmap bitmaps = zoomImage(bitmap, 400, 300);
            Bitmap bitmap_upload = PhotoUtil.toRoundCorner(bitmaps, 15);
            if (bitmap_upload != null){
                uploadPhoto(bitmap_upload);
            }
            break;
		case 4:		
			//获取城市返回
			if(resultCode == RESULT_OK){//获取城市参数，去获取市场
				cityName = (String)DataUtil.getSP(this, SP_NAME, "_key_city", 
						"北京");
				province =(String)DataUtil.getSP(this, SP_NAME, "_provice", 
						"");
				// The same group-to-province mapping as beginRegist, stored back into province so
				// the label shows a real province.
				if("常用位置".equals(province)&&"安庆".equals(cityName)){
					province = "安徽";
				}else if("常用位置".equals(province)&&"重庆".equals(cityName)){
					province = "重庆";
				}else if("常用位置".equals(province)&&"北京".equals(cityName)){
					province = "北京";
				}else if("常用位置".equals(province)&&"池州".equals(cityName)){
					province = "安徽";
				}else if("常用位置".equals(province)&&"马鞍山".equals(cityName)){
					province = "安徽";
				}else if("直辖市".equals(province)&&"北京".equals(cityName)){
					province = "北京";
				}else if("直辖市".equals(province)&&"上海".equals(cityName)){
					province = "上海";
				}else if("直辖市".equals(province)&&"天津".equals(cityName)){
					province = "天津";
				}else if("直辖市".equals(province)&&"重庆".equals(cityName)){
					province ="重庆";
				}
				get_city_tv.setText(province+" / "+cityName);
				// A new city invalidates the market list and the chosen market, so both are
				// cleared and the label asks for a new choice.
				marketList.clear();
				market_tv.setText("请选择");
				
				oldMarket = market;
				market = "";
			}
			break;
		default:
			break;
		}
	}
	
	//处理图片
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
            double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Width and height are scaled separately. A 920x544 source gets factors 0.5 and 0.5, while
        // a 1000x1000 source gets 0.46 and 0.272, which squashes it to 460x272.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }
	
	/**
	 * Returns null on any exception, and every caller treats null as "照片获取失败".
	 */
	private Bitmap getBitmapFromUri(Uri uri){
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
		} catch (Exception e) {
			Log.e("[Android]", String.valueOf(e.getMessage()));
			Log.e("[Android]", "目录为：" + uri);
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Sends a quality-100 JPEG as part "file" named "123.jpg" plus imgSize as "width_height", for
	 * example "460_272". The activity itself is the listener, and requestSuccess(String) is the
	 * callback that reads imageUrl and fills the slot.
	 */
	private void uploadPhoto(Bitmap bitmap_upload){
		if(bitmap_upload !=  null){
           RequestParams requestParams = new RequestParams();
           ByteArrayOutputStream baos = new ByteArrayOutputStream();
           bitmap_upload.compress(Bitmap.CompressFormat.JPEG, 100, baos);
           InputStream is = new ByteArrayInputStream(baos.toByteArray());
           requestParams.put("file", is, "123.jpg");
           
           int bitmapWidth = bitmap_upload.getWidth();
           int bitmapHeight = bitmap_upload.getHeight();
           requestParams.put("imgSize", String.valueOf(bitmapWidth)+"_"+String.valueOf(bitmapHeight));
           
           IRequest.post(this, Urls.getUrls("updataImage"), requestParams, "正在上传...", this);
           user_upload = bitmap_upload;
        }
	}

	/**
	 * Shows the uploaded bitmap on a transparent background and clears the slot so a later
	 * response cannot land in it.
	 */
	private void uploadImg(Bitmap bitmap,ImageView imImageView) {
		imImageView.setBackgroundColor(Color.parseColor("#00ffffff"));
    	imImageView.setImageBitmap(bitmap);
    	photo = 0;
	}
	
	/**功能描述：调用系统相机或相册*/
	@SuppressLint("SdCardPath")
	@Override
	public void onClik(int whichButton){
		// Button 0 starts the camera writing to a fresh UUID-named file under
		// /sdcard/Cube/Camera/. The path is kept in the AppApplication instance because
		// onActivityResult needs it after the camera returns. Button 1 opens a gallery pick.
		if(whichButton == 0){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File picDir = new File("/sdcard/Cube/Camera/");  
			if(!picDir.exists()){
				picDir.mkdirs();
			}	
		    final String mUploadPhotoPath = "/sdcard/Cube/Camera/" +UUID.randomUUID().toString();
		    AppApplication.getInstance().mUploadPhotoPath = mUploadPhotoPath;
			File file = new File(AppApplication.getInstance().mUploadPhotoPath);
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
			startActivityForResult(intent, 1);
		}else if(whichButton == 1){
			Intent intent = new Intent(Intent.ACTION_PICK,null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			startActivityForResult(intent, 2); 
		}
		
	}
	
	/**判断是否有摄像头功能*/
	@SuppressLint({ "NewApi", "InlinedApi" })
	private boolean isHave(){
		// hasCamera becomes false only when neither camera feature is declared, the SDK is 9 or
		// lower and no camera is counted. The result also requires isCameraCanUse.
		boolean hasCamera = true;
		PackageManager pm = getPackageManager();
		if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				&& !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
				&& Build.VERSION.SDK_INT <= 9
				&& Camera.getNumberOfCameras() <= 0) {
			hasCamera = false;
		}
		boolean b = isCameraCanUse();
		if(hasCamera && b){
			return true ;
		}else{
			return false;
		}
	}
	/**判断摄像头是否被其他应用占用*/
	public static boolean isCameraCanUse() {
        // Opening the default camera shows whether it is present and free, and it is released
        // right away so the camera app can open it.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse && mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

	@Override
	public void requestSuccess(String json) {
		try {
			JSONObject jsonObject=new JSONObject(json);
			// The returned URL is stored under the key for the current slot. When photo is 0, the
			// success toast still shows but nothing is stored or displayed.
			if(jsonObject.get("code").equals(1)){
				JSONObject object=(JSONObject) jsonObject.get("data");
				String imgUrl=(String) object.get("imageUrl");
				if(photo == 1){
					uploadImg(user_upload, business_license_iv);
					DataUtil.putSP(this, SP_NAME, SP_BUSINESS_LICENSE, imgUrl);
				}else if(photo == 2){
					uploadImg(user_upload, is_idcard_iv);
					DataUtil.putSP(this, SP_NAME, SP_IS_IDCARD, imgUrl);
				}else if(photo == 3){
					uploadImg(user_upload, the_idcard_iv);
					DataUtil.putSP(this, SP_NAME, SP_THE_IDCARD, imgUrl);
				}
				
				 Toast.makeText(RegistActivity.this, "上传成功", Toast.LENGTH_LONG).show();
			}else{
				String message=(String) jsonObject.get("message");
				Toast.makeText(RegistActivity.this, message, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Unregisters the receiver that initView registered.
		if(myBroadcastReceive !=  null){
			unregisterReceiver(myBroadcastReceive);
		}
	}
}
