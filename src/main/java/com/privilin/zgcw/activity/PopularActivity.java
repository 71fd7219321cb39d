/*
 * Shows a paged, pull-to-refresh list of recommended cars and lets a logged-in user add or remove
 * each car from their collection. A list request is a signed GET that asks for page pageIndex with
 * pageCount rows. requestCallback parses the answer and, from total_page and the page just asked
 * for, either replaces or appends rows and advances pageIndex. A collection change is sent with
 * carId set by the row's click handler, and when it succeeds the list reloads from page 1. A
 * serial number makes sure only the answer to the newest list request reaches the parser.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarFindBean;
import com.privilin.zgcw.entity.ConfigModel;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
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
 * Serves as its own pull-to-refresh listener and its own load-more listener, so swipe gestures and
 * list-end scrolling both come back here as list requests.
 */
public class PopularActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private static final String TAG = PopularActivity.class.getSimpleName();
    private Context mContext = this;

    private Intent mIntent;
    private CustomerProgressDialog mProgressDialog;

    //下拉刷新滑动控件
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycle_findcar)
    RecyclerView recycleView;//车源列表
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Page to ask for next; set back to 1 by onRefresh and by an empty answer, and moved forward
     * only by requestCallback after a page arrives.
     */
    private int pageIndex = 1;//当前页数
    /**
     * Sent as per_page, so each list response holds at most this many cars.
     */
    private int pageCount = 50;//每页显示数目
    /**
     * Raised once for each list request; a list answer whose captured serial no longer equals it
     * is dropped.
     */
    private int requestSerial;//最近一次列表请求序号

    /**
     * Shared by both collection requests: it holds the collection record id for a removal and the
     * car id for an addition, and is set just before doRequest.
     */
    private String carId;//车辆id
    /**
     * Empty when no user is held in Model.mUserBean, in which case the URLs carry an empty userid
     * or user_id.
     */
    private String userid;//用户ID
    private Unbinder unbinder;

    @Override
    public void initParmers() {
        // Gives list a value before any response handler calls clear() or addAll() on it.
        list = new ArrayList<CarFindBean>();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_popular);
        // Must run before initRecycleView and before the toolbar calls, since those use the bound
        // views.
        unbinder = ButterKnife.bind(this);
        toolbarTitle.setText(mContext.getResources().getString(R.string.title_popular));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (Model.mUserBean != null) {
            userid = Model.mUserBean.getId();
        } else {
            userid = "";
        }
        initRecycleView();

        // The first page is requested only when online, and only this first load shows the
        // progress dialog.
        if (NetUtils.isNetworkConnected(mContext)){
            mProgressDialog = ProgressUtil.showDialog(mContext,"");
            doRequest(Model.REQUEST_GET_RECOMMENDED_CAR_LIST);
        }else{
            T.show(mContext,"网络连接失败",1000);
        }

    }

    @Override
    public void initValues() {

    }

    @Override
    public void releaseOnDestory() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        // The list and collection requests carry their data in the URL query, so these params only
        // hold the header.
        RequestParams params = new RequestParams("utf-8");
        //请求头设置
        params.addHeader("Content-Type", "application/json");

        Map<String, String> loadParams = new HashMap<>();
        Map<String, String> urlParams = new HashMap<>();

        switch (requestCode) {
            //vehicles - 车辆
            case Model.REQUEST_GET_RECOMMENDED_CAR_LIST:
                // DateUtil.MD5() returns one string split on "-": the part before the dash is sent
                // as time and the part after it as sign.
                String m = DateUtil.MD5();
                String[] p = m.split("-");
                String mUrl = "http://api.example/webservice/search/vehicleList?userid="+userid+
                        "&per_page="+pageCount+"&page="+pageIndex+"&is_recommended=1&time="+p[0]+"&sign="+p[1];
                BLog.e(TAG,"url is :"+mUrl);
                // Each callback keeps the serial of its own request. If the user refreshes (serial
                // 3) and then loads more (serial 4), a late answer to 3 is ignored, whether it
                // succeeded or failed.
                final int serial = ++requestSerial;
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, new RequestCallback() {
                    @Override
                    public void success(String info, int code, int requestcode) {
                        if (serial == requestSerial)
                            requestCallback.success(info, code, requestcode);
                    }

                    @Override
                    public void faied(String info, HttpException exception, int requestcode) {
                        if (serial == requestSerial)
                            requestCallback.faied(info, exception, requestcode);
                    }
                });
                break;
            case Model.REQUEST_REMOVE_COLLECTION:
                String[] p1 = DateUtil.MD5().split("-");
                //取消收藏传的是收藏记录id
                String mUrlRemove = "http://api.example/api/api_Collection/getCollectdel?user_id="+userid+"&id="+carId+"&time="+p1[0]+"&sign="+p1[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrlRemove, params, requestCode, requestCallback);
                break;
            // Unlike the list request, collection requests are passed straight to requestCallback
            // with no serial check.
            case Model.REQUEST_ADD_COLLECTION:
                String[] p2 = DateUtil.MD5().split("-");
                String mUrlAdd = "http://api.example/api/api_Collection/getCollectadd?user_id="+userid+"&car_id="+carId+"&time="+p2[0]+"&sign="+p2[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrlAdd, params, requestCode, requestCallback);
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

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    /**
     * Reassigned on a first or single-page answer, and appended to on later pages; the row click
     * handlers index into it by adapter position.
     */
    List<CarFindBean> list;
    /**
     * Shared handler for list and collection answers, told apart by requestcode. The list answer
     * carries a string status, while the collection answer carries an integer status.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(final String info, int code, int requestcode) {
            switch (requestcode) {
                case Model.REQUEST_GET_RECOMMENDED_CAR_LIST:
                    // This runs for the answer to the latest list request only, including refresh
                    // and load-more calls that showed no dialog.
                    if(mProgressDialog!=null)
                        mProgressDialog.dismiss();
                    BLog.e(TAG,"mCarListSuccess ="+info);
                    //解析
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject(info);
                        String status = jsonObject.getString("status");
                        BLog.e(TAG,"status is :"+status);
                        // For any status other than "success", the list is left as it is and only
                        // the refresh and load-more indicators are stopped.
                        if(status.equals("success")){
                            if(swipeLayout!=null)
                                swipeLayout.setRefreshing(false);
                            // total_page decides the branch below; 0 and 1 are both handled as a
                            // single page.
                            int totalPage = jsonObject.getInt("total_page");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            BLog.e(TAG,"totalPage is :"+totalPage);
                            BLog.e(TAG,"jsonArray is :"+jsonArray.length());


                            int currentPage = pageIndex;//当前页数
                            // A JSON array printed as "[]" has length 2, so this test means the
                            // data array has at least one element.
                            if (jsonArray.toString().length() > 2) {
                                // A single page replaces the rows and turns load-more off, so no
                                // further pages are requested.
                                if (totalPage == 0 || totalPage == 1) {//1页

                                    list.clear();
                                    list = JsonUtil.getListBean(jsonArray.toString(),CarFindBean.class);
                                    BLog.e(TAG,"list size="+list.size());
                                    mAdapter.setNewData(list);
                                    mAdapter.loadMoreComplete();
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                    mAdapter.notifyDataSetChanged();

                                } else {
                                    // First page of several: rows are replaced and pageIndex goes
                                    // to 2 so that the next load-more asks for page 2.
                                    if (currentPage == 1) {
                                        list.clear();
                                        pageIndex = 2;

                                        list= JsonUtil.getListBean(jsonArray.toString(),CarFindBean.class);
                                        BLog.e(TAG,"size="+list.size());
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(true);
                                        mAdapter.notifyDataSetChanged();

                                    } else if (currentPage < totalPage) {
                                        //继续在列表后面添加
                                        pageIndex = pageIndex + 1;

                                        // Middle page: pageIndex was already raised by one, so
                                        // with total_page 3, a response for page 2 sets it to 3
                                        // and the rows are appended.
                                        ArrayList<CarFindBean> listTemp =
                                                (ArrayList<CarFindBean>) JsonUtil.getListBean(jsonArray.toString(),CarFindBean.class);
                                        BLog.e(TAG,"size="+list.size());
                                        list.addAll(listTemp);
                                        mAdapter.setNewData(list);
                                        mAdapter.setEnableLoadMore(true);
                                    } else if (currentPage == totalPage) {
                                        //已经是最后一页
                                        ArrayList<CarFindBean> listTemp =
                                                (ArrayList<CarFindBean>) JsonUtil.getListBean(jsonArray.toString(),CarFindBean.class);
                                        BLog.e(TAG,"size="+list.size());
                                        // Last page: rows are appended and load-more is turned
                                        // off; pageIndex stays at total_page.
                                        list.addAll(listTemp);
                                        mAdapter.setNewData(list);
                                        //结束加载
                                        mAdapter.setEnableLoadMore(false);//加载全部完毕就禁用
                                        mAdapter.loadMoreComplete();
                                    }
                                }

                            } else {
                                //没有数据
                                list.clear();
                                // An empty page empties the rows and sets the page back to 1, so a
                                // later refresh or load-more starts again from the first page.
                                pageIndex = 1;
                                mAdapter.loadMoreComplete();
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);//加载全部完毕就禁用
                                mAdapter.notifyDataSetChanged();
                                common.utils.T.show(mContext, "数据为空...", 1000);
                            }
                        } else {
                            // Any other status leaves rows and pageIndex unchanged and only stops
                            // the spinners; a JSONException is only printed.
                            if(swipeLayout!=null)
                                swipeLayout.setRefreshing(false);
                            mAdapter.loadMoreComplete();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Model.REQUEST_REMOVE_COLLECTION:
                case Model.REQUEST_ADD_COLLECTION:
                    //收藏状态改变后重新加载列表
                    try {
                        JSONObject jsonCollect = new JSONObject(info);
                        // On status 1 the whole list is reloaded from page 1 so that every row's
                        // collected state comes from the server; otherwise the server's msg is
                        // shown.
                        if (jsonCollect.getInt("status") == 1) {
                            onRefresh();
                        } else {
                            T.show(mContext, jsonCollect.getString("msg"), 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }

        // Runs for failed collection requests and for failures of the newest list request; it
        // stops every indicator and leaves pageIndex unchanged.
        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if(mProgressDialog!=null)
                mProgressDialog.dismiss();
            if(swipeLayout!=null)
                swipeLayout.setRefreshing(false);
            mAdapter.loadMoreComplete();
            T.show(mContext,"网络连接失败",1000);
        }
    };


/**
 * Runs from initViews after binding, because it uses swipeLayout and recycleView; mAdapter already
 * exists, since it is created as a field.
 */
