/*
 * Runs a car search screen: a keyword box, four filter popups (sort, car age, mileage, emission)
 * and a brand picker opened as a separate activity together drive one paged car list. Every entry
 * point stores its choice in the shared filter fields, rebuilds strURL with page 1 and calls
 * doRequest(REQUEST_GET_CAR_LIST); pull-to-refresh and load-more build the same URL from the
 * current fields. doRequest appends a time and sign pair, and requestCallback parses the JSON
 * reply into list, moves pageIndex forward and sets the adapter's load-more state. Each row can
 * add or remove a favourite: it stores carId, sends its request, and on success reloads page 1.
 * initParmers must run before any of this, because it binds the views, fills the fields with empty
 * strings and creates list.
 */
package com.privilin.zgcw.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.FindCarAdapter;
import com.privilin.zgcw.entity.CarFindBean;
import com.privilin.zgcw.entity.ConfigModel;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.SelectBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HideSoftInput;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.MySelectPopView;
import com.privilin.zgcw.utils.PicassoImageLoader;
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
import common.utils.SPUtils;
import common.utils.T;
import common.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：搜索页面
 */
public class GetSearchCarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, AdapterView.OnItemClickListener{

    private static final String TAG = GetSearchCarActivity.class.getSimpleName();
    @BindView(R.id.recycle_findcar)
    RecyclerView recycleFindcar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Filled from Model.mUserBean in initParams, or left empty when no user is set, and sent as
     * the userid or user_id query value in every request.
     */
    private String userid;// 用户ID
    /**
     * Query values chosen in the popups: strOneID becomes order_type, strThreeID age, strFourID
     * mileage and strFiveID emission; an empty string leaves that filter open.
     */
    private String strOneID, strTwoID, strThreeID, strFourID, strFiveID;
    private FindCarAdapter findCarAdapter;
    /**
     * Read from the "userLocation" preference before each URL is built, with the nationwide value
     * mapped to an empty string so that no city filter is sent.
     */
    private String city;// 城市
    @BindView(R.id.tv_search_brand)
    TextView tvSearchBrand;
    @BindView(R.id.findCar_order_one)
    TextView findCarOrderOne;
    @BindView(R.id.findCar_order_three)
    TextView findCarOrderThree;
    @BindView(R.id.findCar_order_four)
    TextView findCarOrderFour;
    @BindView(R.id.findCar_order_five)
    TextView findCarOrderFive;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.img_search_close)
    ImageView imgSearchClose;
    @BindView(R.id.linear_search_find)
    LinearLayout linearSearchFind;
    @BindView(R.id.linear_carbrand_find)
    RelativeLayout linearCarbrandFind;
    @BindView(R.id.linear_carage_find)
    RelativeLayout linearCarageFind;
    @BindView(R.id.linear_carlicheng_find)
    RelativeLayout linearCarlichengFind;
    @BindView(R.id.linear_paifang_find)
    RelativeLayout linearPaifangFind;
    @BindView(R.id.linear_zhineng_find)
    RelativeLayout linearZhinengFind;
    private String is_recommended, status, age, mileage, emission, gearbox, displacement, prie, order_field,
            order_by, brand, series, keyword, vin, shop;
    /**
     * Options of the popup now shown; onItemClick reads the tapped row by its index here, so the
     * list must stay unchanged while that popup is open.
     */
    List<SelectBean> listpop = new ArrayList<>();
    MySelectPopView mySelectPopView;
    /**
     * Created anew by getSelectData on each filter tap and dismissed in onItemClick after a choice
     * is made.
     */
    PopupWindow popupWindow;
    private Context mContext = this;
    private CustomerProgressDialog mProgressDialog;
    /*当前页码*/
    private int pageIndex = 1;
    /*默认每页数量*/
    private int pageCount = 50;
    /**
     * Used by dispatchTouchEvent to close the keyboard when a touch lands outside the focused
     * view.
     */
    HideSoftInput hideSoftInput = new HideSoftInput(this);
    /**
     * Full search URL without time and sign; callers must set it before calling
     * doRequest(REQUEST_GET_CAR_LIST), which reads it as it stands.
     */
    private String strURL;
    /**
     * Id of the row whose favourite button was tapped, set just before the add or remove request
     * so that doRequest can put it in the URL.
     */
    private String carId;

    /**
     * Setup order matters: views are bound before initView touches them, initParams turns every
     * filter field into an empty string so the first URLs hold no "null" text, and initDate
     * creates list before rows or callbacks read it.
     */
    @Override
    public void initParmers() {
        setContentView(R.layout.activity_get_search_car);
        ButterKnife.bind(GetSearchCarActivity.this);// 绑定ButterKnife
        initParams();
        BLog.e(TAG, "userid==" + userid);
        mContext = this;
        initDate();
        initView();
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

    /**
     * Builds and sends one GET request for the given code, and requestCallback receives the reply
     * under the same code; any other code sends nothing.
     */
    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        Map<String, String> parms = new HashMap<>();
        Map<String, List<String>> parms0 = new HashMap<>();
        switch (requestCode) {
            case Model.REQUEST_GET_CAR_LIST:
                BLog.e(TAG, "搜索页面url is :" + strURL);
                //参数生成的MD5验证串
                String[] sign = DateUtil.MD5().split("-");
                // DateUtil.MD5() gives a string split at "-": the first part goes out as time and
                // the second as sign, the same way in all three cases.
                String mUrl = strURL + "&time=" + sign[0] + "&sign=" + sign[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            case Model.REQUEST_REMOVE_COLLECTION:
                //参数生成的MD5验证串
                String[] sign3 = DateUtil.MD5().split("-");
                // Removal sends the car id as "id", whereas the add request below sends it as
                // "car_id".
                String mUrl3 = "http://service.cars.example/api/api_Collection/getCollectdel?user_id=" + userid +
                        "&id=" + carId + "&time=" + sign3[0] + "&sign=" + sign3[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl3, params, requestCode, requestCallback);
                break;
            case Model.REQUEST_ADD_COLLECTION:
                //参数生成的MD5验证串
                String[] sign4 = DateUtil.MD5().split("-");
                String mUrl4 = "http://service.cars.example/api/api_Collection/getCollectadd?user_id=" + userid +
                        "&car_id=" + carId + "&time=" + sign4[0] + "&sign=" + sign4[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl4, params, requestCode, requestCallback);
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

    /**
     * 请求回调接口
     */
    RequestCallback requestCallback = new RequestCallback() {
        // Dispatches on the request code passed back by HttpUtil; a body that is not valid JSON or
        // lacks a read key ends in the JSONException catch and changes no list state.
        @Override
        public void success(String info, int code, int requestcode) {
            switch (requestcode) {
                // List reply: status "success" carries total_page and a data array, and the page
                // branches below decide whether list is replaced or extended.
                case Model.REQUEST_GET_CAR_LIST://搜索车辆列表 返回
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    BLog.e(TAG, "mCarListSuccess =" + info);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject(info);
                        String status = jsonObject.getString("status");
                        BLog.e(TAG, "status is :" + status);
                        if (status.equals("success")) {
                            swipeLayout.setRefreshing(false);
                            int totalPage = jsonObject.getInt("total_page");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            BLog.e(TAG, "totalPage is :" + totalPage);
                            BLog.e(TAG, "jsonArray is :" + jsonArray.length());
                            // pageIndex still holds the page this reply answers, since
                            // onLoadMoreRequested builds its URL from pageIndex and only this
                            // callback advances it.
                            int currentPage = pageIndex;
                            // An empty JSON array prints as "[]", two characters, so anything
                            // longer holds at least one car; the else branch handles the empty
                            // result.
                            if(jsonArray.toString().length()>2){
                                // A total of 0 or 1 means the whole result fits on one page: list
                                // is replaced and load-more is ended and switched off.
                                if (totalPage == 0 || totalPage == 1) {//只有一页数据
                                    list.clear();
                                    list = (ArrayList<CarFindBean>) JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                    BLog.e(TAG, "list size=" + list.size());
                                    mAdapter.setNewData(list);
                                    mAdapter.loadMoreComplete();
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // First of several pages: list is replaced and pageIndex set
                                    // to 2 so the next load-more asks for page 2. With total_page
                                    // 3, page 1 gives pageIndex 2, page 2 gives 3, and page 3
                                    // takes the last-page branch.
                                    if (currentPage == 1) {//第一页数据
                                        list.clear();
                                        pageIndex = 2;
                                        list = (ArrayList<CarFindBean>) JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                        BLog.e(TAG, "size=" + list.size());
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(true);
                                        mAdapter.notifyDataSetChanged();

                                    } else if (currentPage < totalPage) {//中间所有的页数
                                        // Middle page: the reply is appended and pageIndex moves
                                        // on by one for the next load-more.
                                        pageIndex++;
                                        ArrayList<CarFindBean> temp = (ArrayList<CarFindBean>) JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                        BLog.e(TAG, "size=" + list.size());
                                        list.addAll(temp);
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(true);
                                    } else if (currentPage == totalPage) {//末页
                                        // Last page: the reply is appended and load-more is
                                        // switched off, so no request past total_page is made;
                                        // pageIndex stays on the last page.
                                        ArrayList<CarFindBean> temp = (ArrayList<CarFindBean>) JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                        BLog.e(TAG, "size=" + list.size());
                                        list.addAll(temp);
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(false);
                                        mAdapter.loadMoreComplete();
                                    }
                                }

                            }else {
                                // No cars: list is cleared and pageIndex goes back to 1 so the
                                // next refresh starts over; the adapter then shows the empty view
                                // set in addEmptyView.
                                list.clear();
                                pageIndex=1;
                                mAdapter.loadMoreComplete();
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                                mAdapter.notifyDataSetChanged();
                            }




                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Model.REQUEST_REMOVE_COLLECTION://移除收藏
                    BLog.e(TAG, "removeCollectionSuccess =" + info);
                    try {
                        JSONObject jsonObject2 = new JSONObject(info);
                        int state = jsonObject2.getInt("status");
                        // Here status is read as an integer, unlike the list reply, and 1 means
                        // the favourite was removed; any other value shows the server's msg text.
                        if (state == 1) {
                            pageIndex = 1;//重新搜索第一页数据
                            keyword = edtSearch.getText().toString();
                            // Reload page 1 with every current filter so the row's favourite state
                            // is drawn from fresh data; city keeps its last value here.
                            strURL = "http://service.cars.example/webservice/search/vehicleList?userid=" + userid + "&keyword=" + Uri.encode(keyword) +
                                    "&per_page=" + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID + "&mileage=" + strFourID
                                    + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                                    + "&city=" + city;
                            mProgressDialog = ProgressUtil.showDialog(GetSearchCarActivity.this,"");
                            doRequest(Model.REQUEST_GET_CAR_LIST);
                        } else {
                            T.show(GetSearchCarActivity.this, "" + jsonObject2.getString("msg"), 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Model.REQUEST_ADD_COLLECTION://添加收藏
                    BLog.e(TAG, "addCollectionSuccess =" + info);
                    try {
                        JSONObject jsonObject3 = new JSONObject(info);
                        int state = jsonObject3.getInt("status");
                        // Same reload as after a removal, but city is read again from preferences
                        // first.
                        if (state == 1) {
                            pageIndex = 1;//重新搜索第一页数据
                            keyword=edtSearch.getText().toString();
                            city= (String) SPUtils.get(mContext, "userLocation", "");
                            if (city.equals("全国")||city==null){
                                city="";
                            }
                            strURL = "http://service.cars.example/webservice/search/vehicleList?userid=" + userid + "&keyword=" + Uri.encode(keyword) +
                                    "&per_page=" + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID + "&mileage=" + strFourID
                                    + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                                    + "&city=" + city;
                            mProgressDialog = ProgressUtil.showDialog(GetSearchCarActivity.this,"");
                            doRequest(Model.REQUEST_GET_CAR_LIST);
                        } else {
                            T.show(GetSearchCarActivity.this, "" + jsonObject3.getString("msg"), 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        // Any failed request lands here: the dialog and refresh spinner are cleared and
        // loadMoreComplete lets the list footer ask again later.
        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            swipeLayout.setRefreshing(false);
            mAdapter.loadMoreComplete();
            BLog.e(TAG, "mLoginFaied =" + info);
        }
    };


    /**
     * Created in initDate; the adapter's row click handlers read cars from it by adapter position,
     * so it must hold the same items the adapter shows.
     */
    List<CarFindBean> list;

    /**
     * Binds the views again right after the base class setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        list = new ArrayList<CarFindBean>();

    }

    /**
     * Sets up pull-to-refresh, the vertical divided list and its adapter, and the keyboard search
     * action; needs the bound views and the adapter field.
     */
    private void initView() {
        tvSearchBrand.setVisibility(View.INVISIBLE);
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        //下啦刷新
        swipeLayout.setOnRefreshListener(this);

        //设置列表属性
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleFindcar.setLayoutManager(layoutManager);
        recycleFindcar.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));
        recycleFindcar.setHasFixedSize(true);

        // The empty view is given to the adapter before the list is attached to it.
        addEmptyView();

        // Animation and load-more type come from ConfigModel; onLoadMoreRequested on this activity
        // gets the adapter's load-more calls.
        mAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);//选择上拉加载类型

        recycleFindcar.setAdapter(mAdapter);

        // Keyboard search starts a fresh search that drops every filter and the brand.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reset at every editor action, even one that is not a search key and is left
                // unhandled.
                pageIndex = 1;
                boolean handled = false;
                // Accepts the search or send action, or an Enter key event; event is null for most
                // soft keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    BLog.e(TAG, "搜索监听");
                    linearSearchFind.setVisibility(View.GONE);
                    tvSearchBrand.setVisibility(View.INVISIBLE);
                    tvSearchBrand.setText("品牌筛选");
                    findCarOrderOne.setText("智能排序");
                    findCarOrderThree.setText("车龄");
                    findCarOrderFour.setText("里程");
                    findCarOrderFive.setText("排放标准");
                    keyword = edtSearch.getText().toString().trim();
                    // Filters and brand are cleared so later refresh and load-more URLs match this
                    // plain keyword search, whose URL has only keyword, paging and city.
                    strOneID = "";
                    strThreeID = "";
                    strFourID = "";
                    strFiveID = "";
                    brand = "";
                    series = "";

                    // The preference default is an empty string, so the equals call runs on a
                    // value; the nationwide value turns into no city filter.
                    city= (String) SPUtils.get(mContext, "userLocation", "");
                    if (city.equals("全国")||city==null){
                        city="";
                    }
                    strURL = "http://service.cars.example/webservice/search/vehicleList?userid=" + userid + "&keyword=" + Uri.encode(keyword) +
                            "&per_page=" + pageCount + "&page=" + pageIndex+ "&city=" + city;
                    // The request is sent before the dialog is stored; the list callback dismisses
                    // mProgressDialog only if it is set by then.
                    if (NetUtils.isNetworkConnected(GetSearchCarActivity.this)) {
                        doRequest(Model.REQUEST_GET_CAR_LIST);
                        mProgressDialog = ProgressUtil.showDialog(GetSearchCarActivity.this,"");
                    } else {
                        T.show(GetSearchCarActivity.this, "网络连接失败", 1000);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }


    //点击
    @OnClick({R.id.linear_zhineng_find, R.id.linear_carbrand_find, R.id.linear_carage_find, R.id.linear_carlicheng_find,
            R.id.linear_paifang_find,R.id.img_search_close,R.id.tv_search_brand})
    public void onViewClicked(View view){
        // The four filter areas open a popup titled with the filter name, the close icon ends the
        // activity, and the brand label opens the brand picker with request code 1, which
        // onActivityResult checks.
        switch (view.getId()){
            case R.id.linear_zhineng_find:
                getSelectData("智能排序");
                break;
            case R.id.linear_carage_find:
                getSelectData("车龄");
                break;
            case R.id.linear_carlicheng_find:
                getSelectData("里程");
                break;
            case R.id.linear_paifang_find:
               getSelectData("排放标准");
                break;
            case R.id.img_search_close:
                finish();
                break;
            case R.id.tv_search_brand:
                // The result comes back through onActivityResult with request code 1.
                Intent intent=new Intent(this,GetCarBrandActivity.class);
                startActivityForResult(intent,1);
                break;
        }
    }

    /**
     * Handles a tap in the filter popup: the tapped label picks which filter field to set, then a
     * page 1 search is sent with every filter and the popup closes.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        T.showShort(this,"Onteinte=="+popupWindow.isShowing());
        // i indexes listpop, the list the popup was built from in getSelectData.
        String name = listpop.get(i).getName();
        // Labels are matched as shown; the first label of each group clears its filter to "", and
        // the rest store the option id. For example, the third car age option has id "2", so
        // strThreeID becomes "2" and the URL gets "&age=2".
        switch (name) {
            case "默认排序":
                findCarOrderOne.setText(name);
                strOneID = "";
                break;
            case "智能排序":
            case "最新上传":
            case "车龄最短":
            case "里程最少":
                findCarOrderOne.setText(name);
                strOneID = listpop.get(i).getId();
                order_field=listpop.get(i).getId();
                break;
            case "车龄不限":
                findCarOrderThree.setText(name);
                strThreeID = "";
                break;
            case "1年以内":
            case "2年以内":
            case "3年以内":
            case "3-5年":
            case "5年以上":
                findCarOrderThree.setText(name);
                strThreeID = listpop.get(i).getId();
                age=listpop.get(i).getId();
                break;
            case "里程不限":
                findCarOrderFour.setText(name);
                strFourID = "";
                break;
            case "1万公里以内":
            case "1-3万公里":
            case "3-6万公里":
            case "6-10万公里":
            case "10万公里以上":
                findCarOrderFour.setText(name);
                strFourID = listpop.get(i).getId();
                mileage=listpop.get(i).getId();
                break;
            case "排标不限":
                findCarOrderFive.setText(name);
                strFiveID = "";
                break;
            case "国2":
            case "国3":
            case "国4":
            case "国5":
                findCarOrderFive.setText(name);
                strFiveID = listpop.get(i).getId();
                emission=listpop.get(i).getId();
                break;
        }

        // Turns any null filter field into "" so the URL below never holds the word "null".
        if (strOneID == null) {
            strOneID = "";
        }
        if (strTwoID == null) {
            strTwoID = "";
        }
        if (strThreeID == null) {
            strThreeID = "";
        }
        if (strFourID == null) {
            strFourID = "";
        }
        if (strFiveID == null) {
            strFiveID = "";
        }
        if (strOneID == null) {
            strOneID = "";
        }
        // Keyword is read untrimmed here, unlike the keyboard search, which trims it.
        keyword = edtSearch.getText().toString();
        city = (String) SPUtils.get(mContext, "userLocation", "");
        if (city.equals("全国")||city==null){
            city="";
        }
       // A changed filter always starts again from page 1, so the list callback replaces list
       // instead of appending.
       pageIndex=1;
        //搜索车辆搜列表接口：列表参数：关键字，城市，智能排序，车龄，里程，排标，品牌，车系
        strURL = "http://service.cars.example/webservice/search/vehicleList?userid=" + userid + "&keyword=" + Uri.encode(keyword) +
                "&per_page=" + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID + "&mileage=" + strFourID
                + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                + "&city=" + city;
        // The popup is closed before the network check, so it closes even when no request is sent.
        popupWindow.dismiss();
        // No progress dialog is shown here; the refresh spinner and list update are the only
        // feedback.
        if (NetUtils.isNetworkConnected(this)) {
            doRequest(Model.REQUEST_GET_CAR_LIST);
        } else {
            T.show(this, "网络连接失败", 1000);
        }
    }
    /**
     * 点击车龄、排放标准、里程、智能排序的回调
     *
     * @param title
     */
    private void getSelectData(String title) {
        // Rebuilds listpop for the given title, then shows a new popup at the bottom of the screen
        // with this activity as its item listener. An unmatched title leaves listpop empty, and an
        // empty popup is shown.
        listpop.clear();
        // Sort option ids are sent as order_type, and "0" marks the default sort; that item's
        // label makes onItemClick store "" instead.
        if (title.equals("智能排序")) {
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("0");
            selectBean1.setName("默认排序");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("smart");
            selectBean2.setName("智能排序");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("latest");
            selectBean3.setName("最新上传");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("youngest");
            selectBean4.setName("车龄最短");
            SelectBean selectBean5 = new SelectBean();
            selectBean5.setId("laziest");
            selectBean5.setName("里程最少");
            listpop.add(selectBean1);
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);
            listpop.add(selectBean5);
        }  else if (title.equals("品牌")) {
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("0");
            selectBean1.setName("奥迪");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("0");
            selectBean2.setName("奔驰");

            listpop.add(selectBean1);
            listpop.add(selectBean2);
        } else if (title.equals("车龄")) {
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("0");
            selectBean1.setName("车龄不限");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("1");
            selectBean2.setName("1年以内");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("2");
            selectBean3.setName("2年以内");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("3");
            selectBean4.setName("3年以内");
            SelectBean selectBean5 = new SelectBean();
            selectBean5.setId("4");
            selectBean5.setName("3-5年");
            SelectBean selectBean6 = new SelectBean();
            selectBean6.setId("5");
            selectBean6.setName("5年以上");
            listpop.add(selectBean1);
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);
            listpop.add(selectBean5);
            listpop.add(selectBean6);
        } else if (title.equals("里程")) {
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("0");
            selectBean1.setName("里程不限");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("1");
            selectBean2.setName("1万公里以内");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("2");
            selectBean3.setName("1-3万公里");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("3");
            selectBean4.setName("3-6万公里");
            SelectBean selectBean5 = new SelectBean();
            selectBean5.setId("4");
            selectBean5.setName("6-10万公里");
            SelectBean selectBean6 = new SelectBean();
            selectBean6.setId("5");
            selectBean6.setName("10万公里以上");
            listpop.add(selectBean1);
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);
            listpop.add(selectBean5);
            listpop.add(selectBean6);
        } else if (title.equals("排放标准")) {
            // Emission ids pair with the labels as shown, and the first item clears the filter.
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("0");
            selectBean2.setName("排标不限");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("g2");
            selectBean3.setName("国2");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("g3");
            selectBean4.setName("国3");
            SelectBean selectBean5 = new SelectBean();
            selectBean5.setId("g4");
            selectBean5.setName("国4");
            SelectBean selectBean6 = new SelectBean();
            selectBean6.setId("g5");
            selectBean6.setName("国5");
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);
            listpop.add(selectBean5);
            listpop.add(selectBean6);
        }
        mySelectPopView = new MySelectPopView(this, listpop);
        popupWindow = mySelectPopView.myPopView();
        // Shown over the window anchored to the sort filter view, at the bottom.
        popupWindow.showAtLocation(linearZhinengFind, Gravity.BOTTOM, 0, 0);
        // The click listener is set after the popup is shown, each time a new popup view is built.
        mySelectPopView.getLvPopFind().setOnItemClickListener(this);
    }

    /**
     * Pull-to-refresh and a tap on the empty view both land here: page 1 is asked for with every
     * current filter, and requestCallback stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (NetUtils.isNetworkConnected(this)) {
            swipeLayout.setRefreshing(true);
            pageIndex = 1;
            keyword = edtSearch.getText().toString();
            city = (String) SPUtils.get(mContext, "userLocation", "");
            if (city.equals("全国")||city==null){
                city="";
            }
            strURL = "http://service.cars.example/webservice/search/vehicleList?userid=" + userid + "&keyword=" + Uri.encode(keyword) +
                    "&per_page=" + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID + "&mileage=" + strFourID
                    + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                    + "&city=" + city;
            doRequest(Model.REQUEST_GET_CAR_LIST);
        } else {
            T.show(this, "网络未连接！", 1000);
        }
    }
    /**
     * Called by the adapter when the list nears its end; asks for pageIndex as the list callback
     * last left it, with the same filters as the earlier pages.
     */
    @Override
    public void onLoadMoreRequested() {
        BLog.e(TAG, "上拉加载");
        if (NetUtils.isNetworkConnected(this)) {
            keyword = edtSearch.getText().toString();
            city = (String) SPUtils.get(mContext, "userLocation", "");
            if (city.equals("全国")||city==null){
                city="";
            }
            // Same URL as onRefresh but with pageIndex as it stands, so the callback appends the
            // reply or, on a single page result, replaces the list.
            strURL = "http://service.cars.example/webservice/search/vehicleList?userid=" + userid + "&keyword=" + Uri.encode(keyword) +
                    "&per_page=" + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID + "&mileage=" + strFourID
                    + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                    + "&city=" + city;
            doRequest(Model.REQUEST_GET_CAR_LIST);
        } else {
            T.show(this, "网络未连接！", 1000);
        }
    }


    /**
     * Takes the user id from the shared Model.mUserBean, or "" when there is none, and turns every
     * filter and query field into "" so that URLs built before any choice send empty values
     * instead of "null".
     */
    private void initParams() {
        if (Model.mUserBean != null) {
            userid = Model.mUserBean.getId();
        } else {
            userid="";
        }

        strOneID = "";
        strTwoID = "";
        strThreeID = "";
        strFourID = "";
        strFiveID = "";
        strOneID = "";
        is_recommended = "";
        status = "";
        age = "";
        mileage = "";
        emission = "";
        gearbox = "";
        displacement = "";
        prie = "";
        order_field = "";
        order_by = "";
        brand = "";
        series = "";
        keyword = "";
        vin = "";
        shop = "";
        city = "";
    }


    /**
     * Only request code 1 with result code 1 is handled; the brand picker returns "brand" and
     * "serise" extras, and data must not be null in that case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择品牌回掉
        if (requestCode==1&&resultCode==1){
            BLog.e(TAG,data.getStringExtra("brand")+"--"+data.getStringExtra("serise"));
            brand=data.getStringExtra("brand");
            series=data.getStringExtra("serise");
            // An empty brand puts back the default label, and a chosen brand shows its name; the
            // label is invisible either way.
            if (brand.isEmpty()){
                tvSearchBrand.setVisibility(View.INVISIBLE);
                tvSearchBrand.setText("品牌筛选");
            }else {
                tvSearchBrand.setVisibility(View.INVISIBLE);
                tvSearchBrand.setText(brand);
            }

            // A new brand starts a page 1 search with all current filters and the given brand and
            // series.
            pageIndex = 1;
            keyword = edtSearch.getText().toString();
            city = (String) SPUtils.get(mContext, "userLocation", "");
            if (city.equals("全国")||city==null){
                city="";
            }
            strURL = "http://service.cars.example/webservice/search/vehicleList?userid=" + userid + "&keyword=" + Uri.encode(keyword) +
                    "&per_page=" + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID + "&mileage=" + strFourID
                    + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                    + "&city=" + city;
            if (NetUtils.isNetworkConnected(this)) {
                doRequest(Model.REQUEST_GET_CAR_LIST);
            } else {
                T.show(this, "网络连接失败", 1000);
            }
        }
    }

    /**
     * Row adapter for item_car_find; each row binds one CarFindBean and reads cars from list by
     * adapter position when tapped.
     */
    BaseQuickAdapter mAdapter = new BaseQuickAdapter<CarFindBean, BaseViewHolder>(R.layout.item_car_find, list) {
        // Fills one row from its bean; fields that are null, empty or the text "null" are shown as
        // "-" in their slot.
        @Override
        protected void convert(BaseViewHolder holder, CarFindBean mCarFindBean) {
            TextView tuijian_Tv = (TextView) holder.getView(R.id.tv_status_itemcart_find);//车源状态
            TextView city=(TextView) holder.getView(R.id.tv_city_itemcart_find);
            tuijian_Tv.setVisibility(View.GONE);
            city.setVisibility(View.VISIBLE);
            // The city text is shown without a trailing city character, see delShi;
            // getMksort_title must not be null here.
            city.setText(""+delShi(mCarFindBean.getMksort_title()));
            ImageView carImg = (ImageView) holder.getView(R.id.img_itemcart_find);//车辆背景图
            String imgPath = mCarFindBean.getZq45d_oss();
            Model.imgeType = "collect";
            // An empty image path is replaced with a fixed placeholder before the size style
            // suffix is added, so the loader always gets a non-empty URL.
            if (TextUtils.isEmpty(imgPath)) {
                imgPath = "android";
            }
            PicassoImageLoader picassoImageLoader = new PicassoImageLoader();
            picassoImageLoader.displayImage(mContext, imgPath + "?x-oss-process=style/233_162", carImg);
            if (mCarFindBean.getCar_model() != null && !mCarFindBean.getCar_model().equals("") && !mCarFindBean.getCar_model().equals("null")) {
                holder.setText(R.id.tv_Model_itemcar_find, mCarFindBean.getCar_model() + "");// 车系
            } else {
                holder.setText(R.id.tv_Model_itemcar_find, "-");// 车系
            }
            String mileage = mCarFindBean.getMileage();//里程	万公里
            String date = mCarFindBean.getCard_date();//上牌日期	N	年/月

            // The first four characters of the card date are shown as the year, so "2016-05" with
            // mileage "3.2" shows "2016年/3.2万公里". A date of exactly five characters passes neither
            // the first nor the third length test and so shows the all-dash text.
            if (mileage != null && mileage.length() > 0 && date != null && date.length() > 5) {
                holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年/" + mileage + "万公里");// 上牌日期
            } else if ((mileage == null || mileage.equals("")) && (date != null && date.length() > 5)) {
                holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年/-万公里");// 上牌日期
            } else if (mileage != null && mileage.length() > 0 && (date == null || date.length() < 5)) {
                holder.setText(R.id.tv_Date_itemcar_find, "-年/" + mileage + "万公里");// 上牌日期
            } else {
                holder.setText(R.id.tv_Date_itemcar_find, "-年/-万公里");// 上牌日期
            }
            if (mCarFindBean.getSell_price() != null && !mCarFindBean.getSell_price().equals("") && !mCarFindBean.getSell_price().equals("null")) {
                holder.setText(R.id.tv_price_itemcar_find, mCarFindBean.getSell_price() + "万");// 售价
            } else {
                holder.setText(R.id.tv_price_itemcar_find, "-万");// 售价
            }
            holder.setText(R.id.tv_location_itemcar_find, mCarFindBean.getCity());//公司地点
            LinearLayout linear_like_itemcar_find = (LinearLayout) holder.getView(R.id.linear_like_itemcar_find);
            ImageView isCollection = (ImageView) holder.getView(R.id.img_like_itemcar_find);
            BLog.e(TAG, "是否收藏：" + mCarFindBean.getIs_collected());
            BLog.e(TAG, "是否登陆：" + ((Boolean) SPUtils.get(mContext, "isLogin", false)));
            // A row shows as a favourite only when the isLogin preference is true and is_collected
            // is "1"; signed-out users always see the add state.
            if ((Boolean) SPUtils.get(mContext, "isLogin", false) && mCarFindBean.getIs_collected() != null && mCarFindBean.getIs_collected().equals("1")) {
                isCollection.setImageResource(R.drawable.icon_like);
                holder.setText(R.id.tv_like_item_find, "取消收藏");
            } else {
                isCollection.setImageResource(R.drawable.icon_unlike);
                holder.setText(R.id.tv_like_item_find, "收藏");
            }
            // Taken when the row is bound, and both click handlers read list at this index.
            int position = holder.getAdapterPosition();

            // Signed-in users with a network send add or remove by the row's is_collected value;
            // the success callback then reloads page 1 so the state is redrawn. Signed-out users
            // are sent to LoginActivity instead.
            linear_like_itemcar_find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
                        if (NetUtils.isNetworkConnected(mContext)) {
                            // is_collected "1" means removal; the car id is stored in carId first
                            // because doRequest reads it from there.
                            if (mCarFindBean.getIs_collected() != null && mCarFindBean.getIs_collected().equals("1")) {
                                //移除收藏
                                carId = list.get(position).getId();
                                doRequest(Model.REQUEST_REMOVE_COLLECTION);
                            } else {
                                //添加收藏
                                carId = list.get(position).getId();
                                doRequest(Model.REQUEST_ADD_COLLECTION);
                            }
                        } else {
                            T.show(mContext, "网络连接失败", 1000);
                        }
                    } else {
                        Intent mIntent = new Intent(mContext, LoginActivity.class);
                        startActivity(mIntent);
                    }

                }
            });

            // Opens CarDetailsActivity with the id of the tapped car as the "carid" extra.
            holder.setOnClickListener(R.id.item_carList_root, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BLog.e(TAG, "车辆ID is：" + list.get(position).getId());
                    String carid = list.get(position).getId();
                    Intent mIntent = new Intent(mContext, CarDetailsActivity.class);
                    mIntent.putExtra("carid", list.get(position).getId());
                    startActivity(mIntent);
                }
            });

        }
    };

    /**
     * On every touch down, the helper decides from the focused view and the touch point whether to
     * close the keyboard; the event is then passed on in all cases.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (hideSoftInput.isShouldHideInput(v, event)) {
                hideSoftInput.hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);

    }

    /**
     * 添加空布局
     */
    private void addEmptyView() {
        // Inflated with no parent and given full width and height so it fills the list when the
        // adapter has no rows.
        View emptyView = getLayoutInflater().inflate(
                R.layout.emp_view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        // Tapping the empty view runs the same page 1 request as pull-to-refresh.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }
    /**
     * Drops one trailing city character if present and returns any other text as it is; str must
     * not be null.
     */
    private String delShi(String str){
        String cityName=str;
        int len=cityName.length();
        if (cityName.endsWith("市")){
            return cityName.substring(0,len-1);
        }
        return  cityName;
    }
}
