/*
 * Shows one order's full details and lets the user cancel it. initData reads the order id and a
 * type tag from the launching intent, shows only the cancel button and calls loadingData, which
 * posts the id to the orderDetail endpoint. When the reply's code is 1, its data is parsed into
 * orderInfoBean and setTextContext copies the fields into the views found by findViewById. A tap
 * on the cancel button runs through, which posts the same id with a fixed orderState to
 * updateOrderState and closes the screen when that succeeds.
 */
package com.privilin.zgcw.ui.my.shop;

import android.graphics.Color;
import android.os.Message;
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
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 订单详情
 */
public class OrderInfo extends BaseActivity {

	private Title order_info_title;

	/**
	 * Only cancel_order_btn gets a click listener; initData hides the other two buttons.
	 */
	private Button cancel_order_btn, confirm_btn, stop_btn;
	/**
	 * Audit row, shown only for a pending order opened with type "inOrder"; every other recognised
	 * state hides it.
	 */
	private LinearLayout audit_ll;

	private TextView create_time_tv, deal_time_tv, deal_people_tv,
			deal_phone_tv;// create_time_tv订单产生时间 deal_time_tv 处理时间
							// deal_people_tv、deal_phone_tv 处理人
	private TextView car_code__tv, car_title_tv, card_time_tv, card_address_tv,
			emissions_standard_tv, mil_tv, box_tv;// 出产日期 上牌地址 排放标准 里程 变速箱
	private TextView price_tv;// 售价
	private ImageView deal_with_iv;// 处理状态图片
	private TextView seller_name_tv, seller_people_tv, seller_address_tv,
			seller_phone_tv;
	private TextView buyer_name_tv, buyer_people_tv, buyer_address_tv,
			buyer_phone_tv;

	/**
	 * Read from the intent in initData and sent as "id" by both the detail request and the cancel
	 * request.
	 */
	private int id;// 订单id
	/**
	 * Tag from the opening screen; the buy-order list sends "inOrder", which is the only value
	 * setTextContext checks for.
	 */
	private String type;
	/**
	 * Null until the orderDetail request succeeds, and it is assigned just before setTextContext
	 * reads it.
	 */
	private OrderInfoBean orderInfoBean;

