/*
 * Shows a car purchase-and-transfer confirmation screen for one order whose id arrives as the
 * "veId" intent extra. initData posts that id to the reservationBuy endpoint, and a reply with
 * code 1 is parsed into an OrderInfoBean that setTextContext copies into the car, seller and buyer
 * text views. The confirm button posts the same id to buyerMakeSureReservationBuy and, on success,
 * shows a one-button dialog that closes the screen. The cancel button closes the screen only after
 * a yes/no dialog. Every exit path shown here sets result code 108 with an empty Intent before
 * finish().
 */
package com.privilin.zgcw.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.OrderInfoBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.view.CustomDialog;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that acts as its own click listener for the two buttons, dispatched in onClick by view
 * id.
 */
public class WantBuy extends BaseActivity{
	private Title order_info_title;
	TextView tv_title;
	private TextView car_code__tv,car_title_tv,card_time_tv,card_address_tv,
	                 emissions_standard_tv,mil_tv,box_tv,price_tv,seller_people_tv;
	private TextView seller_name_tv,seller_address_tv,seller_phone_tv,buyer_name_tv;
	private TextView buyer_people_tv,buyer_address_tv,buyer_phone_tv;
	private Button confirm_btn,stop_btn;
	/**
	 * Order id read from the launching Intent; both requests send it as the "id" field, so it
	 * stays null if the extra was not supplied.
	 */
	String veId = null;
	/**图片加载**/
	DisplayImageOptions  options = null;
	/**
	 * Filled only by a successful load; it stays null until the first reply with code 1 arrives,
	 * which is why onClick guards it.
	 */
	private OrderInfoBean orderInfoBean;
	private ImageView deal_with_iv;
	@Override
	protected void initView() {
		setContentView(R.layout.wantbuy);
		findViewById();
		
	}

	/**
	 * Binds every view field, starting with the title bar; initListeners dereferences confirm_btn
	 * and stop_btn, so this binding must run before it.
	 */
	private void findViewById() {
		initTitle();
		car_code__tv = (TextView) findViewById(R.id.car_code_tv);
		car_title_tv = (TextView) findViewById(R.id.car_title_tv);
		card_time_tv = (TextView) findViewById(R.id.card_time_tv);
		card_address_tv = (TextView) findViewById(R.id.card_address_tv);
		emissions_standard_tv = (TextView) findViewById(R.id.emissions_standard_tv);
		mil_tv = (TextView) findViewById(R.id.mil_tv);
		box_tv = (TextView) findViewById(R.id.box_tv);
		price_tv = (TextView) findViewById(R.id.price_tv);

		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		stop_btn = (Button) findViewById(R.id.stop_btn);
		
		seller_people_tv = (TextView) findViewById(R.id.seller_people_tv);
		seller_name_tv = (TextView) findViewById(R.id.seller_name_tv);
		seller_address_tv = (TextView) findViewById(R.id.seller_address_tv);
		seller_phone_tv = (TextView) findViewById(R.id.seller_phone_tv);
		
		buyer_name_tv = (TextView) findViewById(R.id.buyer_name_tv);
		buyer_people_tv = (TextView) findViewById(R.id.buyer_people_tv);
		buyer_address_tv = (TextView) findViewById(R.id.buyer_address_tv);
		buyer_phone_tv = (TextView) findViewById(R.id.buyer_phone_tv);
	}

