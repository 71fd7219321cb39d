/*
 * Shows a guide page bundled in the app's assets inside a WebView under a titled header. initView
 * inflates the layout and binds the WebView and title, and initData, which needs those bound
 * views, sets the header text and then configures and loads the page. The click and message hooks
 * are left empty.
 */
package com.privilin.zgcw.ui.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.view.Title;

@SuppressLint("SetJavaScriptEnabled")
public class AddGuide extends BaseActivity {
	private WebView myWebView;
	private Title title;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.add_guide);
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
		title.setTitleText("加盟指南");
		title.setTitleTextColor(Color.WHITE);
		initWeb();
	}

	/**
	 * Chooses the default zoom from screen density: densityDpi 120 gives CLOSE, 160 gives MEDIUM,
	 * 240 gives FAR, and any other value, such as 320, keeps the MEDIUM set before the switch.
	 */
	private void initWeb() {
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// 密度
		int screenDensity = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (screenDensity) {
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
		myWebView.setInitialScale(25);// 初始缩放为25%
		myWebView.getSettings().setDefaultZoom(zoomDensity);
		// Assets
		myWebView.loadUrl("file:///android_asset/add_guide/signupguides.html");
		myWebView.setWebViewClient(new MyWebViewClient());
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// Returning false lets the WebView load each clicked link itself instead of handing it
			// to another app.
			return false;
		}
	}
}
