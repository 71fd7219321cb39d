/*
 * Shows a list of car rows in a RecyclerView and lets each row add or cancel an inspection or
 * transfer request on the server. The adapter is given this fragment as its callback, and row
 * actions arrive in callJianCe or callGuoHu, which record the row index in position and the kind
 * in tag_state before calling doRequest. doRequest builds a GET URL from a Model constant plus
 * signed query values and hands it to HttpUtil. The matching callback reads position and tag_state
 * again to flip the row's flag and store any returned id, then redraws. Pull-to-refresh only hides
 * the spinner after a delay.
 */
package com.privilin.zgcw.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.activity.GetCityActivity;
import com.privilin.zgcw.adapter.AllCarFragmentAdapter;
import com.privilin.zgcw.adapter.CarManagerStatusAdapter;
import com.privilin.zgcw.entity.CarManagerBean;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import common.base.BaseFragment;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllCarFragment extends BaseFragment implements CarManagerStatusAdapter.CallBackItem,SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recyclerView_allcar)
    RecyclerView recyclerViewAllcar;

    LinearLayoutManager mManager;
    CarManagerStatusAdapter adapter;
    /**
     * Rows shown by the adapter; filled once in initParmers and indexed by position in both
     * requests and callbacks, which assume that index is still in range.
     */
    private List<CarManagerBean> list;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Main-thread handler for the delayed refresh; onDestroyView clears it.
     */
    Handler handler = new Handler();
    /**
     * Replaced on every doRequest; the callbacks dismiss whichever dialog is stored here when a
     * reply arrives.
     */
    private CustomerProgressDialog mProgressDialog ;

    /**
     * "1" for inspection, "2" for transfer. Set by callJianCe or callGuoHu just before doRequest
     * and read again by the callbacks, which use the value current when the reply arrives, not the
     * one the request was sent with.
     */
    private String tag_state;

    /**
     * Index of the row last acted on; shared between request and reply the same way as tag_state.
     */
    private int position;
    /**
     * Log tag taken from GetCityActivity's simple name, so this fragment's log lines appear under
     * that name.
     */
    private String TAG = GetCityActivity.class
            .getSimpleName();

    Unbinder unbinder;
    AllCarFragmentAdapter allCarFragmentAdapter;

    /**
     * ButterKnife.bind must run before initParmers, which uses recyclerViewAllcar; the unbinder
     * kept here is released in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_car, container,false);
        unbinder = ButterKnife.bind(this, v);
        initParmers();

        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        return v;
    }

    /**
     * Builds three fixed sample rows instead of loading data. Rows 0 and 1 start with both flags
     * true, so their buttons send an add; row 2 starts with both false, so its buttons send a
     * cancel.
     */
    @Override
    public void initParmers() {
        list = new ArrayList<>();
        CarManagerBean carManagerBean = new CarManagerBean();
        carManagerBean.setCarDate("2018/3/4");
        carManagerBean.setCarLiCheng("2.3公里");
        carManagerBean.setCarModel("大众  2016款  速腾  2.0L/2V  舒适");
        carManagerBean.setCarPrice("23.32万");
        carManagerBean.setCarSerise("国四");
        carManagerBean.setCarShanghu("归属商铺：中古测试");
        carManagerBean.setCar_status("待补录");
        carManagerBean.setFlag_JianCe(true);
        carManagerBean.setFlag_Guhu(true);

        CarManagerBean carManagerBean2 = new CarManagerBean();
        carManagerBean2.setCarDate("2018/3/4");
        carManagerBean2.setCarLiCheng("2.3公里");
        carManagerBean2.setCarModel("大众  2016款  速腾  2.0L/2V  舒适");
        carManagerBean2.setCarPrice("23.32万");
        carManagerBean2.setCarSerise("国四");
        carManagerBean2.setCarShanghu("归属商铺：中古测试");
        carManagerBean2.setCar_status("待补录");
        carManagerBean2.setFlag_JianCe(true);
        carManagerBean2.setFlag_Guhu(true);

        CarManagerBean carManagerBean3 = new CarManagerBean();
        carManagerBean3.setCarDate("2018/3/4");
        carManagerBean3.setCarLiCheng("2.3公里");
        carManagerBean3.setCarModel("大众  2016款  速腾  2.0L/2V  舒适");
        carManagerBean3.setCarPrice("23.32万");
        carManagerBean3.setCarSerise("国四");
        carManagerBean3.setCarShanghu("归属商铺：中古测试");
        carManagerBean3.setCar_status("待补录");
        carManagerBean3.setFlag_JianCe(false);
        carManagerBean3.setFlag_Guhu(false);

        list.add(carManagerBean);
        list.add(carManagerBean2);
        list.add(carManagerBean3);

        mManager = new LinearLayoutManager(getActivity());
        recyclerViewAllcar.setLayoutManager(mManager);
        // The fragment is passed as the CallBackItem, whose callItemOnclick, callJianCe and
        // callGuoHu it implements below.
        adapter = new CarManagerStatusAdapter(list, getContext(), this);
        recyclerViewAllcar.setAdapter(adapter);
    }




    @Override
    public void initViews() {

    }

    @Override
    public void initValues() {

    }

    @Override
    public void onClickable(int view) {

    }

    @Override
    public void releaseOnDestory() {

    }

    /**
     * Opens a progress dialog, then builds a GET URL for the code in what and sends it with a JSON
     * content-type header; the params varargs are ignored. Each callback closes the dialog when
     * its reply or failure arrives.
     */
    @Override
    public void doRequest(int what, Object... params) {
        mProgressDialog = ProgressUtil.showDialog(getContext(), "");
        RequestParams params1 = new RequestParams("utf-8");
        params1.addHeader("Content-Type", "application/json");
        String mUrl = "";
        String mUrlCancel ="";
        String mUrlTranCancel ="";

        HashMap<String, Object> mapBody = new HashMap<>();
        HashMap<String, String> mapHeader = new HashMap<>();
        // The time and sign query values come from splitting DateUtil.MD5() on '-'; the result
        // must contain at least one '-', or signs[1] throws ArrayIndexOutOfBoundsException.
        String[] signs = DateUtil.MD5().split("-");

        switch (what){
            // Used for both adds, with tag_state telling the server inspection or transfer. The
            // car and user ids are literals, so every row sends the same pair. Example:
            // callGuoHu(0) sets tag_state to "2", and a status "1" reply stores insertid as row
            // 0's transcarid.
            case Model.REQUEST_CHECKOUTADD:
                mUrl = Model.URL_GET_CHECKOUTADD+"car_id=162806"
                        +"&user_id="+31
                        +"&tag_state="+tag_state
                        +"&time="+signs[0]
                        +"&sign="+signs[1];

                BLog.e(TAG, "委托检测/通知过户url is :"+mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET,mUrl,params1,what,requestCallback);
                break;

            //取消检测
            case Model.REQUEST_CHECKCANCEL:
                // The cancel sends the row's checkcarid. A successful inspection add stores insertid
                // there; until then the value is whatever the bean was built with.
                mUrlCancel =Model.URL_GET_CHECKCANCEL
                        +"id="+list.get(position).getCheckcarid()
                        +"&user_id="+31
                        +"&tag_state="+tag_state
                        +"&time="+signs[0]
                        +"&sign="+signs[1];
                BLog.e(TAG, "取消检测url="+mUrlCancel);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET,mUrlCancel,params1,what,requestCheckCancelCallback);
                break;

            case Model.REQUEST_TRANSCANCEL:

                // The transfer cancel sends the row's transcarid and is also routed to
                // requestCheckCancelCallback.
                mUrlTranCancel =Model.URL_GET_TRANSCANCEL
                        +"id="+list.get(position).getTranscarid()
                        +"&user_id="+31
                        +"&tag_state="+tag_state
                        +"&time="+signs[0]
                        +"&sign="+signs[1];
                BLog.e(TAG, "取消过户url="+mUrlTranCancel);

                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET,mUrlTranCancel,params1,what,requestCheckCancelCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Does not parse the reply: any success response sets the row's inspection flag (tag_state
     * "1") or transfer flag back to true, so that row's button sends an add again. On failure only
     * the dialog is closed and the row keeps its state.
     */
    RequestCallback requestCheckCancelCallback = new RequestCallback() {
        @Override
        public void success(String result, int requestCode, int reqCode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            Log.e(TAG, "取消检测返回="+result);
            if("1".equals(tag_state)){
                list.get(position).setFlag_JianCe(true);
            }else{
                list.get(position).setFlag_Guhu(true);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void faied(String msg, HttpException error, int errorCode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };

    /**
     * Handles adds. The dialog is closed before parsing, so a malformed reply cannot leave it on
     * screen.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String result, int requestCode, int reqCode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            BLog.e(TAG, "委托检测--"+result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException if "status" or "insertid" is missing. The catch
                // only prints the trace and the list is still redrawn below. Only status "1"
                // stores insertid as the row's inspection id and clears the inspection flag
                // (tag_state "1"), or as its transfer id and clears the transfer flag.
                if(jsonObject.getString("status").equals("1")){
                    String insertid = jsonObject.getString("insertid");
                    if("1".equals(tag_state)){
                        list.get(position).setCheckcarid(insertid);
                        list.get(position).setFlag_JianCe(false);
                    }else{
                        list.get(position).setTranscarid(insertid);
                        list.get(position).setFlag_Guhu(false);
                    }
                    T.showShort(getContext(), "委托检测成功");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The redraw runs whether or not parsing succeeded.
            adapter.notifyDataSetChanged();
        }

        // A failed add leaves the row unchanged and shows no message.
        @Override
        public void faied(String msg, HttpException error, int errorCode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };


    RequestCallback requestTranCancelCallBack = new RequestCallback() {
        @Override
        public void success(String result, int requestCode, int reqCode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            BLog.e(TAG, "取消过户:" + result);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void faied(String msg, HttpException error, int errorCode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };

    /**
     * removeCallbacksAndMessages(null) drops the pending refresh runnable; unbind then nulls the
     * bound views, so a runnable left queued would reach a null swipeLayout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Only shows the tapped index as a toast.
     */
    @Override
    public void callItemOnclick(int index) {
        T.showShort(getContext(),"点击的是："+index+"条数据");
    }

    @Override
    public void callJianCe(int index) {
        position = index;
        // When adding, the flag flips only once the reply reports success; when cancelling, once
        // the server answers. tag_state "1" marks this path and "2" marks callGuoHu.
        if(list.get(index).isFlag_JianCe()){
            if(NetUtils.isConnected(getContext())){
                tag_state = "1";
                doRequest(Model.REQUEST_CHECKOUTADD);
            }else {
                T.show(getContext(), "网络连接失败", 1000);
            }
        }else {
            if(NetUtils.isConnected(getContext())){
                tag_state = "1";
                doRequest(Model.REQUEST_CHECKCANCEL);
            }else {
                T.show(getContext(), "网络连接失败", 1000);
            }
        }
    }

    /**
     * Mirror of callJianCe for the transfer flag: tag_state "2", an add through
     * REQUEST_CHECKOUTADD when isFlag_Guhu() is true, otherwise REQUEST_TRANSCANCEL.
     */
    @Override
    public void callGuoHu(int index) {
        position = index;
        if(list.get(index).isFlag_Guhu()){
            if(NetUtils.isConnected(getContext())){
                tag_state = "2";
                doRequest(Model.REQUEST_CHECKOUTADD);
            }else {
                T.show(getContext(), "网络连接失败", 1000);
            }
        }else {
            if(NetUtils.isConnected(getContext())){
                tag_state = "2";
                doRequest(Model.REQUEST_TRANSCANCEL);
            }else {
                T.show(getContext(), "网络连接失败", 1000);
            }
        }
    }


    //刷新
    @Override
    public void onRefresh() {
        // Only hides the refresh spinner after 1800 ms; the list and adapter stay as they are.
        handler.postDelayed(new Runnable() {//这里模拟请求接口刷新数据
            @Override
            public void run() {
                Log.e("TAG", "刷新");
                swipeLayout.setRefreshing(false);

            }
        }, 1800);
    }
}