	@Override
	protected void initListeners() {
		confirm_btn.setOnClickListener(this);
		stop_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		veId = getIntent().getStringExtra("veId");
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.carsourc_che)
		.showImageForEmptyUri(R.drawable.carsourc_che)
		.showImageOnFail(R.drawable.carsourc_che)
		.cacheInMemory(true).cacheOnDisc(true).build();
		loadingData();
	}
	/**
	 * Also used by pollingDialogone to refresh the screen, so it may run more than once and
	 * replace orderInfoBean each time.
	 */
	private void loadingData(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", veId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The string argument is the progress text IRequest is given for the wait; the listener's
		// callbacks update this Activity's views.
		IRequest.postJosnBody(this, Urls.getUrls("reservationBuy"), jsonObject,"加载中...",new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				try {
					JSONObject object = new JSONObject(result.toString());
						// object.get returns the parsed JSON value, so only an integer 1 equals
						// the boxed 1 here; a string "1" takes the failure branch and toasts the
						// server message.
						if(object.get("code").equals(1)){
							/**成功*/
							String data = object.getString("data");
							Gson gson = new Gson();
							// The "data" field is read back as a string and deserialized, so a
							// reply whose data is a JSON object is turned into text first and then
							// mapped by Gson onto OrderInfoBean's fields.
							orderInfoBean = gson.fromJson(data, new TypeToken<OrderInfoBean>() {}.getType());		
							setTextContext();
						}else{
							/**失败*/
							String message = (String) object.get("message");
							Toast.makeText(WantBuy.this, message, Toast.LENGTH_LONG).show();
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void requestError(VolleyError e) {
				// Any transport or HTTP failure reports the same no-connection string, whatever
				// the actual cause.
				Toast.makeText(WantBuy.this, R.string.no_internet, Toast.LENGTH_LONG).show();
			}
		});
		
	}
	/**
	 * Requires orderInfoBean, its seller message and its buyer message to be non-null, since every
	 * getter is called without checks.
	 */
	private void setTextContext(){
		car_code__tv.setText(orderInfoBean.getCarNum());
		car_title_tv.setText(orderInfoBean.getTitle());
		card_time_tv.setText(orderInfoBean.getListLicenseTime());
		card_address_tv.setText(orderInfoBean.getListLicenseCity());
		emissions_standard_tv.setText(orderInfoBean.getCarEmissionsStandard());
		// Mileage and price are numeric fields concatenated with a unit label, so the view shows
		// the value exactly as the bean formats it.
		mil_tv.setText(orderInfoBean.getCarDrivingMiles()+"万公里");
		box_tv.setText(orderInfoBean.getTransmission());
		price_tv.setText(orderInfoBean.getSellPrice()+"  万元");
		
		seller_name_tv.setText(orderInfoBean.getSellerMessage().getCompanyName());
		seller_people_tv.setText(orderInfoBean.getSellerMessage().getUsername());
		// When province and city are equal, the province is dropped to avoid repeating it:
		// province "A", city "A" gives "A  market  store", while province "A", city "B" gives "A
		// B  market  store".
		if(orderInfoBean.getSellerMessage().getProvince().equals(orderInfoBean.getSellerMessage().getCity())){
			seller_address_tv.setText(orderInfoBean.getSellerMessage().getCity()+"  "+orderInfoBean.getSellerMessage().getMarketName()+"  "+orderInfoBean.getSellerMessage().getStoreAddress());
		}else{
			seller_address_tv.setText(orderInfoBean.getSellerMessage().getProvince()+"  "+orderInfoBean.getSellerMessage().getCity()+"  "+orderInfoBean.getSellerMessage().getMarketName()+"  "+orderInfoBean.getSellerMessage().getStoreAddress());
		}
		seller_phone_tv.setText(orderInfoBean.getSellerMessage().getCallNum());
		buyer_name_tv.setText(orderInfoBean.getBuyerMessage().getCompanyName());
		buyer_people_tv.setText(orderInfoBean.getBuyerMessage().getUsername());
		// Same province-equals-city rule as the seller address, applied to the buyer.
		if(orderInfoBean.getBuyerMessage().getProvince().equals(orderInfoBean.getBuyerMessage().getCity())){
			buyer_address_tv.setText(orderInfoBean.getBuyerMessage().getCity()+"  "+orderInfoBean.getBuyerMessage().getMarketName()+"  "+orderInfoBean.getBuyerMessage().getStoreAddress());
		}else{
			buyer_address_tv.setText(orderInfoBean.getBuyerMessage().getProvince()+"  "+orderInfoBean.getBuyerMessage().getCity()+"  "+orderInfoBean.getBuyerMessage().getMarketName()+"  "+orderInfoBean.getBuyerMessage().getStoreAddress());
		}
		buyer_phone_tv.setText(orderInfoBean.getBuyerMessage().getCallNum());
	}
	
	
	
	/**
	 * Configures the shared Title widget; its back callback leaves with result 108, matching the
	 * hardware back key.
	 */
	private void initTitle() {
		order_info_title= (Title) findViewById(R.id.tv_titles);
		order_info_title.setTitleText("车辆购买及过户确认");
		order_info_title.setTitleTextColor(Color.WHITE);
		order_info_title.setBtnBackground(R.drawable.options_close);
		order_info_title.setBackInterface(true);
		order_info_title.setOnClickBack(new Title.OnClickBack() {

			@Override
			public void onClick() {
				Intent intent = new Intent();
				setResult(108, intent);
        		finish();			
				}

		});
		// The inner title TextView is looked up inside the Title view and switched to wrap-content
		// sizing in both directions, overriding whatever layout params it had.
		tv_title = (TextView) order_info_title.findViewById(R.id.tv_title);
		tv_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	@Override
	protected void myHanleMessage(Message msg) {
		
	}

	/**
	 * Confirm submits immediately with no dialog, while stop only asks first and leaves the
	 * decision to pollingDialog's buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			buysure();
			break;
		case R.id.stop_btn:
			// The car title is appended only once details have loaded; before that the question
			// ends with an empty line.
			pollingDialog("您是否要取消购买以下车辆？\n"+(orderInfoBean != null ? orderInfoBean.getTitle() : ""));
			break;
		}
	};
	
    /**
     * Sends only the order id; the success reply's data is read but not used, and the screen
     * closes once the user dismisses the success dialog.
     */
    public  void buysure(){
    	JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", veId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(this, Urls.getUrls("buyerMakeSureReservationBuy"), jsonObject,"加载中...",new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				try {
					JSONObject object = new JSONObject(result.toString());
						// Same code-equals-1 rule as loadingData; on failure the screen stays open
						// so the user can retry.
						if(object.get("code").equals(1)){
							/**成功*/
							object.getString("data");
							pollingDialogones("购买申请提交成功");
						}else{
							/**失败*/
							String message = (String) object.get("message");
							Toast.makeText(WantBuy.this, message, Toast.LENGTH_LONG).show();
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void requestError(VolleyError e) {
				Toast.makeText(WantBuy.this, R.string.no_internet, Toast.LENGTH_LONG).show();
			}
		});
    };
    /**取消购买对话框*/
	private void pollingDialog(String messge) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				WantBuy.this);
		// "No" only dismisses and keeps the screen; "yes" leaves with result 108 without sending
		// any cancel request.
		customBuilder
		.setMessage(messge).setMessageGravity(Gravity.CENTER_HORIZONTAL)
		.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				})

		.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent();
						setResult(108, intent);
		        		finish();
					}
				}).create().show();
	}
	/**只有关闭按钮的对话框，关闭后重新加载数据*/
	private void pollingDialogone(String messge) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				WantBuy.this);
		// Hides the left button so the dialog offers only the acknowledge button, whose handler
		// reloads the order via loadingData.
		customBuilder
		.setMessage(messge).setleftisvisibility(View.GONE).setPositiveButton("知道了",
				new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								loadingData();
							}
						}).create().show();
	}
	/**提交购买申请对话框只有关闭按钮*/
	private void pollingDialogones(String message) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				WantBuy.this);
		// Single-button dialog with centered text; closing it is the only path out after a
		// successful submit, and it also sets result 108.
		customBuilder
		.setMessage(message)
		.sett_Intervalisvisibility(View.GONE)
		.setMessageGravity(Gravity.CENTER_HORIZONTAL).setleftisvisibility(View.GONE).setPositiveButton("知道了",
				new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								setResult(108, intent);
				        		finish();			
							}
						}).create().show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by finishing directly with result 108, so the default back
		// handling in super.onKeyDown is skipped for this key only.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			setResult(108, intent);
    		finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
