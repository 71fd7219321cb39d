/*
 * Shows a paged, pull-to-refresh list of messages for the current user, and opens a detail screen
 * when a row is tapped. initViews wires the toolbar, swipe layout and adapter, then requests the
 * first page. doRequest builds a signed GET URL from the shared pageIndex, and requestCallback
 * parses the reply. Based on the server's paging fields, the callback either replaces or appends
 * to mList and turns load-more on or off. onRefresh resets pageIndex to 1 before requesting.
 * onLoadMoreRequested requests whatever page pageIndex already points at, so the callback is the
 * only place that advances it.
 */
package com.privilin.zgcw.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.ConfigModel;
import com.privilin.zgcw.entity.MessageBean;
import com.privilin.zgcw.entity.Model;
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
import common.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more and click listener, so the swipe layout and adapter call back
 * into the methods below.
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    private static final String TAG = MessageActivity.class.getSimpleName();
    private Context mContext=this;
    private Unbinder unbinder;
    private Intent mIntent;
    private CustomerProgressDialog mProgressDialog;
    private String userId;//用户id
    /**
     * Page number that the next request asks for. onRefresh sets it to 1, the callback moves it to
     * 2 after a first page and increments it after each middle page, and an empty reply resets it
     * to 1.
     */
    private int pageIndex=1;
    private int pageCount=10;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.message_recyclerList)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Backing list handed to the adapter. The success handler may replace it with a freshly parsed
     * list, so every update is pushed to the adapter through setNewData.
     */
    private ArrayList<MessageBean>mList=new ArrayList<>();

    @Override
    public void initParmers() {

    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in it.
        setContentView(R.layout.activity_message);
        unbinder = ButterKnife.bind(this);
        toolbarTitle.setText(mContext.getResources().getString(R.string.title_message));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initRecycleView();
        // userId stays unset when no user is logged in, and it becomes the accept_id of the list
        // query.
        if(Model.mUserBean!=null)userId= Model.mUserBean.getId();
        doRequest(Model.REQUEST_GET_MESSAGE_LIST);
        // The progress dialog is shown after the request is queued. Both callback paths dismiss it
        // whichever way the request ends.
        mProgressDialog = ProgressUtil.showDialog(mContext, "");
    }


    /**
     * Applies the vertical layout, divider, animation and load-more settings to the adapter, then
     * attaches it. It repeats the colour and listener set in initViews, so calling it twice is
     * harmless.
     */
    public void initRecycleView(){
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));
        mRecyclerView.setHasFixedSize(true);  //item高度一样可设置，则效率高
        mAdapter.openLoadAnimation(ConfigModel.ADAPTER_DEFAULT_ANIMATION);
        mAdapter.setOnLoadMoreListener(this);  //加载更多
        mAdapter.setLoadMoreType(ConfigModel.ADAPTER_LOAD_MORE_TYPE);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initValues() {

    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/json");
        HashMap<String,String>map=new HashMap<>();
        HashMap<String,Object>paramMap=new HashMap<>();
        String mUrl;
        String[] p;
        switch (requestCode) {
            case Model.REQUEST_GET_MESSAGE_LIST:
                // DateUtil.MD5() returns one string that is split on "-". Its first part becomes
                // the time query parameter and its second the sign.
                p= DateUtil.MD5().split("-");
                mUrl="http://erp.example/api/api_msg/getmsglist"+"?accept_id="+userId+"&json=1"+"&page="+pageIndex+"&time="+p[0]+"&sign="+p[1];
                BLog.e(TAG,"url is :"+mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
        }
    }
    /**
     * Runs the paging state machine for list replies. Every exit path stops the refresh spinner or
     * completes the load-more footer, so the UI is never left waiting.
     */
    RequestCallback requestCallback=new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            switch (requestcode){
                case Model.REQUEST_GET_MESSAGE_LIST:
                    if(mProgressDialog!=null)mProgressDialog.dismiss();
                    // ButterKnife's unbind in onDestroy nulls the bound views, so a reply arriving
                    // after the screen is gone stops here.
                    if(mRefreshLayout==null)break;
                    BLog.e(TAG,"mMessageListSuccess ="+info);
                    JSONObject jsonData=new JSONObject();
                    try {
                        jsonData=new JSONObject(info);
                        int status=jsonData.getInt("status");
                        BLog.e(TAG,"status is :"+status);
                        if(status==1){
                            mRefreshLayout.setRefreshing(false);
                            JSONObject object=jsonData.getJSONObject("result");
                            JSONArray jsonArray;
                            BLog.e(TAG,"jsonData ="+object);
                            int totalCount=object.getInt("total");
                            int perPage=object.getInt("per_page");
                            int currentPage=object.getInt("current_page");
                            int lastPage=object.getInt("last_page");
                            int totalPage;
                            // Ceiling division of total by per_page, e.g. total 25 and per_page 10
                            // give 2 with remainder 5, so totalPage is 3. last_page is read but
                            // not used.
                            if(totalCount%perPage==0){
                                totalPage= totalCount/perPage;
                            }else {
                                totalPage= (totalCount/perPage)+1;
                            }
                            jsonArray=object.getJSONArray("data");
                            BLog.e(TAG,"list is :"+jsonArray.toString());
                            // A JSON array serialises as "[]" when empty, so a length of 2 or less
                            // means the page had no items.
                            if(jsonArray.toString().length()>2){
                                BLog.e(TAG,"jsonArray have data");
                                BLog.e(TAG,"totalCount is :"+totalCount+"-perPage is :"+perPage+
                                        "-totalPage is："+totalPage+"-currentPage is :"+currentPage);
                                // Everything fits on one page, so the list is replaced and
                                // load-more is closed for good.
                                if(totalPage==0||totalPage==1){
                                    mList.clear();
                                    mList= (ArrayList<MessageBean>) JsonUtil.getListBean(jsonArray.toString(),MessageBean.class);
                                    BLog.e(TAG,"size="+mList.size());
                                    mAdapter.setNewData(mList);
                                    mAdapter.loadMoreComplete();
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                    mAdapter.notifyDataSetChanged();
                                }else if(currentPage==1){
                                    mList.clear();
                                    pageIndex=2;
                                    mList= (ArrayList<MessageBean>) JsonUtil.getListBean(jsonArray.toString(),MessageBean.class);
                                    BLog.e(TAG,"size="+mList.size());
                                    mAdapter.setNewData(mList);
                                    mAdapter.setEnableLoadMore(true);
                                    mAdapter.notifyDataSetChanged();
                                }else if(currentPage<totalPage){
                                    pageIndex++;
                                    ArrayList<MessageBean>temp= (ArrayList<MessageBean>) JsonUtil.getListBean(jsonArray.toString(),MessageBean.class);
                                    BLog.e(TAG,"size="+mList.size());
                                    mList.addAll(temp);
                                    mAdapter.setNewData(mList);
                                    mAdapter.setEnableLoadMore(true);
                                }else if(currentPage==totalPage){
                                    ArrayList<MessageBean>temp= (ArrayList<MessageBean>) JsonUtil.getListBean(jsonArray.toString(),MessageBean.class);
                                    BLog.e(TAG,"size="+mList.size());
                                    mList.addAll(temp);
                                    mAdapter.setNewData(mList);
                                    mAdapter.setEnableLoadMore(false);
                                    mAdapter.loadMoreComplete();

                                }
                            }else {  //数据为空
                                mList.clear();
                                pageIndex=1;
                                mAdapter.loadMoreComplete();
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                                mAdapter.notifyDataSetChanged();
                                T.show(mContext,"数据为空",1000);
                            }
                        }else{
                            mRefreshLayout.setRefreshing(false);
                            mAdapter.loadMoreComplete();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mRefreshLayout.setRefreshing(false);
                        mAdapter.loadMoreComplete();
                        T.show(mContext,"数据异常",1000);
                    }
                    break;
           }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if(mProgressDialog!=null)mProgressDialog.dismiss();
            BLog.e(TAG,"mLoginFaied ="+info);
            if(mRefreshLayout==null)return;
            mRefreshLayout.setRefreshing(false);
            mAdapter.loadMoreComplete();
            T.show(mContext,"网络请求失败",1000);
        }
    };



    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void releaseOnDestory() {

    }



    @Override
    public void onRefresh() {
        if (NetUtils.isNetworkConnected(mContext)) {
            mRefreshLayout.setRefreshing(true);
            pageIndex=1;
            doRequest(Model.REQUEST_GET_MESSAGE_LIST);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (NetUtils.isNetworkConnected(mContext)) {
            doRequest(Model.REQUEST_GET_MESSAGE_LIST);
        } else {
            T.show(mContext, "网络未连接！", 1000);
        }
    }
    /**
     * Created as a field initializer during construction, so it already exists when initViews
     * runs. It starts from the then-empty mList.
     */
    BaseQuickAdapter<MessageBean,BaseViewHolder>mAdapter=new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message_list,mList) {
        @Override
        protected void convert(BaseViewHolder holder, final MessageBean mMessageBean) {
            // send_time is converted with toString, so a null value would throw while the row is
            // bound.
            holder.setText(R.id.item_messageTitle,mMessageBean.getTitle());
            holder.setText(R.id.item_messageDate,mMessageBean.getSend_time().toString());
            holder.setText(R.id.item_messageContent,mMessageBean.getContent());
            final int position = holder.getAdapterPosition();  //获取当前位置
            holder.setOnClickListener(R.id.item_messageList_root, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's msgid as the "messageId" extra, which
                    // MessageDetailsActivity reads to build its request.
                    mIntent=new Intent(mContext, MessageDetailsActivity.class);
                    mIntent.putExtra("messageId",mMessageBean.getMsgid());
                    startActivity(mIntent);
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
