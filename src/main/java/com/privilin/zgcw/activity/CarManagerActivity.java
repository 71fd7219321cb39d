/*
 * Shows a vehicle-management screen: when views are set up it checks the network and, if
 * connected, asks the server for the total vehicle count and writes it into the total label. Taps
 * on the category rows only show short toasts. ButterKnife binds the views in onCreate. The
 * request goes through HttpUtil with the shared requestCallback, and the mProgressDialog field
 * links the start of a request to the callback that closes it.
 */
package com.privilin.zgcw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.zgcw.R;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.entity.Model;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.T;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarManagerActivity extends BaseActivity {
    /**
     * Set when the count request starts and dismissed by the callback on either outcome; it stays
     * null until the first request.
     */
    private CustomerProgressDialog mProgressDialog;
    private static final String TAG = CarManagerActivity.class.getSimpleName();

    @Override
    public void initParmers() {

    }

    /**
     * Sets the layout and starts the total-count request only when a connection is available;
     * offline it shows a toast instead, and the total label keeps its layout text.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_car_manager);

        if (NetUtils.isConnected(this)) {
            //总数量
            doRequest(Model.REQUEST_GET_SUMBYSTATUS);
        } else {
            T.show(this, "网络连接失败", 1000);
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

    /**
     * Builds UTF-8 params with a JSON content-type header, then dispatches on the request code.
     * Only REQUEST_GET_SUMBYSTATUS sends anything; any other code returns after building the
     * params.
     */
    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        Map<String, List<File>> fileParams = new HashMap<>();
        Map<String, String> textParams = new HashMap<>();
        switch (requestCode) {
            case Model.REQUEST_GET_SUMBYSTATUS:
                // Kept in the field so requestCallback can close it when the response or the
                // failure arrives.
                mProgressDialog = ProgressUtil.showDialog(this, "");
                //全部车源
                String mURL = "http://api.dealer.example/webservice/search/getSumByStatus?userid=" + Model.mUserBean.getId();
                // The user id from Model.mUserBean goes straight into the query string, so
                // mUserBean must be set before this request runs.
                BLog.e(TAG, "全部车源数量url==" + mURL);
                new HttpUtil().doRequest(
                        HttpRequest.HttpMethod.GET,
                        mURL,
                        params,
                        requestCode,
                        requestCallback
                );
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @BindView(R.id.tv_manager_add)
    TextView tvManagerAdd;
    @BindView(R.id.carManager_search_Tv)
    TextView carManagerSearchTv;
    @BindView(R.id.tv_manager_allnum)
    TextView tvManagerAllnum;
    @BindView(R.id.linear_manager_all)
    LinearLayout linearManagerAll;
    @BindView(R.id.tv_manager_buquannum)
    TextView tvManagerBuquannum;
    @BindView(R.id.relative_manager_buquan)
    RelativeLayout relativeManagerBuquan;
    @BindView(R.id.tv_manager_weishangjianum)
    TextView tvManagerWeishangjianum;
    @BindView(R.id.relative_manager_weishangjia)
    RelativeLayout relativeManagerWeishangjia;
    @BindView(R.id.tv_manager_shangjianum)
    TextView tvManagerShangjianum;
    @BindView(R.id.relative_manager_shangjia)
    RelativeLayout relativeManagerShangjia;
    @BindView(R.id.tv_manager_sellum)
    TextView tvManagerSellum;
    @BindView(R.id.relative_manager_sell)
    RelativeLayout relativeManagerSell;
    @BindView(R.id.tv_manager_shenhenum)
    TextView tvManagerShenhenum;
    @BindView(R.id.relative_manager_shenhe)
    RelativeLayout relativeManagerShenhe;
    @BindView(R.id.tv_manager_xiajiaum)
    TextView tvManagerXiajiaum;
    @BindView(R.id.relative_manager_xiajia)
    RelativeLayout relativeManagerXiajia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Every listed view routes here, and each case only shows a short toast with that entry's
     * label; no state changes.
     */
    @OnClick({R.id.tv_manager_add, R.id.carManager_search_Tv, R.id.linear_manager_all, R.id.relative_manager_buquan, R.id.relative_manager_weishangjia, R.id.relative_manager_shangjia, R.id.relative_manager_sell, R.id.relative_manager_shenhe, R.id.relative_manager_xiajia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_manager_add:
                T.showShort(this, "右上角+号");
                break;
            case R.id.carManager_search_Tv:
                T.showShort(this, "搜索框");
                break;
            // 全部车源
            case R.id.linear_manager_all:
                T.showShort(this, "全部车源");
                break;
            // 待补全
            case R.id.relative_manager_buquan:
                T.showShort(this, "待补全");
                break;
            // 未上架
            case R.id.relative_manager_weishangjia:
                T.showShort(this, "未上架");
                break;
            // 已上架
            case R.id.relative_manager_shangjia:
                T.showShort(this, "已上架");
                break;
            // 已售出
            case R.id.relative_manager_sell:
                T.showShort(this, "已售出");
                break;
            // 审核未通过
            case R.id.relative_manager_shenhe:
                T.showShort(this, "审核未通过");
                break;
            // 已下架
            case R.id.relative_manager_xiajia:
                T.showShort(this, "已下架");
                break;
        }
    }

    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "mProgressDialog==" + (mProgressDialog != null));
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            //获取总数据
            String data = "-1";
            try {
                JSONObject jsonObject = new JSONObject(info);
                String status = jsonObject.getString("status");
                if (status.equals("success")) {
                    data = jsonObject.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                T.showShort(CarManagerActivity.this, "数据解析失败");
                return;
            }

            switch (requestcode) {
                case Model.REQUEST_GET_SUMBYSTATUS:
                    BLog.e(TAG, "全部车源info==" + info);
                    // The count string is shown as-is with the vehicle unit appended, e.g. data
                    // "12" gives "12辆".
                    tvManagerAllnum.setText(data+"辆");
                    break;
            }
        }

        // On failure only the dialog is closed, and only if it is still showing; no message
        // appears and the total label is left as it was.
        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };
}
