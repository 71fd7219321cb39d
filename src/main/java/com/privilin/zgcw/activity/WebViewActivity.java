/*
 * Sets up a toolbar whose back icon finishes the activity and whose title follows the loaded
 * page's title, enables JavaScript in the WebView, then builds and loads one URL in onCreate.
 */
package com.privilin.zgcw.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.Model;

/**
 * H5页面：加载getPage()的地址，启动它的页面所带的参数（及登录用户的id）拼在地址后面。
 * 本类按extra "flag" 选页面；车辆详情、车源修改等页面是它的子类，只改getPage()。
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        final TextView title = (TextView) findViewById(R.id.toolbar_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        // getPage() must end with '?': each parameter then adds '&' unless the last character is
        // still '?'. For a base "x?" with extras a=1 and b=2 and user 7, the result is
        // "x?a=1&b=2&userid=7", with extras in the bundle's key-set order.
        StringBuilder url = new StringBuilder(getPage());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Values become text through String.valueOf, so a null extra becomes "null", and
                // are then URL-encoded; keys are appended unencoded.
                url.append(url.charAt(url.length() - 1) == '?' ? "" : "&")
                        .append(key).append('=').append(Uri.encode(String.valueOf(extras.get(key))));
            }
        }
        if (Model.mUserBean != null) {
            url.append(url.charAt(url.length() - 1) == '?' ? "" : "&").append("userid=").append(Model.mUserBean.getId());
        }
        webView.loadUrl(url.toString());
    }

    /** 页面地址，以'?'结尾 */
    protected String getPage() {
        // String.valueOf turns a missing flag into "null", which falls through to the default page
        // instead of throwing in the switch.
        String flag = String.valueOf(getIntent().getStringExtra("flag"));
        switch (flag) {
            case "tv_che300"://服务协议
                return "file:///android_asset/agreement.html?";
            case "tv_yinsi"://隐私协议
                return "file:///android_asset/privacy.html?";
            case "gujia"://车辆估价
                return Model.URL_H5_CAR_GUJIA;
            default://tianjin、dalian：还款计算
                return Model.URL_H5_CAR_JISUAN;
        }
    }
}
