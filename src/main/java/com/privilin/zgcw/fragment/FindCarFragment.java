/*
 * Shows a car-search screen with two lists: a vertical, paged list of cars and a horizontal strip
 * of recommended cars. Both are filled from the vehicle list endpoint through doRequest and the
 * shared requestCallback. The filter popups, brand and city pick results, the "location"
 * broadcast, pull-to-refresh and load-more all rebuild strURL from the current filter fields, with
 * a fresh time and sign, before asking for REQUEST_GET_CAR_LIST. The callback parses the JSON,
 * moves pageIndex forward and hands the rows to mAdapter or mRecommendedAdapter. Row buttons add
 * or remove a collection and, on success, reload both lists from page 1, while a Handler runnable
 * started in initViews scrolls the recommended strip until onDestroyView stops it.
 */
package com.privilin.zgcw.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.privilin.zgcw.R;
import com.privilin.zgcw.activity.CarDetailsActivity;
import com.privilin.zgcw.activity.GetCarBrandActivity;
import com.privilin.zgcw.activity.GetCityActivity;
import com.privilin.zgcw.activity.GetSearchCarActivity;
import com.privilin.zgcw.activity.LoginActivity;
import com.privilin.zgcw.adapter.FindCarAdapter;
import com.privilin.zgcw.entity.CarFindBean;
import com.privilin.zgcw.entity.ConfigModel;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.SelectBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.MySelectPopView;
import com.privilin.zgcw.utils.PicassoImageLoader;
import com.privilin.zgcw.utils.RequestCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseFragment;
import common.ui.CustomerProgressDialog;
import common.ui.TitleBar;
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
 * @Description: 找车 Fragment
 */
public class FindCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, AdapterView.OnItemClickListener {

    private static final String TAG = FindCarFragment.class.getSimpleName();
    /**
     * Set from getContext() in initParmers and used for toasts, dialogs, analytics events, image
     * loading and the intents started from rows.
     */
    private Context mContext;
    /**
     * Dialog shown while a list request runs. The car-list success branch and faied dismiss it;
     * the recommended-list branch leaves it as is.
     */
    private CustomerProgressDialog mProgressDialog;

