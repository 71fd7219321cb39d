/*
 * Supplies the inherited web-view screen with the page address held in Model.URL_H5_CAR_PAI_ADD;
 * the rest of the screen's behaviour comes from WebViewActivity.
 */
package com.privilin.zgcw.activity;

import com.privilin.zgcw.entity.Model;

/**
 * 车牌管理：添加车牌用户（code 1031）或转移车牌（code 1032，带carid）
 */
public class AddCarPaiActivity extends WebViewActivity {

    @Override
    protected String getPage() {
        return Model.URL_H5_CAR_PAI_ADD;
    }
}
