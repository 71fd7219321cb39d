/*
 * Runs a fullscreen splash screen that checks location and storage permissions, reads a last-known
 * location to save a city name in preferences, and then opens MainActivity. The shared `flag`
 * field records whether all four permissions are granted. It is set by initPermission or
 * onRequestPermissionsResult, and it decides both whether the location lookup runs and whether the
 * delayed navigation in initValues fires. When a saved login exists and the network is up,
 * navigation waits for the login request, whose callback fills Model.mUserBean and preferences
 * before opening MainActivity. The other navigation paths open MainActivity and finish at once.
 */
package com.privilin.zgcw.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.UserBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.SPUtils;
import common.utils.T;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎Acitivty
 */
public class GuideActivity extends BaseActivity {
    private static final String TAG = GuideActivity.class.getSimpleName();
    /**
     * Shared by the login callback and gotoMainActivitya to hold the Intent that opens
     * MainActivity.
     */
    private Intent mIntent;
    /**
     * Holds the activity itself, which is why the later casts to Activity in the permission calls
     * succeed.
     */
    private Context mContext = this;
    /**
     * True only once every requested permission is granted, or always on systems below 6.0; read
     * from the background thread in initValues.
     */
    private boolean flag;
    /**
     * Assigned only when getLngAndLat or getLngAndLatWithNetwork runs, so it stays null when
     * permissions were missing at startup.
     */
    private LocationManager locationManager;

    @Override
    public void initParmers() {

    }

