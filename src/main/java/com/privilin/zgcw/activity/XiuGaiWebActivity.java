/*
 * Same screen as WebViewActivity, but always loads Model.URL_H5_CAR_MODIFY whatever the flag.
 */
package com.privilin.zgcw.activity;

import com.privilin.zgcw.entity.Model;

/**
 * 车源资料修改
 */
public class XiuGaiWebActivity extends WebViewActivity {

    @Override
    protected String getPage() {
        return Model.URL_H5_CAR_MODIFY;
    }
}