    /**
     * Container of the recommended strip, made visible when the recommended response has rows and
     * gone when its data array is empty.
     */
    @BindView(R.id.linear_commend_findcar)
    LinearLayout linearCommendFindcar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycle_findcar)
    RecyclerView recycleFindcar;
    @BindView(R.id.mainPage_titleBar)
    TitleBar mainPageTitleBar;
    @BindView(R.id.search_relative)
    RelativeLayout searchRelative;

    /**
     * Tab labels for the filter popups; onItemClick writes the chosen option's display name into
     * the label of its category.
     */
    @BindView(R.id.findCar_order_one)
    TextView findCarOrderOne;
    @BindView(R.id.findCar_order_two)
    TextView findCarOrderTwo;
    @BindView(R.id.findCar_order_three)
    TextView findCarOrderThree;
    @BindView(R.id.findCar_order_four)
    TextView findCarOrderFour;
    @BindView(R.id.findCar_order_five)
    TextView findCarOrderFive;
    /**
     * Sort tab; getSelectData also uses it as the anchor view when showing every filter popup at
     * the bottom.
     */
    @BindView(R.id.linear_zhineng_find)
    RelativeLayout linearZhinengFind;
    @BindView(R.id.linear_carbrand_find)
    RelativeLayout linearCarbrandFind;
    @BindView(R.id.linear_carage_find)
    RelativeLayout linearCarageFind;
    @BindView(R.id.linear_carlicheng_find)
    RelativeLayout linearCarlichengFind;
    @BindView(R.id.linear_paifang_find)
    RelativeLayout linearPaifangFind;

    /**
     * Shows the current city. Its text, after trimming the "null" and "全国" cases to empty, becomes
     * the city query parameter.
     */
    @BindView(R.id.tv_title_location)
    TextView tvTitleLocation;
    @BindView(R.id.img_title_locition)
    ImageView imgTitleLocition;

    @BindView(R.id.findCar_price_six)
    TextView findCarPriceSix;
    @BindView(R.id.linear_price_find)
    RelativeLayout linearPriceFind;
    /**
     * Shows the total_count field of a successful car-list response as the number of cars on sale.
     */
    @BindView(R.id.tv_zs_find)
    TextView tvZsFind;
    /**
     * Brand filter label; clicking it opens the brand picker for result, and onActivityResult sets
     * it to the brand or resets it to "品牌筛选".
     */
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.recycle_recommendCarList)
    RecyclerView recommendRecycleView;
    @BindView(R.id.recommend_swipeLayout)
    SwipeRefreshLayout recommendSwipeLayout;
    /**
     * Holds the ButterKnife binding from onCreateView, or from the receiver's fallback inflate,
     * until onDestroyView unbinds it.
     */
    private Unbinder unbinder;
    /**
     * City query parameter; an empty string sends no city filter. The "null" text and "全国" are
     * both mapped to empty before any URL is built.
     */
    private String city;
    /**
     * The filter popup most recently shown by getSelectData; onItemClick dismisses it after a
     * pick, and the back-key listener dismisses it while it is showing.
     */
    PopupWindow popupWindow;
    /**
     * URL for request 1010. Case 1010 sends it as stored, so callers rebuild it, with a fresh time
     * and sign, before each doRequest(Model.REQUEST_GET_CAR_LIST).
     */
    private String strURL;
    /**
     * User id sent in each URL. initParams takes it from Model.mUserBean, or uses an empty string
     * when no user bean is set.
     */
    private String userid;
    /**
     * Next page of the main list to ask for. Filters, refresh, collection changes and activity
     * results reset it to 1, and the car-list success handler advances it.
     */
    private int pageIndex = 1;
    /**
     * Sent as per_page in each list URL, so each page asks for 50 cars.
     */
    private int pageCount = 50;

    /**
     * age, mileage, emission and price keep copies of the chosen filter ids, while brand and
     * series are the values actually sent in the URL; initParams resets all of these fields to
     * empty strings.
     */
    private String age;
    private String mileage;
    private String emission;
    private String gearbox;
    private String displacement;
    private String price;
    private String order_field;
    private String order_by;
    private String brand;
    private String series;
    private String keyword;
    private String vin;
    private String shop;
    private String is_recommended;
    private String status;
    private int changePos;
    /**
     * Shared Intent field reused by the click handlers to start the login, brand-picker and
     * car-detail activities.
     */
    private Intent mIntent;
    /**
     * Rows of the main list. The first page replaces this reference with a freshly parsed list,
     * and later pages append to it, before it is handed to mAdapter.setNewData.
     */
    List<CarFindBean> list;
    private FindCarAdapter findCarAdapter;
    /**
     * Rows of the recommended strip, replaced on each successful recommended response. The strip's
     * click handlers and the auto-scroll runnable index into it.
     */
    List<CarFindBean> mRecommendedList;
    /**
     * Index the auto-scroll runnable last scrolled the recommended strip to; update() steps it
     * forward and wraps it to 0.
     */
    int position = 0;

    /**
     * Ids of the chosen filters, sent as order_type (strOneID), age (strThreeID), mileage
     * (strFourID), emission (strFiveID) and price (strSixID); an empty string leaves that
     * parameter empty.
     */
    private String strOneID;
    private String strTwoID;
    private String strThreeID;
    private String strFourID;
    private String strFiveID;
    private String strSixID;
    private String strLocation;

    /**
     * Id of the car whose collection state is being toggled. The row click handlers set it just
     * before doRequest(Model.REQUEST_REMOVE_COLLECTION) or doRequest(Model.REQUEST_ADD_COLLECTION).
     */
    private String carId;

    /**
     * Builds the fragment with no arguments; all of its state is set up later by the BaseFragment
     * callbacks and onCreateView.
     */
    public static FindCarFragment newInstance() {
        FindCarFragment behaviorDemoFragment = new FindCarFragment();
        return behaviorDemoFragment;
    }


    /**
     * @title：初始化参数
     * @desc:
     */
    @Override
    public void initParmers() {
        // The adapters are built in field initializers before this runs, so they first receive
        // these lists through setNewData in the request callback.
        mContext = getContext();
        list = new ArrayList<>();
        mRecommendedList = new ArrayList<>();
    }

    /**
     * @title：初始化控件
     * @desc:
     */
    @Override
    public void initViews() {
        inject(R.layout.fragment_find_car_layout);
        // Starts the recommended-strip auto-scroll: the first tick comes after five seconds, then
        // the runnable reposts itself every ten seconds.
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Sets up the main vertical list. The fragment acts as its refresh listener and as mAdapter's
     * load-more listener, which leads to onRefresh and onLoadMoreRequested.
     */
    public void initRecycleView() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleFindcar.setLayoutManager(layoutManager);
        recycleFindcar.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divide_line));
        //设置固定固定的大小
        recycleFindcar.setHasFixedSize(true);
        // Animation and load-more style come from shared ConfigModel constants so both lists
        // behave alike.
        mAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);
        recycleFindcar.setAdapter(mAdapter);
    }

    /**
     * Sets up the horizontal recommended strip. Its swipe layout and adapter report to the same
     * onRefresh and onLoadMoreRequested as the main list, and both of those reload the main list.
     */
    public void initRecommendRecycleView() {

        recommendSwipeLayout.setColorSchemeResources(R.color.colorAccent);
        recommendSwipeLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycleView.setLayoutManager(layoutManager);
        recommendRecycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divide_line));
        //设置固定固定的大小
        recommendRecycleView.setHasFixedSize(true);
        // Load-more is registered here too, but each recommended response turns it off with
        // loadMoreEnd and setEnableLoadMore(false).
        mRecommendedAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);
        mRecommendedAdapter.setOnLoadMoreListener(this);
        mRecommendedAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);
        recommendRecycleView.setAdapter(mRecommendedAdapter);

    }

    /**
     * @title：初始化数据
     * @desc:
     */
    @Override
    public void initValues() {

    }

    /**
     * @title：
     * @desc: 销毁方法
     */
    @Override
    public void releaseOnDestory() {
    }

    @Override
    public void onClickable(int viewId) {
    }

    /**
     * Sends one GET request chosen by requestCode through a new HttpUtil with a JSON Content-Type
     * header; each reply comes back to requestCallback tagged with the same code.
     */
    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        String mUrl;
        Map<String, Object> maps = new HashMap<>();
        Map<String, String> reMaps = new HashMap<>();

        switch (requestCode) {
            //车源列表
            case Model.REQUEST_GET_CAR_LIST:
                // Uses strURL exactly as the caller last built it, including its page, filters,
                // time and sign, so callers must rebuild it first.
                mUrl = strURL;
                BLog.e(TAG, "根据不同条件获取车辆列表url is :" + mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            //推荐车源列表
            case Model.REQUEST_GET_RECOMMENDED_CAR_LIST:
                // DateUtil.MD5() returns a string with a "-" in it; part 0 is sent as time and
                // part 1 as sign, and each request builds a fresh pair.
                String[] p = DateUtil.MD5().split("-");
                // Recommended cars come from the same list endpoint with is_recommended=2 and only
                // the user, paging and city parameters; the page number is read from the shared
                // pageIndex.
                mUrl = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                        + pageCount + "&page=" + pageIndex + "&city=" + city + "&is_recommended=2&time=" + p[0] + "&sign=" + p[1];
                BLog.e(TAG, "热门车源url is :" + mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            // Removes the car in carId from the user's collection, sending it as id; the row click
            // handler sets carId just before this call.
            case Model.REQUEST_REMOVE_COLLECTION:
                String[] p1 = DateUtil.MD5().split("-");
                mUrl = "http://carsource.example/api/api_Collection/getCollectdel?user_id=" + userid + "&id=" + carId + "&time=" + p1[0] + "&sign=" + p1[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            // Adds the car in carId to the collection, sending it as car_id rather than id.
            case Model.REQUEST_ADD_COLLECTION:
                String[] p2 = DateUtil.MD5().split("-");
                mUrl = "http://carsource.example/api/api_Collection/getCollectadd?user_id=" + userid + "&car_id=" + carId + "&time=" + p2[0] + "&sign=" + p2[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters here: views are bound first, then the filter fields are reset, then both
     * lists are set up, and only after that is the first URL built and the first requests sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before any @BindView field is touched, including the title bar and
        // location views just below.
        unbinder = ButterKnife.bind(this, rootView);
        imgTitleLocition.setVisibility(View.VISIBLE);
        /** 标题相关设定 **/
        mainPageTitleBar.setTitle(getContext().getResources().getString(R.string.bottomTabTwo));
        mainPageTitleBar.setLeftImageResource(R.drawable.icon_back);
        mainPageTitleBar.setLeftVisible(false);
        // Resets userid and all filter fields to empty strings, so later URL concatenation never
        // writes a null as "null".
        initParams();
        initRecycleView();
        initRecommendRecycleView();

        // Listens for the "location" broadcast so myBroadcastRecevier can switch cities; onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location");
        getContext().registerReceiver(myBroadcastRecevier, intentFilter);
        tvTitleLocation.setVisibility(View.VISIBLE);
        // Takes the city from LoginHomeFragment or VisitorHomeFragment depending on the saved
        // isLogin flag. If that static field is null, "" + null gives the text "null", which the
        // check below turns into an empty city.
        if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
            tvTitleLocation.setText("" + LoginHomeFragment.locationCity);
        } else {
            tvTitleLocation.setText("" + VisitorHomeFragment.locationCity);
        }
        city = tvTitleLocation.getText().toString();
        BLog.e(TAG, "city==" + city + "==" + LoginHomeFragment.locationCity);
        if (city.equals("null") || city.equals("全国")) {
            city = "";
        }
        // The first URL carries only user, paging and city, because every filter id is still empty
        // at this point.
        String[] p = DateUtil.MD5().split("-");
        strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                + pageCount + "&page=" + pageIndex + "&city=" + city + "&time=" + p[0] + "&sign=" + p[1];
        // Both lists load only when a network is available; otherwise a toast is shown and the
        // lists stay empty until a refresh.
        if (NetUtils.isNetworkConnected(mContext)) {
            mProgressDialog = ProgressUtil.showDialog(mContext, "");
            doRequest(Model.REQUEST_GET_CAR_LIST);
            doRequest(Model.REQUEST_GET_RECOMMENDED_CAR_LIST);
        } else {
            T.show(mContext, "网络连接失败", 1000);
        }

        return rootView;
    }

    /**
     * Removes the auto-scroll runnable before the views are unbound, so it stops scrolling
     * recommendRecycleView.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(runnable);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Filter tabs open a popup through getSelectData, whose category string must match one of its
     * branches. The brand and location views start pickers with request code 1, and
     * onActivityResult tells them apart by result code 1 (brand) or 2 (location).
     */
    @OnClick({
            R.id.linear_zhineng_find,
            R.id.linear_carbrand_find,
            R.id.linear_carage_find,
            R.id.linear_carlicheng_find,
            R.id.linear_paifang_find,
            R.id.linear_price_find,
            R.id.search_relative,
            R.id.tv_brand,
            R.id.tv_title_location
    })
    public void onViewClicked(View view) {
        Intent intent;
        Intent intentbrand;

        switch (view.getId()) {
            case R.id.linear_zhineng_find://排序
                //排序
                MobclickAgent.onEvent(mContext, "carSourceOrder");
                getSelectData("智能排序");
                break;
            // This brand entry starts the picker without asking for a result, so its choice never
            // reaches onActivityResult; tv_brand below is the path that applies a brand.
            case R.id.linear_carbrand_find:
                intentbrand = new Intent(mContext, GetCarBrandActivity.class);
                startActivity(intentbrand);
                break;
            case R.id.linear_carage_find:
                //车龄
                MobclickAgent.onEvent(mContext, "carOldChoose");
                getSelectData("车龄");
                break;
            case R.id.linear_carlicheng_find:
                //里程
                MobclickAgent.onEvent(mContext, "milChoose");
                getSelectData("里程");
                break;
            case R.id.linear_paifang_find:
                //排放
                MobclickAgent.onEvent(mContext, "emissionsChoose");
                getSelectData("排放标准");
                break;
            case R.id.linear_price_find:
                //价格
                MobclickAgent.onEvent(mContext, "carPriceChoose");
                getSelectData("价格");
                break;
            case R.id.search_relative:
                intent = new Intent(mContext, GetSearchCarActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_brand:
                mIntent = new Intent(mContext, GetCarBrandActivity.class);
                startActivityForResult(mIntent, 1);
                break;
            case R.id.tv_title_location:
                intent = new Intent(getContext(), GetCityActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Shared handler for every request sent by doRequest; it switches on the request code to
     * decide which list or action the reply belongs to.
     */
    RequestCallback requestCallback = new RequestCallback() {

        @Override
        public void success(String info, int code, int requestcode) {
            new JSONObject();
            JSONObject jsonObject;
            JSONArray jsonArray;
            int currentPage;
            int totalPage;
            switch (requestcode) {
                // A car-list reply dismisses the progress dialog before parsing, so a malformed
                // body still clears the dialog.
                case Model.REQUEST_GET_CAR_LIST:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    BLog.e(TAG, "mCarListSuccess =" + info);
                    try {
                        jsonObject = new JSONObject(info);
                        // List replies carry status as a string and succeed on "success", while
                        // the collection replies below read status as an int and succeed on 1.
                        String status = jsonObject.getString("status");
                        BLog.e(TAG, "status is :" + status);
                        if (status.equals("success")) {
                            MobclickAgent.onEvent(mContext, "listCarSource");
                            swipeLayout.setRefreshing(false);
                            totalPage = jsonObject.getInt("total_page");
                            tvZsFind.setText("在售车源：" + jsonObject.getInt("total_count") + "辆");
                            jsonArray = jsonObject.getJSONArray("data");
                            BLog.e(TAG, "totalPage is :" + totalPage);
                            BLog.e(TAG, "jsonArray is :" + jsonArray.length());
                            currentPage = pageIndex;
                            // A JSON array with no rows prints as "[]", whose length is 2, so only
                            // a non-empty data array goes into the paging branches.
                            if (jsonArray.toString().length() > 2) {

                                // With more than one page, the current page decides between
                                // replacing and appending. Example with total_page 3: page 1 sets
                                // pageIndex to 2, page 2 moves it to 3, and page 3 appends and
                                // turns load-more off with pageIndex left at 3.
                                if (totalPage != 0 && totalPage != 1) {
                                    // First page: drop the old rows, take the parsed list as the
                                    // new backing list and point pageIndex at page 2 for the next
                                    // load-more.
                                    if (currentPage == 1) {
                                        list.clear();
                                        pageIndex = 2;
                                        list = JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                        BLog.e(TAG, "size=" + list.size());
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(true);
                                        mAdapter.notifyDataSetChanged();
                                    } else if (currentPage < totalPage) {
                                        pageIndex++;
                                        ArrayList<CarFindBean> temp = (ArrayList<CarFindBean>) JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                        BLog.e(TAG, "size=" + list.size());
                                        list.addAll(temp);
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(true);
                                    } else if (currentPage == totalPage) {
                                        ArrayList<CarFindBean> temp = (ArrayList<CarFindBean>) JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                        BLog.e(TAG, "size=" + list.size());
                                        list.addAll(temp);
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(false);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    list.clear();
                                    list = JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                    BLog.e(TAG, "list size=" + list.size());
                                    mAdapter.setNewData(list);
                                    mAdapter.loadMoreComplete();
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                list.clear();
                                pageIndex = 1;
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
                // Recommended rows are always replaced as a whole. Load-more is ended on that
                // adapter and the strip scrolls to its last item.
                case Model.REQUEST_GET_RECOMMENDED_CAR_LIST:
                    BLog.e(TAG, "mRecommendedCarListSuccess =" + info);
                    try {
                        jsonObject = new JSONObject(info);
                        String status = jsonObject.getString("status");
                        if (status.equals("success")) {
                            recommendSwipeLayout.setRefreshing(false);
                            totalPage = jsonObject.getInt("total_page");
                            jsonArray = jsonObject.getJSONArray("data");
                            BLog.e(TAG, "totalPage is :" + totalPage);
                            BLog.e(TAG, "jsonArray is :" + jsonArray.length());
                            currentPage = pageIndex;
                            // The same "[]" length test decides whether the recommended container
                            // is shown or hidden.
                            if (jsonArray.toString().length() > 2) {
                                linearCommendFindcar.setVisibility(View.VISIBLE);
                                mRecommendedList.clear();
                                mRecommendedList = JsonUtil.getListBean(jsonArray.toString(), CarFindBean.class);
                                BLog.e(TAG, "mRecommendedList size=" + mRecommendedList.size());
                                mRecommendedAdapter.setNewData(mRecommendedList);
                                mRecommendedAdapter.loadMoreComplete();
                                mRecommendedAdapter.loadMoreEnd();
                                mRecommendedAdapter.setEnableLoadMore(false);
                                mRecommendedAdapter.notifyDataSetChanged();
                                recommendRecycleView.smoothScrollToPosition(mRecommendedAdapter.getItemCount() - 1);
                            } else {
                                linearCommendFindcar.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // When the removal succeeds (status 1), both lists reload from page 1 with all
                // current filters, so the collection icons reflect the server state. Otherwise the
                // server's msg is shown as a toast.
                case Model.REQUEST_REMOVE_COLLECTION:
                    BLog.e(TAG, "removeCollectionSuccess =" + info);
                    try {
                        jsonObject = new JSONObject(info);
                        if (jsonObject.getInt("status") == 1) {
                            MobclickAgent.onEvent(mContext, "noCollectionCarSource");
                            pageIndex = 1;
                            String[] p = DateUtil.MD5().split("-");
                            strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                                    + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID
                                    + "&mileage=" + strFourID + "&emission=" + strFiveID + "&price=" + strSixID
                                    + "&brand=" + brand + "&series=" + series + "&city=" + city + "&time=" + p[0] + "&sign=" + p[1];
                            mProgressDialog = ProgressUtil.showDialog(mContext, "");
                            doRequest(Model.REQUEST_GET_CAR_LIST);
                            doRequest(Model.REQUEST_GET_RECOMMENDED_CAR_LIST);
                        } else {
                            T.show(mContext, "" + jsonObject.getString("msg"), 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // When the add succeeds, the same full reload from page 1 runs as for a removal; a
                // failure shows the server's msg.
                case Model.REQUEST_ADD_COLLECTION:
                    BLog.e(TAG, "addCollectionSuccess =" + info);
                    try {
                        jsonObject = new JSONObject(info);
                        if (jsonObject.getInt("status") == 1) {
                            pageIndex = 1;
                            String[] p1 = DateUtil.MD5().split("-");
                            strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                                    + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID
                                    + "&mileage=" + strFourID + "&emission=" + strFiveID + "&price=" + strSixID
                                    + "&brand=" + brand + "&series=" + series + "&city=" + city + "&time=" + p1[0] + "&sign=" + p1[1];
                            mProgressDialog = ProgressUtil.showDialog(mContext, "");
                            doRequest(Model.REQUEST_GET_CAR_LIST);
                            doRequest(Model.REQUEST_GET_RECOMMENDED_CAR_LIST);
                        } else {
                            T.show(mContext, "" + jsonObject.getString("msg"), 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        // Any failure dismisses the dialog. For the car list it also stops the refresh spinner and
        // completes load-more so the adapter can ask again; the null check covers a reply that
        // arrives after onDestroyView has unbound the views.
        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (requestcode == Model.REQUEST_GET_CAR_LIST && swipeLayout != null) {
                swipeLayout.setRefreshing(false);
                mAdapter.loadMoreComplete();
            }
            BLog.e(TAG, "mLoginFaied =" + info);
        }
    };

    /**
     * Adapter for the horizontal strip. It shares the row layout with mAdapter, but always shows
     * the recommended badge and hides the city tag.
     */
    BaseQuickAdapter mRecommendedAdapter = new BaseQuickAdapter<CarFindBean, BaseViewHolder>(R.layout.item_car_find, mRecommendedList) {
        @Override
        protected void convert(BaseViewHolder holder, CarFindBean mCarFindBean) {
            TextView tuijian_Tv = holder.getView(R.id.tv_status_itemcart_find);
            TextView city = holder.getView(R.id.tv_city_itemcart_find);
            tuijian_Tv.setVisibility(View.VISIBLE);
            city.setVisibility(View.GONE);

            //车辆图片
            ImageView carImg = holder.getView(R.id.img_itemcart_find);
            // An empty or null image path is replaced with the literal "android" before the style
            // query is appended and the image is loaded.
            String imgPath = mCarFindBean.getZq45d_oss();
            // Sets the shared static Model.imgeType before each image load in these rows.
            Model.imgeType = "collect";
            if (TextUtils.isEmpty(imgPath)) {
                imgPath = "android";
            }
            new PicassoImageLoader().displayImage(mContext, imgPath + "?x-oss-process=style/233_162", carImg);
            //车辆名字
            holder.setText(R.id.tv_Model_itemcar_find, mCarFindBean.getCar_model());
            //日期、里程
            String mileage = mCarFindBean.getMileage();
            String date = mCarFindBean.getCard_date();
            BLog.e(TAG, "date==" + date);
            // Builds "year/mileage" text. The year is the first four characters of card_date,
            // which needs more than five characters; for example "2016-05-01" with mileage "3.5"
            // gives "2016年/3.5万公里", and a missing part shows as "-".
            if (mileage != null && mileage.length() > 0 && date != null && date.length() > 5) {

                holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年" + "/" + mileage + "万公里");
            } else if ((mileage == null || mileage.equals("")) && date != null && date.length() > 5) {
                holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年" + "/" + "-万公里");
            } else if (mileage != null && mileage.length() > 0 && (date == null || date.length() < 5)) {
                holder.setText(R.id.tv_Date_itemcar_find, "-" + "年" + "/" + mileage + "万公里");
            } else {
                holder.setText(R.id.tv_Date_itemcar_find, "-年/-万公里");
            }
            //售卖价格
            if (mCarFindBean.getSell_price() != null && !mCarFindBean.getSell_price().equals("") && !mCarFindBean.getSell_price().equals("null")) {
                holder.setText(R.id.tv_price_itemcar_find, mCarFindBean.getSell_price() + "万");
            } else {
                //售出车辆无刊登价格显示“-”
                holder.setText(R.id.tv_price_itemcar_find, "-万");
            }
            //车辆位置
            holder.setText(R.id.tv_location_itemcar_find, mCarFindBean.getCity());


            ImageView isCollection = holder.getView(R.id.img_like_itemcar_find);
            LinearLayout linear_like_itemcar_find = holder.getView(R.id.linear_like_itemcar_find);

            // The like state is shown only for a logged-in user, with is_collected "1" meaning
            // collected; a logged-out user always sees the unliked icon and "收藏".
            if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
                if (mCarFindBean.getIs_collected() != null && mCarFindBean.getIs_collected().equals("1")) {
                    isCollection.setImageResource(R.drawable.icon_like);
                    holder.setText(R.id.tv_like_item_find, "取消收藏");
                } else {
                    isCollection.setImageResource(R.drawable.icon_unlike);
                    holder.setText(R.id.tv_like_item_find, "收藏");
                }
            } else {
                isCollection.setImageResource(R.drawable.icon_unlike);
                holder.setText(R.id.tv_like_item_find, "收藏");
            }

            // Adapter position at bind time; both click handlers below use it to index
            // mRecommendedList instead of the bound item.
            int position = holder.getAdapterPosition();
            linear_like_itemcar_find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-out tap opens LoginActivity. A logged-in tap with a network removes
                    // or adds the collection depending on the row's is_collected value.
                    if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
                        if (NetUtils.isNetworkConnected(mContext)) {
                            if (mCarFindBean.getIs_collected() != null && mCarFindBean.getIs_collected().equals("1")) {
                                // carId must be set before doRequest because that method reads the
                                // field, not an argument.
                                carId = mRecommendedList.get(position).getId();
                                doRequest(Model.REQUEST_REMOVE_COLLECTION);
                            } else {
                                carId = mRecommendedList.get(position).getId();
                                doRequest(Model.REQUEST_ADD_COLLECTION);
                            }
                        } else {
                            T.show(mContext, "网络连接失败", 1000);
                        }
                    } else {
                        mIntent = new Intent(mContext, LoginActivity.class);
                        startActivity(mIntent);
                    }
                }
            });
            //跳转车辆详情
            holder.setOnClickListener(R.id.item_carList_root, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BLog.e(TAG, "车辆ID is：" + mRecommendedList.get(position).getId());
                    String item_id = mRecommendedList.get(position).getId();
                    mIntent = new Intent(mContext, CarDetailsActivity.class);
                    mIntent.putExtra("carid", mRecommendedList.get(position).getId());
                    mIntent.putExtra("carTitle", mRecommendedList.get(position).getCar_model());
                    mIntent.putExtra("carImgUrl", mRecommendedList.get(position).getZq45d_oss());
                    startActivity(mIntent);
                }
            });

        }
    };

    /**
     * 车源适配器
     */
    BaseQuickAdapter mAdapter = new BaseQuickAdapter<CarFindBean, BaseViewHolder>(R.layout.item_car_find, list) {
        @Override
        protected void convert(BaseViewHolder holder, CarFindBean mCarFindBean) {
            TextView tuijian_Tv = holder.getView(R.id.tv_status_itemcart_find);
            TextView city = holder.getView(R.id.tv_city_itemcart_find);
            Log.e(TAG, "城市==" + mCarFindBean.getMksort_title());
            if (mCarFindBean.getIs_recommended().equals("1")) {
                tuijian_Tv.setVisibility(View.VISIBLE);
                city.setVisibility(View.GONE);
            } else {
                tuijian_Tv.setVisibility(View.GONE);
                city.setVisibility(View.VISIBLE);
                city.setText("" + delShi(mCarFindBean.getMksort_title()));
            }

            //车辆图片
            ImageView carImg = holder.getView(R.id.img_itemcart_find);
            String imgPath = mCarFindBean.getZq45d_oss();
            Model.imgeType = "collect";
            if (TextUtils.isEmpty(imgPath)) {
                imgPath = "android";
            }
            new PicassoImageLoader().displayImage(mContext, imgPath + "?x-oss-process=style/233_162", carImg);
            //车辆名字
            if (mCarFindBean.getCar_model() != null && !mCarFindBean.getCar_model().equals("") && !mCarFindBean.getCar_model().equals("null")) {
                holder.setText(R.id.tv_Model_itemcar_find, mCarFindBean.getCar_model());
            } else {
                //售出车辆无刊登标题显示“-”
                holder.setText(R.id.tv_Model_itemcar_find, "-");
            }
            //日期、里程
            String mileage = mCarFindBean.getMileage();
            String date = mCarFindBean.getCard_date();
            BLog.e(TAG, "date==" + date);
            // Same year/mileage rule as the recommended rows: card_date must be longer than five
            // characters for its first four characters to be used.
            if (mileage != null && mileage.length() > 0 && date != null && date.length() > 5) {

                holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年" + "/" + mileage + "万公里");
            } else if ((mileage == null || mileage.equals("")) && date != null && date.length() > 5) {
                holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年" + "/" + "-万公里");
            } else if (mileage != null && mileage.length() > 0 && (date == null || date.length() < 5)) {
                holder.setText(R.id.tv_Date_itemcar_find, "-" + "年" + "/" + mileage + "万公里");
            } else {
                holder.setText(R.id.tv_Date_itemcar_find, "-年/-万公里");
            }
            //售卖价格
            if (mCarFindBean.getSell_price() != null && !mCarFindBean.getSell_price().equals("") && !mCarFindBean.getSell_price().equals("null")) {
                holder.setText(R.id.tv_price_itemcar_find, mCarFindBean.getSell_price() + "万");
            } else {
                //售出车辆无刊登价格显示“-”
                holder.setText(R.id.tv_price_itemcar_find, "-万");
            }
            //车辆位置
            holder.setText(R.id.tv_location_itemcar_find, mCarFindBean.getCity());

            LinearLayout linear_like_itemcar_find = holder.getView(R.id.linear_like_itemcar_find);

            ImageView isCollection = holder.getView(R.id.img_like_itemcar_find);
            BLog.e(TAG, "是否收藏：" + mCarFindBean.getIs_collected());
            BLog.e(TAG, "是否登陆：" + SPUtils.get(mContext, "isLogin", false));
            // The collection icon and label follow the saved isLogin flag and is_collected, just
            // as in the recommended rows.
            if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
                if (mCarFindBean.getIs_collected() != null && mCarFindBean.getIs_collected().equals("1")) {
                    isCollection.setImageResource(R.drawable.icon_like);
                    holder.setText(R.id.tv_like_item_find, "取消收藏");
                } else {
                    isCollection.setImageResource(R.drawable.icon_unlike);
                    holder.setText(R.id.tv_like_item_find, "收藏");
                }
            } else {
                isCollection.setImageResource(R.drawable.icon_unlike);
                holder.setText(R.id.tv_like_item_find, "收藏");
            }
            // Bind-time position used by the handlers below to read the car id, title and image
            // from list.
            int position = holder.getAdapterPosition();
            linear_like_itemcar_find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-in users toggle the collection, which leads to a full reload on
                    // success; logged-out users are sent to LoginActivity.
                    if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
                        if (NetUtils.isNetworkConnected(mContext)) {
                            if (mCarFindBean.getIs_collected() != null && mCarFindBean.getIs_collected().equals("1")) {
                                carId = list.get(position).getId();
                                doRequest(Model.REQUEST_REMOVE_COLLECTION);
                            } else {
                                carId = list.get(position).getId();
                                doRequest(Model.REQUEST_ADD_COLLECTION);
                            }
                        } else {
                            T.show(mContext, "网络连接失败", 1000);
                        }
                    } else {
                        mIntent = new Intent(mContext, LoginActivity.class);
                        startActivity(mIntent);
                    }
                }
            });

            // Opens the detail screen for this row, passing carid, carTitle and carImgUrl from
            // list.
            holder.setOnClickListener(R.id.item_carList_root, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BLog.e(TAG, "车辆ID is：" + list.get(position).getId());
                    String item_id = list.get(position).getId();
                    mIntent = new Intent(mContext, CarDetailsActivity.class);
                    mIntent.putExtra("carid", list.get(position).getId());
                    mIntent.putExtra("carTitle", list.get(position).getCar_model());
                    mIntent.putExtra("carImgUrl", list.get(position).getZq45d_oss());
                    startActivity(mIntent);
                }
            });

        }
    };

    MySelectPopView mySelectPopView;
    List<SelectBean> listpop = new ArrayList<>();

    /**
     * Refills the shared listpop with the options for one category, then shows them in a
     * MySelectPopView popup. The ids on the options are what onItemClick puts into the URL.
     */
    private void getSelectData(String str) {

        // listpop is cleared first because onItemClick reads the selected entry from this same
        // list by index.
        listpop.clear();

        // Sort options: "0" means default order, and the other ids (smart, latest, youngest,
        // laziest) are sent as order_type.
        if (str.equals("智能排序")) {
            SelectBean selectBean = new SelectBean();
            selectBean.setId("0");
            selectBean.setName("默认排序");
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("smart");
            selectBean1.setName("智能排序");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("latest");
            selectBean2.setName("最新上传");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("youngest");
            selectBean3.setName("车龄最短");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("laziest");
            selectBean4.setName("里程最少");
            listpop.add(selectBean);
            listpop.add(selectBean1);
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);

        } else if (str.equals("品牌")) {

            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("0");
            selectBean1.setName("奥迪");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("0");
            selectBean2.setName("奔驰");

            listpop.add(selectBean1);
            listpop.add(selectBean2);

        } else if (str.equals("车龄")) {
            // Age options use ids "1" to "5", which onItemClick sends as the age parameter; "车龄不限"
            // stands for no age filter.
            SelectBean selectBean = new SelectBean();
            selectBean.setId("0");
            selectBean.setName("车龄不限");
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("1");
            selectBean1.setName("1年以内");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("2");
            selectBean2.setName("2年以内");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("3");
            selectBean3.setName("3年以内");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("4");
            selectBean4.setName("3-5年");
            SelectBean selectBean5 = new SelectBean();
            selectBean5.setId("5");
            selectBean5.setName("5年以上");

            listpop.add(selectBean);
            listpop.add(selectBean1);
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);
            listpop.add(selectBean5);

        } else if (str.equals("里程")) {
            // Mileage options use ids "1" to "5", which are sent as the mileage parameter.
            SelectBean selectBean = new SelectBean();
            selectBean.setId("0");
            selectBean.setName("里程不限");
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("1");
            selectBean1.setName("1万公里以内");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("2");
            selectBean2.setName("1-3万公里");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("3");
            selectBean3.setName("3-6万公里");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("4");
            selectBean4.setName("6-10万公里");
            SelectBean selectBean5 = new SelectBean();
            selectBean5.setId("5");
            selectBean5.setName("10万公里以上");


            listpop.add(selectBean);
            listpop.add(selectBean1);
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);
            listpop.add(selectBean5);
        } else if (str.equals("排放标准")) {

            // Emission options send ids such as "g4" as the emission parameter.
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("0");
            selectBean1.setName("排标不限");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("g2");
            selectBean2.setName("国2");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("g3");
            selectBean3.setName("国3");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("g4");
            selectBean4.setName("国4");
            SelectBean selectBean5 = new SelectBean();
            selectBean5.setId("g5");
            selectBean5.setName("国5");


            listpop.add(selectBean1);
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);
            listpop.add(selectBean5);
        } else if (str.equals("价格")) {

            // Price options use ids "1" to "7", which are sent as the price parameter.
            SelectBean selectBean1 = new SelectBean();
            selectBean1.setId("0");
            selectBean1.setName("价格不限");
            SelectBean selectBean2 = new SelectBean();
            selectBean2.setId("1");
            selectBean2.setName("5万以下");
            SelectBean selectBean3 = new SelectBean();
            selectBean3.setId("2");
            selectBean3.setName("5-10万");
            SelectBean selectBean4 = new SelectBean();
            selectBean4.setId("3");
            selectBean4.setName("10-15万");
            SelectBean selectBean5 = new SelectBean();
            selectBean5.setId("4");
            selectBean5.setName("15-20万");
            SelectBean selectBean6 = new SelectBean();
            selectBean6.setId("5");
            selectBean6.setName("20-30万");
            SelectBean selectBean7 = new SelectBean();
            selectBean7.setId("6");
            selectBean7.setName("30-50万");
            SelectBean selectBean8 = new SelectBean();
            selectBean8.setId("7");
            selectBean8.setName("50万以上");

            listpop.add(selectBean1);
            listpop.add(selectBean2);
            listpop.add(selectBean3);
            listpop.add(selectBean4);
            listpop.add(selectBean5);
            listpop.add(selectBean6);
            listpop.add(selectBean7);
            listpop.add(selectBean8);

        }

        // The popup appears at the bottom of the window, anchored on the sort tab, and its list
        // clicks come back to this fragment's onItemClick.
        mySelectPopView = new MySelectPopView(getActivity(), listpop);
        popupWindow = mySelectPopView.myPopView();
        popupWindow.showAtLocation(linearZhinengFind, Gravity.BOTTOM, 0, 0);

        mySelectPopView.getLvPopFind().setOnItemClickListener(this);

    }

    /**
     * Matches the chosen option by display name, not by id, so the names here must match those in
     * getSelectData. The "不限" entries reset their filter to "". For example, "3-5年" sets
     * strThreeID to "4" and the URL then carries "&age=4".
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String str = listpop.get(i).getName();
        switch (str) {
            case "默认排序":
                findCarOrderOne.setText(str);
                strOneID = "";
                break;
            case "智能排序":
            case "最新上传":
            case "车龄最短":
            case "里程最少":
                findCarOrderOne.setText(str);
                strOneID = listpop.get(i).getId();
                order_field = listpop.get(i).getId();
                break;

            case "车龄不限":
                findCarOrderThree.setText(str);
                strThreeID = "";
                break;
            case "1年以内":
            case "2年以内":
            case "3年以内":
            case "3-5年":
            case "5年以上":
                findCarOrderThree.setText(str);
                strThreeID = listpop.get(i).getId();
                age = listpop.get(i).getId();
                break;
            case "里程不限":
                findCarOrderFour.setText(str);
                strFourID = "";
                break;
            case "1万公里以内":
            case "1-3万公里":
            case "3-6万公里":
            case "6-10万公里":
            case "10万公里以上":
                findCarOrderFour.setText(str);
                strFourID = listpop.get(i).getId();
                mileage = listpop.get(i).getId();
                break;
            case "排标不限":
                findCarOrderFive.setText(str);
                strFiveID = "";
                break;
            case "国2":
            case "国3":
            case "国4":
            case "国5":
                findCarOrderFive.setText(str);
                strFiveID = listpop.get(i).getId();
                emission = listpop.get(i).getId();
                break;
            case "价格不限":
                findCarPriceSix.setText(str);
                strSixID = "";
                break;
            case "5万以下":
            case "5-10万":
            case "10-15万":
            case "15-20万":
            case "20-30万":
            case "30-50万":
            case "50万以上":
                findCarPriceSix.setText(str);
                strSixID = listpop.get(i).getId();
                price = listpop.get(i).getId();
                break;
        }

        // Makes sure no filter id is null, because string concatenation would otherwise put the
        // text "null" into the URL.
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
        if (strSixID == null) {
            strSixID = "";
        }

        // A new filter starts again from page 1, and only the main list is reloaded with the new
        // parameters.
        String[] p = DateUtil.MD5().split("-");
        pageIndex = 1;
        strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID
                + "&mileage=" + strFourID + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                + "&price=" + strSixID + "&city=" + city + "&time=" + p[0] + "&sign=" + p[1];

        // The popup is dismissed before the request is sent, so it is closed even when there is no
        // network.
        popupWindow.dismiss();
        if (NetUtils.isNetworkConnected(mContext)) {

            doRequest(Model.REQUEST_GET_CAR_LIST);
            mProgressDialog = ProgressUtil.showDialog(mContext, "");
        } else {
            T.show(mContext, "网络连接失败", 1000);
        }

    }

    /**
     * Installs the back-key listener again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getFocus();
    }

    /**
     * Handles refresh from both swipe layouts. It clears the recommended spinner and reloads the
     * main list from page 1 with all current filters; the recommended strip is not requested here.
     */
    @Override
    public void onRefresh() {
        recommendSwipeLayout.setRefreshing(false);
        if (NetUtils.isNetworkConnected(mContext)) {
            swipeLayout.setRefreshing(true);
            pageIndex = 1;
            String[] p = DateUtil.MD5().split("-");
            strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                    + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID
                    + "&mileage=" + strFourID + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                    + "&price=" + strSixID + "&city=" + city + "&time=" + p[0] + "&sign=" + p[1];

            doRequest(Model.REQUEST_GET_CAR_LIST);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }
    }

    /**
     * 返回键监听，点击返回键关闭弹窗
     */
    private void getFocus() {
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On back release, an open popup is closed and the event is consumed. Otherwise
                // the host activity is finished and the event is passed on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        return true;
                    } else {
                        getActivity().finish();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Asks for the page already stored in pageIndex, which the previous success has advanced; for
     * example, after page 1 loads, this asks for page 2 with the same filters.
     */
    @Override
    public void onLoadMoreRequested() {
        if (NetUtils.isNetworkConnected(mContext)) {
            String[] p = DateUtil.MD5().split("-");
            strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                    + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID
                    + "&mileage=" + strFourID + "&emission=" + strFiveID + "&brand=" + brand + "&series=" + series
                    + "&price=" + strSixID + "&city=" + city + "&time=" + p[0] + "&sign=" + p[1];
            doRequest(Model.REQUEST_GET_CAR_LIST);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }
    }


    //设置参数
    private void initParams() {
        if (Model.mUserBean != null) {
            userid = Model.mUserBean.getId();
        } else {
            userid = "";
        }
        strOneID = "";
        strTwoID = "";
        strThreeID = "";
        strFourID = "";
        strFiveID = "";
        strSixID = "";
        is_recommended = "";
        status = "";
        age = "";
        mileage = "";
        emission = "";
        gearbox = "";
        displacement = "";
        price = "";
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
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        回传的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageIndex = 1;
        //我要找车跳转选择品牌车系
        if (requestCode == 1 && resultCode == 1) {
            BLog.e(TAG, "我要找车页品牌车系返回==" + data.getStringExtra("brand") + "--" + data.getStringExtra("serise"));
            brand = data.getStringExtra("brand");
            series = data.getStringExtra("serise");

            if (brand == null) {
                brand = "";
            }
            if (series == null) {
                series = "";
            }
            if (brand.isEmpty()) {
                tvBrand.setText("品牌筛选");
            } else {
                tvBrand.setText(brand);
            }
            String[] p = DateUtil.MD5().split("-");
            // Rebuilds the URL with the new brand and series and all current filters; only the
            // main list is reloaded.
            strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                    + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID
                    + "&mileage=" + strFourID + "&emission=" + strFiveID + "&price=" + strSixID
                    + "&brand=" + brand + "&series=" + series + "&city=" + city + "&time=" + p[0] + "&sign=" + p[1];
            if (NetUtils.isNetworkConnected(getContext())) {

                doRequest(Model.REQUEST_GET_CAR_LIST);
                mProgressDialog = ProgressUtil.showDialog(mContext, "");
            } else {
                T.show(getContext(), "网络连接失败", 1000);
            }
        } else if (requestCode == 1 && resultCode == 2) {
            tvTitleLocation.setText("" + data.getStringExtra("location"));
            city = tvTitleLocation.getText().toString().trim();
            if (city.equals("null") || city.equals("全国")) {
                city = "";
            }
            String[] p = DateUtil.MD5().split("-");

            strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                    + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID
                    + "&mileage=" + strFourID + "&emission=" + strFiveID + "&price=" + strSixID
                    + "&brand=" + brand + "&series=" + series + "&city=" + city + "&time=" + p[0] + "&sign=" + p[1];


            if (NetUtils.isNetworkConnected(getContext())) {

                doRequest(Model.REQUEST_GET_CAR_LIST);
                doRequest(Model.REQUEST_GET_RECOMMENDED_CAR_LIST);
                mProgressDialog = ProgressUtil.showDialog(mContext, "");
            } else {
                T.show(getContext(), "网络连接失败", 1000);
            }
            // Sends a "findlocation" broadcast with the shown label text so other receivers can
            // pick up the chosen city.
            Intent intent = new Intent();
            intent.setAction("findlocation");
            intent.putExtra("findlocation", tvTitleLocation.getText().toString());
            getContext().sendBroadcast(intent);
        }


    }

    /**
     * Unregisters the "location" receiver that onCreateView registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(myBroadcastRecevier);
    }

    /**
     * Handles the "location" broadcast. It applies the new city, rebuilds the URL from page 1 with
     * all filters and reloads both lists, without showing the progress dialog.
     */
    BroadcastReceiver myBroadcastRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the views are not bound yet, a detached copy of the layout is inflated and bound,
            // so the setText calls below have a target even though that copy is not on screen.
            if (tvTitleLocation == null) {//没有初始化上
                View rootview = View.inflate(getActivity(), R.layout.fragment_find_car_layout, null);

                unbinder = ButterKnife.bind(FindCarFragment.this, rootview);
            }
            tvTitleLocation.setText("" + intent.getStringExtra("location"));
            city = tvTitleLocation.getText().toString();
            if (city.equals("null") || city.equals("全国")) {
                city = "";
            }
            String[] p = DateUtil.MD5().split("-");
            pageIndex = 1;
            strURL = "http://carsource.example/webservice/search/vehicleList?userid=" + userid + "&per_page="
                    + pageCount + "&page=" + pageIndex + "&order_type=" + strOneID + "&age=" + strThreeID
                    + "&mileage=" + strFourID + "&emission=" + strFiveID + "&price=" + strSixID
                    + "&brand=" + brand + "&series=" + series + "&city=" + city + "&time=" + p[0] + "&sign=" + p[1];
            if (NetUtils.isNetworkConnected(getContext())) {

                doRequest(Model.REQUEST_GET_CAR_LIST);
                doRequest(Model.REQUEST_GET_RECOMMENDED_CAR_LIST);
            } else {
                T.show(getContext(), "网络连接失败", 1000);
            }
        }
    };

    //去除县级市
    private String delShi(String city) {
        // Drops the last character when the name ends with 市, e.g. "苏州市" becomes "苏州"; city must
        // not be null.
        String xx;
        int len = city.length();
        if (city.endsWith("市")) {
            xx = city.substring(0, len - 1);
        } else {
            xx = city;
        }
        return xx;
    }

    //滚动排行
    private Handler handler = new Handler();
    /**
     * Auto-scroll for the recommended strip: first posted five seconds after initViews, then it
     * reposts itself every ten seconds until onDestroyView removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 1000 * 10);
        }

        // Steps position forward and scrolls to it, wrapping to 0 once it equals the list size;
        // with 3 items the scroll targets are 1, 2, 3, then 0, and so on. Nothing happens while
        // the list is empty.
        void update() {
            if (mRecommendedList.size() > 0) {
                // If the list has shrunk below the stored position, the position starts again from
                // 0.
                if (position > mRecommendedList.size()) {
                    position = 0;
                }
                if (position <= mRecommendedList.size()) {
                    if (position == mRecommendedList.size()) {
                        position = 0;
                    } else {
                        position++;
                    }
                    recommendRecycleView.smoothScrollToPosition(position);
                }
            }
        }
    };

}