    @Override
    public void initViews() {
        /**
         * 设置全屏
         */
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen window flags are applied before the layout is inflated.
        setContentView(R.layout.activity_guide);
        /**
         * 获取当前的时间
         */
        Model.currentTime = System.currentTimeMillis();
        //动态权限申请
        initPermission();
        // initPermission is synchronous, but when permissions are missing it only opens the system
        // prompt, so flag is still false here. The city then falls back to "全国" (nationwide), and
        // the location lookup happens later in onRequestPermissionsResult.
        if (flag) {
            // The returned "longitude,latitude" string is only logged; the useful effect is
            // getAddress writing userLocation into preferences.
            String LngAndLat = getLngAndLat(mContext);
            BLog.e(TAG, "LngAndLat is :" + LngAndLat);
        } else {
            Model.cityLocation = "全国";
            BLog.e(TAG,"no permission");
        }

        /**
         * 初始化友盟统计
         */
        UMConfigure.setLogEnabled(true);
        // Analytics settings are applied once per launch from this screen.
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Sets a session continuation interval of 1000 ms for the analytics session.
        MobclickAgent.setSessionContinueMillis(1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can measure time spent on
        // this page.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 友盟统计
         */
        MobclickAgent.onPause(mContext);
        BLog.e(TAG,"程序转入后台，定位更新停止。");
        // The null check covers launches where no location lookup ran and locationManager was
        // never assigned.
        if(locationManager!=null){
            // Unregisters the listener added by requestLocationUpdates, so no location callbacks
            // arrive while the screen is in the background.
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the unregistering from onPause for the case where the activity is destroyed.
        if(locationManager!=null){
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void initValues() {
        // The one-second wait runs on a worker thread so the splash layout stays responsive;
        // navigation must touch the UI, so it is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    BLog.e(TAG,"调整gotoMainActivity");
                    // When flag is false at this moment nothing happens here; navigation is then
                    // started from onRequestPermissionsResult after the user grants access.
                    if(flag){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gotoMainActivity();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // On interruption the stack trace is printed and no navigation is started from
                    // this thread.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * With a saved login and a working network, this sends the login request and leaves navigation
     * to requestCallback. In every other case it opens MainActivity and finishes right away.
     */
    private void gotoMainActivity() {
        boolean isFirstStart = (boolean) SPUtils.get(mContext, "isFirstStart", true);
        BLog.e(TAG, "是否是第一次打开：" + isFirstStart);
        if(isFirstStart){
            SPUtils.put(mContext,"isFirstLogin",false);
        }
        boolean isLogin = (boolean)SPUtils.get(mContext,"isLogin",false);
        BLog.e(TAG, "是否登录：" + isLogin);
        if(isLogin){
            //登录
            if(NetUtils.isNetworkConnected(mContext)){
                // doRequest returns immediately; MainActivity is opened later from
                // requestCallback's success or failure branch.
                doRequest(Model.REQUEST_LOGIN);
            }else{
                // Without a network the stored user data is not refreshed; a toast is shown for
                // 1000 ms and MainActivity opens anyway.
                T.show(mContext,"网络连接失败",1000);
                Intent mIntent = new Intent(mContext, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        }else{
            //不登录
            BLog.e(TAG, "调转MainActivity");
            Intent mIntent = new Intent(mContext, MainActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * A variant flow: on first start it stores loginRole -1 and goes straight to MainActivity
     * without trying to log in; after that it behaves like gotoMainActivity.
     */
    private void gotoMainActivitya() {
        boolean isFirstStart = (boolean) SPUtils.get(mContext, "isFirstStart", true);
        BLog.e(TAG, "是否是第一次打开：" + isFirstStart);
        if (isFirstStart) {
            SPUtils.put(mContext, "loginRole", -1);
            mIntent = new Intent(mContext, MainActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            /**
             * 自动登录
             */
            boolean isLogin = (boolean) SPUtils.get(mContext, "isLogin", false);
            if (isLogin) {
                //登录
                if (NetUtils.isNetworkConnected(mContext)) {
                    try {
                        // An exception thrown while building or sending the request is only
                        // logged, and this branch then starts no activity.
                        doRequest(Model.REQUEST_LOGIN);
                    } catch (Exception e) {
                        BLog.e(TAG, "login encrypt failed=" + e.getMessage());
                    }
                } else {
                    Intent mIntent = new Intent(mContext, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                }
            } else {
                //不登录
                Intent mIntent = new Intent(mContext, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        }
    }

    @Override
    public void releaseOnDestory() {

    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        // Only REQUEST_LOGIN is handled below; any other request code builds these params and
        // sends nothing.
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        String url = "";
        switch (requestCode) {
            case Model.REQUEST_LOGIN://请求用户信息回调
                // DateUtil.MD5 must return a string with at least one "-": the part before it is
                // sent as time and the part after it as sign, and p[1] needs both parts to exist.
                String time = DateUtil.MD5();
                String[] p = time.split("-");
                // The stored credentials are URL-encoded so that characters such as spaces or "&"
                // cannot break the query string; a missing value falls back to an empty string.
                String passWord = Uri.encode(String.valueOf(SPUtils.get(mContext, "mPassWord", "")));
                // The `+""` turns the stored user name object into a String before Uri.encode is
                // applied.
                url = "http://api.example/api/api_userlist/login?username="+Uri.encode(SPUtils.get(mContext, "mUserName", "")+"")+"&password="+passWord+"&time="+p[0]+"&sign="+p[1];
                //日志中不输出密码
                BLog.e(TAG, "url is :" + url.replace("&password=" + passWord, "&password=***"));
                //请求
                HttpUtil httpUtil = new HttpUtil();
                // Sends an asynchronous GET; the same requestCode comes back to requestCallback,
                // which handles navigation.
                httpUtil.doRequest(HttpRequest.HttpMethod.GET, url, params, requestCode, requestCallback);
                break;
        }
    }

    /**
     * Every outcome of the login request ends on MainActivity, except a JSONException, which is
     * only printed and leaves the splash screen open.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            BLog.e(TAG, "mLoginSuccess =" + info);
            JSONObject jsonObject = new JSONObject();
            try {
                // An empty response body skips all parsing and keeps whatever login state is
                // already saved.
                if (!TextUtils.isEmpty(info)) {
                    jsonObject = new JSONObject(info);
                    // Only status 1 builds the user; any other status clears isLogin and resets
                    // userTag to "1".
                    int status = jsonObject.getInt("status");
                    if(status == 1){
                        // getJSONObject throws JSONException when result, member, trans_loantel or
                        // subtab is missing, so all four are required for this branch to reach
                        // navigation.
                        JSONObject jsonData = jsonObject.getJSONObject("result");
                        JSONObject jsonResult = jsonData.getJSONObject("member");
                        BLog.e(TAG, jsonResult.toString());
                        // The member object is mapped into a UserBean held in the static
                        // Model.mUserBean, where other screens can read it.
                        Model.mUserBean = (UserBean) JsonUtil.jsonToBean(jsonResult.toString(), UserBean.class);
                        //电话
                        JSONObject phoneResult = jsonData.getJSONObject("trans_loantel");
                        String transfer_tel = phoneResult.getString("transfer_tel");
                        String loan_tel = phoneResult.getString("loan_tel");
                        String test_tel = phoneResult.getString("test_tel");
                        String loan_pic = phoneResult.getString("loan_pic");
                        Model.mUserBean.setTransfer_tel(transfer_tel);
                        Model.mUserBean.setLoan_tel(loan_tel);
                        Model.mUserBean.setTest_tel(test_tel);
                        Model.mUserBean.setLoan_pic(loan_pic);

                        //区域管理处
                        JSONObject subtab = jsonData.getJSONObject("subtab");
                        // The subtab fields id, power and contact_name are optional and are
                        // checked with has() before reading.
                        if(subtab.has("id")){
                            Model.mUserBean.setSubtab_id(subtab.getString("id"));
                        }
                        if(subtab.has("power")){
                            Model.mUserBean.setPower(subtab.getString("power"));
                        }
                        // name is read only when contact_name exists, and getString("name") throws
                        // if name is absent in that case.
                        if(subtab.has("contact_name")){ //管理处负责人
                            String name = subtab.getString("name");
                            String contact_name = subtab.getString("contact_name");
                            Model.mUserBean.setName(name);
                            Model.mUserBean.setContact_name(contact_name);
                        }
                        if(jsonData.has("gather_id")){
                           String gather_id = jsonData.getString("gather_id");
                           Model.mUserBean.setGather_id(gather_id);

                        }
                        if(jsonData.has("is_lpr")){
                            String is_lpr = jsonData.getString("is_lpr");
                            Model.mUserBean.setIs_lpr(is_lpr);
                      }
                        BLog.e(TAG,"角色是："+Model.mUserBean.getTag()+"=="+Model.mUserBean.getName());
                        // For tag "3", mid is set from subtab.id. getTag() must be non-null here,
                        // and subtab must contain id, or an exception is thrown.
                        if(Model.mUserBean.getTag().equals("3")){
                            Model.mUserBean.setMid(subtab.getString("id"));
                        }
                        BLog.e(TAG, Model.mUserBean.toString());
                        // Saving userTag and isLogin lets the next launch's gotoMainActivity take
                        // the auto-login path again.
                        SPUtils.put(mContext,"userTag",Model.mUserBean.getTag());
                        SPUtils.put(mContext, "isLogin", true);
                        mIntent = new Intent(mContext, MainActivity.class);
                        startActivity(mIntent);
                        finish();
                    }else{
                        // A rejected login clears the saved flag, so later launches skip the login
                        // request until isLogin is set again.
                        SPUtils.put(mContext, "isLogin", false);
                        SPUtils.put(mContext,"userTag","1");
                        mIntent = new Intent(mContext, MainActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                }else{//若请求结果为空，则直接跳转
                    mIntent = new Intent(mContext, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void faied(String info, HttpException error, int requestcode) {
            BLog.e(TAG, "错误日志：" + info);
            mIntent = new Intent(mContext, MainActivity.class);
            startActivity(mIntent);
            finish();
        }
    };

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
     * Built once on first use and reused by later calls to showPermissionDialog.
     */
    private AlertDialog mPermissionDialog;
    /**
     * 弹出权限设置框
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(mContext).setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.dismiss();
                            // The "package:" URI opens this app's own system details page, where
                            // the user can grant the denied permissions by hand.
                            Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.dismiss();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }
    /**
     * 初始化设置权限
     */
    private void initPermission() {
        //判断当前系统版本（6.0以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All four permissions must already be granted to set flag. If any one is missing, all
            // four are requested with code 1 and the answer arrives in onRequestPermissionsResult.
            // Below API 23 permissions are granted at install time, so flag is set directly.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            } else {
                //动态权限申请，这里需要在app主动申请去弹出系统的提示框
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            //系统版本低于6.0，所以直接可以进行定位。
            flag = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 from initPermission is handled; results for codes 100 and 110 pass through
        // unhandled. grantResults has one entry per permission in request order, so anything
        // shorter than four counts as a denial.
        if (requestCode == 1) {
            //授权被中断时grantResults为空
            if (grantResults.length < 4
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED
                    || grantResults[2] != PackageManager.PERMISSION_GRANTED
                    || grantResults[3] != PackageManager.PERMISSION_GRANTED) {
                flag = false;
            } else {
                flag = true;
            }
            BLog.e(TAG, "这里走onRequestPermissionsResult" + flag);
            if (flag) {
                // Navigation is started here directly, because initValues skips it whenever flag
                // is still false at the moment it checks.
                getLngAndLat(mContext);
                gotoMainActivity();
            } else {
                //勾选“不再询问”后系统不再弹框，此时提示去设置中授权
                boolean canAsk = false;
                for (String permission : permissions) {
                    canAsk |= ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission);
                }
                if (canAsk) {
                    initPermission();
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    /**
     * Receives network-provider updates registered in getLngAndLat and getLngAndLatWithNetwork.
     * onLocationChanged geocodes through updateToNewLocation and then calls getAddress again with
     * the same coordinates.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            BLog.e(TAG, "provider is :" + provider + "\n status is :" + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            BLog.e(TAG, "onProviderEnabled provider is :" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            BLog.e(TAG, "onProviderDisabled provider is :" + provider);
            // Passing null takes updateToNewLocation's logging-only branch, so a disabled provider
            // leaves the saved city unchanged.
            updateToNewLocation(null);
        }

        @Override
        public void onLocationChanged(Location location) {
            updateToNewLocation(location);
            getAddress(location.getLatitude(), location.getLongitude());
        }
    };

    //根据新的位置重新查询，跟获取上一次保存的位置一样
    private Location updateToNewLocation(Location location) {
        BLog.e(TAG, "updateToNewLocation");
        // The location is returned unchanged; a null location only produces a log line.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            BLog.e(TAG, "维度：" + latitude + "\n经度：" + longitude);
            getAddress(latitude, longitude);
        } else {
            BLog.e(TAG, "无法获取地理信息，请稍后..");
        }
        return location;
    }
    /**
     * Reverse-geocodes one coordinate pair with Geocoder on the calling thread, saves a city name
     * under userLocation, and returns the place text, or "获取失败" (failed to get) when there is no
     * result or an IOException occurs.
     */
    public String getAddress(double latitude, double longitude) {
        BLog.e(TAG, "getAddress");
        //创建地理解析对象
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        String str;
        List<Address> addresses;
        try {
            // At most one result is requested; an IOException from the geocoding service leads to
            // the catch block below.
            addresses = geocoder.getFromLocation(latitude, longitude, 1); //解析经纬度
            //判断list集合不为空
            if (addresses.size() > 0) {
                Address address = addresses.get(0);

                /**
                 * 从地址的字符串形式中截取地名和城市
                 */
                String data = address.toString();
                BLog.e(TAG, "data is :" + data);
                // place is the text between the first `0:"` in Address.toString() and the next
                // quote. If `0:"` is absent, indexOf gives -1, so the search starts at index 2. If
                // no closing quote follows, end is -1 and place stays empty.
                int startCity = data.indexOf("0:\"") + "0:\"".length();
                int end = data.indexOf("\"", startCity);
                String place = "";
                if (end > 0) {
                    place = data.substring(startCity, end);
                }
                // Example: for place "广东省深圳市南山区", "市" is at index 5, so city becomes "广东省深圳". It
                // contains "省", whose index 2 gives startIndex 3, and substring(3, 5) yields "深圳".
                // If "市" is missing or at index 0, city stays empty.
                int endIndex = place.indexOf("市");
                BLog.e(TAG, "endIndex=" + endIndex);
                String city = "";
                if (endIndex > 0) {
                    city = place.substring(0, endIndex);
                }
                if (city.contains("省")) {
                    int startIndex = place.indexOf("省") + 1;
                    city = city.substring(startIndex, endIndex);
                }
                BLog.e(TAG, "city is :" + city + "\n place is :" + place);
                // An empty city always overwrites userLocation with "全国". A non-empty city is
                // written only when no city is saved yet, so the first city found stays until
                // something clears it.
                if (TextUtils.isEmpty(city)) {
                    SPUtils.put(mContext, "userLocation", "全国");
                } else {
                    /**
                     * 仅在尚未保存城市时写入
                     */
                    if (TextUtils.isEmpty((String) SPUtils.get(mContext, "userLocation", ""))) {
                        SPUtils.put(mContext, "userLocation", "" + city);
                    }
                }
                // The returned place can be empty when the address text did not match the expected
                // pattern.
                str = place;
            } else {
                str = "获取失败";
            }
        } catch (IOException e) {
            BLog.e(TAG, "获取信息抛异常");
            e.printStackTrace();
            str = "获取失败";
        }
        return str;
    }

    /**
     * Tries the cached GPS fix first and falls back to getLngAndLatWithNetwork when there is none.
     * With GPS off, it registers for network updates and reads the cached network fix. The result
     * is "longitude,latitude" with 0 for missing values, for example "0.0,0.0".
     */
    private String getLngAndLat(Context context) {
        double latitude = 0;
        double longitude = 0;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //从gps获取经纬度
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ActivityCompat.checkSelfPermission((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission((Activity) mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
            }
            // getLastKnownLocation only returns a cached fix, or null; it never waits for a new
            // one.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                return getLngAndLatWithNetwork();
            } else {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                getAddress(latitude, longitude);
                BLog.e(TAG, "latitude is :" + latitude + "\n longitude is :" + longitude);
            }
        } else {
            //从network获取经纬度
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Two separate requests are sent, with codes 100 and 110, one for each location
                // permission.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 110);
            }
            // Updates come at most every 5000 ms and only after at least 2 m of movement, until
            // removeUpdates runs in onPause or onDestroy.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 2, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                getAddress(latitude, longitude);
            }
        }
        BLog.e(TAG, "latitude is :" + latitude + "\n longitude is :" + longitude);
        // Longitude comes first in the returned string.
        return longitude + "," + latitude;
    }
    /**
     * Works like the network branch of getLngAndLat, but registers with a 1000 ms interval and a 0
     * m distance, so every provider update reaches locationListener.
     */
    public String getLngAndLatWithNetwork() {
        double latitude = 0.0;
        double longitude = 0.0;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        //从network获取经纬度
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 110);
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            getAddress(latitude, longitude);
        }
        BLog.e(TAG, "latitude is :" + latitude + "\n longitude is :" + longitude);
        return longitude + "," + latitude;
    }

}
