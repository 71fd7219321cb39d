/*
 * Shows a rules page bundled in the app assets inside a WebView with JavaScript and zoom controls,
 * under a title bar whose back button closes the screen with a slide transition.
 */
package com.privilin.zgcw.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privilin.zgcw.R;
import com.privilin.zgcw.view.Title;

public class CarCondition extends Activity {
	private Title title;
	private WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carcondition);
		initTitle();
		mWebView=(WebView) findViewById(R.id.webView);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		mWebView.setWebViewClient(new WebViewClient() {
		});
		WebSettings webSettings = mWebView.getSettings();  
	    webSettings.setJavaScriptEnabled(true);
	    mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.loadUrl("file:///android_asset/carrankrules/carrankrules.html");
	}
	

	private void initTitle(){
		title=(Title) findViewById(R.id.tv_titles);
		title.setTitleText("车况");
		title.setTitleTextColor(getResources().getColor(R.color.black));
		title.setBackgroundColor(getResources().getColor(R.color.white));
		title.setBtnBackground(R.drawable.back);
		title.setBackInterface(true);
		title.setOnClickBack(new Title.OnClickBack() {

			@Override
			public void onClick() {
				finish();
			}
		});
		title.setBtnRightHide();
	}
	/**
	 * removeJavascriptInterface exists only from API level 11, and this annotation silences lint's
	 * NewApi check for that call.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.removeJavascriptInterface("searchBoxJavaBredge_");
	}
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that this slide animation replaces the default closing
		// transition.
		overridePendingTransition(R.anim.slide_pre_in, R.anim.slide_pre_out);
	}

}
