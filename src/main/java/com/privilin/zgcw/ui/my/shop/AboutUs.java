/*
 * Shows the app's version and offers two actions: a version check and a call to a service hotline.
 * The version check runs only when NetUtil reports a connection. It is submitted to a thread pool
 * that is created when the views are bound and shut down in onDestroy, and it posts to the
 * getVersion endpoint. When the server's version string differs from the installed one, the
 * download URL is kept in a field and a dialog offers to open it. The hotline action asks for
 * confirmation before placing the call.
 */
package com.privilin.zgcw.ui.my.shop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.NetUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUs extends BaseActivity {

	private RelativeLayout check_update_rl;
	private TextView service_phone_tv;
	private Title about_us_title;
	TextView version_code;
	JSONObject data;
	/**
	 * Fixed pool of 15 threads created in findViewById; only the version check submits work to it.
	 */
	ExecutorService executorService;
	/**
	 * Download URL from the last version response; it must be set before showVersionDialog, whose
	 * update button reads it when tapped.
	 */
	String url = "";
	@Override
	public void onClick(View v) {
	       switch (v.getId()) {
	        case R.id.check_update_rl:
	        	if (NetUtil.getNetState(getApplicationContext())) {
	        		//启动新线程检查更新
	        		satrtCheckVersion();
				}else {
					Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
				}
				break;
	        case R.id.service_phone_tv:
	        	isCallDialog();
				break;
		   default:
			 break;
		}		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.about_us);
		findViewById();
	}

	private void findViewById() {
		//初始化Title
		initTitle();
		
		check_update_rl = (RelativeLayout) findViewById(R.id.check_update_rl);
		service_phone_tv = (TextView) findViewById(R.id.service_phone_tv);
		
		version_code = (TextView) findViewById(R.id.version_code);
		// The label is "V" followed by the installed versionName, e.g. "V1.2"; if the name can't
		// be read it shows just "V".
		version_code.setText("V" + getAppVersionName(this));

		executorService = Executors.newFixedThreadPool(15);
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		about_us_title = (Title) findViewById(R.id.about_us_title);
		about_us_title.setTitleText("关于示例网");
		about_us_title.setTitleTextColor(0xffffffff);
	}
	

	@Override
	protected void initListeners() {
		check_update_rl.setOnClickListener(this);
		service_phone_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}
	
	
	@Override
	protected void myHanleMessage(Message msg) {
		
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (executorService != null) {
			// shutdown refuses new submissions but lets an already queued version check finish.
			executorService.shutdown();
		}
	}

	/**
	 * 是否拨打
	 */
	public void isCallDialog() 
	{	
		ViewUtil.show2BtnDialog(AboutUs.this, "呼叫店内服务热线400-0000-000" ,"取消", "拨打电话",15, new ViewUtil.MyDialog2BtnOnClickListener() {
			@Override
			public Void btn2Onclick() //"拨打电话"
			{
				// ACTION_CALL dials without showing the dialer, which Android allows only with the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-0000-000"));
		        startActivity(intent);
		        return null;
			}

			@Override
			public Void btn1Onclick() //“取消”
			{
				return null;
			}
		});
	}
	
	/**
	 * 开启新线程获取版本号
	 */
	private void satrtCheckVersion() {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				getVersion();
			}
		});
	}
	
	/**
	 * 获取版本号
	 */
	private void getVersion() {
		IRequest.postJosnBody(AboutUs.this, Urls.getUrls("getVersion"), null, "加载中...", new RequestJsonListener<JSONObject>() {
			@Override
			public void requestSuccess(JSONObject result) {
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					// Only a numeric code of 1 counts as success; otherwise the server's message
					// is shown.
					if (jsonObject.get("code").equals(1)) {
						String version = (String) ((JSONObject)jsonObject.get("data")).get("version");
						//判断有没有版本号
						if (version.equals(getAppVersionName(AboutUs.this))) {
							Toast.makeText(AboutUs.this, "当前已是最新版本", Toast.LENGTH_LONG).show();
						}else {
							// url is assigned before the dialog is shown because the dialog's
							// button reads the field later.
							url = (String) ((JSONObject)jsonObject.get("data")).get("url");
							showVersionDialog();
						}
					}
					else {
						String message = (String) jsonObject.get("message");
						Toast.makeText(AboutUs.this, message, Toast.LENGTH_LONG).show();
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void requestError(VolleyError e) {
				Toast.makeText(AboutUs.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/** 
     * 获取当前应用的版本号 
     */  
    public static String getAppVersionName(Context context)
    {  
        String versionName = "";  
        try 
        {
        	// ---get the package info---  
            PackageManager pm = context.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
            versionName = pi.versionName;  

            // A null or empty versionName returns ""; an exception is logged and also yields "",
            // since versionName keeps its initial value.
            if (versionName == null || versionName.length() <= 0) 
            {  
                return "";  
            }
		} 
        catch(Exception e) 
        {  
            Log.e("VersionInfo", "Exception", e);  
        } 
        return versionName;  
    } 
    
    /**
     * 显示下载dialog
	 */
	private void showVersionDialog() 
	{	
		ViewUtil.show2BtnDialog(this, "检测到有新版本, 是否更新?" , "取消", "更新", 15,new ViewUtil.MyDialog2BtnOnClickListener() {
			@Override
			public Void btn1Onclick() //"取消"
			{
				return null;
			}

			@Override
			public Void btn2Onclick() //“更新”
			{
				// Opens the stored URL with a generic view intent, so the system picks which app
				// handles it.
				Intent it = new Intent("android.intent.action.VIEW", Uri.parse(url));
				startActivity(it);
				return null;
			}
		});
	}
	
}
