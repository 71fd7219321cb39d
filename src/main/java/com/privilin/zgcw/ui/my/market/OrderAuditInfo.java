/*
 * Shows one vehicle purchase and transfer order, fetched by its id, and lets staff mark a pending
 * order's transfer as completed or stopped. initData reads the id and state extras and decides
 * whether the audit panel shows. It then posts the id to the order-detail endpoint. A reply with
 * code 1 is parsed with Gson into orderInfoBean, and setTextContext copies its fields into the
 * views that findViewById looked up. The two audit buttons go through onClick to through, which
 * posts the new state and closes the screen once the server confirms.
 */
package com.privilin.zgcw.ui.my.market;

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

/**
 * 车辆购买及过户确认单详情
 */
public class OrderAuditInfo extends BaseActivity {

	private Title order_info_title;
	DisplayImageOptions options = null;
	private TextView create_time_tv;
	private ImageView deal_with_iv;
	private TextView deal_time_tv;
	private TextView deal_people_tv;
	private TextView deal_phone_tv;
	private TextView car_code__tv;
	private TextView car_title_tv;
	private TextView card_time_tv;
	private TextView card_address_tv;
	private TextView emissions_standard_tv;
	private TextView mil_tv;
	private TextView box_tv;
	private TextView price_tv;
	private TextView seller_name_tv;
	private TextView seller_people_tv;
	private TextView seller_address_tv;
	private TextView seller_phone_tv;
	private TextView buyer_name_tv;
	private TextView buyer_people_tv;
	private TextView buyer_address_tv;
	private TextView buyer_phone_tv;
	private Button cancel_order_btn;
	private Button confirm_btn;
	private Button stop_btn;
	private LinearLayout audit_ll;

	/**
	 * Order id taken from the "id" extra; it is sent in both the detail request and the
	 * state-update request.
	 */
	private int id;
	/**
	 * State label taken from the "state" extra; only the pending value shows the audit panel.
	 */
	private String state;

	/**
	 * Filled only when the detail request returns code 1 and null before that, so setTextContext
	 * must not run earlier.
	 */
	private OrderInfoBean orderInfoBean;

