/*
 * Shows the details of one shop-join application and lets the user approve or reject it. initData
 * reads the application id from the launching Intent's "id" extra, builds the image options and
 * calls loadingData, which posts that id to the detail endpoint. On a code of 1 the returned data
 * is parsed into auditShopInfoBean and setTextContext fills the views bound by findViewById. Each
 * of the two buttons calls through, which posts the same id with a result code and closes the
 * screen when the server answers with code 1. Both requests read the shared id field, so initData
 * must have run before either is sent.
 */
package com.privilin.zgcw.ui.my.shop;

import android.content.Intent;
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
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.AuditShopInfoBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户加盟申请详情，可通过或驳回
 *
 */
public class AuditShopInfo extends BaseActivity {

	/**
	 * Title bar, bound and set up by initTitle.
	 */
	private Title auditshop_info_title;

	private TextView create_time_tv;
	/**
	 * Status icon, chosen in setTextContext from the application's processing mode.
	 */
	private ImageView deal_with_iv;
	private TextView deal_time_tv;
	private TextView deal_people_tv;
	private TextView deal_phone_tv;
	private TextView shop_name_tv;
	private TextView shop_address_tv;
	private TextView shop_market_tv;
	private TextView shop_phone_tv;
	private TextView shop_registcode_tv;
	private TextView manage_people_tv;
	private TextView phone_tv;
	private TextView idcard_tv;

	private Button through_btn;
	private Button unthrough_btn;

	/**
	 * Holds the approve and reject buttons; shown only for the mode "待处理", hidden for "通过" and
	 * "驳回", and left as it is for any other value.
	 */
	private LinearLayout audit_ll;
	
	/**
	 * Null until the detail request succeeds; setTextContext reads it, so it must only be called
	 * after parsing.
	 */
	private AuditShopInfoBean auditShopInfoBean;
	
	/**
	 * Application id taken from the Intent and sent in both the detail request and the decision
	 * request.
	 */
	private int id;
	
	private ImageView business_license_iv;
	private ImageView is_idcard_iv;
	private ImageView the_idcard_iv;
	
	/**
	 * Built in initData and shared by all three image loads; stub, empty-URI and failure cases all
	 * show the same drawable, with memory and disk caching on.
	 */
	DisplayImageOptions options = null;

