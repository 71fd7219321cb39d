/*
 * Lists cars under review in a RecyclerView wrapped in a SwipeRefreshLayout. onCreateView inflates
 * fragment_shen_he and binds recyclerViewShenhecar and swipeLayout, then calls initParmers, which
 * builds three fixed CarManagerBean entries and hands them to a CarManagerStatusAdapter that calls
 * back into this fragment. Refreshing only stops the spinner after a delay posted on handler.
 * onDestroyView cancels that delay before ShenHeFragment_ViewBinding clears the view fields.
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
 * 审核中车源列表
 */
public class ShenHeFragment extends BaseFragment implements CarManagerStatusAdapter.CallBackItem ,SwipeRefreshLayout.OnRefreshListener {

    LinearLayoutManager mManager;
    CarManagerStatusAdapter adapter;
    @BindView(R.id.recyclerView_shenhecar)
    RecyclerView recyclerViewShenhecar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;

    private List<CarManagerBean> list;
    /**
     * Tied to the looper of the thread that constructs the fragment; it holds at most the pending
     * end-of-refresh runnables.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shen_he, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must follow the bind call, because initParmers sets the layout manager and adapter on
        // the bound RecyclerView.
        initParmers();
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void initParmers() {
        list = new ArrayList<>();

        CarManagerBean bean=new CarManagerBean();
        bean.setCarDate("2018/3/4");
        bean.setCarLiCheng("2.3公里");
        bean.setCarModel("大众  2016款  速腾  2.0L/2V  舒适");
        bean.setCarPrice("23.32万");
        bean.setCarSerise("国四");
        bean.setCarShanghu("归属商铺：中古测试");
        bean.setCar_status("待补录");
        bean.setFlag_JianCe(true);
        bean.setFlag_Guhu(true);

        CarManagerBean bean1=new CarManagerBean();
        bean1.setCarDate("2018/3/4");
        bean1.setCarLiCheng("2.3公里");
        bean1.setCarModel("大众  2016款  速腾  2.0L/2V  舒适");
        bean1.setCarPrice("23.32万");
        bean1.setCarSerise("国四");
        bean1.setCarShanghu("归属商铺：中古测试");
        bean1.setCar_status("待补录");
        bean1.setFlag_JianCe(true);
        bean1.setFlag_Guhu(true);

        CarManagerBean bean2=new CarManagerBean();
        bean2.setCarDate("2018/3/4");
        bean2.setCarLiCheng("2.3公里");
        bean2.setCarModel("大众  2016款  速腾  2.0L/2V  舒适");
        bean2.setCarPrice("23.32万");
        bean2.setCarSerise("国四");
        bean2.setCarShanghu("归属商铺：中古测试");
        bean2.setCar_status("待补录");
        // Only this third entry has both flags set to false; the other two match field for field.
        bean2.setFlag_JianCe(false);
        bean2.setFlag_Guhu(false);

        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        mManager = new LinearLayoutManager(getActivity());
        recyclerViewShenhecar.setLayoutManager(mManager);
        // The fragment itself is the adapter's CallBackItem, so item, 检测 and 过户 taps arrive at the
        // three methods below.
        adapter = new CarManagerStatusAdapter(list,getContext(), this);
        recyclerViewShenhecar.setAdapter(adapter);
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
        // The order matters: a runnable still queued after unbind would call setRefreshing on a
        // null swipeLayout.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void callItemOnclick(int i) {
        // Only shows the position the adapter passes in.
        T.showShort(getContext(),"点击的是："+i+"条数据");
    }

    @Override
    public void callJianCe(int i) {

    }

    @Override
    public void callGuoHu(int i) {

    }

    @Override
    public void onRefresh() {
        // Each pull posts a new runnable; for example, two pulls 500 ms apart post two runnables,
        // hiding the spinner at 1800 ms and at 2300 ms after the first pull.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG", "刷新");
                swipeLayout.setRefreshing(false);
            }
        }, 1800L);
    }
}
