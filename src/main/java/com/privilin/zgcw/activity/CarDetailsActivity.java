/*
 * Only getPage is overridden, so the inherited web view opens on the car-detail page constant.
 */
package com.privilin.zgcw.activity;

import com.privilin.zgcw.entity.Model;

/**
 * 车辆详情
 */
public class CarDetailsActivity extends WebViewActivity {

    @Override
    protected String getPage() {
        return Model.URL_H5_CAR_DETILES;
    }
}
