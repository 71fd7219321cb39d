/*
 * Overrides only getPage, so the screen is the inherited web view opened on the car-add page
 * constant.
 */
package com.privilin.zgcw.activity;

import com.privilin.zgcw.entity.Model;

/**
 * 车源补录
 */
public class BuLuWebActivity extends WebViewActivity {

    @Override
    protected String getPage() {
        return Model.URL_H5_CAR_ADD;
    }
}
