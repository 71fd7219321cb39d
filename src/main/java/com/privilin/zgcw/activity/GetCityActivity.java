/*
 * Lets the user pick a location from a province list fetched from the server, with a whole-country
 * entry added at the top, and returns the choice with result code 2. initViews binds the views,
 * sets up the toolbar and sends the request when the network is connected. The response callback
 * builds the list and hands it to MyFlowAdapter, which reports taps back through callBack. The
 * chosen name is also saved under userLocation in shared preferences before the screen closes.
 */
package com.privilin.zgcw.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.MyFlowAdapter;
import com.privilin.zgcw.entity.GetCityBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.entity.Model;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.SPUtils;
import common.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCityActivity extends BaseActivity implements MyFlowAdapter.CallTagBack{

    private String TAG = GetCityActivity.class.getSimpleName();
    @BindView(R.id.lv_flowlayout)
    ListView lvFlowlayout;
    /**
     * Group 0 is the whole-country entry, and groups from 1 on are the provinces from the
     * response, each holding its cities.
     */
    List<GetCityBean> getCityList = new ArrayList<>();
    private CustomerProgressDialog mProgressDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public void initParmers() {
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_get_city);
        ButterKnife.bind(this);
        initView();
        MobclickAgent.onEvent(this,"cityChoose");
        if (NetUtils.isConnected(this)){
            // 城市
            doRequest(Model.REQUEST_CITY);
        }else {

            T.show(this,"网络连接失败",1000);
        }


    }

    @Override
    public void initValues() {

    }

    @Override
    public void releaseOnDestory() {

    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        Map<String, String> paramMap1 = new HashMap();
        Map<String, Object> param = new HashMap();

        // 城市
        if (requestCode == Model.REQUEST_CITY) {
            mProgressDialog = ProgressUtil.showDialog(this,"");
            String timeKey = DateUtil.MD5();
            String p[] = timeKey.split("-");
            String mUrl = "http://erp.carportal.example/api/" + "api_area/" + "getProArea" + "?" +"time="+p[0] +"&sign="+p[1];
            BLog.e(TAG, "url is :" + mUrl);
            new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
        }
    }
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "获取城市=" + info);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            GetCityBean bean = new GetCityBean();
            bean.setPro_name("全国");
            bean.setPro_id("0");
            getCityList.add(bean);
            List<GetCityBean> cityList = new ArrayList<>();
            cityList = (List<GetCityBean>) JsonUtil.getListBean(info, GetCityBean.class);
            getCityList.addAll(cityList);
            MyFlowAdapter adapter = new MyFlowAdapter(GetCityActivity.this, getCityList, GetCityActivity.this);
            lvFlowlayout.setAdapter(adapter);
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            BLog.e(TAG, "获取城市错误日志：" + info.toString());
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

        }
    };
    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    private void initView() {
        toolbarTitle.setText("请选择城市");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void callBack(int groupPosition, int childPosition) {
        Intent intent = new Intent();
        if (groupPosition == 0) {
            Log.e("TAG", "点击的是--" + groupPosition + "==" + childPosition + "--" + getCityList.get(groupPosition).getPro_name());
            intent.putExtra("location", getCityList.get(groupPosition).getPro_name());
            // The choice is also saved under userLocation, so it remains after this result is
            // handled.
            SPUtils.put(this, "userLocation", ""+getCityList.get(groupPosition).getPro_name());
        } else {
            Log.e("TAG", "点击的是--" + groupPosition + "==" + childPosition + "--" + getCityList.get(groupPosition).getCitys().get(childPosition).getCity_name());
            intent.putExtra("location", getCityList.get(groupPosition).getCitys().get(childPosition).getCity_name());
            SPUtils.put(this, "userLocation", ""+getCityList.get(groupPosition).getCitys().get(childPosition).getCity_name());

        }
        // Result code 2 with the location extra is what the calling screen receives.
        this.setResult(2,intent);
        finish();

    }
}
