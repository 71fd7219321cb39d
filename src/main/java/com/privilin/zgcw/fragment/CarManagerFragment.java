/*
 * Drives a car-inventory dashboard: it fetches per-status vehicle counts and the remaining
 * parking-slot count, hosts six child list fragments behind tabs, and opens status-filtered or
 * shop-filtered activities on click. Lifecycle callbacks (onCreateView, onResume, onHiddenChanged,
 * onActivityResult) call doRequest with a request code, doRequest sends a signed GET through
 * HttpUtil, and the shared requestCallback parses the JSON into the bound TextViews and the static
 * shops list. The shopId field links these steps: it starts empty, is replaced by the shop-change
 * result, goes out with every count request and is forwarded to the list activities. Within this
 * class, Model.isRefresh is set true in onCreateView and cleared in onPause, so it limits count
 * refreshes in onResume.
 */
package com.privilin.zgcw.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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

import com.privilin.zgcw.R;
import com.privilin.zgcw.activity.AddCarPaiActivity;
import com.privilin.zgcw.activity.CaiJiWebActivity;
import com.privilin.zgcw.activity.CarManagerNewActivity;
import com.privilin.zgcw.activity.CarManagerSearchActivity;
import com.privilin.zgcw.activity.CarPaiListActivity;
import com.privilin.zgcw.activity.CarShopChangeActivity;
import com.privilin.zgcw.adapter.CarManagerAdapter;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.SelectBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.MySelectPopView;
import com.privilin.zgcw.utils.RequestCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import common.base.BaseFragment;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.T;
import common.widget.contactlist.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarManagerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * At construction the fragment is not yet attached, so getContext() gives null here;
     * initParmers assigns the real context later.
     */
    private Context mContext = getContext();
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.carManager_findEditText)
    ClearEditText carManagerFindEditText;
    @BindView(R.id.carManager_search_Tv)
    TextView carManagerSearchTv;
    @BindView(R.id.carManagerAllLayout)
    RelativeLayout mAllCar;
    @BindView(R.id.CarManagerLayout)
    RelativeLayout CarManagerLayout;
    @BindView(R.id.carManagerNumLayout)
    RelativeLayout carManagerNumLayout;
    @BindView(R.id.linear_car_manger)
    LinearLayout linearCarManger;
    @BindView(R.id.linear_manager_all)
    LinearLayout linearManagerAll;
    /**
     * Created in onCreateView and again in onActivityResult. It is dismissed by requestCallback
     * for the count request, or by faied for either request.
     */
    private CustomerProgressDialog mProgressDialog;
    @BindView(R.id.tv_manager_carallnum)
    TextView tvManagerCarallnum;
    @BindView(R.id.car_chepai)
    LinearLayout carChepai;
    @BindView(R.id.changeShop)
    TextView changeShop;
    @BindView(R.id.tv_manager_allnum)
    TextView tvManagerAllnum;
    @BindView(R.id.tv_manager_buquannum)
    TextView tvManagerBuquannum;
    @BindView(R.id.tv_manager_daishenhenum)
    TextView tvManagerDaishenhenum;
    @BindView(R.id.tv_manager_sellum)
    TextView tvManagerSellum;
    @BindView(R.id.tv_manager_weishangjianum)
    TextView tvManagerWeishangjianum;
    @BindView(R.id.tv_manager_xiajiaum)
    TextView tvManagerXiajiaum;
    @BindView(R.id.tv_manager_shangjianum)
    TextView tvManagerShangjianum;
    @BindView(R.id.tv_manager_shenhenum)
    TextView tvManagerShenhenum;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    Unbinder unbinder;
    @BindView(R.id.relative_manager_addCar)
    RelativeLayout relativeManagerAddCar;
    @BindView(R.id.tv_manager_add)
    ImageView tvManagerAdd;
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Tab titles handed to CarManagerAdapter in initFragment together with listFragment, matched
     * to the fragments by index.
     */
    private String[] arr = {"全部", "待补录", "待上传", "待审核", "在售", "已售出", "已上传"};
    private static final String TAG = CarManagerFragment.class.getSimpleName();
    private AllCarFragment allCarFragment;
    private BuLuFragment buLuFragment;
    private FaBuFragment faBuFragment;
    private ShenHeFragment shenHeFragment;
    private ForSellFragment forSellFragment;
    private SellFragment sellFragment;
    /**
     * Filled from the 1030 response. UserNumPai is over_car_count and AllNumPai is
     * car_parkinglot_count. Both stay 0 until that response arrives, so the add-plate click is
     * refused before then.
     */
    private int UserNumPai, AllNumPai;
    /*保存店铺名称和id*/
    public static ArrayList<SelectBean> shops = new ArrayList<>();
    MySelectPopView mySelectPopView;
    PopupWindow popupWindow;
    /**
     * Shop filter sent as shop_id in the count URL and passed as the shopId extra to
     * CarManagerNewActivity; onActivityResult overwrites it with the shop picked in
     * CarShopChangeActivity.
     */
    private String shopId;
    @BindView(R.id.relative_manager_shangjia)
    RelativeLayout relativeManagerShangjia;
    @BindView(R.id.relative_manager_sell)
    RelativeLayout relativeManagerSell;
    @BindView(R.id.relative_manager_shenhe)
    RelativeLayout relativeManagerShenhe;
    @BindView(R.id.relative_manager_daishenhe)
    RelativeLayout relativeManagerDaishenhe;
    @BindView(R.id.relative_manager_xiajia)
    RelativeLayout relativeManagerXiajia;
    @BindView(R.id.relative_manager_weishangjia)
    RelativeLayout relativeManagerWeishangjia;
    @BindView(R.id.relative_manager_buquan)
    RelativeLayout relativeManagerBuquan;
    @BindView(R.id.relative_manager_carlist)
    RelativeLayout relativeManagerCarlist;

    private Intent mIntent;

    public CarManagerFragment() {
    }

    /**
     * Creates the fragment with no arguments bundle; all setup happens in the lifecycle callbacks.
     */
    public static CarManagerFragment newInstance() {
        CarManagerFragment fragment = new CarManagerFragment();
        return fragment;
    }

    /**
     * The hidden flag is not checked, so both requests go out on hide as well as on show. Because
     * each request has its own connectivity check, being offline shows the toast twice.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (NetUtils.isConnected(mContext)) {
            doRequest(Model.REQUEST_GET_SUMBYSTATUS);
        } else {
            T.show(mContext, "网络连接失败", 1000);
        }
        if (NetUtils.isConnected(mContext)) {
            doRequest(1030);
        } else {
            T.show(mContext, "网络连接失败", 1000);
        }
    }

    @Override
    public void initParmers() {
        // Replaces the null captured at field initialisation with the attached context.
        mContext = getContext();
        // Empty rather than null, so the string concatenation in doRequest writes no literal
        // "null" into the shop_id parameter.
        shopId = "";
    }

    @Override
    public void initViews() {
        inject(R.layout.fragment_car_manager_layout);
        BLog.e(TAG, "fragment initViews()");
    }

    @Override
    public void initValues() {
        BLog.e(TAG, "fragment initValues()");
    }

    @Override
    public void releaseOnDestory() {
        BLog.e(TAG, "fragment releaseOnDestory()");
    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void onStart() {
        super.onStart();
        BLog.e(TAG, "fragment onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        BLog.e(TAG, "fragment onResume()==" + Model.isRefresh);
        // Counts are refetched only while Model.isRefresh is true. onCreateView sets it and
        // onPause clears it, so a plain return to this screen skips the count request.
        if (Model.isRefresh) {
            if (NetUtils.isConnected(mContext)) {
                // A new dialog is created only when the current one is no longer showing, so two
                // dialogs never stack over one count request.
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog = ProgressUtil.showDialog(mContext, "");
                }
                doRequest(Model.REQUEST_GET_SUMBYSTATUS);
            } else {
                T.show(mContext, "网络连接失败", 1000);
            }
        }
        if (NetUtils.isConnected(mContext)) {
            // The slot count is refetched on every resume, unlike the status counts.
            doRequest(1030);
        } else {
            T.show(mContext, "网络连接失败", 1000);
        }
        // Reinstalls back-key handling each time the fragment resumes.
        getFocus();
    }

    /*判断是否当前界面获取输入焦点*/
    private void getFocus() {
        // The root view has to be focusable in touch mode and hold focus, or the OnKeyListener
        // below never receives key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is handled, so a single press acts once rather than on
                // both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        // An open shop popup takes the first back press: it is dismissed and the
                        // event is consumed.
                        popupWindow.dismiss();
                        return true;
                    } else {
                        // With no popup open the host activity is finished; the method then
                        // returns false, leaving the event unconsumed.
                        getActivity().finish();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        BLog.e(TAG, "fragment onPause()");
        // Clearing the flag means later onResume calls skip the count refresh unless it is set
        // true again.
        Model.isRefresh = false;
    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        String mURL;
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, Integer> map1 = new HashMap<>();
        String timeAndSign = DateUtil.MD5();
        // The time and sign are read as st[0] and st[1], so the string from DateUtil.MD5 must
        // contain a '-' separator, or st[1] throws.
        String st[] = timeAndSign.split("-");
        switch (requestCode) {
            case Model.REQUEST_GET_SUMBYSTATUS:
                if (Model.mUserBean != null) {
                    // Status-count URL carrying the user id, the current shopId, and the time/sign
                    // pair.
                    mURL = "http://erp.example/webservice/search/getSumByStatus?userid=" + Model.mUserBean.getId() + "&shop_id=" + shopId + "&time=" + st[0] + "&sign=" + st[1];
                    BLog.e(TAG, "全部车源数量url==" + mURL);
                    HttpUtil httpUtil = new HttpUtil();
                    httpUtil.doRequest(HttpRequest.HttpMethod.GET, mURL, params, requestCode, requestCallback);
                }
                break;
            case 1030:
                if (Model.mUserBean != null) {
                    // Slot-count URL carrying the user's subtab id as merchant_code, the group id,
                    // a fixed merDiff of 1, and the time/sign pair.
                    mURL = "http://erp.example/api/api_carplate/getInfocp?merchant_code=" + Model.mUserBean.getSubtab_id() + "&groupid=" + Model.mUserBean.getGroupid() + "&merDiff=" + "1" + "&time=" + st[0] + "&sign=" + st[1];
                    BLog.e(TAG, "剩余车位数url=" + mURL);
                    HttpUtil httpUtil = new HttpUtil();
                    httpUtil.doRequest(HttpRequest.HttpMethod.GET, mURL, params, requestCode, requestCallback);
                }
                break;
        }
    }

    /**
     * Shared by both requests and dispatched on requestcode, so codes added to doRequest also need
     * a case here.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "mProgressDialog==" + (mProgressDialog != null));
            switch (requestcode) {
                case Model.REQUEST_GET_SUMBYSTATUS:
                    BLog.e(TAG, "全部车源info==" + info);
                    // The dialog is dismissed before parsing, so it closes even when the status is
                    // not success or the JSON is malformed.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // Success is signalled by the string "success" here. The data field is
                        // read as a string and parsed again as its own JSON object.
                        if (jsonObject.getString("status").equals("success")) {
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            BLog.e(TAG, "控件为" + (tvManagerAllnum == null));
                            // ButterKnife's unbind in onDestroyView nulls the bound views, and a
                            // response can arrive after that; this check skips the update then.
                            // Only tvManagerAllnum is tested and it stands for the other seven.
                            if (tvManagerAllnum != null) {
                                // Each count key goes into its own TextView with the suffix 辆. For
                                // example, data {"all":"12","dbq":"3"} shows "12辆" and "3辆". A
                                // missing key throws, and the catch then skips the rest, including
                                // shop_list.
                                tvManagerAllnum.setText(jsonObject1.getString("all") + "辆");
                                tvManagerBuquannum.setText(jsonObject1.getString("dbq") + "辆");
                                tvManagerWeishangjianum.setText(jsonObject1.getString("wsj") + "辆");
                                tvManagerShangjianum.setText(jsonObject1.getString("ysj") + "辆");
                                tvManagerSellum.setText(jsonObject1.getString("ysc") + "辆");
                                tvManagerShenhenum.setText(jsonObject1.getString("shwtg") + "辆");
                                tvManagerXiajiaum.setText(jsonObject1.getString("yxj") + "辆");
                                tvManagerDaishenhenum.setText(jsonObject1.getString("dsh") + "辆");
                            }
                            // shop_list is read from the top level, not from data. If it is
                            // absent, getJSONArray throws after the counts are already shown.
                            JSONArray shopList = jsonObject.getJSONArray("shop_list");
                            BLog.e(TAG, "shopList is :" + shopList.toString() + "---" + shopList.length());
                            // An empty array leaves both the previous shops list and the current
                            // changeShop visibility untouched.
                            if (shopList.length() > 0) {
                                shops = (ArrayList<SelectBean>) JsonUtil.getListBean(shopList.toString(), SelectBean.class);
                                if (shops.size() > 0) {
                                    changeShop.setVisibility(View.VISIBLE);
                                } else {
                                    changeShop.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A non-success status shows the server's msg field as a toast.
                            T.showShort(getContext(), jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1030:
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int status = jsonObject.getInt("status");
                        // This endpoint signals success with the integer 1. Any other status
                        // leaves the slot fields and text unchanged, with no message.
                        if (status == 1) {
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            UserNumPai = jsonObject1.getInt("over_car_count");
                            AllNumPai = jsonObject1.getInt("car_parkinglot_count");
                            if (tvManagerCarallnum != null) {
                                // The visible figure is the remaining-slot count with the suffix
                                // 个, e.g. 5 shows as "5个". AllNumPai is only logged here and
                                // forwarded when adding a plate.
                                tvManagerCarallnum.setText(UserNumPai + "个");
                            }
                            BLog.e(TAG, "车位总数==" + AllNumPai);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        Model.isRefresh = true;
        mProgressDialog = ProgressUtil.showDialog(mContext, "");
        BLog.e(TAG, "fragment onCreateView()==" + mProgressDialog.isShowing());
        initFragment(savedInstanceState);
        BLog.e(TAG, "" + (Model.mUserBean != null && Model.mUserBean.getGather_id() != null && (!Model.mUserBean.getGather_id().equals("0"))));
        // The collect button is visible when gather_id is present and not "0". INVISIBLE keeps its
        // layout space when hidden.
        if (Model.mUserBean != null && Model.mUserBean.getGather_id() != null && (!Model.mUserBean.getGather_id().equals("0"))) {
            tvManagerAdd.setVisibility(View.VISIBLE);
        } else {
            tvManagerAdd.setVisibility(View.INVISIBLE);
        }
        BLog.e(TAG, "" + (Model.mUserBean != null && Model.mUserBean.getIs_lpr() != null && Model.mUserBean.getIs_lpr().equals("1")));
        // The plate section appears only when is_lpr is exactly "1"; GONE removes it from the
        // layout.
        if (Model.mUserBean != null && Model.mUserBean.getIs_lpr() != null && Model.mUserBean.getIs_lpr().equals("1")) {
            carChepai.setVisibility(View.VISIBLE);
        } else {
            carChepai.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (allCarFragment != null) {
            if (allCarFragment.isAdded()) {
                fragmentManager.putFragment(outState, "f1", allCarFragment);
            }
            if (buLuFragment.isAdded()) {
                fragmentManager.putFragment(outState, "f2", buLuFragment);
            }
            if (faBuFragment.isAdded()) {
                fragmentManager.putFragment(outState, "f3", faBuFragment);
            }
            if (shenHeFragment.isAdded()) {
                fragmentManager.putFragment(outState, "f4", shenHeFragment);
            }
            if (forSellFragment.isAdded()) {
                fragmentManager.putFragment(outState, "f5", forSellFragment);
            }
            if (sellFragment.isAdded()) {
                fragmentManager.putFragment(outState, "f6", sellFragment);
            }

        }

    }

    private void initFragment(Bundle savedInstanceState) {
        // On recreation each child is looked up by its saved key, and any that were not saved are
        // created fresh.
        if (savedInstanceState != null) {
            allCarFragment = (AllCarFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "f1");
            buLuFragment = (BuLuFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "f2");
            faBuFragment = (FaBuFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "f3");
            shenHeFragment = (ShenHeFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "f4");
            forSellFragment = (ForSellFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "f5");
            sellFragment = (SellFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "f6");
            if (allCarFragment == null) allCarFragment = new AllCarFragment();
            if (buLuFragment == null) buLuFragment = new BuLuFragment();
            if (faBuFragment == null) faBuFragment = new FaBuFragment();
            if (shenHeFragment == null) shenHeFragment = new ShenHeFragment();
            if (forSellFragment == null) forSellFragment = new ForSellFragment();
            if (sellFragment == null) sellFragment = new SellFragment();
        } else {
            allCarFragment = new AllCarFragment();
            buLuFragment = new BuLuFragment();
            faBuFragment = new FaBuFragment();
            shenHeFragment = new ShenHeFragment();
            forSellFragment = new ForSellFragment();
            sellFragment = new SellFragment();
        }

        // The insertion order here fixes each fragment's tab position and must match the title
        // order in arr.
        listFragment.add(allCarFragment);
        listFragment.add(buLuFragment);
        listFragment.add(faBuFragment);
        listFragment.add(shenHeFragment);
        listFragment.add(forSellFragment);
        listFragment.add(sellFragment);
        // The adapter uses the activity's fragment manager, the same one onSaveInstanceState and
        // initFragment use for the f1 to f6 keys.
        CarManagerAdapter myAdapter = new CarManagerAdapter(getActivity().getSupportFragmentManager(), listFragment, Arrays.asList(arr));
        vp.setAdapter(myAdapter);
        tab.setupWithViewPager(vp);
        // The first colour applies to unselected tabs and the second to the selected tab.
        tab.setTabTextColors(getResources().getColor(R.color.word_black_3C3D42), getResources().getColor(R.color.titleBar));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the ButterKnife binding nulls the view fields, which is why requestCallback
        // null-checks them.
        unbinder.unbind();
    }

    @OnClick({R.id.relative_manager_shangjia, R.id.carManager_search_Tv, R.id.relative_manager_sell, R.id.relative_manager_shenhe, R.id.relative_manager_daishenhe, R.id.relative_manager_xiajia, R.id.relative_manager_buquan, R.id.relative_manager_weishangjia, R.id.relative_manager_addCar, R.id.tv_manager_add, R.id.changeShop, R.id.relative_manager_carlist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changeShop:
                BLog.e(TAG, "时间111111" + System.currentTimeMillis());
                mIntent = new Intent(getContext(), CarShopChangeActivity.class);
                startActivityForResult(mIntent,1);
                break;
            case R.id.carManager_search_Tv:
                mIntent = new Intent(mContext, CarManagerSearchActivity.class);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_buquan:
                // shopId can become null when the shop-change result carries no shopId extra, so
                // it is reset to empty before being forwarded. Each status area sends its own
                // Model list constant as the status extra.
                if (shopId == null) {
                    shopId = "";
                }
                mIntent = new Intent(mContext, CarManagerNewActivity.class);
                mIntent.putExtra("status", Model.REQUEST_GET_VEHICLELISTDBQ);
                mIntent.putExtra("shopId",shopId);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_weishangjia:
                if (shopId == null) {
                    shopId = "";
                }
                mIntent = new Intent(mContext, CarManagerNewActivity.class);
                mIntent.putExtra("status", Model.REQUEST_GET_VEHICLELISTWSJ);
                mIntent.putExtra("shopId",shopId);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_daishenhe:
                if (shopId == null) {
                    shopId = "";
                }
                mIntent = new Intent(mContext, CarManagerNewActivity.class);
                mIntent.putExtra("status", Model.REQUEST_GET_VEHICLELISTDSH);
                mIntent.putExtra("shopId",shopId);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_shangjia:
                if (shopId == null) {
                    shopId = "";
                }
                mIntent = new Intent(mContext, CarManagerNewActivity.class);
                mIntent.putExtra("status", Model.REQUEST_GET_VEHICLELISTYSJ);
                mIntent.putExtra("shopId",shopId);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_xiajia:
                if (shopId == null) {
                    shopId = "";
                }
                mIntent = new Intent(mContext, CarManagerNewActivity.class);
                mIntent.putExtra("status", Model.REQUEST_GET_VEHICLELISTYXJ);
                mIntent.putExtra("shopId",shopId);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_sell:
                if (shopId == null) {
                    shopId = "";
                }
                mIntent = new Intent(mContext, CarManagerNewActivity.class);
                mIntent.putExtra("status", Model.REQUEST_GET_VEHICLELISTYSC);
                mIntent.putExtra("shopId",shopId);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_shenhe:
                if (shopId == null) {
                    shopId = "";
                }
                mIntent = new Intent(mContext, CarManagerNewActivity.class);
                mIntent.putExtra("status", Model.REQUEST_GET_VEHICLELISTSHWTG);
                mIntent.putExtra("shopId",shopId);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_carlist:
                mIntent = new Intent(getContext(), CarPaiListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.relative_manager_addCar:
                // Adding a plate is allowed only while remaining slots from the 1030 response are
                // above zero. Both counts and the code 1031 are passed on.
                if (Integer.valueOf(UserNumPai) > 0) {
                    mIntent = new Intent(getContext(), AddCarPaiActivity.class);
                    mIntent.putExtra("allNum", AllNumPai);
                    mIntent.putExtra("userNum", UserNumPai);
                    mIntent.putExtra("code", 1031);
                    startActivity(mIntent);
                } else {
                    T.showShort(getContext(), "车位不足，无法添加！");
                }
                break;
            case R.id.tv_manager_add:
                // Reached from the collect button, which onCreateView shows only for users with a
                // non-"0" gather_id.
                mIntent = new Intent(getContext(),CaiJiWebActivity.class);
                startActivity(mIntent);
                break;
        }

    }

    //点击店铺切换显示窗口
    private void showPopView() {
        // Builds the shop picker from the static shops list and shows it at the bottom of the
        // window that holds relativeManagerSell. This fragment becomes its item listener. Keeping
        // the window in popupWindow lets the back-key handler dismiss it.
        mySelectPopView = new MySelectPopView(getActivity(), shops);
        popupWindow = mySelectPopView.myPopView();
        popupWindow.showAtLocation(relativeManagerSell, Gravity.BOTTOM, 0, 0);
        mySelectPopView.getLvPopFind().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            String shopName = data.getStringExtra("shopname");
            changeShop.setText(shopName);
            shopId = data.getStringExtra("shopId");
            if (NetUtils.isNetworkConnected(mContext)) {
                mProgressDialog = ProgressUtil.showDialog(mContext, "");
                doRequest(Model.REQUEST_GET_SUMBYSTATUS);
            } else {
                T.show(mContext, "网络连接失败", 1000);
            }
        }

    }
}
