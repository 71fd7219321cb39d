/*
 * Shows three hard-coded car records in a RecyclerView with pull-to-refresh. onCreateView inflates
 * the layout and binds the views with ButterKnife. It then calls initParmers, which builds the
 * list and adapter, and wires up the refresh listener. A refresh only posts a delayed task on the
 * shared Handler that hides the spinner. onDestroyView removes any pending tasks before it unbinds
 * the views, and item taps show a toast with the position.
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
import com.privilin.zgcw.adapter.CarManagerStatusAdapter;
import com.privilin.zgcw.entity.CarManagerBean;

import common.base.BaseFragment;
import common.utils.T;

import java.util.ArrayList;
import java.util.List;

public class BuLuFragment extends BaseFragment implements CarManagerStatusAdapter.CallBackItem,SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerView_bulucar)
    RecyclerView recyclerViewBulucar;
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    CarManagerStatusAdapter adapter;
    private List<CarManagerBean> list;
    LinearLayoutManager mManager;
    /**
     * onRefresh posts its delayed task here, and onDestroyView clears it here, so both must use
     * this one instance.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bu_lu, container, false);
        // Binding must come before initParmers and the swipeLayout calls below, because they read
        // the bound fields. The returned Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        initParmers();
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void initParmers() {
        // A fresh list is built on each call, so calling this again replaces the three records
        // instead of adding to them.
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
        // Unlike the first two records, this one has both flags false, so the adapter gets one row
        // in each flag state.
        carManagerBean3.setFlag_JianCe(false);
        carManagerBean3.setFlag_Guhu(false);


        list.add(carManagerBean);
        list.add(carManagerBean2);
        list.add(carManagerBean3);

        mManager = new LinearLayoutManager(getActivity());
        recyclerViewBulucar.setLayoutManager(mManager);
        // The fragment passes itself as the adapter's callback, so taps on a row reach
        // callItemOnclick, callJianCe and callGuoHu.
        adapter = new CarManagerStatusAdapter(list, getContext(), this);
        recyclerViewBulucar.setAdapter(adapter);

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

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback, including a refresh task still waiting its
        // 1800 ms. Without it, that task could run after unbind and call setRefreshing on a
        // swipeLayout that is now null.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void callItemOnclick(int i) {
        // The index is whatever the adapter passes; for example, 0 shows "点击的是：0条数据".
        T.showShort(getContext(), "点击的是："+i+"条数据");
    }

    @Override
    public void callJianCe(int i) {

    }

    @Override
    public void callGuoHu(int i) {

    }

    @Override
    public void onRefresh() {
        // The spinner stays visible for 1800 ms and then stops. No data is reloaded, so the list
        // is unchanged after a refresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG","刷新");
                swipeLayout.setRefreshing(false);
            }
        },1800);
    }
}
