/*
 * Only getPage is overridden, opening the inherited web view on the car-publish page constant.
 */
package com.privilin.zgcw.activity;

import com.privilin.zgcw.entity.Model;

/**
 * 车源发布（上架）
 */
public class FaBuWebActivityActivity extends WebViewActivity {

    @Override
    protected String getPage() {
        return Model.URL_H5_CAR_PUBLISH;
    }
}