	@Override
	public void onClick(View v) {
		// Both audit buttons share this activity as their listener, so they are told apart by view
		// id; true means completion and false means termination.
		switch (v.getId()) {
		case R.id.confirm_btn:// 过户完成
			through(true);
			break;

		case R.id.stop_btn:// 终止过户
			through(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	@Override
	protected void initView() {
		// The layout must be set before findViewById runs, otherwise every lookup returns null.
		setContentView(R.layout.order_info);
		findViewById();
	}

	private void findViewById() {
		// The title is set up first; the lookups that follow fill every view that initData and
		// setTextContext later write to.
		initTitle();
		create_time_tv = (TextView) this.findViewById(R.id.create_time_tv);
		deal_with_iv = (ImageView) this.findViewById(R.id.deal_with_iv);
		deal_time_tv = (TextView) this.findViewById(R.id.deal_time_tv);
		deal_people_tv = (TextView) this.findViewById(R.id.deal_people_tv);
		deal_phone_tv = (TextView) this.findViewById(R.id.deal_phone_tv);

		car_code__tv = (TextView) this.findViewById(R.id.car_code_tv);
		car_title_tv = (TextView) this.findViewById(R.id.car_title_tv);
		card_time_tv = (TextView) this.findViewById(R.id.card_time_tv);
		card_address_tv = (TextView) this.findViewById(R.id.card_address_tv);
		emissions_standard_tv = (TextView) this
				.findViewById(R.id.emissions_standard_tv);
		mil_tv = (TextView) this.findViewById(R.id.mil_tv);
		box_tv = (TextView) this.findViewById(R.id.box_tv);
		price_tv = (TextView) this.findViewById(R.id.price_tv);
		cancel_order_btn = (Button) this.findViewById(R.id.cancel_order_btn);
		confirm_btn = (Button) this.findViewById(R.id.confirm_btn);
		stop_btn = (Button) this.findViewById(R.id.stop_btn);
		audit_ll = (LinearLayout) this.findViewById(R.id.audit_ll);

		seller_people_tv = (TextView) this.findViewById(R.id.seller_people_tv);
		seller_name_tv = (TextView) this.findViewById(R.id.seller_name_tv);
		seller_address_tv = (TextView) this
				.findViewById(R.id.seller_address_tv);
		seller_phone_tv = (TextView) this.findViewById(R.id.seller_phone_tv);

		buyer_name_tv = (TextView) this.findViewById(R.id.buyer_name_tv);
		buyer_people_tv = (TextView) this.findViewById(R.id.buyer_people_tv);
		buyer_address_tv = (TextView) this.findViewById(R.id.buyer_address_tv);
		buyer_phone_tv = (TextView) this.findViewById(R.id.buyer_phone_tv);
	}

	@Override
	protected void initListeners() {
		// Only the two audit buttons are wired here; their panel is shown or hidden later in
		// initData.
		confirm_btn.setOnClickListener(this);
		stop_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Both extras are put as Serializable by the list screen, so they are read back with a
		// cast; the id is unboxed into the int field.
		id = (Integer) getIntent().getSerializableExtra("id");
		state = (String) getIntent().getSerializableExtra("state");

		// The placeholder, empty-URI and failure cases all show the same drawable, and images are
		// cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();

		// Putting the constant first keeps a missing state extra from throwing; any other state,
		// including null, hides the whole audit panel.
		if ("待处理".equals(state)) {
			audit_ll.setVisibility(View.VISIBLE);
			cancel_order_btn.setVisibility(View.GONE);
			confirm_btn.setVisibility(View.VISIBLE);
			stop_btn.setVisibility(View.VISIBLE);
		} else {
			audit_ll.setVisibility(View.GONE);
		}
		// The detail request goes out last, after the views and the panel's visibility are already
		// set.
		loadingData();
	}

	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The body carries only the order id, e.g. {"id": 42}.
			jsonObject.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(OrderAuditInfo.this, Urls.getUrls("orderDetail"),
				jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {

						try {
							// The reply is re-parsed from its string form. Success needs the code
							// field to equal the integer 1; any other value shows the server's
							// message instead.
							JSONObject object = new JSONObject(result
									.toString());
							if (object.get("code").equals(1)) {
								String data = object.getString("data");
								Gson gson = new Gson();
								// The TypeToken gives Gson the target type, so the data string
								// becomes one OrderInfoBean.
								orderInfoBean = gson.fromJson(data,
										new TypeToken<OrderInfoBean>() {
										}.getType());

								setTextContext();
							} else {
								String message = (String) object.get("message");
								Toast.makeText(OrderAuditInfo.this, message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							// A parse failure is only logged, and the views keep their layout
							// contents.
							e.printStackTrace();
						}

					}

					@Override
					public void requestError(VolleyError e) {
						// A network or server error only shows a toast; no retry is made and the
						// screen stays open.
						Toast.makeText(OrderAuditInfo.this, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}

				});
	}

	private void setTextContext() {
		create_time_tv.setText(orderInfoBean.getOrderCreatTime());

		// Picks the status badge from the processing mode; a mode outside these four sets no
		// image.
		if ("待处理".equals(orderInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.pending);
		} else if ("过户完成".equals(orderInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.complete);
		} else if ("终止过户".equals(orderInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.stop);
		} else if ("用户取消".equals(orderInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.cancel);
		}
		deal_time_tv.setText(orderInfoBean.getProcessingTime());
		deal_people_tv.setText(orderInfoBean.getProcesser());
		deal_phone_tv.setText(orderInfoBean.getProcesserPhoneNum());

		car_code__tv.setText(orderInfoBean.getCarNum());
		car_title_tv.setText(orderInfoBean.getTitle());
		card_time_tv.setText(orderInfoBean.getListLicenseTime());
		card_address_tv.setText(orderInfoBean.getListLicenseCity());
		emissions_standard_tv.setText(orderInfoBean.getCarEmissionsStandard());
		// Mileage and price are shown with their units appended, e.g. a mileage of 3.5 shows as
		// "3.5 万公里".
		mil_tv.setText(orderInfoBean.getCarDrivingMiles() + " 万公里");
		box_tv.setText(orderInfoBean.getTransmission());
		price_tv.setText(orderInfoBean.getSellPrice() + "  万元");

		seller_name_tv.setText(orderInfoBean.getSellerMessage()
				.getCompanyName());
		seller_people_tv.setText(orderInfoBean.getSellerMessage().getUsername());
		// The seller's address joins province, city, market name and store address with single
		// spaces; the buyer's address below is built the same way.
		seller_address_tv.setText(orderInfoBean.getSellerMessage().getProvince()
				+ " " + orderInfoBean.getSellerMessage().getCity() + " "
				+ orderInfoBean.getSellerMessage().getMarketName() + " "
				+ orderInfoBean.getSellerMessage().getStoreAddress());
		seller_phone_tv.setText(orderInfoBean.getSellerMessage().getCallNum());

		buyer_name_tv.setText(orderInfoBean.getBuyerMessage()
				.getCompanyName());
		buyer_people_tv.setText(orderInfoBean.getBuyerMessage().getUsername());
		buyer_address_tv.setText(orderInfoBean.getBuyerMessage().getProvince()
				+ " " + orderInfoBean.getBuyerMessage().getCity() + " "
				+ orderInfoBean.getBuyerMessage().getMarketName() + " "
				+ orderInfoBean.getBuyerMessage().getStoreAddress());
		buyer_phone_tv.setText(orderInfoBean.getBuyerMessage().getCallNum());
	}

	private void through(boolean isThrough) {
		JSONObject jsonObject = new JSONObject();
		String through;
		// true selects the completion code and false the termination code; the server receives it
		// as orderState alongside the id.
		if (isThrough) {
			through = "ghwc";
		} else {
			through = "zzgh";
		}
		try {
			jsonObject.put("id", id);
			jsonObject.put("orderState", through);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(OrderAuditInfo.this,
				Urls.getUrls("updateOrderState"), jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {

						try {
							JSONObject object = new JSONObject(result
									.toString());
							if (object.get("code").equals(1)) {
								Toast.makeText(OrderAuditInfo.this, "操作成功",
										Toast.LENGTH_LONG).show();
								// The screen closes only after a confirmed update; on failure it
								// stays open so the action can be retried.
								finish();
							} else {
								String message = (String) object.get("message");
								Toast.makeText(OrderAuditInfo.this, message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void requestError(VolleyError e) {
						Toast.makeText(OrderAuditInfo.this, R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}

				});
	}

	/**
	 * Called from findViewById before the other lookups; sets the fixed heading text and a white
	 * title colour.
	 */
	private void initTitle() {
		order_info_title = (Title) this.findViewById(R.id.order_info_title);
		order_info_title.setTitleText("车辆购买及过户确认");
		order_info_title.setTitleTextColor(Color.WHITE);
	}
}
