/*
 * Drives the visitor home screen: a title bar with a city label, an image banner, and tiles that
 * open search, popular listings or login, or switch MainActivity to another bottom tab.
 * onCreateView registers a receiver for "findlocation" broadcasts, binds the views with
 * ButterKnife, and settles the shown city from the "userLocation" preference. It then starts the
 * banner. Picking a city in GetCityActivity updates the label and the static locationCity, then
 * broadcasts a "location" action. The receiver registered in onCreateView is released in
 * onDestroy, and the bound views are released in onDestroyView.
 */
package com.privilin.zgcw.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.activity.GetCityActivity;
import com.privilin.zgcw.activity.GetSearchCarActivity;
import com.privilin.zgcw.activity.LoginActivity;
import com.privilin.zgcw.activity.MainActivity;
import com.privilin.zgcw.activity.PopularActivity;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.PicassoImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import common.base.BaseFragment;
import common.ui.TitleBar;
import common.utils.BLog;
import common.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游客首页
 */
public class VisitorHomeFragment extends BaseFragment implements OnBannerListener {
    /**
     * Log tag for the BLog calls in this class.
     */
    private static final String TAG = VisitorHomeFragment.class.getSimpleName();
    private Context mContext = getContext();
    private Intent mIntent;
    /**
     * Banner image paths, filled by initParmers and handed to the banner in onCreateView.
     */
    private List<String> Imglist = new ArrayList<>();
    Unbinder unbinder;
    //定位城市
    public static String locationCity;
    @BindView(R.id.mainPage_titleBar)
    TitleBar mTitleBar;


    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.img_title_locition)
    ImageView imgTitleLocition;
    @BindView(R.id.tv_title_location)
    TextView tvTitleLocation;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_seeAllCart)
    TextView tv_seeAllCart;
    @BindView(R.id.search_relative)
    RelativeLayout search_relative;
    @BindView(R.id.relative_AddCart)
    RelativeLayout relative_AddCart;
    @BindView(R.id.relative_BuluCart)
    RelativeLayout relative_BuluCart;
    @BindView(R.id.relative_FaBuCart)
    RelativeLayout relative_FabuCart;
    @BindView(R.id.relative_hotCart)
    RelativeLayout relative_hotCart;


    //获取CityActivity的城市
    BroadcastReceiver my = new BroadcastReceiver() {

        // Updates the label from the "findlocation" extra.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver stays registered until onDestroy, but unbind in onDestroyView nulls the
            // bound views first, so the label can be null here.
            if (tvTitleLocation != null) {
                tvTitleLocation.setText(intent.getStringExtra("findlocation"));
            }
        }
    };

    /**
     * Plain factory; no arguments are put into a Bundle.
     */
    public static VisitorHomeFragment newInstance() {
        VisitorHomeFragment visitorHomeFragment = new VisitorHomeFragment();
        return visitorHomeFragment;
    }

    @Override
    public void initParmers() {
        // The field initializer ran before the fragment was attached, so the context is read again
        // here.
        mContext = getContext();
        // Each call appends one more path, so the banner shows one slide per call.
        Imglist.add("https://www.baidu.com/img/bdlogos.png");
    }

    @Override
    public void initViews() {
        // Hands the layout id to the base class; onCreateView later binds views against the view
        // that super.onCreateView returns.
        inject(R.layout.fragment_home_layout);

    }

    @Override
    public void initValues() {
    }

    @Override
    public void onClickable(int resId) {

    }

    @Override
    public void releaseOnDestory() {

    }

    @Override
    public void doRequest(int what, Object... obj) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("findlocation");
        // Registered before the view exists; matched by the unregister call in onDestroy.
        getActivity().registerReceiver(my, intentFilter);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must come after super.onCreateView, because the @BindView fields used below stay null
        // until bind runs.
        unbinder = ButterKnife.bind(this, view);

        //设置标题内容
        mTitleBar.setTitle(getContext().getResources().getString(R.string.bottomTabOne));
        //设置左侧图片按钮
        mTitleBar.setLeftImageResource(R.drawable.icon_back);
        //控制其显示或隐藏，true是显示，false是隐藏，下同
        mTitleBar.setLeftVisible(false);
        tvBrand.setVisibility(View.INVISIBLE);
        imgTitleLocition.setVisibility(View.VISIBLE);
        BLog.e(TAG, "city is :" + Model.cityLocation);
        // Seeds the preference only when nothing is stored, so an earlier choice is never
        // overwritten here. Example: empty store and Model.cityLocation "X" stores "X"; a null or
        // empty cityLocation stores "全国".
        if (TextUtils.isEmpty((String) SPUtils.get(mContext, "userLocation", ""))) {
            if (Model.cityLocation != null && !Model.cityLocation.equals("")) {
                SPUtils.put(mContext, "userLocation", Model.cityLocation + "");

            } else {
                SPUtils.put(mContext, "userLocation", "全国");

            }
        }
        BLog.e(TAG, "city is :" + SPUtils.get(mContext, "userLocation", ""));
        // SPUtils.get returns Object, so + "" turns it into the label text.
        tvTitleLocation.setText(SPUtils.get(mContext, "userLocation", "") + "");
        // Keeps the static copy equal to what the label shows.
        locationCity = tvTitleLocation.getText().toString();
        Intent intent = new Intent();
        intent.setAction("location");
        intent.putExtra("location", locationCity);
        //设置指示器（7：靠右）
        banner.setIndicatorGravity(7)
                .setOnBannerListener(this);
        //设置banner样式
        banner.setBannerAnimation(Transformer.Default);
        //设置图片加载器
        banner.setImageLoader(new MyImageLoder());
        //设置图片集合
        banner.setImages(Imglist);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        return view;
    }

    @OnClick({2131296670, 2131296313, 2131296613, 2131296590, 2131296591, 2131296592, 2131296789, 2131296795})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; ids without a case do nothing.
        switch (view.getId()) {
            case R.id.search_relative:
                BLog.e("TAG", "我要找车");
                Intent intent3 = new Intent(mContext, GetSearchCarActivity.class);
                startActivity(intent3);
                break;
            case R.id.relative_AddCart:
                BLog.e("TAG", "我要找车");
                changeToAnotherFragment();
                break;
            case R.id.relative_BuluCart:
                BLog.e("TAG", "我是商户");
                // The stored "isLogin" flag defaults to false when absent. Only a logged-out user
                // is sent to LoginActivity; for a logged-in user the click only logs.
                if (!(Boolean) SPUtils.get(mContext, "isLogin", false)) {
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.relative_FaBuCart:
                // Same login gate as the tile above, with the log line written after the check.
                if (!(Boolean) SPUtils.get(mContext, "isLogin", false)) {
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
                BLog.e("TAG", "我是员工");
                break;
            case R.id.relative_hotCart:
                BLog.e("TAG", "热门车源");
                mIntent = new Intent(mContext, PopularActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_seeAllCart:
                BLog.e("TAG", "查看更多");
                changeToAnotherFragment();
                break;
            case R.id.tv_title_location:
                Intent intentlocation = new Intent(mContext, GetCityActivity.class);
                // Request code 1 is the one onActivityResult matches, together with result code 2.
                startActivityForResult(intentlocation, 1);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other pair, such as a cancelled pick, leaves the label and locationCity unchanged.
        if (requestCode == 1 && resultCode == 2) {

            tvTitleLocation.setText(data.getStringExtra("location"));
            locationCity = tvTitleLocation.getText().toString();
            BLog.e(TAG, "location==" + locationCity);
            Intent intent = new Intent();
            intent.setAction("location");
            intent.putExtra("location", locationCity);
            // Sends the "location" action, not the "findlocation" action this fragment listens
            // for, so its own receiver is not triggered.
            getContext().sendBroadcast(intent);
        }
    }


    /**
     * 切换到车源fragment
     */
    private void changeToAnotherFragment() {

        // Launches MainActivity with bottomPosition 1 and finishes the current activity, so the
        // back button does not return to this screen.
        mIntent = new Intent(mContext, MainActivity.class);
        mIntent.putExtra("bottomPosition", 1);
        startActivity(mIntent);
        getActivity().finish();
    }


    /**
     * Banner loader that sets the shared static Model.imgeType to "banner" before every load, then
     * delegates to PicassoImageLoader.
     */
    private class MyImageLoder extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Model.imgeType = "banner";
            new PicassoImageLoader().displayImage(context, path, imageView);
        }
    }


    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(my);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets every bound view field back to null here.
        unbinder.unbind();
    }
}
