/*
 * Shows the home screen for a logged-in user and lays out its tiles according to the shared user
 * record. onCreateView binds the views, restores or seeds the saved city, broadcasts it under the
 * "location" action, registers a receiver for "findlocation" and calls initLayout, which picks
 * tile visibility from Model.mUserBean's tag, power and loan phone. Tile clicks open activities,
 * switch MainActivity to a bottom tab, show a "not open yet" toast, or place a phone call after
 * the CALL_PHONE permission and a confirm dialog. doRequest with REQUEST_LOGIN refetches the
 * member record, stores it in Model.mUserBean and reruns initLayout. The receiver registered in
 * onCreateView is unregistered in onDestroy.
 */
package com.privilin.zgcw.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.activity.EmployeeActivity;
import com.privilin.zgcw.activity.GetCityActivity;
import com.privilin.zgcw.activity.GetSearchCarActivity;
import com.privilin.zgcw.activity.HuanKuanActivity;
import com.privilin.zgcw.activity.JInRongActivity;
import com.privilin.zgcw.activity.MainActivity;
import com.privilin.zgcw.activity.WebViewActivity;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.UserBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.widget.AlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.listener.OnBannerListener;

import common.base.BaseFragment;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHomeFragment extends BaseFragment implements OnBannerListener {
    /**
     * Request code for the CALL_PHONE runtime permission; onRequestPermissionsResult matches on
     * this same value to resume the call.
     */
    private static final int REQUEST_CALL_PHONE = 100;
    Unbinder unbinder;
    Intent mIntent;
    private static final String TAG = LoginHomeFragment.class.getSimpleName();
    /**
     * Static, so the chosen city stays readable after this fragment is gone; it is updated both in
     * onCreateView and when GetCityActivity returns a city.
     */
    public static String locationCity;
    /**
     * Holds the number being dialled across the asynchronous permission request, because
     * onRequestPermissionsResult has no other way to know which number to call.
     */
    private String CallNum;

    @BindView(R.id.relative_home_findcar)
    RelativeLayout relativeHomeFindcar;//我要找车
    @BindView(R.id.relative_home_manager)
    RelativeLayout relativeHomeManager;//车源管理
    @BindView(R.id.relative_home_reckon_price)
    RelativeLayout relativeHomeReckonPrice;//车辆估价
    @BindView(R.id.linear_home_qidai)
    LinearLayout linearHomeQidai;

    @BindView(R.id.linear_home_qidai2)
    LinearLayout linearHomeQidai2;
    @BindView(R.id.linear_home_toubao)
    LinearLayout linearHomeToubao;
    @BindView(R.id.relative_home_more2)
    RelativeLayout relativeHomeMore2;


    @BindView(R.id.relative_home_repayment)
    RelativeLayout relativeHomeRepayment;//还款计算
    @BindView(R.id.relative_home_transfer)
    RelativeLayout relativeHomeTransfer;//我要过户
    @BindView(R.id.relative_home_renzheng)
    RelativeLayout relativeHomeRenzheng;//检测认证
    @BindView(R.id.relative_home_yuangong)
    RelativeLayout relativeHomeYuangong;//员工管理
    @BindView(R.id.relative_home_loan)
    RelativeLayout relativeHomeLoan;//我要贷款
    @BindView(R.id.relative_home_insure)
    RelativeLayout relativeHomeInsure;//我要投保
    @BindView(R.id.relative_home_insure2)
    RelativeLayout relativeHomeInsure2;//我要投保
    @BindView(R.id.relative_home_more)
    RelativeLayout relativeHomeMore;//更多
    @BindView(R.id.relative_home_loan_qidai)
    RelativeLayout relativeHomeLoanQidai;//我要贷款
    @BindView(R.id.relative_home_loan_qidai2)
    RelativeLayout relativeHomeLoanQidai2;


    @BindView(R.id.relative_home_purchase)
    RelativeLayout relativeHomePurchase;//我要收车
    @BindView(R.id.relative_home_change_car)
    RelativeLayout relativeHomeChangeCar;//好车交换
    @BindView(R.id.relative_home_mykefu)
    RelativeLayout relativeHomeMykefu;//客服
    @BindView(R.id.relative_home_staff_findcar)
    RelativeLayout mStaffFindcar;
    @BindView(R.id.relative_home_staff_manager)
    RelativeLayout mStaffManager;

    @BindView(R.id.tv_title_location)
    TextView mTitleLocation;
    @BindView(R.id.img_title_locition)
    ImageView imgTitleLocition;
    @BindView(R.id.staffLayout)
    LinearLayout staffLayout;

    @BindView(R.id.merchantOne)
    LinearLayout merchantOne;
    @BindView(R.id.merchantTwo)
    LinearLayout merchantTwo;
    @BindView(R.id.merchantThree)
    LinearLayout merchantThree;

    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.search_relative)
    RelativeLayout searchRelative;
    /**
     * This initializer runs when the fragment is constructed, before it is attached, so
     * getContext() gives null here; onCreateView reads it again before first use.
     */
    private Context mContext = getContext();

    public static LoginHomeFragment newInstance() {
        LoginHomeFragment fragment = new LoginHomeFragment();
        return fragment;
    }

    @Override
    public void initParmers() {

    }

    @Override
    public void initViews() {
        inject(R.layout.fragment_login_home_layout);
        BLog.e(TAG, "initViews");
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

    /**
     * Parses the login response: only status 1 is acted on, and then result.member becomes the
     * shared Model.mUserBean before the tiles are re-laid out. Any other status is ignored
     * silently, and a missing key or malformed JSON ends in the catch block with the old user left
     * in place.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "mLoginSuccess =" + info);
            JSONObject jsonObject = new JSONObject();
            JSONObject result = new JSONObject();
            try {
                jsonObject = new JSONObject(info);
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    result = jsonObject.getJSONObject("result");
                    JSONObject userBean = result.getJSONObject("member");
                    //通过json串得到userBean实例
                    Model.mUserBean = (UserBean) JsonUtil.jsonToBean(userBean.toString(), UserBean.class);
                    // Rebuilds tile visibility for the new user; this touches bound views, so it
                    // relies on the view still being bound when the response arrives.
                    initLayout();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            // Failures are only logged; the current user and layout stay unchanged.
            BLog.e(TAG, "错误日志：" + info.toString());
        }

    };

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        // The params object carries only the encoding and header here; everything the server reads
        // is placed in the URL's query string.
        RequestParams params = new RequestParams("utf-8");//设置参数的编码类型
        params.addHeader("Content-Type", "application/json");
        Map<String, String> bodyParams = new HashMap<>();
        Map<String, String> headParams = new HashMap<>();
        String httpUrl = "";
        HttpUtil mHttpUtil = new HttpUtil();
        switch (requestCode) {
            case Model.REQUEST_LOGIN:
                // DateUtil.MD5() must return two dash-separated parts: index 0 is sent as time and
                // index 1 as sign, so a value without a dash throws ArrayIndexOutOfBoundsException
                // at MD52[1].
                String MD5 = DateUtil.MD5();
                String[] MD52 = MD5.split("-");
                // Credentials come from the saved "userName" and "password" preferences, each
                // defaulting to an empty string when nothing is stored.
                httpUrl = "http://erp.usedcar.example/api/api_userlist/login?username=" + SPUtils.get(mContext, "userName", "")
                        + "&password=" + SPUtils.get(mContext, "password", "") + "&time=" + MD52[0] + "&sign=" + MD52[1];
                // The regex masks the password value, so the log shows "password=***" in place of
                // the real password.
                BLog.e(TAG, "url is :" + httpUrl.replaceAll("password=[^&]*", "password=***"));
                mHttpUtil.doRequest(HttpRequest.HttpMethod.GET, httpUrl, params, requestCode, requestCallback);
                break;
            // Any request code other than REQUEST_LOGIN sends nothing.
            default:
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        BLog.e(TAG, "fragment onStart");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view; ButterKnife must bind to it before any @BindView
        // field below is touched, or those fields are still null.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        imgTitleLocition.setVisibility(View.VISIBLE);
        // The brand label is hidden while the location arrow is shown, so the title bar displays
        // only the city.
        tvBrand.setVisibility(View.INVISIBLE);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("findlocation");
        // Registered on the host activity, not on the fragment, so it has to be unregistered on
        // that same activity; onDestroy does that.
        getActivity().registerReceiver(my, intentFilter);
        if (mContext == null) {
            mContext = getContext();
        }
        // Seeds a missing saved city once: Model.cityLocation is used when it is non-empty,
        // otherwise "全国" (nationwide). For example, an empty preference with Model.cityLocation
        // null saves "全国", and later launches keep whatever was saved.
        if (SPUtils.get(mContext, "userLocation", "").equals("")) {
            if (Model.cityLocation != null && !Model.cityLocation.equals("")) {
                SPUtils.put(mContext, "userLocation", "" + Model.cityLocation);
            } else {
                SPUtils.put(mContext, "userLocation", "全国");
            }
        }
        BLog.e(TAG, "city is :" + SPUtils.get(mContext, "userLocation", ""));
        mTitleLocation.setText("" + SPUtils.get(mContext, "userLocation", ""));
        // The city is read back from the TextView so the static field and the broadcast carry
        // exactly what the title shows.
        locationCity = mTitleLocation.getText().toString();
        Intent intent = new Intent();
        intent.setAction("location");
        intent.putExtra("location", locationCity);
        // Other receivers of the "location" action learn the current city as soon as the home view
        // is created.
        getContext().sendBroadcast(intent);

        // Lays out the tiles from whatever user is already stored; the login callback calls it
        // again once a fresh user arrives.
        initLayout();

        return rootView;
    }

    /**
     * Picks which tile rows show for the current user. Tag "3" gets the merchant rows, tag "4" the
     * staff layout only, and tag "2" the merchant rows unless power is "0". A non-empty loan phone
     * (有金融) keeps the loan tile and hides its placeholder. Any other tag, and a null user, leave
     * the inflated layout as it is.
     */
    private void initLayout() {
        if (Model.mUserBean != null) {
            if (Model.mUserBean.getTag().equals("3")) {
                staffLayout.setVisibility(View.GONE);
                merchantOne.setVisibility(View.VISIBLE);
                merchantTwo.setVisibility(View.VISIBLE);
                merchantThree.setVisibility(View.VISIBLE);
                relativeHomeInsure2.setVisibility(View.GONE);
                // For tag 3 with a loan phone, "more2" replaces "more", and the extra row is
                // INVISIBLE so it keeps its space. Without one, the loan tile and its placeholder
                // are both hidden and the plain "more" button is used.
                if (!TextUtils.isEmpty(Model.mUserBean.getLoan_tel())) {
                    relativeHomeLoanQidai.setVisibility(View.GONE);
                    relativeHomeMore.setVisibility(View.GONE);
                    relativeHomeMore2.setVisibility(View.VISIBLE);
                    linearHomeQidai.setVisibility(View.INVISIBLE);
                } else {
                    relativeHomeLoan.setVisibility(View.GONE);
                    relativeHomeLoanQidai.setVisibility(View.GONE);
                    relativeHomeMore2.setVisibility(View.GONE);
                    relativeHomeMore.setVisibility(View.VISIBLE);
                }

            } else if (Model.mUserBean.getTag().equals("4")) {
                staffLayout.setVisibility(View.VISIBLE);
                merchantOne.setVisibility(View.GONE);
                merchantTwo.setVisibility(View.GONE);
                merchantThree.setVisibility(View.GONE);
            } else if (Model.mUserBean.getTag().equals("2")) {
                // Power "0" keeps the default layout, and a null power falls into the adjusted
                // branch.
                if (Model.mUserBean.getPower() != null && Model.mUserBean.getPower().equals("0")) {
                    //power为0时不调整布局
                } else {
                    staffLayout.setVisibility(View.GONE);
                    merchantOne.setVisibility(View.VISIBLE);
                    merchantTwo.setVisibility(View.VISIBLE);
                    relativeHomeYuangong.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(Model.mUserBean.getLoan_tel())) {//有金融
                        relativeHomeLoanQidai.setVisibility(View.GONE);
                        relativeHomeMore2.setVisibility(View.GONE);
                        linearHomeQidai.setVisibility(View.INVISIBLE);
                        relativeHomeMore.setVisibility(View.VISIBLE);
                        relativeHomeYuangong.setVisibility(View.GONE);
                        relativeHomeInsure2.setVisibility(View.VISIBLE);
                        linearHomeToubao.setVisibility(View.GONE);
                        linearHomeQidai2.setVisibility(View.GONE);

                    } else {//无金融
                        relativeHomeLoan.setVisibility(View.GONE);
                        relativeHomeLoanQidai.setVisibility(View.GONE);
                        // INVISIBLE here, not GONE, so this slot keeps its width in the row; the
                        // "more" toggle switches it between INVISIBLE and VISIBLE later.
                        relativeHomeLoanQidai2.setVisibility(View.INVISIBLE);
                        relativeHomeInsure2.setVisibility(View.VISIBLE);
                        relativeHomeMore2.setVisibility(View.GONE);
                        relativeHomeMore.setVisibility(View.VISIBLE);
                        linearHomeQidai2.setVisibility(View.GONE);
                        linearHomeToubao.setVisibility(View.GONE);
                        BLog.e(TAG, "这里power1,没有金融");
                    }
                }
            }
        } else {
            BLog.e(TAG, "用户为空");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the receiver and any pending callbacks can still fire
        // after this point.
        unbinder.unbind();
    }

    /**
     * One handler for every tile; R.id values are compared in the switch, and an id with no case
     * does nothing.
     */
    @OnClick({R.id.relative_home_findcar, R.id.relative_home_staff_findcar, R.id.relative_home_staff_manager,
            R.id.relative_home_manager, R.id.relative_home_reckon_price, R.id.relative_home_repayment,
            R.id.relative_home_transfer, R.id.relative_home_renzheng, R.id.relative_home_yuangong,
            R.id.relative_home_loan, R.id.relative_home_insure, R.id.relative_home_more, R.id.relative_home_more2,
            R.id.relative_home_loan_qidai, R.id.relative_home_purchase, R.id.relative_home_change_car,
            R.id.relative_home_loan_qidai2, R.id.relative_home_insure2, R.id.relative_home_mykefu, R.id.tv_title_location,
            R.id.search_relative})
    public void onViewClicked(View view) {
        BLog.e(TAG, "id==" + view.getId() + "==" + R.id.relative_home_manager);
        switch (view.getId()) {
            case R.id.search_relative:
                mIntent = new Intent(getContext(), GetSearchCarActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_title_location:
                Intent intent = new Intent(getContext(), GetCityActivity.class);
                // Request code 1 pairs with the check in onActivityResult, which also expects
                // result code 2 from GetCityActivity.
                startActivityForResult(intent, 1);
                break;
            case R.id.relative_home_findcar://找车
                BLog.e(TAG, "我要找车");
                MobclickAgent.onEvent(mContext, "findCar");
                // Find-car and car-source tiles do not open a screen of their own; they restart
                // MainActivity on bottom tab 1 or 2.
                changeToAnotherFragment(1);
                break;
            //员工的找车
            case R.id.relative_home_staff_findcar:
                changeToAnotherFragment(1);
                break;
            case R.id.relative_home_staff_manager:
                changeToAnotherFragment(2);
                break;
            case R.id.relative_home_manager://管理
                BLog.e(TAG, "车源管理");
                MobclickAgent.onEvent(mContext, "homeCarSource");
                changeToAnotherFragment(2);//车源
                break;
            case R.id.relative_home_reckon_price://估价
                MobclickAgent.onEvent(mContext, "CheLiangGuJia");
                mIntent = new Intent(getContext(), WebViewActivity.class);
                mIntent.putExtra("flag", "gujia");
                startActivity(mIntent);
                break;
            case R.id.relative_home_repayment://还款计算

                MobclickAgent.onEvent(mContext, "HuanKuanJiSuan");
                mIntent = new Intent(getContext(), HuanKuanActivity.class);
                startActivity(mIntent);
                break;
            case R.id.relative_home_transfer://过户
                MobclickAgent.onEvent(mContext, "passCar");
                BLog.e(TAG, "我要过户");
                // A missing user counts the same as a missing number: both show the toast in place
                // of dialling.
                CallNum = Model.mUserBean == null ? null : Model.mUserBean.getTransfer_tel();
                if (TextUtils.isEmpty(CallNum)) {
                    common.utils.T.showShort(mContext, "暂未找到过户电话，请联系客服");
                } else {
                    // CallNum is set before this call because, when permission has to be asked,
                    // the dialog is opened later from onRequestPermissionsResult using the field.
                    requestPermission(CallNum);
                }

                break;
            case R.id.relative_home_renzheng://认证
                MobclickAgent.onEvent(mContext, "certificationCar");
                BLog.e(TAG, "检测认证");
                CallNum = Model.mUserBean == null ? null : Model.mUserBean.getTest_tel();
                if (TextUtils.isEmpty(CallNum)) {
                    common.utils.T.showShort(mContext, "暂未找到检测认证电话，请联系客服");
                } else {
                    requestPermission(CallNum);
                }
                break;
            case R.id.relative_home_yuangong://员工管理
                mIntent = new Intent(getContext(), EmployeeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.relative_home_loan://贷款
                BLog.e(TAG, "我要贷款");
                mIntent = new Intent(getContext(), JInRongActivity.class);
                startActivity(mIntent);

                break;
            case R.id.relative_home_loan_qidai://贷款
                common.utils.T.showShort(getContext(), "我要贷款，暂未开放");
                break;
            case R.id.relative_home_loan_qidai2://贷款
                BLog.e(TAG, "我要贷款");
                common.utils.T.showShort(getContext(), "我要贷款，暂未开放");
                break;
            case R.id.relative_home_insure://投保
                common.utils.T.showShort(getContext(), "我要投保，暂未开放");
                break;
            case R.id.relative_home_insure2://投保
                common.utils.T.showShort(getContext(), "我要投保，暂未开放");
                break;
            // "More" toggles the hidden tile rows: both extra rows switch between VISIBLE and
            // GONE, and then user-specific tiles toggle as well. For a tag "2" user without a loan
            // phone, the first tap after initLayout turns linearHomeQidai2 from GONE to VISIBLE,
            // merchantThree to its opposite state, and relativeHomeLoanQidai2 from INVISIBLE to
            // VISIBLE; a second tap reverses all three.
            case R.id.relative_home_more://更多
                BLog.e(TAG, "点击更多");
                if (linearHomeQidai.getVisibility() == View.VISIBLE) {
                    linearHomeQidai.setVisibility(View.GONE);
                } else {
                    linearHomeQidai.setVisibility(View.VISIBLE);
                }
                if (linearHomeQidai2.getVisibility() == View.VISIBLE) {
                    linearHomeQidai2.setVisibility(View.GONE);
                } else {
                    linearHomeQidai2.setVisibility(View.VISIBLE);
                }

                if (Model.mUserBean != null && Model.mUserBean.getTag().equals("2")) {
                    if (merchantThree.getVisibility() == View.VISIBLE) {
                        merchantThree.setVisibility(View.GONE);
                    } else {
                        merchantThree.setVisibility(View.VISIBLE);
                    }
                }
                // Users other than tag "2" without a loan phone toggle the first loan placeholder
                // between VISIBLE and GONE; tag "2" users toggle the second placeholder, using
                // INVISIBLE so its slot keeps its space.
                if (Model.mUserBean != null && !Model.mUserBean.getTag().equals("2")) {
                    if (TextUtils.isEmpty(Model.mUserBean.getLoan_tel())) {//无金融
                        if (relativeHomeLoanQidai.getVisibility() == View.VISIBLE) {
                            relativeHomeLoanQidai.setVisibility(View.GONE);
                        } else {
                            relativeHomeLoanQidai.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (Model.mUserBean != null) {
                    if (TextUtils.isEmpty(Model.mUserBean.getLoan_tel())) {
                        if (relativeHomeLoanQidai2.getVisibility() == View.VISIBLE) {
                            relativeHomeLoanQidai2.setVisibility(View.INVISIBLE);
                        } else {
                            relativeHomeLoanQidai2.setVisibility(View.VISIBLE);
                        }

                    }
                }
                break;
            // Like "more", except linearHomeQidai and the loan placeholder switch to INVISIBLE
            // rather than GONE, so their space stays reserved. Model.mUserBean is read here
            // without a null check.
            case R.id.relative_home_more2://更多
                if (linearHomeQidai.getVisibility() == View.VISIBLE) {
                    linearHomeQidai.setVisibility(View.INVISIBLE);
                } else {
                    linearHomeQidai.setVisibility(View.VISIBLE);
                }

                if (linearHomeQidai2.getVisibility() == View.VISIBLE) {
                    linearHomeQidai2.setVisibility(View.GONE);
                } else {
                    linearHomeQidai2.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(Model.mUserBean.getLoan_tel())) {//无金融
                    if (relativeHomeLoanQidai.getVisibility() == View.VISIBLE) {
                        relativeHomeLoanQidai.setVisibility(View.INVISIBLE);
                    } else {
                        relativeHomeLoanQidai.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.relative_home_purchase://收车
                common.utils.T.showShort(getContext(), "我要收车，暂未开放");
                break;
            case R.id.relative_home_change_car://好车交换
                common.utils.T.showShort(getContext(), "好车串吧，暂未开放");
                break;
            case R.id.relative_home_mykefu://客服
                // The fixed service number goes through the same permission and confirm-dialog
                // path as the per-user numbers.
                CallNum = "400-000-0000";
                requestPermission(CallNum);
                break;
        }
    }

    /**
     * @param position 底部导航位置：1 找车，2 车源管理
     */
    private void changeToAnotherFragment(int position) {
        // Returns to MainActivity with the tab in the "bottomPosition" extra and finishes the
        // current activity, so Back does not come back to this screen.
        mIntent = new Intent(getContext(), MainActivity.class);
        mIntent.putExtra("bottomPosition", position);
        startActivity(mIntent);
        getActivity().finish();
    }

    /**
     * 打电话弹出框
     */
    public void showCallDialog(final String callNum) {

        // The "kefuPhone" event is counted each time the dialog is built, whichever number it
        // shows.
        final AlertDialog mVerificationDialog = new AlertDialog(getContext()).builder();
        MobclickAgent.onEvent(mContext, "kefuPhone");
        mVerificationDialog.setTitle("客服电话");
        mVerificationDialog.setMsg(callNum);
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once without the dialer's own confirmation, so this dialog
                // is the user's only chance to cancel, and the intent needs the CALL_PHONE
                // permission.
                mVerificationDialog.dismis();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNum));//直接拨打该号码
                startActivity(intent);
            }
        });
        mVerificationDialog.show();
    }

    /**
     * On API 23 and above the permission is checked at run time. If it is missing, the request is
     * sent and this method returns without a dialog; onRequestPermissionsResult later opens it
     * using CallNum, not this parameter. Below API 23 the permission is granted at install, so the
     * dialog opens at once.
     */
    private void requestPermission(String callNum) {
        if (Build.VERSION.SDK_INT >= 23) {//6.0及以上
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CALL_PHONE);
            } else {
                showCallDialog(callNum);
            }
        } else {
            showCallDialog(callNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // Only the first result is checked, since only CALL_PHONE is requested. An empty
                // array, returned when the request is interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BLog.e(TAG, "回调走这吗");
                    showCallDialog(CallNum);
                } else {
                    Toast.makeText(getContext(), "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes go to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 接收location返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a city picked from the title (request 1) that GetCityActivity returned with
        // result code 2. The title, the static locationCity and the "location" broadcast are all
        // updated from the returned "location" extra.
        if (requestCode == 1 && resultCode == 2) {
            mTitleLocation.setText(data.getStringExtra("location"));
            locationCity = mTitleLocation.getText().toString();
            BLog.e(TAG, "location==" + locationCity);
            Intent intent = new Intent();
            intent.setAction("location");
            intent.putExtra("location", locationCity);
            getContext().sendBroadcast(intent);
        }

    }

    //接收广播
    BroadcastReceiver my = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver stays registered until onDestroy, after the view may already be unbound
            // and mTitleLocation cleared, so the null check avoids writing to a missing view.
            if (mTitleLocation != null) {
                mTitleLocation.setText(intent.getStringExtra("findlocation"));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same activity the receiver was registered with in onCreateView.
        getActivity().unregisterReceiver(my);
    }


}
