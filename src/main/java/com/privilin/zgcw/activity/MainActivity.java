/*
 * Hosts the app's main screen: a bottom tab bar that drives a fragment navigator, whose fragment
 * set and tab layout depend on a saved login flag and on the shared user bean in Model. onCreate
 * builds the navigator and the tabs from that state, starts an app upgrade check, and, when the
 * network is up, sends a login request with the saved credentials. The login response fills
 * Model.mUserBean and saves the role tag and login flag in SPUtils, which the next start of this
 * screen reads again. Each tab selection logs an analytics event and shows the matching fragment,
 * shifting the index for the one three-tab role layout. A MessageEvent of type EVENT_SWITCH_TAB
 * moves the tab bar from elsewhere.
 */
package com.privilin.zgcw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.aspsine.fragmentnavigator.FragmentNavigator;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.UserFragmentAdapter;
import com.privilin.zgcw.adapter.VisitorFragmentAdapter;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.UserBean;
import com.privilin.zgcw.event.MessageEvent;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.utils.SelfUpgradeUtil;
import com.privilin.zgcw.widget.AlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.utils.ActivityCollector;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.SPUtils;
import common.utils.T;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BaseActivity hooks below are left empty; the work happens in onCreate, the login callback
 * and the tab listener.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this screen; onCreate overwrites it with the
     * intent's bottomPosition before passing it to the navigator.
     */
    private static int DEFAULT_POSITION = 0;
    private FragmentManager mFragmentManager;
    private FragmentNavigator mFragmentNavigator;
    private AHBottomNavigation bottomNavigation;
    private AHBottomNavigationItem bottomTabOne, bottomTabTwo, bottomTabThree, bottomTabFour;
    private SystemBarTintManager tintManager;
    private SelfUpgradeUtil updateUtil;
    private long mExitTime;
    /**
     * The field initializer runs during construction, so this is the activity itself; it serves as
     * the Context for preferences, analytics, dialogs and intents.
     */
    private Context mContext = this;

    @Override
    public void initParmers() {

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
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        Map<String, String> headMaps = new HashMap<>();
        Map<String, String> dataMaps = new HashMap<>();
        String mUrl;
        // Only REQUEST_LOGIN builds a request; any other code reaches default and sends nothing.
        switch (requestCode) {
            case Model.REQUEST_LOGIN:
                // DateUtil.MD5() returns one string that is split on "-"; the first piece becomes
                // time and the second becomes sign, so without a hyphen md5[1] would throw
                // ArrayIndexOutOfBoundsException.
                String[] md5 = DateUtil.MD5().split("-");
                // Username and password come from SPUtils with "" as the default; appending ""
                // turns the stored Object into a String, and Uri.encode percent-escapes each one
                // so characters such as & or spaces cannot split the query.
                mUrl = "http://service.example/api/api_userlist/login?username=" + Uri.encode(SPUtils.get(mContext, "mUserName", "") + "") + "&password=" + Uri.encode(SPUtils.get(mContext, "mPassWord", "") + "") + "&time=" + md5[0] + "&sign=" + md5[1];
                // the password is masked before logging
                BLog.e(TAG, "url is :" + mUrl.replaceAll("password=[^&]*", "password=***"));
                // Because requestCallback is passed here, the reply goes to its success or faied
                // method rather than to onRequestSuccess or onRequestFail.
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
            default:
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
     * Parses the login reply into the shared Model.mUserBean and records the login in preferences;
     * the tab bar has usually been built before this runs, so the new bean affects later tab taps
     * and the next start of this screen.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "mLoginSuccess =" + info);
            JSONObject subtab, jsonData;
            JSONObject jsonObject = new JSONObject();
            try {
                // An empty body, or any status other than 1, leaves Model.mUserBean and the saved
                // flags as they were.
                if (!TextUtils.isEmpty(info)) {
                    jsonObject = new JSONObject(info);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        jsonData = jsonObject.getJSONObject("result");
                        JSONObject jsonResult = jsonData.getJSONObject("member");
                        BLog.e(TAG, jsonResult.toString());
                        // The bean is assigned before the remaining keys are read; a missing
                        // trans_loantel, subtab or any of its four phone fields throws
                        // JSONException, caught below, so the bean can be set while isLogin and
                        // userTag are never written.
                        Model.mUserBean = (UserBean) JsonUtil.jsonToBean(jsonResult.toString(), UserBean.class);
                        //电话
                        JSONObject phoneResult = jsonData.getJSONObject("trans_loantel");
                        String transfer_tel = phoneResult.getString("transfer_tel");
                        String loan_tel = phoneResult.getString("loan_tel");
                        String test_tel = phoneResult.getString("test_tel");
                        String loan_pic = phoneResult.getString("loan_pic");
                        BLog.e(TAG, "电话：" + phoneResult.toString());
                        Model.mUserBean.setTransfer_tel(transfer_tel);
                        Model.mUserBean.setLoan_tel(loan_tel);
                        Model.mUserBean.setTest_tel(test_tel);
                        Model.mUserBean.setLoan_pic(loan_pic);

                        subtab = jsonData.getJSONObject("subtab");
                        if (subtab.has("id")) {
                            Model.mUserBean.setSubtab_id(subtab.getString("id"));
                        }
                        if (subtab.has("power")) {//是否有收车权限
                            Model.mUserBean.setPower(subtab.getString("power"));
                        }
                        // name is read only when contact_name is present, and getString throws if
                        // name itself is absent.
                        if (subtab.has("contact_name")) {
                            String name = subtab.getString("name");
                            String contact_name = subtab.getString("contact_name");
                            Model.mUserBean.setName(name);
                            Model.mUserBean.setContact_name(contact_name);
                        }
                        if (jsonData.has("gather_id")) {
                            String gather_id = jsonData.getString("gather_id");
                            Model.mUserBean.setGather_id(gather_id);
                        }
                        if (jsonData.has("is_lpr")) {//是否有显示利率
                            String is_lpr = jsonData.getString("is_lpr");
                            Model.mUserBean.setIs_lpr(is_lpr);
                        }
                        BLog.e(TAG, Model.mUserBean.toString());
                        BLog.e(TAG, "角色是：" + Model.mUserBean.getTag() + "==" + Model.mUserBean.getName());
                        // For tag "3" the subtab id is copied into mid too; this read is
                        // unguarded, so a subtab without id throws here.
                        if (Model.mUserBean.getTag().equals("3")) {
                            Model.mUserBean.setMid(subtab.getString("id"));
                        }
                        // Written only after every read above succeeded; onCreate and
                        // initBottomTab read isLogin to pick the user layout.
                        SPUtils.put(mContext, "userTag", Model.mUserBean.getTag());
                        SPUtils.put(mContext, "isLogin", true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            // Failures are only logged; no saved state changes.
            BLog.e(TAG, "错误日志：" + info.toString());
        }
    };

    AHBottomNavigation.OnNavigationPositionListener navigationPositionListener = new AHBottomNavigation.OnNavigationPositionListener() {
        @Override
        public void onPositionChange(int y) {
            BLog.e(TAG, "currentTabSelected=" + y);
        }
    };

    AHBottomNavigation.OnTabSelectedListener tabSelectedListener = new AHBottomNavigation.OnTabSelectedListener() {
        @Override
        public boolean onTabSelected(int position, boolean wasSelected) {
            BLog.e(TAG, "onTabSelected position=" + position + ",wasSelected=" + wasSelected);
            // A missing power is treated as "1" before the comparison below, so getPower().equals
            // cannot hit null once a bean exists.
            if (Model.mUserBean != null) {
                //处理收车权限
                if (Model.mUserBean.getPower() == null) {
                    Model.mUserBean.setPower("1");
                }
            }
            // With login, a bean and power "1" there are four tabs, so positions 0–3 each get an
            // event; otherwise position 2 is the user-centre tab. Example: a visitor tapping the
            // third tab logs userCenterTab.
            if ((boolean) SPUtils.get(mContext, "isLogin", false) && Model.mUserBean != null && Model.mUserBean.getPower().equals("1")) {
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(mContext, "ZhongGuCheZhan");
                        break;
                    case 1:
                        MobclickAgent.onEvent(mContext, "findCar");
                        break;
                    case 2:
                        MobclickAgent.onEvent(mContext, "homeCarSource");
                        break;
                    case 3:
                        MobclickAgent.onEvent(mContext, "userCenterTab");
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(mContext, "ZhongGuCheZhan");
                        break;
                    case 1:
                        MobclickAgent.onEvent(mContext, "findCar");
                        break;
                    case 2:
                        MobclickAgent.onEvent(mContext, "userCenterTab");
                        break;
                }
            }
            // Tapping the tab that is already selected skips showFragment, so the shown fragment
            // is not reloaded.
            if (!wasSelected) {
                //显示选中的Fragment

                // without the car-management tab, the third tab maps to the fourth fragment
                if (Model.mUserBean != null && Model.mUserBean.getTag() != null && Model.mUserBean.getTag().equals("2") && Model.mUserBean.getPower() != null && Model.mUserBean.getPower().equals("0") && position == 2) {
                    // Example: tag "2" with power "0" has tabs one, two and four; tapping index 2
                    // shows fragment 3, the slot the four-tab layout uses for that same tab.
                    position = position + 1;
                }

                mFragmentNavigator.showFragment(position);
            }
            // Returning true lets the bar keep the tapped tab as selected.
            return true;
        }
    };

    /**
     * Reads an Integer "position" from the event's data map (unboxing throws if the key is absent)
     * and selects that tab; other event types are ignored.
     */
    public void onEvent(MessageEvent msgEvent) {
        switch (msgEvent.getType()) {
            case MessageEvent.EVENT_SWITCH_TAB:
                int position = (int) msgEvent.getDataMaps().get("position");
                bottomNavigation.setCurrentItem(position);
                break;
            default:
                break;
        }
    }

    /**
     * Prompts for a password change; the confirm button closes the dialog and opens
     * ResetPasswordActivity, while the cancel listener does nothing itself.
     */
    public void showCallDialog() {
        AlertDialog mVerificationDialog = new AlertDialog(mContext).builder();
        mVerificationDialog.setTitle("请您修改密码");
        mVerificationDialog.setMsg("您的密码不安全，是否修改密码");
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerificationDialog.dismis();
                //修改密码
                Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });
        mVerificationDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The prompt appears only when the launching intent carries the extra "first" with the
        // value "first".
        if(getIntent().getStringExtra("first")!=null){
            if (getIntent().getStringExtra("first").equals("first")) {
                showCallDialog();
            }
        }

        // An upgrade check starts on every creation; onDestroy hides its dialog.
        updateUtil = new SelfUpgradeUtil((Activity) mContext, mContext);
        updateUtil.getAppUpgradeData();

        // Registered so that onBackPressed's finishAll closes this screen with the others.
        ActivityCollector.addActivity(this);

        mFragmentManager = getSupportFragmentManager();
        Boolean b = (Boolean) SPUtils.get(mContext, "isLogin", false);
        // The saved login flag decides the fragment set: UserFragmentAdapter when logged in,
        // VisitorFragmentAdapter otherwise.
        if ((boolean) SPUtils.get(mContext, "isLogin", false)) {
            mFragmentNavigator = new FragmentNavigator(getSupportFragmentManager(), new UserFragmentAdapter(), R.id.container);
        } else {
            mFragmentNavigator = new FragmentNavigator(getSupportFragmentManager(), new VisitorFragmentAdapter(), R.id.container);
        }
        bottomPosition = getIntent().getIntExtra("bottomPosition", 0);
        DEFAULT_POSITION = bottomPosition;
        // The default is set before the navigator's onCreate, which receives the saved instance
        // state.
        mFragmentNavigator.setDefaultPosition(DEFAULT_POSITION);
        mFragmentNavigator.onCreate(savedInstanceState);

        // Looked up before initBottomTab, which adds the items to this view.
        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        mFragmentNavigator.showFragment(mFragmentNavigator.getCurrentPosition());


        // On API 19 and up the status and navigation bars are made translucent, then a tint view
        // coloured colorAccent is drawn behind the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            initStatusBar();
            setStatusBarColor(R.color.colorAccent);
        }

        // The tabs are built from the login state known now; the login request below runs
        // afterwards, so its reply does not change the tabs already added.
        initBottomTab();
        if (NetUtils.isNetworkConnected(mContext)) {
            doRequest(Model.REQUEST_LOGIN);
        } else {
            T.show(mContext, "网络连接失败", 1000);
        }
    }

    private void initStatusBar() {
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Chooses one of three layouts: visitor with three tabs, logged-in tag "2" with power "0" with
     * three tabs, or four tabs for every other logged-in case.
     */
    public void initBottomTab() {
        if ((boolean) SPUtils.get(mContext, "isLogin", false)) {

            // "2".equals tolerates a null tag; a null bean, which is likely on first launch before
            // the reply arrives, falls to the four-tab branch.
            if (Model.mUserBean != null && "2".equals(Model.mUserBean.getTag())) {
                if (Model.mUserBean.getPower() != null && Model.mUserBean.getPower().equals("0")) {

                    bottomTabOne = new AHBottomNavigationItem(R.string.bottomTabOne, R.drawable.icon_home, R.color.white);
                    bottomTabTwo = new AHBottomNavigationItem(R.string.bottomTabTwo, R.drawable.icon_find_car, R.color.white);
                    bottomTabFour = new AHBottomNavigationItem(R.string.bottomTabFour, R.drawable.icon_mine, R.color.white);
                    bottomNavigation.addItem(bottomTabOne);
                    bottomNavigation.addItem(bottomTabTwo);
                    bottomNavigation.addItem(bottomTabFour);
                } else {

                    bottomTabOne = new AHBottomNavigationItem(R.string.bottomTabOne, R.drawable.icon_home, R.color.white);
                    bottomTabTwo = new AHBottomNavigationItem(R.string.bottomTabTwo, R.drawable.icon_find_car, R.color.white);
                    bottomTabThree = new AHBottomNavigationItem(R.string.bottomTabThree, R.drawable.icon_manage_car, R.color.white);
                    bottomTabFour = new AHBottomNavigationItem(R.string.bottomTabFour, R.drawable.icon_mine, R.color.white);
                    bottomNavigation.addItem(bottomTabOne);
                    bottomNavigation.addItem(bottomTabTwo);
                    bottomNavigation.addItem(bottomTabThree);
                    bottomNavigation.addItem(bottomTabFour);
                }

            } else {
                // Logged-in users who are not tag "2" get the red icon set the visitor layout
                // uses, plus the car-management tab.
                bottomTabOne = new AHBottomNavigationItem(R.string.bottomTabOne, R.drawable.icon_home_red, R.color.white);
                bottomTabTwo = new AHBottomNavigationItem(R.string.bottomTabTwo, R.drawable.icon_searchcar_red, R.color.white);
                bottomTabThree = new AHBottomNavigationItem(R.string.bottomTabThree, R.drawable.icon_manage_car, R.color.white);
                bottomTabFour = new AHBottomNavigationItem(R.string.bottomTabFour, R.drawable.icon_my_red, R.color.white);
                bottomNavigation.addItem(bottomTabOne);
                bottomNavigation.addItem(bottomTabTwo);
                bottomNavigation.addItem(bottomTabThree);
                bottomNavigation.addItem(bottomTabFour);
            }
        } else {

            bottomTabOne = new AHBottomNavigationItem(R.string.bottomTabOne, R.drawable.icon_home_red, R.color.white);
            bottomTabTwo = new AHBottomNavigationItem(R.string.bottomTabTwo, R.drawable.icon_searchcar_red, R.color.white);
            // The visitor's third item uses the bottomTabFour title and profile icon, matching the
            // userCenterTab event logged for position 2.
            bottomTabThree = new AHBottomNavigationItem(R.string.bottomTabFour, R.drawable.icon_my_red, R.color.white);

            bottomNavigation.addItem(bottomTabOne);
            bottomNavigation.addItem(bottomTabTwo);
            bottomNavigation.addItem(bottomTabThree);
        }
        bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.home_gary));
        bottomNavigation.setColoredModeColors(getResources().getColor(R.color.home_red), getResources().getColor(R.color.home_gary_b));
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setAccentColor(getResources().getColor(R.color.home_red));
        bottomNavigation.setForceTint(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setColored(true);
        // Selected before the listener is attached, so the initial tab logs no event and calls no
        // showFragment here; onCreate already showed the fragment.
        bottomNavigation.setCurrentItem(bottomPosition);
        bottomNavigation.setNotificationBackgroundColor(getResources().getColor(R.color.home_red));
        bottomNavigation.setOnTabSelectedListener(tabSelectedListener);
        bottomNavigation.setOnNavigationPositionListener(navigationPositionListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The upgrade dialog is hidden and the helper dropped so it holds no reference to this
        // destroyed activity.
        if (updateUtil != null) {
            updateUtil.hideUpgradeDialog();
            updateUtil = null;
        }
    }

    /**
     * Tab index from the intent extra "bottomPosition" (default 0); onCreate uses it both as the
     * navigator's default fragment and as the initially selected tab.
     */
    public int bottomPosition = 0;

    @Override
    public void onBackPressed() {
        // Back closes every activity registered with ActivityCollector and then this one, so it
        // leaves the app instead of returning to an earlier screen.
        ActivityCollector.finishAll();
        BLog.e(TAG, "首页onBackPressed");
        finish();
    }

    long mPressedTime;

}
