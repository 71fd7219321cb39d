/*
 * Runs the settings screen: it shows the installed version, opens password-reset and about
 * screens, logs the user out after a confirmation dialog, and performs an in-app self-update. The
 * update path starts with a click that checks connectivity and calls doRequest. doRequest posts to
 * the update service, and the response goes to parseAppUpgradeData, which stores the URL,
 * description and update type in fields. showDownLoadDialog then offers the update. Accepting
 * clears the download directory, shows a progress dialog and downloads the APK. Progress appears
 * both in the dialog and in notification id 1. After the download, the file's package name and
 * signatures are compared with the installed app before the system installer is launched. The
 * notification manager and builder are created in the download's onStart and are used by every
 * later callback, so that callback has to run first.
 */
package com.privilin.zgcw.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.FileUtil;
import com.privilin.zgcw.utils.SelfUpgradeUtil;
import com.privilin.zgcw.utils.SystemUtil;
import com.privilin.zgcw.widget.UpdateDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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
import common.widget.AlertDialog;
import common.widget.suppertextview.SuperTextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.setting_reset_password)
    SuperTextView mResetPassword;
    /**
     * mContext and mActivity both refer to this activity and are used interchangeably.
     */
    private Context mContext = this;
    @BindView(R.id.setting_currentVersion)
    SuperTextView settingCurrentVersion;
    @BindView(R.id.setting_checkForUpdates)
    SuperTextView settingCheckForUpdates;
    @BindView(R.id.setting_about)
    SuperTextView settingAbout;
    @BindView(R.id.setting_exit)
    TextView settingExit;
    /**
     * Holds the update prompt built in showDownLoadDialog; the logout dialog uses its own local
     * variable of the same name, which shadows this field.
     */
    AlertDialog mVerificationDialog;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Intent mIntent;
    /**
     * Both stay null until a successful check response is parsed; the dialogs read the description
     * and downloadUpgrade reads the URL.
     */
    private String appUpgradeUrl;
    private String appUpgradeDesc;

    private Unbinder unbinder;
    private SelfUpgradeUtil updateUtil;

    /**
     * Set in the accept handler before downloadUpgrade runs, because the download callbacks read
     * it to verify and install the file.
     */
    private File upgradeApkFile;
    private String upgradeApkName = "zgcw.apk";
    /**
     * Starts at 2 (optional update) and is overwritten by the server's updateType on each parsed
     * response.
     */
    private int if_force = 2;
    private Activity mActivity = this;

    /**
     * Both stay null until the download's onStart creates them.
     */
    private NotificationManager manager = null;
    private NotificationCompat.Builder builder = null;

    @Override
    public void initParmers() {

    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, or the annotated views cannot be found.
        setContentView(R.layout.activity_setting);
        unbinder = ButterKnife.bind(this);
        toolbarTitle.setText(mContext.getResources().getString(R.string.title_setting));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String verionNumber= SystemUtil.getVersionName(mContext);
        // Example: a version name of 1.2.0 is displayed as v1.2.0.
        settingCurrentVersion.setRightString("v"+verionNumber);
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
        // Only the version-check code is handled; any other request code falls through and does
        // nothing.
        switch (requestCode){
            case Model.REQUEST_CHACK_NEW_VERSION:
                /**版本更新**/
                RequestParams params = new RequestParams("utf-8");
                params.addHeader("Content-Type", "application/json");
                params.addHeader("version", SystemUtil.getVersionName(mContext));
                params.addHeader("unique_device", "");
                params.addHeader("cc_token", "");
                params.addHeader("deviceType", "android");
                params.addHeader("deviceToken", "");

                // The body is built from an empty map, so the only request-specific data sent is
                // in the headers, such as the version name.
                HashMap<String, Object> versionDownLoad = new HashMap<>();
                String versionDownLoadJson = JsonUtil.objectToJson(versionDownLoad);
                BLog.e(TAG, "versionDownLoadJson=" + versionDownLoadJson);
                StringEntity entity = null;
                try {
                    entity = new StringEntity(versionDownLoadJson, "utf-8");
                    params.setBodyEntity(entity);
                    //创建并且设置HttpUtils的请求方式以及请求参数位置。
                    HttpUtils utils = new HttpUtils();
                    // send is asynchronous; onSuccess later hands the raw response text to
                    // parseAppUpgradeData, and onFailure only logs and shows a toast.
                    utils.send(HttpRequest.HttpMethod.POST, "http://update.example/app/updateVesion", params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    BLog.e(TAG, "自更新获取" + responseInfo.result);
                                    MobclickAgent.onEvent(mContext,"aboutUsTelCheckUpdate");
                                    parseAppUpgradeData(responseInfo.result);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    BLog.e(TAG, "自更新获取失败：" + s);
                                    T.show(mContext, "获取更新失败...", 2000);
                                }
                            });
                } catch (Exception e) {
                    BLog.e(TAG, e.getMessage().toString());
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, MsMessage message) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage message) {

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @OnClick({R.id.setting_reset_password, R.id.setting_checkForUpdates, R.id.setting_about, R.id.setting_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_reset_password:
                mIntent = new Intent(mContext, ResetPasswordActivity.class);
                startActivity(mIntent);
                // Registers this screen with the collector so that a later finishAll can close it.
                ActivityCollector.addActivity(this);
                break;
            case R.id.setting_checkForUpdates:
                if (NetUtils.isNetworkConnected(mContext)) {
                    doRequest(Model.REQUEST_CHACK_NEW_VERSION);
                } else {
                    T.show(mContext,"网络连接失败",1000);
                }
                break;
            case R.id.setting_about:
                mIntent = new Intent(mContext, AboutZhongguActivity.class);
                startActivity(mIntent);
                break;
            case R.id.setting_exit:
                // Reads the stored login flag, which defaults to false when it has never been
                // saved.
                boolean mIsLogin = (boolean) SPUtils.get(mContext, "isLogin", false);
                if (mIsLogin) {
                    showVerificationDialog();
                } else {
                    T.show(mContext,"当前是未登录状态，请先登陆...",1000);
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
        }
    }
    public void showVerificationDialog() {
        // Declared final so the confirm listener can dismiss the same dialog instance.
        final com.privilin.zgcw.widget.AlertDialog mVerificationDialog = new com.privilin.zgcw.widget.AlertDialog(mContext).builder();
        mVerificationDialog.setTitle("温馨提示");
        mVerificationDialog.setMsg("是否退出当前账号？");
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "loginOut");
                mVerificationDialog.dismis();
                /**清除登录信息**/
                Model.mUserBean=null;
                SPUtils.put(mContext,"isLogin",false);
                SPUtils.put(mContext,"mPassWord","");
                SPUtils.put(mContext,"userTag","1");
                /**注销完成**/
                mIntent = new Intent(mContext, MainActivity.class);
                startActivity(mIntent);
                // This activity is added first so that finishAll closes it along with the other
                // collected activities, after MainActivity has already been started.
                ActivityCollector.addActivity(SettingActivity.this);
                ActivityCollector.finishAll();
            }
        });
        mVerificationDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateUtil is released only when it is non-null.
        if (updateUtil != null) {
            updateUtil.hideUpgradeDialog();
            updateUtil = null;
        }
    }

    /**
     * 版本更新
     **/
    private void parseAppUpgradeData(String data) {
        BLog.e(TAG, "versionDownLoadSuccess=" + data.toString());
        try {
            try {
                BLog.e(TAG, SystemUtil.getAppProcessName(mContext));//打印进程名
                // Every getString, getInt or getJSONObject throws JSONException when a key is
                // missing or has the wrong type. The catch below turns that into the failure
                // toast. message, code, isError and remark are read, but nothing beyond their
                // presence is checked.
                JSONObject jsonObject = new JSONObject(data);
                String message = jsonObject.getString("message");
                int code = jsonObject.getInt("code");
                int isError = jsonObject.getInt("isError");
                String remark = jsonObject.getString("remark");
                JSONObject resultObject = jsonObject.getJSONObject("data");
                BLog.e(TAG, "版本消息：" + resultObject.toString());
                // Example: a response whose data holds updateType 2 leads to an optional prompt
                // with a cancel button.
                if_force = resultObject.getInt("updateType");
                String newVersion = resultObject.getString("newVersion");
                appUpgradeUrl = resultObject.getString("updateUrl");
                appUpgradeDesc = resultObject.getString("updateMessage");
                /**if_force暂时根据字段updateType来处理，updateType参考：**/
                /**0:当前已经是最新版本，不用更新**/
                /**1：强制更新 ，不更新不能进行后面的操作**/
                /**2:有新版本，可以进行更新，也可以放弃此次更新**/
                if (if_force == 0) {
                    T.show(mContext, "当前已是最新版本，无需更新...", 1000);
                } else {
                    /**先做一个是否更新的对话框**/
                    showDownLoadDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                T.show(mContext, "获取更新失败...", 2000);
            }
        } finally {
        }
    }
    public  void showDownLoadDialog(){
        /**如果内容不为空**/
        if (mContext != null && !mActivity.isFinishing()) {
            mVerificationDialog = new common.widget.AlertDialog(mContext).builder();
            mVerificationDialog.setTitle("更新提示");
            mVerificationDialog.setMsg(appUpgradeDesc);
            BLog.e(TAG,"if_force="+if_force);
            // With any value other than 2, such as 1 for forced updates, only the update button is
            // added. Combined with setCancelable(false), the user then cannot close the prompt
            // without updating.
            if (if_force == 2) {//可选更新，允许取消
                mVerificationDialog.setNegativeButton("下次再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }

                });
            }

            mVerificationDialog.setPositiveButton("立刻更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**立刻更新**/
                    upgradeApkFile = new File(FileUtil.getDownloadDir(mActivity), upgradeApkName);
                    String apkFilePath = FileUtil.getDownloadDir(mActivity) + upgradeApkName;
                    File dir = new File(FileUtil.getDownloadDir(mActivity));
                    FileUtil.deleteAllFiles(dir);
                    // The progress dialog must exist before the download starts, because
                    // onLoading, onSuccess and onFailure all use updateDialog.
                    showUpdatePbDialog();
                    downloadUpgrade();

                    mVerificationDialog.dismis();
                }
            });
            mVerificationDialog.setCancelable(false);
            mVerificationDialog.show();
        } else {
            BLog.e(TAG, "when update Version Tip，mContent is null or mActivity is Finished");
        }
    }


    UpdateDialog updateDialog;

    /**
     * Hides the progress dialog only while it is visible and the activity is not finishing.
     */
    public void hideUpgradeDialog() {
        if (mContext != null && !mActivity.isFinishing()) {
            if (updateDialog.isShowing())
                updateDialog.hide();
        }
    }

    /**
     * An alternative prompt that first tries to reuse an APK already in the download directory,
     * and downloads afresh only when that file is missing or fails the checks.
     */
    public void showUpgradeDialog() {
        android.app.AlertDialog.Builder builder  = new android.app.AlertDialog.Builder(mActivity);
        builder.setTitle("更新提示:" );
        builder.setMessage(appUpgradeDesc);
        builder.setPositiveButton("立刻更新", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                upgradeApkFile = new File(FileUtil.getDownloadDir(mActivity), upgradeApkName);
                java.lang.String apkFilePath = FileUtil.getDownloadDir(mActivity) + upgradeApkName;
                // The checks short-circuit in order: the archive must parse, the file must exist,
                // and its package and signer must match this app.
                if (checkAppInfo(apkFilePath) && upgradeApkFile.exists() && isSignedUpdate(upgradeApkFile)) {
                    /**选择安装**/
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
                        //provider authorities
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        //Granting Temporary Permissions to a URI
                        Uri apkUri = FileProvider.getUriForFile(mActivity, "com.privilin.zgcw"+".fileProvider", upgradeApkFile);
                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        // On Android O and later, if the app may not request package installs, the
                        // per-app settings screen is opened; the installer intent is still started
                        // straight afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                            if (!haveInstallPermission) {
                                startInstallPermissionSettingActivity();

                            }
                        }
                        mActivity.startActivity(install);
                    }else {
                        // Below Android N, a plain file URI is passed to the installer, and
                        // NEW_TASK is set.
                        Uri apk = Uri.fromFile(upgradeApkFile);
                        Intent intent_apk = new Intent(Intent.ACTION_VIEW);
                        intent_apk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_apk.setDataAndType(apk, "application/vnd.android.package-archive");
                        mActivity.startActivity(intent_apk);
                    }

                } else {
                    File dir = new File(FileUtil.getDownloadDir(mActivity));
                    FileUtil.deleteAllFiles(dir);
                    showUpdatePbDialog();
                    downloadUpgrade();
                }
            }
        });

        //设置取消按钮
        builder.setNegativeButton("下次再说", null);
        // builder.show() creates and displays the dialog, so the cancel restrictions are applied
        // to the dialog it returns.
        android.app.AlertDialog dialog = builder.show();
        //设置点击外部无效
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    private void showUpdatePbDialog() {
        updateDialog = new UpdateDialog(mActivity);
        updateDialog.show();
        /**重写一下，加上外部的windowManager.LayoutParams**/
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();
        // Example: on a 1080×1920 display, the dialog becomes 648 pixels wide and 576 pixels high.
        lp.width = (int) (display.getWidth() * 0.6); //设置宽度 0.6为对话框所占屏幕宽度百分比
        lp.height = (int) (display.getHeight() * 0.3);
        updateDialog.getWindow().setAttributes(lp);
    }

    /**
     * 直接下载更新
     */
    private void downloadUpgrade() {
        // The download runs asynchronously to the same path the accept handler cleared, so each
        // new download starts in an empty directory.
        HttpUtils mHttpUtils = new HttpUtils();
        BLog.e(TAG, "targetUrl=" + FileUtil.getDownloadDir(mActivity) + upgradeApkName);

        mHttpUtils.download(appUpgradeUrl, FileUtil.getDownloadDir(mActivity) + upgradeApkName, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // setProgress(0, 0, false) removes the progress bar from the notification.
                builder.setProgress(0, 0, false);
                builder.setContentText("下载完成");
                BLog.e(TAG, "下载完成！！！！！！！！！！！！");
                // Every update uses notification id 1, so each call replaces the same entry.
                // Assigning AUTO_CANCEL here replaces the no-clear flag set during loading.
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_SOUND;
                manager.notify(1, notification);
                updateDialog.cancel();
                // The downloaded file is installed only if its package name and signatures match
                // the running app; otherwise it is deleted and the user is told the update failed.
                if (!isSignedUpdate(upgradeApkFile)) {
                    upgradeApkFile.delete();
                    T.show(mActivity, "下载更新失败..", 1000);
                    return;
                }
                /**选择安装**/
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
                    //provider authorities
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //Granting Temporary Permissions to a URI
                    Uri apkUri = FileProvider.getUriForFile(mActivity, "com.privilin.zgcw"+".fileProvider", upgradeApkFile);
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                        if (!haveInstallPermission) {
                            startInstallPermissionSettingActivity();

                        }
                    }
                    mActivity.startActivity(install);
                }else {
                    Uri apk = Uri.fromFile(upgradeApkFile);
                    Intent intent_apk = new Intent(Intent.ACTION_VIEW);
                    intent_apk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent_apk.setDataAndType(apk, "application/vnd.android.package-archive");
                    mActivity.startActivity(intent_apk);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure reuses id 1 to turn the progress entry into a failure message, then
                // closes the progress dialog.
                builder.setProgress(0, 0, false);
                builder.setContentText("下载失败..");
                manager.notify(1, builder.build());
                updateDialog.cancel();
                T.show(mActivity, "下载更新失败..", 1000);
            }


            /**
             * @param total       下载文件总大小
             * @param current     下载的大小
             * @param isUploading 上传还是下载
             */
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

                // Percent is current divided by total, times 100, truncated. Example: 512000 of
                // 2048000 bytes gives 25.
                builder.setProgress(100, (int) (((float) current / total) * 100), false);
                Notification notification = builder.build();
                /**下载中通知不可清除**/
                notification.flags = Notification.FLAG_NO_CLEAR;
                manager.notify(1, notification);


                /**更新弹窗状态**/
                updateDialog.setPercentValue((int) (((float) current / total) * 100) + "%");
                updateDialog.setPbValue((int) (((float) current / total) * 100), 100);
            }

            @Override
            public void onStart() {
                super.onStart();
                //获取系统的Notification管理者打开消息盒子
                manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                builder = new NotificationCompat.Builder(mActivity);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
                builder.setContentTitle(upgradeApkName);
                // The content intent wraps an empty Intent, so tapping the notification opens no
                // particular screen.
                builder.setContentIntent(PendingIntent.getActivity(mActivity, 0, new Intent(), 0));
                builder.setProgress(100, 0, false);
                manager.notify(1, builder.build());
            }
        });

    }

    /**
     * 判断是否是合法的Android安装包
     *
     * @param archiveFilePath
     * @return
     */
    private boolean checkAppInfo(java.lang.String archiveFilePath) {
        // Returns true only when PackageManager can parse the file as a package archive; any
        // exception yields false.
        boolean result = false;
        try {
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageArchiveInfo(
                    archiveFilePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 判断安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedUpdate(File apkFile) {
        try {
            PackageManager pm = mActivity.getPackageManager();
            String packageName = mActivity.getPackageName();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !packageName.equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && installedInfo.signatures != null
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            return false;
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the system screen where the user can allow this package to install unknown apps;
        // NEW_TASK is added because the activity is started through mContext.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + "com.privilin.zgcw"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
