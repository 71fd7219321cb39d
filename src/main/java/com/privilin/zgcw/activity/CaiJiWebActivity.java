/*
 * Opens the inherited web view on the gather page with the current user's gather id appended, so
 * an id of 12 adds gather_id=12 and Model.mUserBean must be set before this screen opens.
 */
package com.privilin.zgcw.activity;

import com.privilin.zgcw.entity.Model;

/**
 * 车辆采集（只对gather_id不为0的用户显示入口）
 */
public class CaiJiWebActivity extends WebViewActivity {

    @Override
    protected String getPage() {
        return Model.URL_H5_CAR_GATHER + "gather_id=" + Model.mUserBean.getGather_id();
    }
}
