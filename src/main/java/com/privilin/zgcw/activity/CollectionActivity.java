/*
 * Shows the signed-in user's saved car list as a paged, pull-to-refresh RecyclerView, and lets the
 * user remove entries or open a car's details. initViews binds the views, sets up the adapter and
 * sends the first list request. doRequest builds a signed GET URL from the fields userId,
 * pageIndex and carId, and hands it to HttpUtil with the shared requestCallback. The callback
 * parses the JSON reply, replaces or appends to mList, and turns the adapter's load-more on or off
 * from the page numbers in the reply. The row click handlers, onRefresh and onLoadMoreRequested
 * all go back through doRequest, so pageIndex is shared state that the callback advances between
 * requests.
 */
package com.privilin.zgcw.activity;

import android.content.Context;
import android.content.Intent;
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
import com.privilin.zgcw.entity.CollectionBean;
import com.privilin.zgcw.entity.ConfigModel;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.PicassoImageLoader;
import com.privilin.zgcw.utils.RequestCallback;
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
import common.utils.T;
import common.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private static final String TAG = CollectionActivity.class.getSimpleName();
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.message_recyclerList)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * The activity itself, used as the context for resources, toasts, network checks, dialogs and
     * image loading.
     */
    private Context mContext = this;

    private Intent mIntent;

    /**
     * Set before doRequest is called, because doRequest reads these fields rather than its
     * arguments. carId is written by the row's like-icon click just before a remove request.
     */
    private String carId, userId;

    /**
     * Page that the next list request asks for. It starts at 1, is reset to 1 by refresh and
     * removal, and is advanced only by the success callback.
     */
    private int pageIndex = 1, pageCount = 10;

    private CustomerProgressDialog mProgressDialog;

    /**
     * Backing list for the adapter. The callback may reassign this field to a freshly parsed list
     * and then pass it to setNewData, so the click handlers' mList.get(position) reads the same
     * list the adapter shows.
     */
    private List<CollectionBean> mList = new ArrayList<>();

    @Override
    public void initParmers() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_collection);
        unbinder = ButterKnife.bind(this);
        toolbarTitle.setText(mContext.getResources().getString(R.string.title_collection));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycleView();

        // With no signed-in user, userId falls back to an empty string, so the list URL is sent
        // with an empty mid value.
        if (Model.mUserBean != null) {
            userId = Model.mUserBean.getId();
        } else {
            userId = "";
        }
        if (NetUtils.isNetworkConnected(mContext)) {
            doRequest(Model.REQUEST_GET_COLLECTION_LIST);
            // The dialog is kept in a field so that both the success and failure paths of the
            // callback can dismiss it. It is only created when the network check passes.
            mProgressDialog = ProgressUtil.showDialog(mContext, "");

        } else {
            T.show(mContext, "网络连接失败", 1000);
        }

    }

    /**
     * Wires refresh and load-more to this activity's onRefresh and onLoadMoreRequested, and
     * attaches mAdapter, which already exists because it is a field initializer.
     */
    public void initRecycleView() {

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));

        mRecyclerView.setHasFixedSize(true);

        mAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);

        mAdapter.setOnLoadMoreListener(this);

        mAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);

        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Binds one CollectionBean to an item_car_find row, substituting "-" placeholders for missing
     * values. Every row click reads its data back from mList at the position captured during
     * binding.
     */
    BaseQuickAdapter mAdapter = new BaseQuickAdapter<CollectionBean, BaseViewHolder>(R.layout.item_car_find, mList) {
        @Override
        protected void convert(BaseViewHolder holder, CollectionBean mCollectionBean) {

            TextView tv_status_itemcart_find = (TextView) holder.getView(R.id.tv_status_itemcart_find);
            TextView city = (TextView) holder.getView(R.id.tv_city_itemcart_find);
            // A state of "1" marks an active listing: the city is shown with a trailing 市 removed
            // by delShi, and the status label is hidden. Any other or null state hides the city
            // and shows the label 已失效 instead.
            if (mCollectionBean.getState() != null && mCollectionBean.getState().equals("1")) {
                tv_status_itemcart_find.setVisibility(View.GONE);
                city.setVisibility(View.VISIBLE);
                city.setText("" + delShi(mCollectionBean.getCity()));
            } else {
                tv_status_itemcart_find.setVisibility(View.VISIBLE);
                tv_status_itemcart_find.setText("已失效");
                city.setVisibility(View.GONE);
            }

            // Null, empty and the literal text "null" are all treated as missing here, and each
            // shows "-".
            if (mCollectionBean.getCar_model() != null && !mCollectionBean.getCar_model().equals("") && !mCollectionBean.getCar_model().equals("null")) {
                holder.setText(R.id.tv_Model_itemcar_find, mCollectionBean.getCar_model());
            } else {
                holder.setText(R.id.tv_Model_itemcar_find, "-");
            }

            String mileage = mCollectionBean.getMileage();
            String date = mCollectionBean.getCard_date();
            // The year is the first four characters of card_date and is used only when the date is
            // longer than five characters. For example, "2015-06-01" with mileage "3.5" gives
            // "2015年/3.5万公里", and a null mileage with the same date gives "2015年/-万公里".
            if (mileage != null && mileage.length() > 0 && date != null && date.length() > 5) {
                holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年/" + mileage + "万公里");
            } else if ((mileage == null || mileage.equals("")) && date != null && date.length() > 5) {
                holder.setText(R.id.tv_Date_itemcar_find, date.substring(0, 4) + "年/-万公里");
            } else if ((mileage != null && mileage.length() > 0) && (date == null || date.length() < 5)) {
                holder.setText(R.id.tv_Date_itemcar_find, "-年/" + mileage + "万公里");
            } else {
                holder.setText(R.id.tv_Date_itemcar_find, "-年/-万公里");
            }

            // For example, a price of "12.8" is shown as "12.8万". Null, empty or "null" is shown
            // as "-万".
            if (mCollectionBean.getSell_price() != null && !mCollectionBean.getSell_price().equals("") && !mCollectionBean.getSell_price().equals("null")) {
                holder.setText(R.id.tv_price_itemcar_find, mCollectionBean.getSell_price() + "万");
            } else {
                holder.setText(R.id.tv_price_itemcar_find, "-万");
            }

            // Unlike the city field above, this view gets the raw city string, with no suffix
            // stripped and no null check.
            holder.setText(R.id.tv_location_itemcar_find, mCollectionBean.getCity());

            ImageView carImg = (ImageView) holder.getView(R.id.img_itemcart_find);
            String imgPath = mCollectionBean.getZq45d_oss();
            // The static Model.imgeType is overwritten on every row bind, just before the image
            // loader is called.
            Model.imgeType = "collect";
            // An empty or null image path is replaced with the fixed text "android" before it is
            // passed to PicassoImageLoader.
            if (TextUtils.isEmpty(imgPath)) {
                imgPath = "android";
            }
            new PicassoImageLoader().displayImage(mContext, imgPath, carImg);

            ImageView isCollection = (ImageView) holder.getView(R.id.img_like_itemcar_find);
            // initCollection marks every loaded item as collected, so a row normally shows the
            // liked icon and the label 取消收藏.
            if (mCollectionBean.isCollection()) {
                isCollection.setImageResource(R.drawable.icon_like);
                holder.setText(R.id.tv_like_item_find, "取消收藏");
            } else {
                isCollection.setImageResource(R.drawable.icon_unlike);
                holder.setText(R.id.tv_like_item_find, "收藏");
            }
            // Captured once per bind, and used by both click listeners below to look up the item
            // in mList.
            final int position = holder.getAdapterPosition();
            isCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    carId = mList.get(position).getCar_id();
                    // Only an item flagged as collected sends a remove request. The car id was
                    // stored in carId on the line above, because doRequest reads it from there.
                    if (mList.get(position).isCollection()) {
                        if (NetUtils.isNetworkConnected(mContext)) {
                            doRequest(Model.REQUEST_REMOVE_COLLECTION);
                        } else {
                            T.show(mContext, "网络连接失败", 1000);
                        }
                    }
                }
            });

            holder.setOnClickListener(R.id.item_carList_root, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //汽车实例ID
                    BLog.e(TAG, "车辆ID is：" + mList.get(position).getCar_id());
                    // Only active listings (state "1") open CarDetailsActivity, which receives the
                    // car id, model title and image URL as extras. Inactive listings only show a
                    // short toast.
                    if("1".equals(mCollectionBean.getState())){

                    mList.get(position).getId();
                    mIntent = new Intent(mContext, CarDetailsActivity.class);
                    mIntent.putExtra("carid", mList.get(position).getCar_id());
                    mIntent.putExtra("carTitle",mList.get(position).getCar_model());
                    mIntent.putExtra("carImgUrl",mList.get(position).getZq45d_oss());
                    startActivity(mIntent);

                    }else{
                        T.showShort(mContext,"该车辆已失效");
                    }
                }
            });

        }
    };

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
     * needParams is not read. Each case takes its inputs from fields: userId for the user,
     * pageIndex for the list page, and carId for add and remove. All three cases send a GET
     * through a new HttpUtil with the same requestCallback, which tells the replies apart by
     * requestCode.
     */
    @Override
    public void doRequest(int requestCode, Object... needParams) {

        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        Map<String, Object> map = new HashMap<>();
        Map<String, String> json = new HashMap<>();

        String mUrl;
        String[] p;

        switch (requestCode) {

            case Model.REQUEST_GET_COLLECTION_LIST:
                // The value from DateUtil.MD5() is split on "-". The first part goes into the time
                // parameter and the second into sign, and a fresh value is taken for each request.
                p = DateUtil.MD5().split("-");
                mUrl = "http://backend.example/api/api_Collection/getCollectcha?mid=" +
                        userId + "&json=1&page=" + pageIndex + "&time=" + p[0] + "&sign=" + p[1];
                BLog.e(TAG, "url is :" + mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);

                break;

            case Model.REQUEST_REMOVE_COLLECTION:
                p = DateUtil.MD5().split("-");
                mUrl = "http://backend.example/api/api_Collection/getCollectdel?user_id=" +
                        userId + "&id=" + carId + "&time=" + p[0] + "&sign=" + p[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);

                break;

            case Model.REQUEST_ADD_COLLECTION:
                p = DateUtil.MD5().split("-");
                mUrl = "http://backend.example/api/api_Collection/getCollectadd?user_id=" +
                        userId + "&car_id=" + carId + "&time=" + p[0] + "&sign=" + p[1];
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);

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
     * Resetting pageIndex to 1 makes the reply's current_page 1, so the callback replaces the list
     * instead of appending to it.
     */
    @Override
    public void onRefresh() {
        if (NetUtils.isNetworkConnected(mContext)) {
            mRefreshLayout.setRefreshing(true);
            pageIndex = 1;
            doRequest(Model.REQUEST_GET_COLLECTION_LIST);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }
    }

    /**
     * Asks for whatever pageIndex the previous successful reply left. For example, after page 1 of
     * a three-page result, this requests page 2.
     */
    @Override
    public void onLoadMoreRequested() {

        if (NetUtils.isNetworkConnected(mContext)) {
            doRequest(Model.REQUEST_GET_COLLECTION_LIST);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }

    }


    /**
     * Handles replies for all three request codes. Only the list case dismisses the progress
     * dialog and stops the refresh spinner. A list reply whose status is not 1 changes nothing
     * else.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {

            switch (requestcode) {

                case Model.REQUEST_GET_COLLECTION_LIST:
                    //获取收藏夹列表信息成功
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    mRefreshLayout.setRefreshing(false);
                    BLog.e(TAG, "mCollectionListSuccess =" + info);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject(info);
                        int status = jsonObject.getInt("status");
                        BLog.e(TAG, "status is :" + status);
                        if (status == 1) {
                            JSONObject jsonData = jsonObject.getJSONObject("result");
                            BLog.e(TAG, "jsonData =" + jsonData);
                            int totalCount = jsonData.getInt("total");
                            int perPage = jsonData.getInt("per_page");
                            int currentPage = jsonData.getInt("current_page");
                            int lastPage = jsonData.getInt("last_page");
                            int totalPage;
                            // Ceiling division of total by per_page. For example, total 23 with
                            // per_page 10 gives 23 / 10 + 1 = 3 pages, and total 20 gives exactly
                            // 2.
                            if (totalCount % perPage == 0) {
                                totalPage = totalCount / perPage;
                            } else {
                                totalPage = totalCount / perPage + 1;
                            }


                            JSONArray jsonArray = jsonData.getJSONArray("data");

                            BLog.e(TAG, "list is :" + jsonArray.toString());
                            // An empty JSON array serializes as "[]", which is two characters
                            // long, so only a non-empty data array passes this check.
                            if (jsonArray.toString().length() > 2) {

                                BLog.e(TAG, "jsonArray have data");
                                BLog.e(TAG, "totalCount is :" + totalCount + "-perPage is :" + perPage + "-totalPage is：" + totalPage + "-currentPage is :" + currentPage);

                                // With at most one page, the whole result replaces the list and
                                // load-more is switched off, since there is nothing further to
                                // fetch.
                                if (totalPage == 0 || totalPage == 1) {
                                    mList.clear();
                                    mList = (ArrayList) JsonUtil.getListBean(jsonArray.toString(), CollectionBean.class);

                                    initCollection(mList);

                                    BLog.e(TAG, "size=" + mList.size());
                                    mAdapter.setNewData(mList);
                                    mAdapter.loadMoreComplete();
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);   //禁用加载更多功能
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // First page of several: the list is replaced and pageIndex
                                    // becomes 2, so the next load-more asks for the second page.
                                    if (currentPage == 1) {
                                        mList.clear();
                                        pageIndex = 2;
                                        mList = (ArrayList) JsonUtil.getListBean(jsonArray.toString(), CollectionBean.class);

                                        initCollection(mList);

                                        BLog.e(TAG, "size=" + mList.size());
                                        mAdapter.setNewData(mList);
                                        mAdapter.setEnableLoadMore(true); //启用加载更多功能
                                        mAdapter.notifyDataSetChanged();
                                    } else if (currentPage < totalPage) {
                                        pageIndex++;

                                        ArrayList<CollectionBean> temp = (ArrayList) JsonUtil.getListBean(jsonArray.toString(), CollectionBean.class);

                                        initCollection(temp);

                                        BLog.e(TAG, "size=" + mList.size());

                                        mList.addAll(temp);
                                        mAdapter.setNewData(mList);
                                        mAdapter.setEnableLoadMore(true);     //启用加载更多功能

                                    } else if (currentPage == totalPage) {

                                        ArrayList<CollectionBean> temp = (ArrayList) JsonUtil.getListBean(jsonArray.toString(), CollectionBean.class);

                                        initCollection(temp);

                                        BLog.e(TAG, "size=" + mList.size());

                                        mList.addAll(temp);
                                        mAdapter.setNewData(mList);
                                        mAdapter.loadMoreComplete();
                                        mAdapter.setEnableLoadMore(false);

                                    }
                                }

                            } else {

                                //防止刷新第一页没有数据，仍然显示上次数据
                                mList.clear();
                                // An empty data array clears the list and sets pageIndex back to
                                // 1, so a refresh that returns nothing no longer shows rows from
                                // an earlier load.
                                pageIndex = 1;
                                mAdapter.loadMoreComplete();
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);   //禁用加载更多功能
                                mAdapter.notifyDataSetChanged();
                                T.show(mContext, "数据为空", 1000);

                            }

                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or that lacks any of the expected keys,
                        // ends up here. The user sees a parse-failure toast and the list is left
                        // unchanged.
                        e.printStackTrace();
                        T.show(mContext, "数据解析失败", 1000);
                        break;
                    }

                    break;

                case Model.REQUEST_REMOVE_COLLECTION:
                    //取消收藏
                    BLog.e(TAG, "removeCollectionSuccess =" + info);
                    jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject(info);
                        int status = jsonObject.getInt("status");
                        BLog.e(TAG, "status is :" + status);
                        // After a successful removal, an analytics event is recorded and the list
                        // is reloaded from page 1, so the removed car disappears. On failure, the
                        // server's msg text is shown instead.
                        if (status == 1) {
                            MobclickAgent.onEvent(mContext, "noCollectionCarSource");
                            pageIndex = 1;
                            doRequest(Model.REQUEST_GET_COLLECTION_LIST);
                        } else {
                            String msg = jsonObject.getString("msg");
                            T.show(mContext, msg + "", 1000);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case Model.REQUEST_ADD_COLLECTION:
                    //添加收藏
                    BLog.e(TAG, "addCollectionSuccess =" + info);
                    jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject(info);
                        int status = jsonObject.getInt("status");
                        BLog.e(TAG, "status is :" + status);
                        // A successful add reloads the list using the current pageIndex, without
                        // resetting it first.
                        if (status == 1) {
                            doRequest(Model.REQUEST_GET_COLLECTION_LIST);
                        } else {
                            String msg = jsonObject.getString("msg");
                            T.show(mContext, msg + "", 1000);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }

        // Runs for any request that fails at the HTTP level. It dismisses the dialog if there is
        // one, stops the refresh spinner, and shows a network-failure toast.
        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mRefreshLayout.setRefreshing(false);
            T.show(mContext, "网络连接失败", 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in initViews.
        unbinder.unbind();
    }

    /**
     * The parameter shadows the mList field, so only the list passed in is changed. Every item in
     * it is flagged as collected, which the row binding uses to choose the liked icon and enable
     * removal.
     */
    private void initCollection(List<CollectionBean> mList) {

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCollection(true);
        }

    }

    /**
     * Removes one trailing 市 character, so "上海市" becomes "上海" and "上海" is returned unchanged. Null
     * becomes an empty string.
     */
    private String delShi(String str) {
        if (str == null) {
            return "";
        }
        int len = str.length();
        if (str.endsWith("市")) {
            return str.substring(0, len - 1);
        } else {
            return str;
        }
    }

}
