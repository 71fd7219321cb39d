/*
 * Shows a bundled HTML page of rating rules in a WebView under a title with white text. initView
 * sets the layout and finds the views, and initData configures and loads the page, so initData
 * depends on the views that initView found.
 */
package com.privilin.zgcw;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.view.Title;

/**
 * 车款等级说明
 */
public class CarLvActivity extends BaseActivity {
	private WebView myWebView;
	private Title title;

	@Override
	protected void myHanleMessage(Message msg) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_car_lv);
		findViewById();
	}

	private void findViewById() {
		myWebView = (WebView) findViewById(R.id.webView1);
		title = (Title) findViewById(R.id.title);

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {
		title.setTitleText("评级规则");
		title.setTitleTextColor(Color.WHITE);
		initWeb();

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWeb() {
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		// Low, medium and high densities map to CLOSE, MEDIUM and FAR; any other density, such as
		// xhdpi, keeps the MEDIUM default set above.
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		}
		// A value of 25 makes the page start at 25 percent scale.
		myWebView.setInitialScale(25);
		myWebView.getSettings().setDefaultZoom(zoomDensity);
		myWebView.loadUrl("file:///android_asset/car_lv_export/carrankrules.html");

		myWebView.setWebViewClient(new MyWebViewClient());

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning false lets this WebView load clicked links itself instead of handing them
			// to another app.
			return false;

		}
	}

	@Override
	public void onClick(View v) {

	}
}