	/**
	 * Only the cancel button is wired to this listener, so that case is the only one handled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_order_btn:
			through();
			break;
		}
	}

	@Override
	protected void myHanleMessage(Message msg) {
	}

	DisplayImageOptions options = null;

	@Override
	protected void initView() {
		setContentView(R.layout.order_info);
		findViewById();
	}

	private void findViewById() {
		initTitle();
		create_time_tv = (TextView) findViewById(R.id.create_time_tv);
		deal_with_iv = (ImageView) findViewById(R.id.deal_with_iv);
		deal_time_tv = (TextView) findViewById(R.id.deal_time_tv);
		deal_people_tv = (TextView) findViewById(R.id.deal_people_tv);
		deal_phone_tv = (TextView) findViewById(R.id.deal_phone_tv);

		car_code__tv = (TextView) findViewById(R.id.car_code_tv);
		car_title_tv = (TextView) findViewById(R.id.car_title_tv);
		card_time_tv = (TextView) findViewById(R.id.card_time_tv);
		card_address_tv = (TextView) findViewById(R.id.card_address_tv);
		emissions_standard_tv = (TextView) findViewById(R.id.emissions_standard_tv);
		mil_tv = (TextView) findViewById(R.id.mil_tv);
		box_tv = (TextView) findViewById(R.id.box_tv);
		price_tv = (TextView) findViewById(R.id.price_tv);

		cancel_order_btn = (Button) findViewById(R.id.cancel_order_btn);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		stop_btn = (Button) findViewById(R.id.stop_btn);
		audit_ll = (LinearLayout) findViewById(R.id.audit_ll);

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
		cancel_order_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The extra must be present and hold an Integer, because the cast result is unboxed into
		// an int and a missing extra would throw.
		id = (Integer) (getIntent().getSerializableExtra("id"));
		type = (String) getIntent().getSerializableExtra("type");
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();
		
		// Whatever the layout declares, the cancel button always starts visible and the confirm
		// and stop buttons start hidden.
		cancel_order_btn.setVisibility(View.VISIBLE);
		confirm_btn.setVisibility(View.GONE);
		stop_btn.setVisibility(View.GONE);
		loadingData();
	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(this, Urls.getUrls("orderDetail"), jsonObject,
				"加载中...", new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						try {
							// The reply is rebuilt from its string form, and success then requires
							// "code" to parse as the integer 1, so a string "1" falls to the else
							// branch.
							JSONObject object = new JSONObject(result
									.toString());
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								Gson gson = new Gson();
								// The data field arrives as a JSON string and Gson maps it
								// straight onto OrderInfoBean.
								orderInfoBean = gson.fromJson(
										data,
										new TypeToken<OrderInfoBean>() {
										}.getType());
								setTextContext();
							} else {
								// On a non-1 code, the server's message field is shown as a long
								// toast and the views keep their layout text.
								String message = (String) object
										.get("message");
								Toast.makeText(OrderInfo.this, message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						// Network or server errors show the shared no-internet string without
						// retrying.
						Toast.makeText(OrderInfo.this, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	private void setTextContext() {
		create_time_tv.setText(orderInfoBean.getOrderCreatTime());
		// The four processing-mode strings each pick a status image; a mode outside these four
		// leaves both the image and audit_ll as the layout set them.
		if ("待处理".equals(orderInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.pending);
			// The audit row appears only when the order is pending and this screen was opened from
			// the buy-order list.
			if("inOrder".equals(type)){
				audit_ll.setVisibility(View.VISIBLE);
			}else{
				audit_ll.setVisibility(View.GONE);
			}
		} else if ("过户完成".equals(orderInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.complete);
			audit_ll.setVisibility(View.GONE);
		} else if ("终止过户".equals(orderInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.stop);
			audit_ll.setVisibility(View.GONE);
		} else if ("用户取消".equals(orderInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.cancel);
			audit_ll.setVisibility(View.GONE);
		}
		deal_time_tv.setText(orderInfoBean.getProcessingTime());
		deal_people_tv.setText(orderInfoBean.getProcesser());
		deal_phone_tv.setText(orderInfoBean.getProcesserPhoneNum());
		car_code__tv.setText(orderInfoBean.getCarNum());
		car_title_tv.setText(orderInfoBean.getTitle());
		card_time_tv.setText(orderInfoBean.getListLicenseTime());
		card_address_tv.setText(orderInfoBean.getListLicenseCity());
		emissions_standard_tv.setText(orderInfoBean.getCarEmissionsStandard());
		// The mileage value is followed directly by its unit text, so a value of 3.5 is displayed
		// as 3.5 with the unit appended and no space.
		mil_tv.setText(orderInfoBean.getCarDrivingMiles() + "万公里");
		box_tv.setText(orderInfoBean.getTransmission());
		// The price is followed by two spaces and the price unit text.
		price_tv.setText(orderInfoBean.getSellPrice() + "  万元");
		// The seller and buyer blocks both read nested message objects that come from the same
		// detail reply.
		seller_name_tv.setText(orderInfoBean.getSellerMessage().getCompanyName());
		seller_people_tv.setText(orderInfoBean.getSellerMessage().getUsername());
		// The address is province, city, market name and store address joined by single spaces, so
		// parts "A", "B", "C", "D" give "A B C D".
		seller_address_tv.setText(orderInfoBean.getSellerMessage().getProvince()
				+ " " + orderInfoBean.getSellerMessage().getCity() + " "
				+ orderInfoBean.getSellerMessage().getMarketName() + " "
				+ orderInfoBean.getSellerMessage().getStoreAddress());
		seller_phone_tv.setText(orderInfoBean.getSellerMessage().getCallNum());
		buyer_name_tv.setText(orderInfoBean.getBuyerMessage().getCompanyName());
		buyer_people_tv.setText(orderInfoBean.getBuyerMessage().getUsername());
		buyer_address_tv.setText(orderInfoBean.getBuyerMessage().getProvince()
				+ " " + orderInfoBean.getBuyerMessage().getCity() + " "
				+ orderInfoBean.getBuyerMessage().getMarketName() + " "
				+ orderInfoBean.getBuyerMessage().getStoreAddress());
		buyer_phone_tv.setText(orderInfoBean.getBuyerMessage().getCallNum());
	}

	/**
	 * Cancels this order by posting its id with a fixed state value; it is reached only from the
	 * cancel button.
	 */
	private void through() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("orderState", "yhqx");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(this, Urls.getUrls("updateOrderState"),
				jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						try {
							JSONObject object = new JSONObject(result
									.toString());
							if (object.get("code").equals(1)) {
								Toast.makeText(OrderInfo.this, "取消成功",
										Toast.LENGTH_LONG).show();
								// Closing returns to the list that opened this screen for a
								// result, and that list reloads from page 0 in onActivityResult.
								finish();
							} else {
								// A non-1 code keeps the screen open and toasts the server's
								// message.
								String message = (String) object
										.get("message");
								Toast.makeText(OrderInfo.this, message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						Toast.makeText(OrderInfo.this, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}
				});
	}
	/**
	 * Sets up the header text and colour, and makes its back action finish the activity.
	 */
	private void initTitle() {
		order_info_title = (Title) findViewById(R.id.order_info_title);
		order_info_title.setTitleText("车辆购买及过户确认");
		order_info_title.setTitleTextColor(Color.WHITE);
		order_info_title.setBackInterface(true);
		order_info_title.setOnClickBack(new Title.OnClickBack() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}
}