public void initRecycleView() {
        /*
        Context mContext, int orientation,int dividerResId
         */
    swipeLayout.setColorSchemeResources(R.color.colorAccent);
    swipeLayout.setOnRefreshListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recycleView.setLayoutManager(layoutManager);
    recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));
    recycleView.setHasFixedSize(true);


    mAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);
    mAdapter.setOnLoadMoreListener(this);
    mAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);
    recycleView.setAdapter(mAdapter);

}


/**
 * Builds each car row and installs the row's collection and detail click handlers.
 */
BaseQuickAdapter mAdapter = new BaseQuickAdapter<CarFindBean, BaseViewHolder>(R.layout.item_car_find,list){
    @Override
    protected void convert(final BaseViewHolder holder, final CarFindBean mCarFindBean) {

        TextView markTV = (TextView) holder.getView(R.id.tv_status_itemcart_find);
        markTV.setVisibility(View.VISIBLE);

        ImageView carImg = (ImageView) holder.getView(R.id.img_itemcart_find);
        String imgPath = mCarFindBean.getZq45d_oss();
        Model.imgeType = "collect";
        // With no image path, the literal "android" is used so that the style suffix is still
        // added to some path.
        if(TextUtils.isEmpty(imgPath))
            imgPath = "android";
        new PicassoImageLoader().displayImage(mContext, imgPath+ "?x-oss-process=style/233_162", carImg);

        //车型款式
        holder.setText(R.id.tv_Model_itemcar_find, mCarFindBean.getCar_model());
        //首次上牌/公里
        //公里
        String mileage = mCarFindBean.getMileage();
        //首次上牌时间
        String date = mCarFindBean.getCard_date();
        BLog.e(TAG,"date=="+date);
        // The year is the first four characters of card_date, which must be longer than 5
        // characters; mileage must be non-empty. For example, date "2015-06-01" and mileage "3.5"
        // give "2015年/3.5万公里", and whichever part is missing is shown as "-".
        if(mileage!=null&&mileage.length()>0&&date!=null&&date.length()>5) {
            holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年/" + mileage + "万公里");
        }else if((mileage==null||mileage.equals(""))&&date!=null&&date.length()>5){
            holder.setText(R.id.tv_Date_itemcar_find,date.substring(0,4)+"年/"+"-"+"万公里");
        }else if(mileage!=null&&mileage.length()>0&&(date==null||date.length()<=5)){
            holder.setText(R.id.tv_Date_itemcar_find,"-"+"年/"+mileage+"万公里");
        }else{
            holder.setText(R.id.tv_Date_itemcar_find,"-"+"年/"+"-"+"万公里");
        }

        //价格
        if(mCarFindBean.getSell_price()!=null&&!mCarFindBean.getSell_price().equals("")&&
                !mCarFindBean.getSell_price().equals("null")) {
            // A price of null, of "", or of the literal text "null" is shown as "-万" instead.
            holder.setText(R.id.tv_price_itemcar_find, mCarFindBean.getSell_price() + "万");
        }else{
            holder.setText(R.id.tv_price_itemcar_find, "-"+"万");
        }
        //所在地区
        holder.setText(R.id.tv_location_itemcar_find, mCarFindBean.getCity());
        //是否收藏
        ImageView isCollection = (ImageView) holder.getView(R.id.img_like_itemcar_find);
        BLog.e(TAG,"是否收藏："+mCarFindBean.getIs_collected());
        BLog.e(TAG,"是否登陆："+SPUtils.get(mContext,"isLogin",false));

        // The liked state is shown only for a logged-in user; when logged out, every row shows the
        // un-collected icon.
        if ((Boolean)SPUtils.get(mContext,"isLogin",false)){
            //已经登陆
            if (mCarFindBean.getIs_collected()!=null&&mCarFindBean.getIs_collected().equals("1")){
                isCollection.setImageResource(R.drawable.icon_like);
                holder.setText(R.id.tv_like_item_find,"取消收藏");
            }else{
                isCollection.setImageResource(R.drawable.icon_unlike);
                holder.setText(R.id.tv_like_item_find,"收藏");
            }
        }else{
            //没有登陆
            isCollection.setImageResource(R.drawable.icon_unlike);
            holder.setText(R.id.tv_like_item_find,"收藏");
        }

        // Captured when the row is bound; both click handlers read list at this index when
        // clicked, not the bean passed to convert.
        final int position = holder.getAdapterPosition();
        //收藏或者取消收藏
        isCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A collected row sends its collect_id for removal and an un-collected row sends
                // its car id for addition; a logged-out user is sent to LoginActivity instead.
                if ((Boolean)SPUtils.get(mContext,"isLogin",false)){
                    //已经登陆
                    if (NetUtils.isNetworkConnected(mContext)) {
                        //已经收藏则取消收藏
                        if (mCarFindBean.getIs_collected()!=null&&mCarFindBean.getIs_collected().equals("1")){
                            carId = list.get(position).getCollect_id();
                            doRequest(Model.REQUEST_REMOVE_COLLECTION);
                        }else {
                            //未收藏则添加收藏
                            carId = list.get(position).getId();
                            doRequest(Model.REQUEST_ADD_COLLECTION);
                        }
                    }else{
                        T.show(mContext,"网络连接失败",1000);
                    }

                }else{
                    //没有登陆
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
            }
        });

        // Opens CarDetailsActivity with the car's id, model title and image path as extras.
        holder.setOnClickListener(R.id.item_carList_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BLog.e(TAG,"车辆ID is："+list.get(position).getId());
                String carid = list.get(position).getId();
                mIntent = new Intent(mContext,CarDetailsActivity.class);
                mIntent.putExtra("carid",list.get(position).getId());
                mIntent.putExtra("carTitle",list.get(position).getCar_model());
                mIntent.putExtra("carImgUrl",list.get(position).getZq45d_oss());
                startActivity(mIntent);
            }
        });

    }
};

/**
 * Binds the views again after the base class has been created.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        }

@Override
public void onRefresh() {
        if (NetUtils.isNetworkConnected(mContext)){
        //refresh
        pageIndex = 1;
        // With pageIndex back at 1, the answer takes the replace branch, not an append.
        doRequest(Model.REQUEST_GET_RECOMMENDED_CAR_LIST);//默认列表
        }else{
        T.show(mContext,"网络未连接！",1000);
        }

        }

/**
 * Requests whichever page the last successful response left in pageIndex; no dialog is shown.
 */
@Override
public void onLoadMoreRequested() {
        if (NetUtils.isNetworkConnected(mContext)){
        //默认列表
        doRequest(Model.REQUEST_GET_RECOMMENDED_CAR_LIST);
        }else{
        T.show(mContext,"网络未连接！",1000);
        }
        }
        }
