/*
 * Shows an about screen: a toolbar whose back icon closes the activity, and a text view holding
 * the app's version name with a "v" in front, so a version name of 2.1.0 is shown as v2.1.0.
 */
package com.privilin.zgcw.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.utils.SystemUtil;

/**
 * 关于：应用名称与当前版本
 */
public class AboutZhongguActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because the findViewById calls below return null before it
        // exists.
        setContentView(R.layout.activity_about_zhonggu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version)).setText("v" + SystemUtil.getVersionName(this));
    }
}
