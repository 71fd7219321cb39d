/*
 * Shows a paged list of the signed-in user's vehicles, filtered by a status code from the
 * launching intent, and lets each row start follow-up actions: edit, supplement, publish, take
 * down, mark sold, or phone a transfer or inspection number. initParmers must run before
 * initViews, because the toolbar title switch reads statusCode. onResume, pull-to-refresh and
 * load-more all lead to doRequest, which sends a GET carrying time and sign values. Its reply
 * reaches requestCallback, which parses the JSON into the list field, hands it to the adapter and
 * advances pageIndex. Take-down and sold actions store the row id in carId, confirm through a
 * dialog, send a separate request and, on success, reload from page one, while CallNum carries a
 * phone number across the runtime permission prompt.
 */
package com.privilin.zgcw.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.T;
import common.widget.RecycleViewDivider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarManagerNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = CarManagerNewActivity.class.getSimpleName();
    private Context mContext = this;
    private Intent mIntent;
    private Unbinder unbinder;
    /**
     * Page number the next list request asks for. It is reset to 1 before a full reload and
     * advanced by requestCallback after each successful page, so load-more always asks for the
     * page after the last one received.
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    /**
     * Id of the row whose take-down or sold request is pending. A row button sets it, and
     * doRequest reads it when the confirm dialog is accepted.
     */
    private String carId;
    private List<CollectionBean> mList = new ArrayList<>();
    private CustomerProgressDialog mProgressDialog;
    /**
     * Selects which vehicle list this screen shows and is compared against the Model list request
     * codes; it is -1 when the launching intent carries no "status" extra.
     */
    private int statusCode;
    private String shopId;
    @BindView(R.id.carManager_search_Tv)
    TextView mCarSearch;
    @BindView(R.id.carManager_search_layout)
    RelativeLayout mCarSearchLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.carManager_recyclerList)
    RecyclerView mRecyclerList;
    @BindView(R.id.carManager_swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_manager_add)
    TextView mCarAdd;
    /**
     * Backing data for the rows. requestCallback replaces or extends it, and the row click
     * handlers index into it at click time.
     */
    private List<ManagerNewBean> list;
    /**
     * Request code that links requestPermission to the matching branch of
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 100;
    /**
     * Number chosen by the last tapped phone button. It is kept in a field because
     * onRequestPermissionsResult has no other way to know which number to show once the permission
     * is granted.
     */
    private String CallNum;
    /**
     * Overwritten on every row bind, so outside convert these hold the views of whichever row was
     * bound last, not necessarily the row that was tapped.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;

    /**
     * Reads the launch extras; statusCode must be set here because initViews and every list
     * request depend on it.
     */
    @Override
    public void initParmers() {
        list = new ArrayList<>();
        statusCode = getIntent().getIntExtra("status", -1);
        shopId = getIntent().getStringExtra("shopId");
        // A missing shop id becomes empty, so the query string reads "shop_id=" with no value
        // instead of the text "null" that Java string concatenation would produce.
        if (shopId == null) {
            shopId = "";
        }
    }

    /**
     * Inflates the layout, binds the views, titles the toolbar after the status code and opens the
     * loading dialog, which the request callbacks dismiss. Nothing is fetched here; the first load
     * happens in onResume.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_car_manager_new);
        unbinder = ButterKnife.bind(this);
        // A status code that matches none of the cases leaves the toolbar title unset.
        switch (statusCode) {
            case Model.REQUEST_GET_VEHICLELISTDBQ:
                toolbarTitle.setText(getResources().getString(R.string.title_dbqcar));
                break;
            case Model.REQUEST_GET_VEHICLELISTWSJ:
                toolbarTitle.setText(getResources().getString(R.string.title_wsjcar));
                break;
            case Model.REQUEST_GET_VEHICLELISTYSJ:
                toolbarTitle.setText(getResources().getString(R.string.title_ysjcar));
                break;
            case Model.REQUEST_GET_VEHICLELISTYSC:
                toolbarTitle.setText(getResources().getString(R.string.title_ysccar));
                break;
            case Model.REQUEST_GET_VEHICLELISTSHWTG:
                toolbarTitle.setText(getResources().getString(R.string.title_shwtgcar));
                break;
            case Model.REQUEST_GET_VEHICLELISTYXJ:
                toolbarTitle.setText(getResources().getString(R.string.title_yxjcar));
                break;
            case Model.REQUEST_GET_VEHICLELISTMY:
                toolbarTitle.setText(getResources().getString(R.string.title_allcar));
                break;
            case Model.REQUEST_GET_VEHICLELISTDSH:
                toolbarTitle.setText(getResources().getString(R.string.title_dshcar));
                break;
        }
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycleView();
        mProgressDialog = ProgressUtil.showDialog(mContext, "");
    }

    /**
     * Runs each time the screen returns to the front, for example after coming back from an edit
     * page, and fetches the list again from page one. Without a connection only a toast is shown
     * and the current rows stay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetUtils.isConnected(mContext)) {
            pageIndex = 1;
            doRequest(statusCode);
        } else {
            T.show(mContext, "网络连接失败", 1000);
        }
        BLog.e(TAG, "刷新页面");
    }

    /**
     * Wires pull-to-refresh to onRefresh and the adapter's load-more to onLoadMoreRequested, then
     * attaches the adapter, so all three paths lead to doRequest with the screen's status code.
     */
    public void initRecycleView() {
        // 为SwipeRefreshLayout设置颜色变化
        mSwipeLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置RecyclerView的布局管理
        mRecyclerList.setLayoutManager(layoutManager);
        // 这是垂直分割线
        mRecyclerList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));
        mRecyclerList.setHasFixedSize(true);
        mAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);
        mRecyclerList.setAdapter(mAdapter);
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
     * Builds the URL for the given code and sends it through HttpUtil. The eight list codes share
     * requestCallback and differ only in the status query value; the drop and sold codes use
     * requestDropSoldCallback. When Model.mUserBean is null, or the code matches no case, nothing
     * is sent and no callback fires, so the progress dialog and refresh spinner stay as they were.
     */
    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        String mUrl;
        Map<String, File> fileParams = new HashMap<>();
        Map<String, String> textParams = new HashMap<>();
        // The returned string is split on a hyphen: its first part is sent as time and its second
        // as sign. It must contain at least one hyphen, or reading p[1] throws
        // ArrayIndexOutOfBoundsException.
        String md5 = DateUtil.MD5();
        String[] p = md5.split("-");
        if (Model.mUserBean != null) {
            switch (requestCode) {
                // 获取待补录的车辆
                case Model.REQUEST_GET_VEHICLELISTDBQ:
                    // Each list URL carries the user id, the current pageIndex, a status value and
                    // the shop id; for example, the second page of this list sends
                    // page=2&status=dbl.
                    mUrl = "http://erp.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&status=dbl&shop_id=" + shopId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "待补录车辆url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                    break;
                // 获取待发的车辆
                case Model.REQUEST_GET_VEHICLELISTWSJ:
                    mUrl = "http://erp.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&status=dfb&shop_id=" + shopId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "待发布车辆url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                    break;
                // 获取待审核车辆
                case Model.REQUEST_GET_VEHICLELISTDSH:
                    mUrl = "http://erp.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&status=dsh&shop_id=" + shopId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "已下架车辆url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                    break;
                // 获取在售车辆
                case Model.REQUEST_GET_VEHICLELISTYSJ:
                    mUrl = "http://erp.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&status=zs&shop_id=" + shopId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "在售车辆url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                    break;
                // 获取已售出车辆
                case Model.REQUEST_GET_VEHICLELISTYSC:
                    mUrl = "http://erp.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&status=ysc&shop_id=" + shopId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "已售出车辆url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                    break;
                // 获取已驳回车辆
                case Model.REQUEST_GET_VEHICLELISTSHWTG:
                    mUrl = "http://erp.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&status=ybh&shop_id=" + shopId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "已驳回车辆url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                    break;
                // 获取已下架车辆
                case Model.REQUEST_GET_VEHICLELISTYXJ:
                    mUrl = "http://erp.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&status=yxj&shop_id=" + shopId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "已下架车辆url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                    break;
                // The full list leaves out the status parameter entirely, so no status filter is
                // sent.
                case Model.REQUEST_GET_VEHICLELISTMY:
                    mUrl = "http://erp.example/webservice/search/vehicleListMy?userid=" + Model.mUserBean.getId() + "&page=" + pageIndex + "&shop_id=" + shopId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "全部车辆url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                    break;
                // Take-down and sold requests send no page number. They act on the single car in
                // carId, which a row button sets before its confirm dialog is accepted.
                case Model.REQUEST_GET_DROP:
                    mUrl = "http://erp.example/webservice/vehicle/drop?userid=" + Model.mUserBean.getId() + "&id=" + carId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "下架url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestDropSoldCallback);
                    break;
                case Model.REQUEST_GET_SOLD:
                    mUrl = "http://erp.example/webservice/vehicle/sold?userid=" + Model.mUserBean.getId() + "&id=" + carId + "&time=" + p[0] + "&sign=" + p[1];
                    BLog.e(TAG, "售出url is :" + mUrl);
                    new HttpUtil().doRequest(HttpMethod.GET, mUrl, params, requestCode, requestDropSoldCallback);
                    break;
            }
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

    /**
     * Pull-to-refresh restarts paging at page one; either list callback turns the spinner off
     * again.
     */
    @Override
    public void onRefresh() {
        if (NetUtils.isNetworkConnected(mContext)) {
            mSwipeLayout.setRefreshing(true);
            pageIndex = 1;
            doRequest(statusCode);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }
    }

    /**
     * Requests pageIndex as it stands. requestCallback has already moved it past the last page
     * received, so no increment is needed here.
     */
    @Override
    public void onLoadMoreRequested() {
        if (NetUtils.isNetworkConnected(this)) {
            doRequest(statusCode);
        } else {
            T.show(this, "网络未连接！", 1000);
        }
    }

    /**
     * Bound to the search bar and the add button, but the switch has only a default branch, so
     * taps on either view have no effect.
     */
    @OnClick({R.id.carManager_search_layout, R.id.tv_manager_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Renders one vehicle row: picture, model, year and mileage, price, shop name, a status label
     * and up to seven action buttons. Each button's text, visibility and click meaning depend on
     * the row's status string and on whether the user's tag is "4". The click handlers read the
     * list field at click time, using the position captured at bind time.
     */
    BaseQuickAdapter mAdapter = new BaseQuickAdapter<ManagerNewBean, BaseViewHolder>(R.layout.item_car_manager, list) {
        @Override
        protected void convert(BaseViewHolder holder, final ManagerNewBean managerNewBean) {
            ImageView carImg = holder.getView(R.id.img_itemcart_manager);
            String imgPath = managerNewBean.getZq45d_oss();
            Model.imgeType = "collect";
            if (TextUtils.isEmpty(imgPath)) {
                // An empty image path is replaced by a fixed non-empty string before it is passed
                // to the image loader.
                imgPath = "android";
            }
            new PicassoImageLoader().displayImage(mContext, imgPath, carImg);
            holder.setText(R.id.tv_Model_itemcar_manager, managerNewBean.getCar_model());
            BLog.e(TAG, "状态==" + managerNewBean.getVe_status());
            String mileage = managerNewBean.getMileage();
            String date = managerNewBean.getCard_date();
            // The year is the first four characters of card_date and is used only when the date is
            // longer than five characters; a blank part becomes "-". For example, card_date
            // "2016-05-01" with mileage "3.5" gives "2016年/3.5万公里", and the same date with a null
            // mileage gives "2016年/-万公里".
            if (mileage != null&&mileage.length() > 0 &&date!=null &&date.length() > 5) {
                holder.setText(R.id.tv_Date_itemcar_manager, date.substring(0, 4) + "年/" + mileage + "万公里");
            } else if ((mileage == null || mileage.equals("")) && date != null && (date.length() > 5)) {
                holder.setText(R.id.tv_Date_itemcar_manager, date.substring(0, 4) + "年/-万公里");
            } else if ((mileage != null && mileage.length() > 0) && (date == null || date.length() < 5)) {
                holder.setText(R.id.tv_Date_itemcar_manager, "-年/" + mileage + "万公里");
            } else {
                // Reached when both parts are blank, and also for a date of exactly five
                // characters, which passes neither the longer-than-five test nor the
                // shorter-than-five test.
                holder.setText(R.id.tv_Date_itemcar_manager, "-年/-万公里");
            }
            // The price counts as missing when it is null, empty or the literal text "null", and
            // is then shown as "-万".
            if (managerNewBean.getSell_price() != null && !managerNewBean.getSell_price().equals("") && !managerNewBean.getSell_price().equals("null")) {
                holder.setText(R.id.tv_price_itemcar_manager, managerNewBean.getSell_price() + "万");
            } else {
                holder.setText(R.id.tv_price_itemcar_manager, "-万");
            }
            holder.setText(R.id.tv_SHname_itemcar_manager, "归属商铺：" + managerNewBean.getMarket_title());
            // The position is fixed when the row is bound; the click handlers below use it to look
            // up the row in list.
            final int position = holder.getAdapterPosition();
            holder.setOnClickListener(R.id.item_carList_manager, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            final String status = managerNewBean.getVe_status();
            // 获取第1个状态控件
            tv1 = (TextView) holder.getView(R.id.tv1_status_itemcar_manager);
            // tv1 to tv4 are stored in the activity's fields, while tv5 to tv7 and the status
            // label stay local to this bind.
            tv2 = (TextView) holder.getView(R.id.tv2_status_itemcar_manager);
            tv3 = (TextView) holder.getView(R.id.tv3_status_itemcar_manager);
            tv4 = (TextView) holder.getView(R.id.tv4_status_itemcar_manager);
            TextView tv5 = (TextView) holder.getView(R.id.tv5_status_itemcar_manager);
            TextView textView = (TextView) holder.getView(R.id.tv_status_itemcart_manager);
            TextView tv6 = (TextView) holder.getView(R.id.tv6_status_itemcar_manager);
            TextView tv7 = (TextView) holder.getView(R.id.tv7_status_itemcar_manager);
            // Switching on a null status throws NullPointerException. A status that matches no
            // case sets no text or visibility, so a recycled row keeps whatever it showed before.
            switch (status) {
                case "daibulu":
                    textView.setText("待补全");
                    tv3.setText("修改");
                    tv4.setText("补录");
                    tv5.setText("售出");
                    // Users whose tag is "4" lose the transfer and inspection buttons, and tv6 and
                    // tv7 become invisible but still take up their space.
                    if (Model.mUserBean.getTag().equals("4")) {
                        // 隐藏过户按钮
                        tv1.setVisibility(View.GONE);
                        // 隐藏检测按钮
                        tv2.setVisibility(View.GONE);
                        tv6.setVisibility(View.INVISIBLE);
                        tv7.setVisibility(View.INVISIBLE);
                    } else {
                        tv1.setText("过户");
                        tv2.setText("委托检测");
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                    }
                    tv5.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    // 显示补录按钮
                    tv4.setVisibility(View.VISIBLE);
                    break;
                case "daifabu":
                    textView.setText("待上架");
                    tv3.setText("修改");
                    tv4.setText("上架");
                    tv5.setText("售出");
                    if (Model.mUserBean.getTag().equals("4")) {
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv6.setVisibility(View.INVISIBLE);
                        tv7.setVisibility(View.INVISIBLE);
                    } else {
                        tv1.setText("过户");
                        tv2.setText("委托检测");
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                    }

                    // 显示修改按钮
                    tv3.setVisibility(View.VISIBLE);
                    // 显示待上架按钮
                    tv4.setVisibility(View.VISIBLE);
                    tv5.setVisibility(View.VISIBLE);
                    break;
                // While a row is under review tv4 is removed, so besides the tag-dependent
                // transfer and inspection buttons only edit and sold remain.
                case "daishenhe":
                    textView.setText("审核中");
                    tv1.setText("过户");
                    tv2.setText("委托检测");
                    tv3.setText("修改");
                    tv5.setText("售出");

                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.GONE);
                    tv5.setVisibility(View.VISIBLE);
                    tv6.setVisibility(View.INVISIBLE);
                    if (Model.mUserBean.getTag().equals("4")) {
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv6.setVisibility(View.INVISIBLE);
                        tv7.setVisibility(View.INVISIBLE);
                    } else {
                        // 显示过户按钮
                        tv1.setVisibility(View.VISIBLE);
                        // 显示检测按钮
                        tv2.setVisibility(View.VISIBLE);
                        tv7.setVisibility(View.GONE);
                    }
                    break;
                case "shangjia":
                    textView.setText("已上架");
                    if (Model.mUserBean.getTag().equals("4")) {
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv6.setVisibility(View.INVISIBLE);
                        tv7.setVisibility(View.INVISIBLE);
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
                    // 显示修改按钮
                    tv3.setVisibility(View.VISIBLE);
                    // 显示单个车辆下架按钮
                    tv4.setVisibility(View.VISIBLE);
                    tv5.setVisibility(View.VISIBLE);
                    break;
                // Sold rows have no edit, publish or sold actions. For tag "4" every button is
                // removed; otherwise only transfer and inspection stay visible, while tv3 to tv5
                // keep their space but cannot be tapped.
                case "shouchu":
                    textView.setText("已售出");
                    if (Model.mUserBean.getTag().equals("4")) {
                        // 已售出车辆去除按钮，显示全部不显示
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
                // For taken-down rows, tv1 and tv2 are reused as edit and sold, which is why their
                // click handlers test for "xiajia" first.
                case "xiajia":
                    textView.setText("已下架");
                    tv1.setText("修改");
                    tv2.setText("售出");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.INVISIBLE);
                    tv4.setVisibility(View.INVISIBLE);
                    tv5.setVisibility(View.INVISIBLE);
                    tv6.setVisibility(View.GONE);
                    tv7.setVisibility(View.GONE);
                    break;
                // Rejected rows offer only edit, again through tv1. tv2 is invisible, so its
                // inspection branch cannot be reached for this status.
                case "yibohui":
                    textView.setText("已驳回");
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
            // tv1 means edit for "xiajia" and "yibohui" and transfer otherwise. The status
            // captured at bind time decides which, matching the text set in the switch above.
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BLog.e(TAG, "tv1==" + tv1.getText().toString());
                    if (status.equals("xiajia") || status.equals("yibohui")) {
                        BLog.e(TAG, "点击修改");
                        mIntent = new Intent(CarManagerNewActivity.this, XiuGaiWebActivity.class);
                        mIntent.putExtra("carid", list.get(position).getId());
                        startActivity(mIntent);
                    } else {
                        BLog.e(TAG, "点击过户");
                        // The number goes into the CallNum field before requestPermission, so that
                        // if the system permission prompt appears, onRequestPermissionsResult can
                        // still open the dialog with it.
                        CallNum = Model.mUserBean.getTransfer_tel();
                        if (TextUtils.isEmpty(CallNum)) {
                            T.showShort(mContext, "暂未找到过户电话，请联系客服");
                        } else {
                            requestPermission(CallNum);
                        }
                    }
                }
            });
            // tv2 means sold only for "xiajia", matching the text set above. For any other status
            // it phones the inspection number, or shows a toast when the user has none.
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 当状态为下架的时候tv2为售出
                    if (status.equals("xiajia") ) {
                        BLog.e(TAG, "售出" + list.get(position).getId());
                        carId = list.get(position).getId();
                        showVerificationDialog();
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
            // tv3 always opens the edit page for this row's id.
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BLog.e(TAG, "点击修改");
                    mIntent = new Intent(CarManagerNewActivity.this, XiuGaiWebActivity.class);
                    mIntent.putExtra("carid", list.get(position).getId());
                    startActivity(mIntent);
                }
            });

            // tv4 acts by status: "daibulu" opens the supplement page, "daifabu" opens the publish
            // page and "shangjia" opens the take-down dialog. For any other status a tap does
            // nothing.
            tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BLog.e(TAG, "tv4==" + tv4.getText().toString()+"=="+position+"status=="+status);
                        if(status.equals("daibulu")){
                            BLog.e(TAG, "点击补录");
                            mIntent=new Intent(CarManagerNewActivity.this,BuLuWebActivity.class);
                            mIntent.putExtra("carid", list.get(position).getId());
                            startActivity(mIntent);
                    } else if (status.equals("daifabu")) {
                        BLog.e(TAG, "点击上架");
                        mIntent=new Intent(CarManagerNewActivity.this,FaBuWebActivityActivity.class);
                        mIntent.putExtra("carid", list.get(position).getId());
                        startActivity(mIntent);
                    } else if (status.equals("shangjia")) {
                        BLog.e(TAG, "点击下架");
                        showDropDialog();

                        // carId is set after the dialog is shown. This still works because
                        // doRequest reads carId only when the user taps the confirm button.
                        carId = list.get(position).getId();
                    }
                }
            });
            // tv5 is the sold action for every status that shows it; carId is set first so the
            // confirmed sold request targets this row.
            tv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        BLog.e(TAG, "售出" + position);
                        carId = list.get(position).getId();
                    showVerificationDialog();
                }
            });
            // A row opens the details page only on the on-sale and sold lists, passing its id,
            // model and image path; a row with an empty id shows a toast instead. On the other
            // lists a tap only writes a log line.
            holder.setOnClickListener(R.id.item_carList_manager, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (statusCode == Model.REQUEST_GET_VEHICLELISTYSJ || statusCode == Model.REQUEST_GET_VEHICLELISTYSC) {
                        mIntent = new Intent(mContext, CarDetailsActivity.class);
                        if (TextUtils.isEmpty(list.get(position).getId())) {
                            T.showShort(CarManagerNewActivity.this, "该车信息不全，暂无法查看");
                        } else {
                            mIntent.putExtra("carid", list.get(position).getId());
                            mIntent.putExtra("carTitle", list.get(position).getCar_model());
                            mIntent.putExtra("carImgUrl", list.get(position).getZq45d_oss());
                            startActivity(mIntent);
                        }
                    } else {
                        BLog.e(TAG, "点击修改");
                    }
                }
            });
        }
    };
    /**
     * Handles list replies for both full reloads and load-more. It always stops the progress
     * dialog and the refresh spinner first. Then, only when status is "success", it replaces,
     * appends to or ends the list according to totalPage and the page that was requested; any
     * other status changes nothing more.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "车辆管理返回==" + info);
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(info);
                String status = jsonObject.getString("status");
                BLog.e(TAG, "status is :" + status);
                if (status.equals("success")) {
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    int totalPage = 1;
                    // The reply text is searched for "total_page". Without it the count stays 1,
                    // so the whole data array is treated as the only page.
                    if (info.contains("total_page")) {
                        totalPage = jsonObject.getInt("total_page");
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    BLog.e(TAG, "totalPage is :" + totalPage);
                    BLog.e(TAG, "jsonArray is :" + jsonArray.length());
                    // Snapshot of the requested page, taken before any branch below changes
                    // pageIndex.
                    int currentPage = pageIndex;
                    // An empty JSON array prints as "[]", so a length above 2 means at least one
                    // item came back.
                    if (jsonArray.toString().length() > 2) {
                        // With one page or none reported, the parsed items replace the list and
                        // load-more is switched off. Example with total_page 3: the page 1 reply
                        // takes the next branch and sets pageIndex to 2; the page 2 reply appends
                        // and moves it to 3; the page 3 reply takes the equality branch, appends
                        // and disables load-more.
                        if (totalPage == 0 || totalPage == 1) {
                            //           数据展示--刷新过程清除原有数据
                            list.clear();
                            list = (ArrayList<ManagerNewBean>) JsonUtil.getListBean(jsonArray.toString(), ManagerNewBean.class);
                            BLog.e(TAG, "list size=" + list.size());
                            mAdapter.setNewData(list);
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreEnd();
                            mAdapter.setEnableLoadMore(false);
                            mAdapter.notifyDataSetChanged();
                        } else if (currentPage == 1) {
                            // 数据展示- 清除原有数据
                            list.clear();

                            // First page of several: the list is replaced and pageIndex goes
                            // straight to 2, so the next load-more asks for page 2.
                            pageIndex = 2;
                            list = (ArrayList<ManagerNewBean>) JsonUtil.getListBean(jsonArray.toString(), ManagerNewBean.class);
                            BLog.e(TAG, "size=" + list.size());
                            mAdapter.setNewData(list);
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.notifyDataSetChanged();
                        } else if (currentPage < totalPage) {
                            //           数据展示- 加载更多
                            pageIndex++;
                            // A middle page is appended to the existing list; pageIndex has
                            // already moved on to the next page.
                            ArrayList<ManagerNewBean> temp = (ArrayList<ManagerNewBean>) JsonUtil.getListBean(jsonArray.toString(), ManagerNewBean.class);
                            BLog.e(TAG, "size=" + list.size());
                            list.addAll(temp);
                            mAdapter.setNewData(list);
                            mAdapter.setEnableLoadMore(true);
                        } else if (currentPage == totalPage) {
                            // The last page is appended and load-more is turned off, leaving
                            // pageIndex equal to totalPage. A currentPage above totalPage matches
                            // no branch, so such a reply is dropped.
                            ArrayList<ManagerNewBean> temp = (ArrayList<ManagerNewBean>) JsonUtil.getListBean(jsonArray.toString(), ManagerNewBean.class);
                            BLog.e(TAG, "size=" + list.size());
                            list.addAll(temp);
                            mAdapter.setNewData(list);
                            mAdapter.setEnableLoadMore(false);
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty array clears the list, resets paging to page one and ends
                        // load-more.
                        list.clear();
                        pageIndex = 1;
                        mAdapter.loadMoreComplete();
                        mAdapter.loadMoreEnd();
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON, or a missing "status" or "data" key, lands here: the load-more
                // footer is marked complete and a failure toast is shown, with the list and
                // pageIndex left as they were.
                e.printStackTrace();
                mAdapter.loadMoreComplete();
                T.showShort(mContext, "数据加载失败");
            }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            mAdapter.loadMoreComplete();
        }
    };
    /**
     * Handles replies to the take-down and sold requests. On "success" it sets the shared
     * Model.isRefresh flag and, when connected, fetches this list again from page one through
     * requestCallback; otherwise it shows the server's msg as a toast.
     */
    RequestCallback requestDropSoldCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            try {
                JSONObject jsonObject = new JSONObject(info);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                if (status.equals("success")) {
                    Model.isRefresh=true;
                    if (NetUtils.isConnected(mContext)) {
                        pageIndex=1;
                        doRequest(statusCode);
                    } else {
                        T.show(mContext, "网络连接失败", 1000);
                    }
                } else {
                    T.showShort(CarManagerNewActivity.this, "" + msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Network failures of take-down or sold requests produce no toast and no reload.
        @Override
        public void faied(String info, HttpException exception, int requestcode) {

        }
    };

    /**
     * ButterKnife's unbind clears the bound view fields, after which mSwipeLayout may be null; the
     * list callbacks check for that before using it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
    /**
     * Shows the number and, on confirm, places the call directly with ACTION_CALL. The permission
     * is checked again at that moment; if it is not granted, the dialog closes and no call is
     * made.
     */
    public void showCallDialog(final String callNum) {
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
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + callNum));
                if (ActivityCompat.checkSelfPermission(CarManagerNewActivity.this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }

            }
        });
        mVerificationDialog.show();
    }
    /**
     * Before Android 6.0 the phone permission is granted at install time, so the dialog opens at
     * once. From 6.0 on, a missing permission triggers the system prompt, and the dialog opens
     * later from onRequestPermissionsResult. The parameter shadows the CallNum field, so only the
     * field carries the number through that prompt.
     */
    private void requestPermission(final String CallNum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CALL_PHONE);
            } else {
                showCallDialog(CallNum);
            }
        } else {
            showCallDialog(CallNum);
        }
    }
    /**
     * Only REQUEST_CALL_PHONE is handled here. An empty results array, which the platform delivers
     * when the request is interrupted, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BLog.e(TAG,"回调走这吗");
                    // Uses the CallNum field set by the tapped button; the permission result
                    // carries no number.
                    showCallDialog(CallNum);
                } else {
                    // 权限被拒绝
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 车辆出售dialog
     */
    public void showVerificationDialog() {
        // Confirming sends REQUEST_GET_SOLD for whatever carId holds at that moment, so callers
        // must set carId before the user can confirm.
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
                if (NetUtils.isNetworkConnected(CarManagerNewActivity.this)) {
                    doRequest(Model.REQUEST_GET_SOLD);
                } else {
                    T.show(CarManagerNewActivity.this, "网络未连接！", 1000);
                }
            }
        });
        mVerificationDialog.show();
    }
    /**
     * 车辆下架dialog
     */
    public void showDropDialog() {
        // Same flow as the sold dialog, except that it sends REQUEST_GET_DROP for the car in
        // carId.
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
                if (NetUtils.isNetworkConnected(CarManagerNewActivity.this)) {
                    doRequest(Model.REQUEST_GET_DROP);
                } else {
                    T.show(CarManagerNewActivity.this, "网络未连接！", 1000);
                }
            }
        });
        mVerificationDialog.show();
    }
}
