/*
 * Shows a list of car entries in a RecyclerView inside a SwipeRefreshLayout. onCreateView inflates
 * the layout and binds the annotated fields. initParmers then fills a list with three
 * CarManagerBean entries and hands it to a CarManagerStatusAdapter, which reports item clicks back
 * through the CallBackItem methods. A pull to refresh posts a delayed task on the fragment's
 * Handler that stops the spinner. onDestroyView clears any pending tasks and then unbinds the
 * views.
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

public class FaBuFragment extends BaseFragment implements CarManagerStatusAdapter.CallBackItem,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView_fabucar)
    RecyclerView recyclerViewFabucar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Returned by ButterKnife.bind and unbound once, in onDestroyView.
     */
    Unbinder unbinder;
    private List<CarManagerBean> list;
    LinearLayoutManager mManager;
    CarManagerStatusAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fa_bu, container, false);
        // Binding must come before initParmers and the swipe setup, since both use fields that
        // stay null until bind fills them.
        unbinder = ButterKnife.bind(this, view);
        initParmers();
        //设置刷新进度条颜色
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        //设置刷新监听
        swipeLayout.setOnRefreshListener(this);
        return view;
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
    public void initParmers() {
        // Each onCreateView builds a fresh list and a fresh adapter, so a recreated view never
        // shows entries appended to an earlier list.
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
        // The first two entries have both flags set to true and the third has both set to false,
        // so the adapter receives entries in both flag states.
        carManagerBean3.setFlag_JianCe(false);
        carManagerBean3.setFlag_Guhu(false);
        list.add(carManagerBean);
        list.add(carManagerBean2);
        list.add(carManagerBean3);

        mManager = new LinearLayoutManager(getActivity());
        recyclerViewFabucar.setLayoutManager(mManager);
        // The fragment is passed as the CallBackItem, so the adapter's item, JianCe and GuoHu
        // callbacks land in the methods below.
        adapter = new CarManagerStatusAdapter(list, getContext(), this);
        recyclerViewFabucar.setAdapter(adapter);
    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {

    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing pending callbacks matters because unbind nulls swipeLayout; a refresh runnable
        // still queued would otherwise run later and throw on it.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void callItemOnclick(int i) {
        // The index arrives as the adapter passed it; for example, 2 builds the text 点击的是：2条数据 for
        // T.showShort.
        T.showShort(getContext(), "点击的是：" + i + "条数据");
    }

    @Override
    public void callJianCe(int i) {
    }


    @Override
    public void callGuoHu(int i) {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. It
     * is a field so that onDestroyView can purge the runnables that onRefresh posts.
     */
    Handler handler = new Handler();

    @Override
    public void onRefresh() {
        // No data is reloaded here: after 1800 ms the runnable only logs and calls
        // setRefreshing(false), which hides the spinner that the gesture started.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG", "刷新");
                swipeLayout.setRefreshing(false);
            }
        }, 1800);
    }
}
