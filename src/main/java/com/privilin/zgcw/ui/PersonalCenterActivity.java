package com.privilin.zgcw.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.UserBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.login.LoginActivity;
import com.privilin.zgcw.ui.my.manage.UserManage;
import com.privilin.zgcw.ui.my.market.AuditMarket;
import com.privilin.zgcw.ui.my.market.OrderAudit;
import com.privilin.zgcw.ui.my.message.MyMessage;
import com.privilin.zgcw.ui.my.options.OptionsManage;
import com.privilin.zgcw.ui.my.shop.AboutUs;
import com.privilin.zgcw.ui.my.shop.MyCollection;
import com.privilin.zgcw.ui.my.shop.OrderManage;
import com.privilin.zgcw.ui.my.shop.ShopManage;
import com.privilin.zgcw.utils.img.RoundImageView;
import com.privilin.zgcw.view.PullToRefreshLayout;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestListener;
import com.privilin.zgcw.webrequset.DataUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity implements
		View.OnClickListener {
	RoundImageView my_head_iv;
	TextView user_name_tv, phone_num_tv, my_company_tv, tv_top, message_count_tv;
	Button login_type_btn;
	private RelativeLayout my_hear_rl,// 头像点击
			make_user_rl,// 待审核点击
			market_add_rl,// 市场录入点击
			 my_order_rl,// 我的订单点击
			my_collect_rl,// 我的收藏点击
			shop_manage_rl,// 店铺管理点击
			about_us_rl,// 关于我们点击
			manage_rl,// 资源管理点击
			message_rl;//个人站内信

	DisplayImageOptions options = null;

	private TextView left_tv, left_font_tv, middle_tv, middle_font_tv,
			right_tv, middleright_tv, right_font_tv;

	LinearLayout left_ll, middleright_ll, middle_ll, right_ll;// 资源管理4个总布局

	private UserBean userBean;

	PullToRefreshLayout pullToRefreshLayout;
	String munString = "";

	@Override
	protected void initView() {
		setContentView(R.layout.main_my);
		pullToRefreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getUserMessage();

				new Handler() {
					@Override
					public void handleMessage(Message msg) {
					}
				}.sendEmptyMessageDelayed(0, 500);

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			}
		});
		registerBroadcastReceiver();// 广播
		tv_top = (TextView) findViewById(R.id.tv_top);
		my_hear_rl = (RelativeLayout) findViewById(R.id.my_hear_rl);
		make_user_rl = (RelativeLayout) findViewById(R.id.make_user_rl);
		market_add_rl = (RelativeLayout) findViewById(R.id.market_add_rl);
		my_order_rl = (RelativeLayout) findViewById(R.id.my_order_rl);
		my_collect_rl = (RelativeLayout) findViewById(R.id.my_collect_rl);
		shop_manage_rl = (RelativeLayout) findViewById(R.id.shop_manage_rl);
		message_rl = (RelativeLayout) findViewById(R.id.message_rl);
		about_us_rl = (RelativeLayout) findViewById(R.id.about_us_rl);
		manage_rl = (RelativeLayout) findViewById(R.id.manage_rl);

		my_head_iv = (RoundImageView) findViewById(R.id.my_head_iv);
		user_name_tv = (TextView) findViewById(R.id.user_name_tv);
		phone_num_tv = (TextView) findViewById(R.id.phone_num_tv);
		my_company_tv = (TextView) findViewById(R.id.my_company_tv);
		login_type_btn = (Button) findViewById(R.id.login_type_btn);

		left_tv = (TextView) findViewById(R.id.left_tv);
		left_font_tv = (TextView) findViewById(R.id.left_font_tv);
		middle_tv = (TextView) findViewById(R.id.middle_tv);
		middle_font_tv = (TextView) findViewById(R.id.middle_font_tv);
		right_tv = (TextView) findViewById(R.id.right_tv);
		middleright_tv = (TextView) findViewById(R.id.middleright_tv);
		right_font_tv = (TextView) findViewById(R.id.right_font_tv);
		message_count_tv  = (TextView) findViewById(R.id.message_count_tv);// 记录未读信息条数
		left_ll = (LinearLayout) findViewById(R.id.left_ll);
		middleright_ll = (LinearLayout) findViewById(R.id.middleright_ll);
		middle_ll = (LinearLayout) findViewById(R.id.middle_ll);
		right_ll = (LinearLayout) findViewById(R.id.right_ll);

		
		 int sysVer = Build.VERSION.SDK_INT;
    	 if(sysVer<19){
    			tv_top.setVisibility(View.GONE);
    		}else{
    			tv_top.setVisibility(View.VISIBLE);
    		}    	
	}

	@Override
	protected void initData() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.my_hear_img)
				.showImageForEmptyUri(R.drawable.my_hear_img)
				.showImageOnFail(R.drawable.my_hear_img).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_hear_rl:// 头像
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intent(UserManage.class);
				finish();
			}
			break;
		case R.id.manage_rl:// 资源管理
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intent(OptionsManage.class);
			}
			break;
		case R.id.left_ll:// 上线车辆
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intentPut(OptionsManage.class, "left");
			}
			break;
		case R.id.middle_ll:// 下线车辆
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intentPut(OptionsManage.class, "middle");
			}
			break;
		case R.id.middleright_ll:// 卖出车辆
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intentPut(OptionsManage.class, "middleright");
			}
			break;
		case R.id.right_ll:// 总数车辆
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intentPut(OptionsManage.class, "right");
			}
			break;
		case R.id.make_user_rl:// 待审核
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intent(OrderAudit.class);
			}
			break;
		case R.id.market_add_rl:// 审核市场
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intent(AuditMarket.class);
			}
			break;
		case R.id.my_order_rl:// 我的订单
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intent(OrderManage.class);
			}
			break;
		case R.id.message_rl:// 个人站内信
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intent(MyMessage.class);
			}
			break;
		case R.id.my_collect_rl:// 我的收藏
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intent(MyCollection.class);
			}
			break;
		case R.id.shop_manage_rl:// 店铺管理
			if ("".equals(AppApplication.getToken())) {
				intent(LoginActivity.class);
			} else {
				intent(ShopManage.class);
			}
			break;
		case R.id.about_us_rl:// 关于我们
			intent(AboutUs.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		
		if (!"".equals(AppApplication.getToken())) {
			getUserMessage();
		} else {
			user_name_tv.setText("游客");
			my_company_tv.setText("点击立即登录");
			left_tv.setText("- ");
			middle_tv.setText("- ");
			middleright_tv.setText("- ");
			right_tv.setText("- ");
			my_collect_rl.setVisibility(View.VISIBLE);
			shop_manage_rl.setVisibility(View.VISIBLE);
		}
	}

	protected void onStop() {
		super.onStop();
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void myHanleMessage(Message msg) {
		
	}

	@Override
	protected void initListeners() {
		my_hear_rl.setOnClickListener(this);
		market_add_rl.setOnClickListener(this);
		manage_rl.setOnClickListener(this);
		my_order_rl.setOnClickListener(this);
		my_collect_rl.setOnClickListener(this);
		shop_manage_rl.setOnClickListener(this);
		make_user_rl.setOnClickListener(this);
		about_us_rl.setOnClickListener(this);
		left_ll.setOnClickListener(this);
		middle_ll.setOnClickListener(this);
		middleright_ll.setOnClickListener(this);
		right_ll.setOnClickListener(this);
		message_rl.setOnClickListener(this);
	}

	private void getUserMessage() {
		IRequest.post(this, Urls.getUrls("userMessage"), null, "加载中...",
				new RequestListener() {
					@Override
					public void requestSuccess(String result) {
						// 0 = 刷新成功
						pullToRefreshLayout.refreshFinish(0);

						JSONObject response = null;
						try {
							response = new JSONObject(result);
							if (response.get("code").equals(1)) {
								Gson gson = new Gson();
								userBean = gson.fromJson(result, UserBean.class);// 解析数据
								showUserInfo();
							} else {
								String message = (String) response
										.get("message");
								Toast.makeText(PersonalCenterActivity.this,
										message, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError error) {
						// 1 = 刷新失败
						pullToRefreshLayout.refreshFinish(1);

						Toast.makeText(PersonalCenterActivity.this,
								R.string.no_internet, Toast.LENGTH_LONG).show();
					}

				});
	}

	private void showUserInfo() {
		String token = userBean.getData().getToken();
		AppApplication.setToken(token);
		AppApplication.imageLoader.displayImage(userBean.getData()
				.getPhotoUrl(), my_head_iv, options);
		DataUtil.putSP(PersonalCenterActivity.this, SP_NAME, "_user_head",
				userBean.getData().getPhotoUrl());
		user_name_tv.setText(userBean.getData().getUserName());
		phone_num_tv.setText("(" + userBean.getData().getPhoneNum() + ")");
		String companyString = userBean.getData().getPhotoName();
		if (companyString.length() > 14) {
			String titsString = companyString.substring(0, 14);
			my_company_tv.setText(titsString + "...");
		} else {
			my_company_tv.setText(companyString);
		}
		if ("1".equals(userBean.getData().getRole())
				|| userBean.getData().getRole() == 1) {// 如果是市场登录
			login_type_btn.setText("市场管理者");
			login_type_btn.setBackgroundResource(R.drawable.market_bg);
			make_user_rl.setVisibility(View.GONE);
			market_add_rl.setVisibility(View.GONE);
			my_order_rl.setVisibility(View.GONE);
			my_collect_rl.setVisibility(View.GONE);
			shop_manage_rl.setVisibility(View.GONE);

		} else if ("2".equals(userBean.getData().getRole())
				|| userBean.getData().getRole() == 2) {// 如果是商铺登录
			login_type_btn.setText("店铺管理者");
			login_type_btn.setBackgroundResource(R.drawable.shop_bg);
			make_user_rl.setVisibility(View.GONE);
			market_add_rl.setVisibility(View.GONE);
			my_order_rl.setVisibility(View.GONE);
			my_collect_rl.setVisibility(View.VISIBLE);
			shop_manage_rl.setVisibility(View.VISIBLE);
		}
		left_tv.setText(userBean.getData().getManagementStatisticsMessage()
				.getOnlineCarResourceNum() + "");// 上线车辆
		middle_tv.setText(userBean.getData().getManagementStatisticsMessage()
				.getDownlineCarResourceNum() + "");// 下线车辆
		middleright_tv.setText(userBean.getData()
				.getManagementStatisticsMessage().getSoldCarResourceNum()
				+ "");// 卖出车辆
		right_tv.setText(userBean.getData().getManagementStatisticsMessage()
				.getTotalCarResourceNum()
				+ "");// 总车辆
		DataUtil.putSP(PersonalCenterActivity.this, SP_NAME, "_login_type",
				userBean.getData().getRole());
		DataUtil.putSP(PersonalCenterActivity.this, SP_NAME, "_photo_id",
				userBean.getData().getPhotoId());
		if(userBean.getData().getUnreadMessageNum()==0){
			message_count_tv.setVisibility(View.GONE);
		}else{
			message_count_tv.setVisibility(View.VISIBLE);
			message_count_tv.setText(userBean.getData().getUnreadMessageNum()+"");
		}

	}

	private void intent(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		getParent().overridePendingTransition(R.anim.tran_next_in,
				R.anim.tran_next_out);

	}

	private void intentPut(Class<?> cls, String type) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("type", type);
		startActivity(intent);

	}

	// 广播接受者
	class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("handes".equals(action)) {
				Bundle bundle = intent.getExtras();
				munString = bundle.getString("num");
				message_count_tv.setText(munString);
				message_count_tv.setVisibility("0".equals(munString) ? View.GONE : View.VISIBLE);
			} 
		}

	}

	MyBroadcastReceive myBroadcastReceive = null;

	// 注册一个广播
	private void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("handes");
		myBroadcastReceive = new MyBroadcastReceive();
		registerReceiver(myBroadcastReceive, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myBroadcastReceive != null) {
			unregisterReceiver(myBroadcastReceive);
		}
	}
}
