/*
 * Shows the on-sale tab of vehicle management as a pull-to-refresh list of sample cars.
 * onCreateView inflates the layout and binds views through ButterKnife. It then calls initParmers,
 * which builds three hard-coded CarManagerBean entries and attaches them with a
 * CarManagerStatusAdapter, passing this fragment as the item callback. A pull starts a timer on
 * the shared handler that only stops the spinner, and onDestroyView clears that handler before
 * unbinding, so no queued task touches released views.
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

/**
 * 车辆管理-在售
 */
public class ForSellFragment extends BaseFragment implements CarManagerStatusAdapter.CallBackItem, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView_forsellcar)
    RecyclerView recyclerViewForsellcar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound fields.
     */
    Unbinder unbinder;

    private List<CarManagerBean> list;
    CarManagerStatusAdapter adapter;
    LinearLayoutManager mManager;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; onRefresh and onDestroyView share it.
     */
    Handler handler=new Handler();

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
        // The third sample differs from the first two only in having both flags false.
        carManagerBean3.setFlag_Guhu(false);

        list.add(carManagerBean);
        list.add(carManagerBean2);
        list.add(carManagerBean3);
        mManager = new LinearLayoutManager(getActivity());
        recyclerViewForsellcar.setLayoutManager(mManager);
        // Passes this fragment as the CallBackItem, so the adapter can call back callItemOnclick,
        // callJianCe and callGuoHu.
        adapter=new CarManagerStatusAdapter(list,getContext(),this);
        recyclerViewForsellcar.setAdapter(adapter);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_for_sell, container, false);
        // bind locates the ForSellFragment_ViewBinding class and fills recyclerViewForsellcar and
        // swipeLayout; every line below depends on those fields.
        unbinder = ButterKnife.bind(this, view);
        initParmers();
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        return view;

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending refresh task before unbind nulls swipeLayout; otherwise a pull made
        // within the last 1800 ms would call setRefreshing on a null field and crash.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    //列表项Item点击监听,主要还是实现adapter和fragemnt直接交互的回调方法即可
    @Override
    public void callItemOnclick(int i) {
        T.showShort(getContext(),"点击的是："+i+"条数据");
    }

    //检测
    @Override
    public void callJianCe(int i) {

    }

    //过户
    @Override
    public void callGuoHu(int i) {

    }

    //下拉刷新接口回调方法
    @Override
    public void onRefresh() {

        // No data is reloaded: after 1800 ms the task only hides the spinner, so the list stays
        // unchanged. Each pull queues its own task.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG", "刷新");
                swipeLayout.setRefreshing(false);
            }
        }, 1800);

    }
}
