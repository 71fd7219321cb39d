/*
 * Lets the user pick a shop and returns the choice to the calling screen. onCreate shows a
 * progress dialog and, when online with a loaded user, calls doRequest, which sends one GET
 * carrying the user id, shopId and a time/sign pair. requestCallback dismisses the dialog and, on
 * a success status, fills shops with an all-merchants entry first and then the parsed shop_list
 * array, and attaches a SelectAdapter. Tapping a row returns that row's name and id with result
 * code 1 and closes the screen.
 */
package com.privilin.zgcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.SelectAdapter;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.SelectBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarShopChangeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = CarShopChangeActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.listshops)
    ListView listshops;
    private String shopId;
    private CustomerProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_shop_change);
        ButterKnife.bind(this);
        toolbarTitle.setText(getResources().getString(R.string.title_shop_select));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If no request is sent, the dialog is dismissed right here; otherwise one of the two
        // callback methods dismisses it.
        mProgressDialog = ProgressUtil.showDialog(this, "");
        if (NetUtils.isConnected(this) && Model.mUserBean != null) {
            doRequest(Model.REQUEST_GET_SUMBYSTATUS);
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        listshops.setOnItemClickListener(this);
    }

    @Override
    public void initParmers() {

    }

    @Override
    public void initViews() {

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
        Map<String, String> mParamsMap = new HashMap<>();
        Map<String, String> requestMap = new HashMap<>();
        // Index 0 of the split result is sent as time and index 1 as sign.
        String[] paramsResults = DateUtil.MD5().split("-");
        switch (requestCode) {
            case Model.REQUEST_GET_SUMBYSTATUS:
                if (Model.mUserBean != null) {
                    String mURL = "http://erp.dealer.example/"
                            + "webservice/search/getSumByStatus?"
                            + "userid=" + Model.mUserBean.getId()
                            + "&shop_id=" + shopId
                            + "&time=" + paramsResults[0]
                            + "&sign=" + paramsResults[1];
                    BLog.e(TAG, "全部商户==" + mURL);
                    HttpUtil mHttp = new HttpUtil();
                    mHttp.doRequest(HttpRequest.HttpMethod.GET, mURL, params, requestCode, requestCallback);
                }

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

    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            switch (requestcode) {
                case Model.REQUEST_GET_SUMBYSTATUS:
                    BLog.e(TAG, "全部车源info==" + info);
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        String status = jsonObject.getString("status");
                        // Here success is the string "success"; for any other status the server's
                        // msg text is shown as a toast.
                        if (status.equals("success")) {
                            String data = jsonObject.getString("data");
                            JSONObject jb = new JSONObject(data);
                            // shop_list is read from the top level of the reply, not from the data
                            // object parsed just above.
                            JSONArray shopList = jsonObject.getJSONArray("shop_list");
                            BLog.e(TAG, "shopList is :" + shopList.toString() + "---" + shopList.length());
                            // An empty shop_list leaves the ListView without an adapter, so
                            // nothing is listed.
                            if (shopList.length() > 0) {
                                ArrayList<SelectBean> temp1 = new ArrayList<>();
                                // The extra first entry has an empty id, so picking it returns an
                                // empty shopId under the all-merchants label.
                                SelectBean selectBean = new SelectBean();
                                selectBean.setName("全部商户");
                                selectBean.setId("");
                                // shops is appended to, not cleared, so its contents build up from
                                // successful replies.
                                shops.add(selectBean);
                                ArrayList<SelectBean> temp = (ArrayList<SelectBean>) JsonUtil.getListBean(shopList.toString(), SelectBean.class);
                                shops.addAll(temp);
                                adapter = new SelectAdapter(CarShopChangeActivity.this, shops);
                                listshops.setAdapter(adapter);
                            }
                        } else {
                            T.showShort(CarShopChangeActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure shows the exception message as a short toast.
                        T.showShort(CarShopChangeActivity.this, e.getMessage());
                    }
                default:
                    break;
            }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            T.showShort(CarShopChangeActivity.this, info);
        }
    };
    /**
     * Holds the rows in display order, so onItemClick can index it directly by the clicked
     * position.
     */
    private ArrayList<SelectBean> shops = new ArrayList<>();

    private SelectAdapter adapter;

    /**
     * Position 0 is the all-merchants entry with an empty id; the caller receives the extras
     * shopname and shopId with result code 1.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("shopname", shops.get(i).getName());
        intent.putExtra("shopId", shops.get(i).getId());
        setResult(1, intent);
        finish();
    }
}
