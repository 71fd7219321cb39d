/*
 * Shows the details of one store-join application and lets the reviewer approve or reject it.
 * initView inflates the layout and binds every widget and the title bar, and initData reads the
 * application id from the intent and requests the details. A successful reply is parsed into an
 * AuditShopInfoBean, and setTextContext copies it into the views. The approve and reject buttons
 * call through, which builds the request body, asks for confirmation in a two-button dialog, and
 * then posts the decision. The screen closes once the server accepts the decision.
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
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.AuditShopInfoBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditMarketInfo extends BaseActivity{

	private Title auditshop_info_title;

	private AuditShopInfoBean auditShopInfoBean;
	
	//控件
	private TextView create_time_tv,deal_time_tv,deal_people_tv,deal_phone_tv,shop_name_tv,shop_address_tv;
	
	private ImageView deal_with_iv;
	
	private TextView shop_market_tv,shop_phone_tv,shop_registcode_tv,
	                 manage_people_tv,phone_tv,idcard_tv;
	
	private Button through_btn,unthrough_btn;
	
	private ImageView business_license_iv,is_idcard_iv,the_idcard_iv;
	
	private LinearLayout audit_ll;
	
	/**
	 * Application id taken from the "id" intent extra in initData; it is sent with both the detail
	 * request and the decision request.
	 */
	private int id;
	
	@Override
	protected void myHanleMessage(Message msg) {}

	@Override
	protected void initView() {
		setContentView(R.layout.audit_shop_info);
		findViewById();
	}
	
	private void findViewById()
	{
		initTitle();
		create_time_tv = (TextView)findViewById(R.id.create_time_tv);
		deal_with_iv =  (ImageView)findViewById(R.id.deal_with_iv);
		deal_time_tv = (TextView)findViewById(R.id.deal_time_tv);
		deal_people_tv = (TextView)findViewById(R.id.deal_people_tv);
		deal_phone_tv = (TextView)findViewById(R.id.deal_phone_tv);
		
		
		
		shop_name_tv =  (TextView)findViewById(R.id.shop_name_tv);
		shop_address_tv =  (TextView)findViewById(R.id.shop_address_tv);
		
		shop_market_tv =  (TextView)findViewById(R.id.shop_market_tv);
		shop_phone_tv = (TextView)findViewById(R.id.shop_phone_tv);
		shop_registcode_tv = (TextView)findViewById(R.id.shop_registcode_tv);
		
		manage_people_tv = (TextView)findViewById(R.id.manage_people_tv);
		phone_tv= (TextView)findViewById(R.id.phone_tv);
		idcard_tv = (TextView)findViewById(R.id.idcard_tv);
		
		through_btn = (Button)findViewById(R.id.through_btn);
		unthrough_btn = (Button)findViewById(R.id.unthrough_btn);
		
		audit_ll = (LinearLayout)findViewById(R.id.audit_ll);
		//图片
		business_license_iv = (ImageView)findViewById(R.id.business_license_iv);
		is_idcard_iv = (ImageView)findViewById(R.id.is_idcard_iv);
		the_idcard_iv = (ImageView)findViewById(R.id.the_idcard_iv);
	           
	}
	
	
	@Override
	protected void initListeners() {
		through_btn.setOnClickListener(this);
		unthrough_btn.setOnClickListener(this);
		business_license_iv.setOnClickListener(this);
		is_idcard_iv.setOnClickListener(this);
		the_idcard_iv.setOnClickListener(this);
	}
	/**
	 * Used by all three image loads: the same placeholder drawable appears while loading, for an
	 * empty URI and on failure, and images are cached in memory and on disk.
	 */
	DisplayImageOptions options = null;
	@Override
	protected void initData() {
		// The extra is cast to Integer and unboxed, so the launching screen must store an Integer
		// under "id".
		id = (Integer) getIntent().getSerializableExtra("id");
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.carsourc_che).showImageForEmptyUri(R.drawable.carsourc_che).showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true).cacheOnDisc(true).build();
		// The options are built before the request, so they already exist when the response
		// reaches setTextContext.
		loadingData();
	}
	
	private void loadingData()
	{
		JSONObject jsonObject =new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Posts {"id": id} to the detail endpoint with a loading message. The reply arrives
		// asynchronously through the listener below, so the views stay empty until requestSuccess
		// runs.
		IRequest.postJosnBody(this, Urls.getUrls("joinStoreWaitAuditDetail"),jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				
				try {
					JSONObject object = new JSONObject(result.toString());
					// A "code" of 1 means success, and the "data" object is mapped onto the bean.
					// Any other code shows the server's "message" in a toast, and the views are
					// left unfilled.
					if(object.get("code").equals(1))
					{
						String data = object.getString("data");
						Gson gson = new Gson();
						auditShopInfoBean = gson.fromJson(data, new TypeToken<AuditShopInfoBean>(){}.getType());
						setTextContext();
					}else
					{
						String message = (String)object.get("message");
						Toast.makeText(AuditMarketInfo.this, message, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
			@Override
			public void requestError(VolleyError e) {
				
				Toast.makeText(AuditMarketInfo.this, R.string.no_internet, Toast.LENGTH_LONG).show();
			}
		});
		
	}
	
	private void setTextContext()
	{
		create_time_tv.setText(auditShopInfoBean.getCreatTime());
		// The status string picks the status icon. The approve/reject bar (audit_ll) is shown only
		// while the application is pending and is hidden once it has been approved or rejected.
		// Any other status changes neither the icon nor the bar's visibility.
		if("待处理".equals(auditShopInfoBean.getProcessingMode()))
		{
			deal_with_iv.setImageResource(R.drawable.pending);
			audit_ll.setVisibility(View.VISIBLE);
		}else if("通过".equals(auditShopInfoBean.getProcessingMode()))
		{
			deal_with_iv.setImageResource(R.drawable.through);
			audit_ll.setVisibility(View.GONE);
		}else if("驳回".equals(auditShopInfoBean.getProcessingMode()))
		{
			deal_with_iv.setImageResource(R.drawable.enthrough);
			audit_ll.setVisibility(View.GONE);
		}
		deal_time_tv.setText(auditShopInfoBean.getProcessingTime());
		deal_people_tv.setText(auditShopInfoBean.getProcesser());
		deal_phone_tv.setText(auditShopInfoBean.getProcesserPhoneNum());
		shop_name_tv.setText(auditShopInfoBean.getStoreNmae());
		// Province and city are joined with two spaces, e.g. "Hebei" and "Baoding" give "Hebei
		// Baoding".
		shop_address_tv.setText(auditShopInfoBean.getProvince()+"  "+auditShopInfoBean.getCity());
		
		shop_market_tv.setText(auditShopInfoBean.getMarketName());
		shop_phone_tv.setText(auditShopInfoBean.getCallNum());
		shop_registcode_tv.setText(auditShopInfoBean.getBusinessLicenseNum());
		manage_people_tv.setText(auditShopInfoBean.getUserName());
		phone_tv.setText(auditShopInfoBean.getPhoneNum());
		idcard_tv.setText(auditShopInfoBean.getUserCardNum());
		// Only an exactly empty URL gets the default photo background. Any other value, including
		// null, is handed to the image loader, which falls back to the placeholder from options if
		// the load fails.
		if(!"".equals(auditShopInfoBean.getBusinessLicenseImageUrl()))
		{
			// The alpha byte 00 makes the background fully transparent, so the loaded image is not
			// drawn over a visible background.
			business_license_iv.setBackgroundColor(Color.parseColor("#00ffffff"));
			AppApplication.imageLoader.displayImage(auditShopInfoBean.getBusinessLicenseImageUrl(), business_license_iv,options);
		}else
		{
			business_license_iv.setBackgroundResource(R.drawable.photo_default);
		}
		if(!"".equals(auditShopInfoBean.getFrontCardImageUrl()))
		{
			is_idcard_iv.setBackgroundColor(Color.parseColor("#00ffffff"));
			AppApplication.imageLoader.displayImage(auditShopInfoBean.getFrontCardImageUrl(), is_idcard_iv,options);
		}else
		{
			is_idcard_iv.setBackgroundResource(R.drawable.photo_default);
		}
		if(!"".equals(auditShopInfoBean.getBackCardImageUrl()))
		{
			the_idcard_iv.setBackgroundColor(Color.parseColor("#00ffffff"));
			AppApplication.imageLoader.displayImage(auditShopInfoBean.getBackCardImageUrl(), the_idcard_iv,options);
		}else
		{
			the_idcard_iv.setBackgroundResource(R.drawable.photo_default);
		}
	}
	
	
	/**
	 * Confirmation message and confirm-button label. through sets both before it opens the dialog.
	 */
	String hint = "";
	String hintType = "";
	/**
	 * Builds the decision body {"id", "result"}, where "result" is "tg" when isThrough is true and
	 * "bh" otherwise. It then opens a confirmation dialog, and the request is only sent from the
	 * dialog's second button.
	 */
	private void through(boolean isThrough)
	{
		JSONObject jsonObject =new JSONObject();
		String through = "";
		if(isThrough)
		{
			through = "tg";
			hint = "您确定要通过该商户的加盟申请吗？";
			hintType = "通过申请";
		}else
		{
			through = "bh";
			hint = "您确定要驳回该商户的加盟申请吗？";
			hintType = "驳回申请";
		}
		try {
			jsonObject.put("id", id);
			jsonObject.put("result", through);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// The first button, labelled "取消", does nothing in btn1Onclick. The second button,
		// labelled with hintType, submits the decision built above.
		ViewUtil.show2BtnDialog(this, hint, "取消", hintType, 15, new ViewUtil.MyDialog2BtnOnClickListener() {
			
			@Override
			public Void btn2Onclick() {
				IRequest.postJosnBody(AuditMarketInfo.this, Urls.getUrls("approveJoinStore"),jsonObject, "加载中...", new RequestJsonListener<JSONObject>() {
					@Override
					public void requestSuccess(JSONObject result) {
						
						try {
							JSONObject object = new JSONObject(result.toString());
							if(object.get("code").equals(1))
							{
								// Closing the screen returns to AuditMarketNotWith, which opened
								// it for a result; that fragment's onActivityResult then reloads
								// its list from the first page.
								finish();
							}else
							{
								String message = (String)object.get("message");
								Toast.makeText(AuditMarketInfo.this, message, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
					@Override
					public void requestError(VolleyError e) {
						
						Toast.makeText(AuditMarketInfo.this, R.string.no_internet, Toast.LENGTH_LONG).show();
					}
				});
				return null;
			}
			
			@Override
			public Void btn1Onclick() {
				
				return null;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the two decision buttons act. Clicks on the three images fall through to default
		// and do nothing.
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
	
	private  void initTitle() {
        auditshop_info_title=(Title) findViewById(R.id.auditshop_info_title);
        auditshop_info_title.setTitleText("商户加盟申请");
        auditshop_info_title.setTitleTextColor(Color.WHITE);
        auditshop_info_title.setBackInterface(true);
        // The title's back arrow closes the screen without sending a decision.
        auditshop_info_title.setOnClickBack(new Title.OnClickBack() {
            @Override
            public void onClick() {
            	finish();
            }
        });
    }
}
