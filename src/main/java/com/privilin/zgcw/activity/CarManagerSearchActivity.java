/*
 * Searches the signed-in user's vehicle listings by the text typed in the search box and manages
 * each result row. A keyboard search, pull-to-refresh, load-more at the list end and a resume with
 * Model.isRefresh set all go through doRequest. doRequest builds a signed GET URL from pageIndex
 * and the search text and hands it to HttpUtil together with requestCallback. That callback parses
 * the JSON page, replaces or appends rows in list and drives the adapter's load-more state. Each
 * row's buttons depend on its ve_status and the user's tag: they open another screen with the car
 * id, ask for CALL_PHONE and dial a number from the user bean, or confirm a drop or sale. Drop and
 * sale share carId with doRequest and report through requestDropSoldCallback, which reloads page
 * one on success.
 */
package com.privilin.zgcw.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CollectionBean;
import com.privilin.zgcw.entity.ConfigModel;
import com.privilin.zgcw.entity.ManagerNewBean;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.PicassoImageLoader;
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
import common.utils.ProgressUtil;
import common.utils.T;
import common.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the pull-to-refresh listener and the adapter's load-more listener, so both
 * gestures reach doRequest and share pageIndex as the single page cursor.
 */
public class CarManagerSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = CarManagerNewActivity.class.getSimpleName();
    @BindView(R.id.img_search_close)
    ImageView imgSearchClose;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_search_brand)
    TextView tvSearchBrand;
    @BindView(R.id.recycle_findcar)
    RecyclerView recycleFindcar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private Context mContext = this;
    private Intent mIntent;
    private CustomerProgressDialog mProgressDialog;
    /**
     * Page number sent with the next list request. A fresh search, a refresh or a resume that
     * reloads sets it to 1, and requestCallback moves it forward after a page arrives, so the next
     * load-more asks for the following page.
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    private List<CollectionBean> mList = new ArrayList<>();
    /**
     * Rows shown by mAdapter. It is created in initParmers; requestCallback replaces it on a first
     * or only page and appends to it on later pages, and the row listeners look cars up in it by
     * adapter position.
     */
    private List<ManagerNewBean> list;
    /**
     * Status buttons of the row currently being bound; convert reassigns these fields on every
     * bind.
     */
    TextView tv1, tv2, tv3, tv4;
    /**
     * Number chosen by the last tv1 or tv2 tap. It is kept in a field so that
     * onRequestPermissionsResult can still show the dial dialog after the asynchronous permission
     * prompt returns.
     */
    private String CallNum;
    /**
     * carId is the id of the car whose drop or sale is pending. doRequest reads it when it builds
     * the drop and sold URLs, so it must be set before the confirm button is tapped.
     */
    private String userId, carId;
    /**
     * Request code that links the CALL_PHONE prompt to its branch in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager_search);
        // Views must be bound before initView, which uses swipeLayout, recycleFindcar and
        // edtSearch directly.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Creates list. requestCallback calls list.clear() before it assigns a new list, so list must
     * exist before the first list response arrives.
     */
    @Override
    public void initParmers() {
        list = new ArrayList<>();
    }

    @Override
    public void initViews() {


    }

    /**
     * Sets the refresh colour and listener, a vertical list with divider lines and the load-more
     * adapter, then the keyboard search action, in that order.
     */
    private void initView() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleFindcar.setLayoutManager(layoutManager);
        recycleFindcar.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));
        recycleFindcar.setHasFixedSize(true);
        mAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);
        // Lets the adapter call onLoadMoreRequested when the user scrolls to the end of the list.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);
        recycleFindcar.setAdapter(mAdapter);

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Accepts the keyboard's search or send action, or a hardware Enter key. event is
                // null for plain IME actions, which is why it is checked before its key code is
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    BLog.e(TAG, "搜索监听");
                    if (NetUtils.isNetworkConnected(CarManagerSearchActivity.this)) {
                        // A new search starts from the first page, so the response replaces the
                        // current rows instead of being appended to them.
                        pageIndex = 1;
                        doRequest(Model.REQUEST_GET_VEHICLELISTMY);
                        // The dialog is opened after the request is dispatched; requestCallback
                        // dismisses it in both its success and its failure path.
                        mProgressDialog = ProgressUtil.showDialog(CarManagerSearchActivity.this, "");
                    } else {
                        T.show(CarManagerSearchActivity.this, "网络连接失败", 1000);
                    }
                    // Returning true consumes the action so the editor does not handle it further;
                    // other actions return false and pass through.
                    ret = true;
                }
                return ret;
            }
        });

    }

    /**
     * On return to the screen, reloads from page one, but only when Model.isRefresh is set.
     */
    protected void onResume() {
        super.onResume();
        // Model.isRefresh is set to true by requestDropSoldCallback after a drop or sale. Nothing
        // in this class sets it back, so once it is set every later resume reloads page one.
        if (Model.isRefresh) {
            if (NetUtils.isNetworkConnected(this)) {
                pageIndex = 1;
                doRequest(Model.REQUEST_GET_VEHICLELISTMY);
            } else {
                T.show(this, "网络连接失败", 1000);
            }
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
     * Builds the signed URL for the given request code and sends it through HttpUtil, with the
     * callback that handles that kind of response.
     */
    @Override
    public void doRequest(int requestCode, Object... needParams) {
        // All three requests are GETs whose parameters travel in the query string, so params
        // carries only the charset and a header.
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        HashMap<String, String> mMap = new HashMap<String, String>();
        HashMap<String, String> mDoadMap = new HashMap<String, String>();
        // DateUtil.MD5 must return a time and a signature joined by '-'. The part before the first
        // dash is sent as time and the second part as sign; a result without a dash makes strs[1]
        // throw ArrayIndexOutOfBoundsException.
        String md5 = DateUtil.MD5();
        String[] strs = md5.split("-");
        String time2 = strs[0];
        String sigin = strs[1];
        String mUrl;
        switch (requestCode) {
            // Lists the user's vehicles for the current pageIndex, filtered by the trimmed search
            // text sent as vin. Uri.encode escapes that text, so a search of "AB 12" is sent as
            // vin=AB%2012, and an empty box sends vin= with no value.
            case Model.REQUEST_GET_VEHICLELISTMY:
                //车列表管理
                mUrl = "http://api.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&vin=" + Uri.encode(edtSearch.getText().toString().trim()) + "&time=" + time2 + "&sign=" + sigin;
                BLog.e(TAG, "全部车辆url is :" + mUrl);
                // requestCallback parses this response and updates list and the adapter.
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            // Drop and sale both send carId, set by the row listener that opened the confirm
            // dialog, and both answer through requestDropSoldCallback.
            case Model.REQUEST_GET_DROP:
                //下架
                mUrl = "http://api.example/webservice/vehicle/drop?userid=" + Model.mUserBean.getId() + "&id=" + carId + "&time=" + time2 + "&sign=" + sigin;
                BLog.e(TAG, "下架url is :" + mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestDropSoldCallback);
                break;
            case Model.REQUEST_GET_SOLD:
                //出售
                mUrl = "http://api.example/webservice/vehicle/sold?userid=" + Model.mUserBean.getId() + "&id=" + carId + "&time=" + time2 + "&sign=" + sigin;
                BLog.e(TAG, "出售url is :" + mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestDropSoldCallback);
                break;
            // Any other request code sends nothing.
            default:
                break;
        }
    }

    /**
     * Responses to the requests built in doRequest are handled by requestCallback and
     * requestDropSoldCallback, which doRequest passes to HttpUtil.
     */
    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    /**
     * Handles list pages. A missing status or data field throws JSONException, which lands in the
     * catch; the catch stops the refresh spinner, closes the load-more footer and shows a
     * load-failure toast.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "车辆管理返回==" + info);

            // The dialog is dismissed only if it exists and is still showing. Refresh and
            // load-more requests do not open one, so this step can find none or an already closed
            // one.
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing() == true) {
                    mProgressDialog.dismiss();
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(info);

                String status = jsonObject.getString("status");

                BLog.e(TAG, "status is :" + status);
                if (status.equals("success")) {
                    // Stops the pull-to-refresh spinner as soon as a success status arrives,
                    // whichever branch follows.
                    swipeLayout.setRefreshing(false);
                    int totalPage;
                    // total_page is optional, and a body that lacks it counts as a single page.
                    // The check is a substring test on the raw text, so if the key appears but
                    // getInt cannot read it as a number, the exception goes to the catch.
                    if (info.contains("total_page")) {
                        totalPage = jsonObject.getInt("total_page");
                    } else {
                        totalPage = 1;
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    BLog.e(TAG, "totalPage is :" + totalPage);
                    BLog.e(TAG, "jsonArray is :" + jsonArray.length());
                    // currentPage is the page this response answers, captured before the branches
                    // below move pageIndex on.
                    int currentPage = pageIndex;

                    // An empty JSON array prints as "[]", which is two characters, so any longer
                    // text means at least one row came back.
                    if (jsonArray.toString().length() > 2) {
                        // Zero or one page: the whole result replaces the rows and load-more is
                        // switched off.
                        if (totalPage == 0 || totalPage == 1) {
                            list.clear();
                            // JsonUtil's result replaces the list object, and setNewData hands
                            // that new object to the adapter.
                            list = (ArrayList<ManagerNewBean>) JsonUtil.getListBean(jsonArray.toString(), ManagerNewBean.class);
                            BLog.e(TAG, "list size=" + list.size());

                            mAdapter.setNewData(list);
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreEnd();
                            mAdapter.setEnableLoadMore(false);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // Worked example with total_page 3. Page 1 replaces the rows and sets
                            // pageIndex to 2. The next load-more sends page 2, which is below 3,
                            // so its rows are appended and pageIndex becomes 3. Page 3 equals
                            // total_page, so its rows are appended and load-more is turned off,
                            // leaving pageIndex at 3.
                            if (currentPage == 1) {
                                list.clear();
                                pageIndex = 2;
                                list = (ArrayList<ManagerNewBean>) JsonUtil.getListBean(jsonArray.toString(), ManagerNewBean.class);
                                BLog.e(TAG, "size=" + list.size());
                                mAdapter.setNewData(list);
                                mAdapter.setEnableLoadMore(true);
                                mAdapter.notifyDataSetChanged();
                            } else if (currentPage < totalPage) {
                                pageIndex++;
                                ArrayList<ManagerNewBean> temp = (ArrayList<ManagerNewBean>) JsonUtil.getListBean(jsonArray.toString(), ManagerNewBean.class);
                                BLog.e(TAG, "size=" + list.size());
                                list.addAll(temp);
                                mAdapter.setNewData(list);
                                mAdapter.setEnableLoadMore(true);
                            } else if (currentPage == totalPage) {
                                ArrayList<ManagerNewBean> temp = (ArrayList<ManagerNewBean>) JsonUtil.getListBean(jsonArray.toString(), ManagerNewBean.class);
                                BLog.e(TAG, "size=" + list.size());
                                list.addAll(temp);
                                mAdapter.setNewData(list);
                                mAdapter.setEnableLoadMore(false);
                                mAdapter.loadMoreComplete();
                            }
                        }

                    } else {
                        // No rows came back: the data is cleared, pageIndex goes back to 1, the
                        // footer is closed and the server's msg is shown. getString throws if msg
                        // is missing, and the catch below then handles it.
                        list.clear();
                        pageIndex = 1;
                        mAdapter.loadMoreComplete();
                        mAdapter.loadMoreEnd();
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.notifyDataSetChanged();
                        T.show(CarManagerSearchActivity.this, jsonObject.getString("msg"), 1000);
                    }

                } else {
                    // A non-success status keeps the rows already on screen and only shows msg.
                    // optString gives an empty string when msg is absent.
                    swipeLayout.setRefreshing(false);
                    mAdapter.loadMoreComplete();
                    T.show(CarManagerSearchActivity.this, jsonObject.optString("msg"), 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                swipeLayout.setRefreshing(false);
                mAdapter.loadMoreComplete();
                T.show(CarManagerSearchActivity.this, "数据加载失败", 1000);
            }
        }

        // Transport failure: stops the spinner, the footer and the dialog so the user can retry.
        // pageIndex is left as it was, so a retry asks for the same page.
        @Override
        public void faied(String strMsg, HttpException error, int requestcode) {
            swipeLayout.setRefreshing(false);
            mAdapter.loadMoreComplete();
            T.show(CarManagerSearchActivity.this, "网络连接失败", 1000);
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing() == true) {
                    mProgressDialog.dismiss();
                }
            }
        }
    };

    //下架、售出成功后
    RequestCallback requestDropSoldCallback = new RequestCallback() {
        // On success, sets Model.isRefresh so later resumes reload, then reloads page one at once
        // so the row shows its new status. On a non-success status it shows msg. msg is read with
        // getString, so a body without it raises JSONException, which is only printed and shows no
        // toast.
        @Override
        public void success(String info, int code, int requestcode) {

            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing() == true) {
                    mProgressDialog.dismiss();
                }
            }
            try {
                JSONObject jsonObject = new JSONObject(info);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                if (status.equals("success")) {
                    Model.isRefresh = true;
                    pageIndex = 1;
                    if (NetUtils.isNetworkConnected(CarManagerSearchActivity.this)) {
                        doRequest(Model.REQUEST_GET_VEHICLELISTMY);
                    } else {
                        T.show(CarManagerSearchActivity.this, "网络连接失败", 1000);
                    }
                } else {
                    T.showShort(CarManagerSearchActivity.this, "" + msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only shows a toast; the list and carId are left as they are.
        @Override
        public void faied(String strMsg, HttpException error, int requestcode) {
            T.show(CarManagerSearchActivity.this, "网络连接失败", 1000);
        }
    };


    //列表适配器
    BaseQuickAdapter mAdapter = new BaseQuickAdapter<ManagerNewBean, BaseViewHolder>(R.layout.item_car_manager, list) {

        // Binds one row: the cover image, the model, the year and mileage, the price and the shop
        // title. It then sets status buttons whose labels, visibility and actions depend on
        // ve_status and on whether the user's tag equals "4".
        @Override
        protected void convert(BaseViewHolder helper, final ManagerNewBean item) {
            final ImageView iv = helper.getView(R.id.img_itemcart_manager);

            String imgPath = item.getZq45d_oss();
            // An empty image path is replaced by the literal "android", so the loader is never
            // given an empty path.
            if (TextUtils.isEmpty(imgPath)) {
                imgPath = "android";
            }
            // Model.imgeType is static and shared; every bind sets it to "collect" before the
            // image load starts.
            Model.imgeType = "collect";
            new PicassoImageLoader().displayImage(mContext,
                    imgPath,
                    iv);
            helper.setText(R.id.tv_Model_itemcar_manager, item.getCar_model());
            BLog.e(TAG, "状态==" + item.getVe_status());
            String mileage = item.getMileage();
            String date = item.getCard_date();

            // Builds "year年/mileage万公里" and puts '-' in place of any missing part. The year is the
            // first four characters of card_date and is used only when card_date is longer than
            // five characters. For example, card_date "2016-05-01" with mileage "3.5" gives
            // "2016年/3.5万公里", and with no mileage gives "2016年/-万公里".
            if (mileage != null && mileage.length() > 0 && date != null && date.length() > 5) {
                helper.setText(R.id.tv_Date_itemcar_manager, date.substring(0, 4) + "年" + "/" + mileage + "万公里");
            } else if ((mileage == null || mileage.equals("")) && date != null && date.length() > 5) {
                helper.setText(R.id.tv_Date_itemcar_manager, date.substring(0, 4) + "年" + "/-" + "万公里");
            } else {
                // Reached when no year can be used. Mileage is shown here only when the date is
                // null or shorter than five characters; in any other case both parts show '-'.
                if (mileage != null && mileage.length() > 0 && (date == null || date.length() < 5)) {
                    helper.setText(R.id.tv_Date_itemcar_manager, "-年" + "/" + mileage + "万公里");
                } else {
                    helper.setText(R.id.tv_Date_itemcar_manager, "-年" + "/" + "-万公里");
                }
            }

            // The literal text "null" is treated like a missing price, so a price sent as that
            // text also shows "-万".
            if (item.getSell_price() == null || item.getSell_price().equals("") || item.getSell_price().equals("null")) {
                helper.setText(R.id.tv_price_itemcar_manager, "-万");
            } else {
                helper.setText(R.id.tv_price_itemcar_manager, item.getSell_price() + "万");
            }

            helper.setText(R.id.tv_SHname_itemcar_manager, "归属商铺：" + item.getMarket_title());
            // position is read once, at bind time; every listener below uses it to look the car up
            // in list when it is tapped.
            final int position = helper.getAdapterPosition();
            // This listener is replaced by the second one set on the same view near the end of
            // convert.
            helper.setOnClickListener(R.id.item_carList_manager, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // status is final so the click listeners can capture it; each listener checks it again
            // to decide what its button does.
            final String status = item.getVe_status();
            tv1 = helper.getView(R.id.tv1_status_itemcar_manager);
            tv2 = helper.getView(R.id.tv2_status_itemcar_manager);
            tv3 = helper.getView(R.id.tv3_status_itemcar_manager);
            tv4 = helper.getView(R.id.tv4_status_itemcar_manager);
            TextView tv5 = helper.getView(R.id.tv5_status_itemcar_manager);
            TextView tv15 = helper.getView(R.id.tv_status_itemcart_manager);
            TextView tv6 = helper.getView(R.id.tv6_status_itemcar_manager);
            TextView tv7 = helper.getView(R.id.tv7_status_itemcar_manager);

            // daishenhe shows tv1, tv2, tv3 and tv5 for every user. xiajia shows tv1 to tv3,
            // yibohui shows only tv1, and daibulu, daifabu and shangjia show tv3 to tv5. Users
            // whose tag is not "4" also get tv1 and tv2 as transfer and inspection call buttons in
            // daibulu, daifabu, shangjia and shouchu.
            switch (status) {
                case "daishenhe":
                    //待审核
                    tv15.setText("审核中");
                    tv1.setText("过户");
                    tv2.setText("委托检测");
                    tv3.setText("修改");
                    tv5.setText("售出");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.GONE);
                    tv5.setVisibility(View.VISIBLE);
                    tv6.setVisibility(View.INVISIBLE);
                    break;
                case "xiajia":
                    //已下架
                    tv15.setText("已下架");
                    tv1.setText("修改");
                    tv2.setText("上架");
                    tv3.setText("售出");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.INVISIBLE);
                    tv5.setVisibility(View.INVISIBLE);
                    tv6.setVisibility(View.GONE);
                    tv7.setVisibility(View.GONE);
                    break;
                case "daibulu":
                    //待补录
                    tv15.setText("待补全");
                    tv3.setText("修改");
                    tv4.setText("补录");
                    tv5.setText("售出");
                    // Tag "4" users lose tv1 and tv2, and only in this branch are tv6 and tv7 made
                    // invisible.
                    if (Model.mUserBean.getTag().equals("4")) {
                        //标签为4的用户
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv7.setVisibility(View.INVISIBLE);
                        tv6.setVisibility(View.INVISIBLE);
                    } else {
                        tv1.setText("过户");
                        tv2.setText("委托检测");
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                    }
                    tv5.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    break;
                case "daifabu":
                    //待上架
                    tv15.setText("待上架");
                    tv3.setText("修改");
                    tv4.setText("上架");
                    tv5.setText("售出");
                    if (Model.mUserBean.getTag().equals("4")) {
                        //标签为4的用户
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv7.setVisibility(View.INVISIBLE);
                        tv6.setVisibility(View.INVISIBLE);
                    } else {
                        tv1.setText("过户");
                        tv2.setText("委托检测");
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                    }
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    tv5.setVisibility(View.VISIBLE);
                    break;
                case "shangjia":
                    //已上架
                    tv15.setText("已上架");
                    //按用户标签区分
                    if (Model.mUserBean.getTag().equals("4")) {
                        //标签为4的用户
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv7.setVisibility(View.INVISIBLE);
                        tv6.setVisibility(View.INVISIBLE);
                    } else {
                        tv1.setText("过户");
                        tv2.setText("委托检测");
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                        tv6.setVisibility(View.GONE);
                    }

                    tv3.setText("修改");
                    tv4.setText("下架");
                    tv5.setText("售出");
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    tv5.setVisibility(View.VISIBLE);
                    break;
                case "shouchu":
                    // A sold car keeps only tv1 and tv2 for users whose tag is not "4"; tag "4"
                    // users get no action buttons at all.
                    tv15.setText("已售出");
                    //按用户标签区分
                    if (Model.mUserBean.getTag().equals("4")) {
                        //标签为4的用户
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv3.setVisibility(View.GONE);
                        tv4.setVisibility(View.GONE);
                        tv5.setVisibility(View.GONE);
                    } else {
                        tv1.setText("过户");
                        tv2.setText("委托检测");
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                        tv3.setVisibility(View.INVISIBLE);
                        tv4.setVisibility(View.INVISIBLE);
                        tv5.setVisibility(View.INVISIBLE);
                    }

                    tv6.setVisibility(View.GONE);
                    tv7.setVisibility(View.GONE);

                    break;
                case "yibohui":
                    //已驳回
                    tv15.setText("已驳回");
                    tv1.setText("修改");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.INVISIBLE);
                    tv3.setVisibility(View.INVISIBLE);
                    tv4.setVisibility(View.INVISIBLE);
                    tv5.setVisibility(View.INVISIBLE);
                    tv6.setVisibility(View.GONE);
                    tv7.setVisibility(View.GONE);

                    break;
            }

            // tv1 opens the edit page for xiajia and yibohui, and for every other status it places
            // a call to the transfer number. That number comes from the user bean; if it is empty,
            // a hint is shown instead of asking for permission.
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BLog.e(TAG, "tv1==" + tv1.getText().toString());
                    if (status.equals("xiajia") || status.equals("yibohui")) {
                        BLog.e(TAG, "点击修改");
                        mIntent = new Intent(CarManagerSearchActivity.this, XiuGaiWebActivity.class);
                        mIntent.putExtra("carid", list.get(position).getId());
                        startActivity(mIntent);
                    } else {
                        BLog.e(TAG, "点击过户");
                        CallNum = Model.mUserBean.getTransfer_tel();
                        if (TextUtils.isEmpty(CallNum)) {
                            T.showShort(mContext, "暂未找到过户电话，请联系客服");
                        } else {
                            requestPermission(CallNum);
                        }

                    }
                }
            });

            // tv2 opens the listing page for xiajia and otherwise calls the inspection number,
            // with the same empty-number check as tv1.
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (status.equals("xiajia")) {
                        BLog.e(TAG, "点击上架" + Model.mUserBean.getTest_tel());
                        mIntent = new Intent(CarManagerSearchActivity.this, FaBuWebActivityActivity.class);
                        mIntent.putExtra("carid", list.get(position).getId());
                        startActivity(mIntent);
                    } else {
                        CallNum = Model.mUserBean.getTest_tel();
                        BLog.e(TAG, "点击委托检测" + Model.mUserBean.getTest_tel());
                        if (TextUtils.isEmpty(CallNum)) {
                            T.showShort(mContext, "暂未找到检测认证电话，请联系客服");
                        } else {
                            requestPermission(CallNum);
                        }
                    }
                }
            });

            // In xiajia, tv3 is the sell button, so it records carId and asks for confirmation; in
            // every other status it opens the edit page.
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status.equals("xiajia")) {
                        BLog.e(TAG, "售出" + list.get(position).getId());
                        carId = list.get(position).getId();
                        showVerificationDialog();
                    } else {
                        BLog.e(TAG, "点击修改");
                        mIntent = new Intent(CarManagerSearchActivity.this, XiuGaiWebActivity.class);
                        mIntent.putExtra("carid", list.get(position).getId());
                        startActivity(mIntent);
                    }
                }
            });

            // tv4 starts supplementary entry for daibulu, opens listing for daifabu and asks to
            // drop the car for shangjia. In the other statuses it is hidden and the listener has
            // no branch, so a tap does nothing.
            tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BLog.e(TAG, "tv4==" + tv4.getText().toString() + "==" + position + "status==" + status);
                    if (status.equals("daibulu")) {
                        BLog.e(TAG, "点击补录");
                        mIntent = new Intent(CarManagerSearchActivity.this, BuLuWebActivity.class);
                        mIntent.putExtra("carid", list.get(position).getId());
                        startActivity(mIntent);
                    } else if (status.equals("daifabu")) {
                        BLog.e(TAG, "点击上架");
                        mIntent = new Intent(CarManagerSearchActivity.this, FaBuWebActivityActivity.class);
                        mIntent.putExtra("carid", list.get(position).getId());
                        startActivity(mIntent);
                    } else if (status.equals("shangjia")) {
                        BLog.e(TAG, "点击下架");

                        // carId is assigned after the dialog is shown. This order works because
                        // carId is read only when the confirm button runs doRequest.
                        showDropDialog();
                        carId = list.get(position).getId();
                    }

                }
            });

            // Wherever tv5 is visible it is the sell button: it records carId, then asks for
            // confirmation.
            tv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BLog.e(TAG, "售出" + position);
                    carId = list.get(position).getId();
                    showVerificationDialog();
                }
            });

            // Only sold or listed cars open the details screen, with the id, model and image path
            // passed as extras; a row with an empty id shows a hint instead.
            helper.setOnClickListener(R.id.item_carList_manager, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status.equals("shouchu") || status.equals("shangjia")) {
                        mIntent = new Intent(mContext, CarDetailsActivity.class);
                        if (TextUtils.isEmpty(list.get(position).getId())) {
                            T.showShort(CarManagerSearchActivity.this, "该车信息不全，暂无法查看");
                        } else {
                            mIntent.putExtra("carid", list.get(position).getId());
                            mIntent.putExtra("carTitle", list.get(position).getCar_model());
                            mIntent.putExtra("carImgUrl", list.get(position).getZq45d_oss());
                            startActivity(mIntent);
                        }
                    }
                }
            });
        }
    };

    /**
     * The close icon finishes this screen.
     */
    @OnClick(R.id.img_search_close)
    public void onViewClicked() {
        finish();
    }


    /**
     * 拨打电话（调用系统的拨号服务拨打电话）
     */
    public void showCallDialog(final String callNum) {
        // Confirmation dialog for dialling callNum. Its cancel button runs an empty listener.
        final AlertDialog mVerificationDialog = new AlertDialog(mContext).builder();
        mVerificationDialog.setTitle("客服电话");
        mVerificationDialog.setMsg(callNum);
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                mVerificationDialog.dismis();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNum));
                // Starting ACTION_CALL without CALL_PHONE throws SecurityException, so the
                // permission is checked again here. If it is not granted, the dialog closes and no
                // call is made.
                if (ActivityCompat.checkSelfPermission(CarManagerSearchActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
        mVerificationDialog.show();
    }

    /**
     * From Android 6.0 (M), CALL_PHONE is granted at run time, so an ungranted state opens the
     * system prompt and dialling continues in onRequestPermissionsResult. On older versions the
     * permission is granted at install, so the dialog opens at once.
     */
    private void requestPermission(String callNum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            } else {
                showCallDialog(callNum);
            }
        } else {
            showCallDialog(callNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CALL_PHONE is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // An empty grantResults, which is returned when the prompt is interrupted, counts
                // as a denial. On a grant, the number saved in CallNum is shown for dialling.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BLog.e(TAG, "回调走这吗");
                    showCallDialog(CallNum);
                } else {
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //出售
    public void showVerificationDialog() {
        // Sell confirmation. Callers set carId first; the OK button sends REQUEST_GET_SOLD when
        // the network is up, and shows a toast when it is not.
        final AlertDialog mVerificationDialog = new AlertDialog(mContext).builder();
        mVerificationDialog.setTitle("温馨提示");
        mVerificationDialog.setMsg("是否出售该车辆？");
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerificationDialog.dismis();
                if (NetUtils.isNetworkConnected(CarManagerSearchActivity.this)) {
                    doRequest(Model.REQUEST_GET_SOLD);
                } else {
                    T.show(CarManagerSearchActivity.this, "网络未连接！", 1000);
                }

            }
        });
        mVerificationDialog.show();
    }

    //下架
    public void showDropDialog() {
        // Drop confirmation. It follows the same flow as the sell dialog but sends
        // REQUEST_GET_DROP.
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
            public void onClick(View v) {
                mVerificationDialog.dismis();
                if (NetUtils.isNetworkConnected(CarManagerSearchActivity.this)) {
                    doRequest(Model.REQUEST_GET_DROP);
                } else {
                    T.show(CarManagerSearchActivity.this, "网络未连接！", 1000);
                }
            }
        });
        mVerificationDialog.show();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page one, so its response replaces the current rows.
        if (NetUtils.isNetworkConnected(this)) {
            swipeLayout.setRefreshing(true);
            pageIndex = 1;
            doRequest(Model.REQUEST_GET_VEHICLELISTMY);

        } else {
            T.show(this, "网络未连接！", 1000);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more sends pageIndex as the previous response left it; requestCallback has already
        // moved it to the next page.
        if (NetUtils.isNetworkConnected(this)) {
            doRequest(Model.REQUEST_GET_VEHICLELISTMY);
        } else {
            T.show(this, "网络未连接！", 1000);
        }
    }


    /**
     * 显示客服电话
     */
    public void showCallDialog() {
        // Overload with no argument: it shows a fixed service number, and its OK button only
        // dismisses the dialog without dialling anything.
        final AlertDialog mVerificationDialog = new AlertDialog(this).builder();
        mVerificationDialog.setTitle("客服电话");
        mVerificationDialog.setMsg("400-000-0000");
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerificationDialog.dismis();

            }
        });
        mVerificationDialog.show();
    }
}