	@Override
    public void onClick(View v) {
        // The approve button sends through(true), the reject button through(false); any other view
        // id is ignored.
        switch (v.getId()) {
            case R.id.through_btn:
				through(true);
                break;
            case R.id.unthrough_btn:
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
		setContentView(R.layout.audit_shop_info);
		findViewById();
	}

	/**
	 * Calls initTitle first, then binds every view; must run after setContentView because all
	 * lookups are made in that layout.
	 */
	private void findViewById() {
		initTitle();
		create_time_tv = (TextView)findViewById(R.id.create_time_tv);
		deal_with_iv = (ImageView)findViewById(R.id.deal_with_iv);
		deal_time_tv = (TextView)findViewById(R.id.deal_time_tv);
		deal_people_tv = (TextView)findViewById(R.id.deal_people_tv);
		deal_phone_tv = (TextView)findViewById(R.id.deal_phone_tv);
		shop_name_tv = (TextView)findViewById(R.id.shop_name_tv);
		shop_address_tv = (TextView)findViewById(R.id.shop_address_tv);
		shop_market_tv = (TextView)findViewById(R.id.shop_market_tv);
		shop_phone_tv = (TextView)findViewById(R.id.shop_phone_tv);
		shop_registcode_tv = (TextView)findViewById(R.id.shop_registcode_tv);
		manage_people_tv = (TextView)findViewById(R.id.manage_people_tv);
		phone_tv = (TextView)findViewById(R.id.phone_tv);
		idcard_tv = (TextView)findViewById(R.id.idcard_tv);
		through_btn = (Button)findViewById(R.id.through_btn);
		unthrough_btn = (Button)findViewById(R.id.unthrough_btn);
		
		audit_ll = (LinearLayout)findViewById(R.id.audit_ll);
		
		business_license_iv = (ImageView)findViewById(R.id.business_license_iv);
		is_idcard_iv = (ImageView)findViewById(R.id.is_idcard_iv);
		the_idcard_iv = (ImageView)findViewById(R.id.the_idcard_iv);
	}

	@Override
	protected void initListeners() {
		through_btn.setOnClickListener(this);
        unthrough_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// The extra is cast to Integer and unboxed into an int, so a missing extra throws a
		// NullPointerException here.
		id = (Integer) intent.getSerializableExtra("id");
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();

		// Runs last so the request carries the id read above.
		loadingData();
	}

	private void loadingData(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(this, Urls.getUrls("joinStoreWaitAuditDetail"), jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				try {
					JSONObject object = new JSONObject(result.toString());

					// Compares against the Integer 1, so only an integer code of 1 counts as
					// success; a code sent as the string "1" goes to the else branch.
					if ( object.get("code").equals(1) ) {
						String data = object.getString("data");
						Gson gson = new Gson();
						// The "data" field is a JSON string that Gson turns into a single bean.
						auditShopInfoBean = gson.fromJson(data, new TypeToken<AuditShopInfoBean>() {}.getType());

						setTextContext();
					}else{
						String message = (String) object.get("message");
						Toast.makeText(AuditShopInfo.this, message, Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void requestError(VolleyError e) {
				// Every Volley error, whatever its cause, shows the same no_internet message.
				Toast.makeText(AuditShopInfo.this, R.string.no_internet, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Copies every field of auditShopInfoBean into the views and loads the three images; the
	 * detail request calls it only after a successful parse.
	 */
	private void setTextContext(){
		create_time_tv.setText(auditShopInfoBean.getCreatTime());

		if ("待处理".equals(auditShopInfoBean.getProcessingMode())) {
			deal_with_iv.setImageResource(R.drawable.pending);
			audit_ll.setVisibility(View.VISIBLE);
		}else if("通过".equals(auditShopInfoBean.getProcessingMode())){
			deal_with_iv.setImageResource(R.drawable.through);
			audit_ll.setVisibility(View.GONE);
		}else if("驳回".equals(auditShopInfoBean.getProcessingMode())){
			deal_with_iv.setImageResource(R.drawable.enthrough);
			audit_ll.setVisibility(View.GONE);
		}

		deal_time_tv.setText(auditShopInfoBean.getProcessingTime());
		deal_people_tv.setText(auditShopInfoBean.getProcesser());
		deal_phone_tv.setText(auditShopInfoBean.getProcesser());
		shop_name_tv.setText(auditShopInfoBean.getStoreNmae());
		// Province and city are joined by two spaces, e.g. "A" and "B" give "A  B"; a null part is
		// printed as "null".
		shop_address_tv.setText(new StringBuilder(String.valueOf(auditShopInfoBean.getProvince())).append("  ").append(auditShopInfoBean.getCity()).toString());
		shop_market_tv.setText(auditShopInfoBean.getMarketName());
		shop_phone_tv.setText(auditShopInfoBean.getCallNum());
		shop_registcode_tv.setText(auditShopInfoBean.getBusinessLicenseNum());
		manage_people_tv.setText(auditShopInfoBean.getUserName());
		phone_tv.setText(auditShopInfoBean.getPhoneNum());
		idcard_tv.setText(auditShopInfoBean.getUserCardNum());
		
		// Only an empty string falls back to the default background; a null URL also takes the
		// loading branch, where the options' empty-URI image applies.
		if (!"".equals(auditShopInfoBean.getBusinessLicenseImageUrl())) {
			// Alpha 00 makes the background fully transparent, clearing the placeholder behind the
			// loaded image.
			business_license_iv.setBackgroundColor(Color.parseColor("#00ffffff"));
			AppApplication.imageLoader.displayImage(auditShopInfoBean.getBusinessLicenseImageUrl(), business_license_iv, options);
		}else{
			business_license_iv.setBackgroundResource(R.drawable.photo_default);
		}

		if (!"".equals(auditShopInfoBean.getFrontCardImageUrl())) {
			is_idcard_iv.setBackgroundColor(Color.parseColor("#00ffffff"));
			AppApplication.imageLoader.displayImage(auditShopInfoBean.getFrontCardImageUrl(), is_idcard_iv, options);
		}else{
			is_idcard_iv.setBackgroundResource(R.drawable.photo_default);
		}
		
		if(!"".equals(auditShopInfoBean.getBackCardImageUrl())){
			the_idcard_iv.setBackgroundColor(Color.parseColor("#00ffffff"));
			AppApplication.imageLoader.displayImage(auditShopInfoBean.getBackCardImageUrl(), the_idcard_iv, options);
		}else{
			the_idcard_iv.setBackgroundResource(R.drawable.photo_default);
		}
	}

	/**
	 * Sends the decision for this application: the boolean picks "tg" or "bh" as the "result"
	 * value, and the initial value is overwritten in both branches.
	 */
	private void through(boolean isThrough){
		JSONObject jsonObject = new JSONObject();
		String through = "bh";
		if (isThrough){
			through = "tg";
		}else{
			through = "bh";
		}

		try {
			jsonObject.put("id", id);
			jsonObject.put("result", through);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		IRequest.postJosnBody(this, Urls.getUrls("approveJoinStore"), jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				try {
					JSONObject object = new JSONObject(result.toString());

					// On success the activity finishes; AuditShopNotWith starts this screen for a
					// result and reloads its list in onActivityResult.
					if ( object.get("code").equals(1) ) {
						AuditShopInfo.this.finish();
					}else{
						String message = (String) object.get("message");
						Toast.makeText(AuditShopInfo.this, message, Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void requestError(VolleyError e) {
				Toast.makeText(AuditShopInfo.this, R.string.no_internet, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Sets the title text and white colour, enables the back control and makes it finish the
	 * activity.
	 */
	private void initTitle() {
		auditshop_info_title = (Title)findViewById(R.id.auditshop_info_title);
		auditshop_info_title.setTitleText("商户加盟申请");
		auditshop_info_title.setTitleTextColor(Color.WHITE);
		auditshop_info_title.setBackInterface(true);
		auditshop_info_title.setOnClickBack(new Title.OnClickBack() {
			
			@Override
			public void onClick() {
				finish();
			}
		});
	}
}
