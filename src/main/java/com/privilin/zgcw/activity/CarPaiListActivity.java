/*
 * Shows a paged, pull-to-refresh list of a merchant's car-plate records and lets the user open an
 * edit screen for a record or take it down. onResume, onRefresh and onLoadMoreRequested each call
 * doRequest with the list code, which builds a GET URL from the merchant code, group id and
 * pageIndex. requestCallback parses the reply, updates the free/total plate counter, and either
 * replaces or appends to the list that mAdapter draws. pageIndex is the shared cursor: refresh
 * paths reset it to 1 and the callback moves it forward after each page. Taking a record down
 * stores carID, asks for confirmation, sends the request, and on success reloads from page 1.
 */
package com.privilin.zgcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarPaiBean;
import com.privilin.zgcw.entity.ConfigModel;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.widget.AlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.T;
import common.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPaiListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = CarPaiListActivity.class.getSimpleName();
    /**
     * Backing list for mAdapter; the adapter is built over this instance, but the callback later
     * reassigns the field to newly parsed lists and passes each one to setNewData, so the row
     * click handlers always read the current one.
     */
    private List<CarPaiBean> list = new ArrayList<CarPaiBean>();
    private Context mContext = CarPaiListActivity.this;
    /**
     * Set in onCreate from Model.mUserBean, or to empty strings when no user is loaded, so they
     * are non-null before onResume builds the first request URL.
     */
    private String subtab_id, groupid, userid;
    /**
     * 页码，当前页
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    /**
     * Total plate slots and slots already in use, read from the merchant block of the last list
     * reply; both are passed to the edit screen along with the record id.
     */
    int AllNumPai, UserNumPai;

    @BindView(R.id.tv_carpai_num)
    TextView tvCarpaiNum;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.message_recyclerList)
    RecyclerView messageRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pai_list);
        // Binding must happen before any @BindView field is used, including inside initRecycleView
        // just below.
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.title_carpai_name);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycleView();
        if (Model.mUserBean != null) {
            subtab_id = Model.mUserBean.getSubtab_id();
            groupid = Model.mUserBean.getGroupid();
            userid = Model.mUserBean.getId();
        } else {
            subtab_id = "";
            groupid = "";
            userid = "";
        }
        // Makes the first onResume load page 1; onResume clears the flag afterwards, so later
        // resumes reload only after the flag has been set true again.
        Model.isCarListRefresh = true;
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
        // DateUtil.MD5() returns one string with two parts joined by '-': index 0 is sent as time
        // and index 1 as sign.
        String[] paramsResults = DateUtil.MD5().split("-");
        switch (requestCode) {
            // Asks for the page held in pageIndex; the callback reads the reply's pages block to
            // decide whether to replace the list or append to it.
            case Model.REQUEST_GET_CARPAIList:
                String mUrl = "http://erp.dealer.example/api/api_carplate/getInfocp?"
                        + "merchant_code=" + subtab_id
                        + "&groupid=" + groupid
                        + "&page=" + pageIndex
                        + "&time=" + paramsResults[0]
                        + "&sign=" + paramsResults[1];
                BLog.e(TAG, "url is :" +mUrl);
                HttpUtil mHttp = new HttpUtil();
                mHttp.doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            // Removes the record whose id a row's delete button stored in carID, sending status=0
            // and the current user id, so carID must be set before this code is requested.
            case Model.REQUEST_GET_DELETECATLIST:
                String mDelUrl = "http://erp.dealer.example/api/api_car/addcar"
                        + "?"
                        + "id="
                        + carID
                        + "&"
                        + "status=0"
                        + "&"
                        + "revise_admin="
                        + userid;
                BLog.e(TAG, "mDelurl==" + mDelUrl);
                HttpUtil mhttp = new HttpUtil();
                mhttp.doRequest(HttpRequest.HttpMethod.GET, mDelUrl, params, requestCode, requestCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    /**
     * Must run after ButterKnife.bind because it uses swipeLayout and messageRecycler; mAdapter
     * already exists from field initialisation, so it can be attached here.
     */
    public void initRecycleView() {
        /* 设置刷新时动画的颜色 */
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecycler.setLayoutManager(layoutManager);
        messageRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));
        messageRecycler.setHasFixedSize(true);
        mAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);
        messageRecycler.setAdapter(mAdapter);
    }

    /**
     * Handles replies for both request codes. For the list, it dismisses any progress dialog and
     * stops the refresh spinner before parsing, so the UI settles even when parsing fails.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            if (requestcode == Model.REQUEST_GET_CARPAIList) {
                BLog.e(TAG, "info==" + info);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if(swipeLayout!=null){
                    swipeLayout.setRefreshing(false);
                }
                try {
                    JSONObject job = new JSONObject(info);
                    int status = job.getInt("status");
                    // Only status 1 is processed; any other status leaves the list, the counter
                    // and the load-more state as they were.
                    if (status == 1) {
                        JSONArray jsonArray = job.getJSONArray("data");
                        String pages = job.getString("pages");
                        JSONObject jobPages = new JSONObject(pages);
                        int totalCount = jobPages.getInt("total");
                        int perPage = jobPages.getInt("per_page");
                        int currentPage = jobPages.getInt("current_page");
                        int lastPage = jobPages.getInt("last_page");
                        String merchant = job.getString("merchant");
                        JSONObject jsonMec = new JSONObject(merchant);
                        AllNumPai = jsonMec.getInt("car_parkinglot_count");
                        UserNumPai = jsonMec.getInt("over_car_count");
                        // Free slots are total minus used; for example, 20 slots with 7 in use
                        // displays 13/20.
                        int EmptyNum = AllNumPai - UserNumPai;
                        tvCarpaiNum.setText(EmptyNum + "/" + AllNumPai + "个");
                        int totalPage;
                        // Ceiling division of records by page size: 25 records at 10 per page
                        // gives 2 remainder 5, so 3 pages; 20 records gives exactly 2.
                        if (totalCount % perPage == 0) { //总条数能否被每页条数整除。

                            totalPage = (int) (totalCount / perPage);
                        } else {
                            totalPage = (int) (totalCount / perPage) + 1;
                        }
                        // An empty JSONArray serialises as [], so a string longer than 2
                        // characters means the page has at least one record.
                        if (jsonArray.toString().length() > 2) {
                            BLog.e(TAG, "jsonArray have data");
                            BLog.e(TAG, "totalCount is :" + totalCount + "-" + "perPage is :" + perPage + "-" + "totalPage is：" + totalPage + "-" + "currentPage is :" + currentPage);
                            // A single page, or a zero count, is shown on its own and load-more is
                            // switched off.
                            if (totalPage == 0 || totalPage == 1) {
                                list.clear();
                                list = (List<CarPaiBean>) JsonUtil.getListBean((jsonArray.toString()), CarPaiBean.class);
                                BLog.e(TAG, "size=" + list.size());
                                mAdapter.setNewData(list);
                                mAdapter.loadMoreComplete();
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // First page of several: replace the data and set pageIndex to 2
                                // so the next load-more asks for page 2.
                                if (currentPage == 1) {
                                    list.clear();
                                    pageIndex = 2;
                                    list = (List<CarPaiBean>) JsonUtil.getListBean((jsonArray.toString()), CarPaiBean.class);
                                    BLog.e(TAG, "size=" + list.size());
                                    mAdapter.setNewData(list);
                                    mAdapter.setEnableLoadMore(true);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // Middle page: append it and advance pageIndex; with 3 pages,
                                    // page 2 arriving moves pageIndex from 2 to 3.
                                    if (currentPage < totalPage) {
                                        pageIndex = pageIndex + 1;
                                        ArrayList<CarPaiBean> temp = (ArrayList<CarPaiBean>) JsonUtil.getListBean(jsonArray.toString(), CarPaiBean.class);
                                        BLog.e(TAG, "size=" + list.size());
                                        list.addAll(temp);
                                        mAdapter.setNewData(list);
                                        BLog.e(TAG, "size=45555" + list.size());
                                        mAdapter.setEnableLoadMore(true);
                                    } else if (currentPage == totalPage) {
                                        ArrayList<CarPaiBean> temp = (ArrayList<CarPaiBean>) JsonUtil.getListBean(jsonArray.toString(), CarPaiBean.class);
                                        BLog.e(TAG, "size=" + list.size());
                                        list.addAll(temp);
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(false);
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        } else {
                            // An empty data array clears the list and resets pageIndex to 1 so the
                            // next request starts over.
                            list.clear();
                            pageIndex = 1;
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreEnd();
                            mAdapter.setEnableLoadMore(false);
                            mAdapter.notifyDataSetChanged();
                            T.show(mContext, "数据为空", 1000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.loadMoreComplete();
                    T.show(mContext, "数据解析失败", 1000);
                }
            } else if (requestcode == Model.REQUEST_GET_DELETECATLIST) {
                BLog.e(TAG, "下架结果==" + info);
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        T.showShort(mContext, "下架成功");
                        if (NetUtils.isNetworkConnected(mContext)) {
                            pageIndex = 1;
                            doRequest(Model.REQUEST_GET_CARPAIList);
                        } else {
                            T.show(mContext, "网络未连接！", 1000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (requestcode == Model.REQUEST_GET_CARPAIList) {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                mAdapter.loadMoreComplete();
            }
            T.show(mContext, "请求失败，请重试", 1000);
        }
    };

    BaseQuickAdapter mAdapter = new BaseQuickAdapter<CarPaiBean, BaseViewHolder>(R.layout.item_carpailist, list) {

        @Override
        protected void convert(BaseViewHolder holder, CarPaiBean carPaiBean) {
            TextView tv_vin = holder.getView(R.id.tv_itemcarpai_vin);
            TextView tv_num = holder.getView(R.id.tv_itemcarpai_carnum);
            TextView tv_time = holder.getView(R.id.tv_itemcarpai_time);
            Button btn_change = holder.getView(R.id.btn_item_carchange);
            Button btn_detele = holder.getView(R.id.btn_item_cardelete);

            tv_vin.setText(carPaiBean.getVin());
            // Concatenating an empty string turns a null plate into the text null, so this check
            // renders both an empty and a null plate as blank.
            if (!TextUtils.isEmpty(carPaiBean.getLicensePlate() + "") && !(carPaiBean.getLicensePlate() + "").equals("null")) {
                tv_num.setText(carPaiBean.getLicensePlate() + "");
            } else {
                tv_num.setText("");
            }
            tv_time.setText(carPaiBean.getCreate_time());
            // The adapter position is captured when the row binds and is used later to index list
            // in both button handlers.
            final int position = holder.getAdapterPosition();
            btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(CarPaiListActivity.this, AddCarPaiActivity.class);
                    mIntent.putExtra("allNum", AllNumPai);
                    mIntent.putExtra("userNum", UserNumPai);
                    mIntent.putExtra("carid", list.get(position).getId());
                    mIntent.putExtra("code", 1032);
                    startActivity(mIntent);
                }
            });
            btn_detele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the record id for doRequest before the dialog asks for confirmation.
                    carID = list.get(position).getId();
                    showDropDialog();
                }
            });
        }
    };
    private CustomerProgressDialog mProgressDialog;
    private String carID;


    /**
     * The negative button's handler does nothing, while the positive one dismisses the dialog and
     * sends the removal only when a network connection exists.
     */
    public void showDropDialog() {
        final AlertDialog mVerificationDialog = new AlertDialog(mContext).builder();
        mVerificationDialog.setTitle("温馨提示");
        mVerificationDialog.setMsg("是否下架该车辆？");
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mVerificationDialog.dismis();
                if (NetUtils.isNetworkConnected(CarPaiListActivity.this)) {
                    doRequest(Model.REQUEST_GET_DELETECATLIST);
                } else {
                    T.show(CarPaiListActivity.this, "网络未连接！", 1000);
                }
            }
        });
        mVerificationDialog.show();
    }

    /**
     * Resets to page 1 so the reply takes the replace path in the callback instead of appending.
     */
    @Override
    public void onRefresh() {
        if (NetUtils.isNetworkConnected(mContext)) {
            swipeLayout.setRefreshing(true);
            pageIndex = 1;
            doRequest(Model.REQUEST_GET_CARPAIList);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }
    }

    /**
     * Uses pageIndex as the callback last left it, which is the next page after the last one
     * received.
     */
    @Override
    public void onLoadMoreRequested() {
        if (NetUtils.isNetworkConnected(mContext)) {
            doRequest(Model.REQUEST_GET_CARPAIList);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 only while the shared flag is set, then clears it below whether or not a
        // request was sent.
        if (Model.isCarListRefresh) {
            if (NetUtils.isNetworkConnected(mContext)) {
                pageIndex = 1;
                doRequest(Model.REQUEST_GET_CARPAIList);
            } else {
                T.show(mContext, "网络未连接！", 1000);
            }
        }
        Model.isCarListRefresh = false;
    }
}
