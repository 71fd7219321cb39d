/*
 * Checks a server for a newer app version, asks the user whether to upgrade, downloads the APK,
 * checks it against the running app and opens the system installer. getAppUpgradeData posts the
 * request; its success callback passes the reply to parseAppUpgradeData, which fills if_force,
 * appUpgradeUrl and appUpgradeDesc and then calls showDownLoadDialog unless updateType is 0.
 * Confirming empties the download directory, opens the progress dialog and calls downloadUpgrade,
 * whose callbacks share the builder, manager, updateDialog and upgradeApkFile fields.
 * showUpgradeDialog is a second prompt that installs an already downloaded, verified APK without
 * downloading it again.
 */
package com.privilin.zgcw.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.privilin.zgcw.R;
import com.privilin.zgcw.widget.UpdateDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.T;
import common.widget.AlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用自升级工具类
 */

public class SelfUpgradeUtil {

    private static final String TAG = SelfUpgradeUtil.class.getSimpleName();
    /**
     * mActivity supplies dialogs, the window manager, the package manager and the download
     * directory; mContext supplies resources and starts the uninstall, folder and settings
     * activities.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Kept as a field so the positive button's listener can dismiss the dialog it belongs to.
     */
    AlertDialog mVerificationDialog;
    /**
     * Every download uses this one file name inside the download directory, and the directory is
     * emptied before each download.
     */
    private String upgradeApkName = "zgcw.apk";

    /**
     * Set when the user taps the update button and read later by the download success callback to
     * build the install Uri, so it has to be assigned before downloadUpgrade is called.
     */
    private File upgradeApkFile;

    /**
     * Defaults to 2 (optional upgrade) until parseAppUpgradeData overwrites it with the server's
     * updateType.
     */
    private int if_force = 2;
    /**
     * 升级下载地址和升级描述
     */
    private String appUpgradeUrl;
    /**
     * Both stay null until parseAppUpgradeData has read a reply, so the dialogs and the download
     * depend on that call having run first.
     */
    private String appUpgradeDesc;

    /**
     * Both are created in the download's onStart and reused by the later callbacks to update the
     * same notification.
     */
    private NotificationManager manager = null;//用于在通知栏显示下载进度
    private NotificationCompat.Builder builder = null;


    /**
     * Only stores the two references; nothing is requested until getAppUpgradeData is called.
     */
    public SelfUpgradeUtil(Activity mActivity, Context mContext) {
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    /**
     * Sends the version check as an asynchronous POST whose client details travel in headers; only
     * a successful reply reaches parseAppUpgradeData, and a failure is just logged.
     */
    public void getAppUpgradeData() {

        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        //版本号
        params.addHeader("version", SystemUtil.getVersionName(mContext));
        //设备信息
        params.addHeader("unique_device", "");
        //用户身份信息
        params.addHeader("cc_token", "");
        //型号为android或者ios
        params.addHeader("deviceType", "android");
        //设备标识，唯一id
        params.addHeader("deviceToken", "");

        // The map has no entries, so the JSON body carries no fields of its own.
        Map<String, Object> paramsMap = new HashMap<>();
        String versionDownLoadJson = JsonUtil.objectToJson(paramsMap);
        BLog.e(TAG, "versionDownLoadJson=" + versionDownLoadJson);

        try {
            // StringEntity can throw for an unsupported charset; that and any error while sending
            // is caught below and logged.
            params.setBodyEntity(new StringEntity(versionDownLoadJson, "utf-8"));
            HttpUtils mHttpUtils = new HttpUtils();

            // send returns at once, and the callbacks below run when the reply arrives.
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://app-update.example/app/updateVesion", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    BLog.e(TAG, "自更新获取" + responseInfo.result);
                    parseAppUpgradeData(responseInfo.result);

                }

                @Override
                public void onFailure(HttpException e, String s) {

                    BLog.e(TAG, "自更新获取失败：" + s);
                }
            });

        } catch (Exception e) {
            BLog.e(TAG, e.getMessage().toString());
        }

    }


    /**
     * 处理APP版本更新的数据
     *
     * @param data 服务端返回的JSON字符串
     */
    private void parseAppUpgradeData(String data) {
        String versionDownLoadSuccess = data;
        BLog.e(TAG, "versionDownLoadSuccess=" + versionDownLoadSuccess.toString());
        try {
            try {

                //获取当前应用进程名
                String name = SystemUtil.getAppProcessName(mContext);
                BLog.e(TAG, name);

                // A missing key among message, code, isError, remark, data, updateType,
                // newVersion, updateUrl or updateMessage throws JSONException, which jumps to the
                // catch below, so no dialog is shown.
                JSONObject upgradeObject = new JSONObject(data);
                //消息
                String message = upgradeObject.getString("message");
                //状态码
                int code = upgradeObject.getInt("code");
                //是否报错
                int isError = upgradeObject.getInt("isError");
                String remark = upgradeObject.getString("remark");

                JSONObject upgradeDataObject = upgradeObject.getJSONObject("data");

                // Example: updateType 0 shows nothing, 2 shows a dialog with a "later" button, and
                // any other value (say 1) shows a dialog whose only button starts the download.
                BLog.e(TAG,"版本消息："+upgradeDataObject.toString());
                //升级类型
                if_force = upgradeDataObject.getInt("updateType");
                //最新版本
                String currentVersion = upgradeDataObject.getString("newVersion");
                //升级下载地址
                appUpgradeUrl = upgradeDataObject.getString("updateUrl");

                //升级信息描述
                appUpgradeDesc = upgradeDataObject.getString("updateMessage");

                //updateType 为 0 时不提示升级，为 2 时可选择稍后更新，其他值为强制升级
                if (if_force != 0) {
                    //弹出框提醒升级
                    showDownLoadDialog();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {

        }
    }

    /**
     * Shows the upgrade prompt only while the activity is still alive, which avoids showing a
     * window for a finishing activity.
     */
    public void showDownLoadDialog() {
        if (null != mContext && !mActivity.isFinishing()) {

            mVerificationDialog = new AlertDialog(mContext).builder();
            mVerificationDialog.setTitle("更新提示");
            mVerificationDialog.setMsg(appUpgradeDesc);
            BLog.e(TAG, "if_force=" + if_force);

            // Only the optional case gets a negative button; otherwise the positive button is the
            // only way out of the dialog.
            if (if_force == 2) {
                //非强制升级时允许稍后更新
                mVerificationDialog.setNegativeButton("下次再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
            mVerificationDialog.setPositiveButton("立刻更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // upgradeApkFile must be set here because the download success callback builds
                    // the install Uri from it.
                    upgradeApkFile = new File(FileUtil.getDownloadDir(mActivity), upgradeApkName);
                    final String target = FileUtil.getDownloadDir(mActivity) + upgradeApkName;
                    // Deleting everything in the download directory removes any earlier or partly
                    // written APK before the new download writes the same file name.
                    File mFileDirectory = new File(FileUtil.getDownloadDir(mActivity));
                    //删除目录下的所有文件
                    FileUtil.deleteAllFiles(mFileDirectory);
                    // The progress dialog is created before the download starts because the
                    // download callbacks write progress into updateDialog and cancel it.
                    showUpdatePbDialog();
                    downloadUpgrade();
                    mVerificationDialog.dismis();

                }
            });
            // With cancelling disabled, the back key cannot close the prompt, which keeps forced
            // upgrades forced.
            mVerificationDialog.setCancelable(false);
            mVerificationDialog.show();

        } else {
            BLog.e(TAG, "when update Version Tip，mContent is null or mActivity is Finished");
        }

    }


    /**
     * Hides the progress dialog; updateDialog is only assigned by showUpdatePbDialog, so this is
     * meant to be called after a download has started.
     */
    public void hideUpgradeDialog() {
        if (null != mContext && !mActivity.isFinishing()) {
            if (updateDialog.isShowing()) {
                updateDialog.hide();
            }
        }
    }

    /**
     * Created anew for each download and cancelled by the download callbacks on success, on
     * failure or when the check fails.
     */
    UpdateDialog updateDialog;

    /**
     * Unlike showDownLoadDialog, this prompt always offers "later", whatever if_force holds, and
     * reuses a previously downloaded APK when one passes checkAppInfo.
     */
    public void showUpgradeDialog() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
        builder.setTitle("更新提示:");
        builder.setMessage(appUpgradeDesc);
        builder.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


                upgradeApkFile = new File(FileUtil.getDownloadDir(mActivity), upgradeApkName);
                final String target = FileUtil.getDownloadDir(mActivity) + upgradeApkName;

                // checkAppInfo returns false for a missing or unreadable file, so only an existing
                // APK with this app's package name and signatures is installed directly.
                if (checkAppInfo(target) && upgradeApkFile.exists()) {

                    Uri uri = Build.VERSION.SDK_INT >= 24
                            ? FileProvider.getUriForFile(mActivity, "com.privilin.zgcw.fileProvider", upgradeApkFile)
                            : Uri.fromFile(upgradeApkFile);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The read grant lets the installer open the content Uri, and NEW_TASK runs it
                    // as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    String type = "application/vnd.android.package-archive";
                    intent.setDataAndType(uri, type);
                    mActivity.startActivity(intent);
                } else {

                    // No usable APK is on disk, so this takes the same path as the first dialog:
                    // empty the directory, show progress, download.
                    File mFileDirectory = new File(FileUtil.getDownloadDir(mActivity));
                    //删除目录下的所有文件
                    FileUtil.deleteAllFiles(mFileDirectory);
                    showUpdatePbDialog();
                    downloadUpgrade();
                }

            }
        });
        // A null listener just closes the dialog.
        builder.setNegativeButton("下次再说", null);
        android.app.AlertDialog appUpdateDialog = builder.show();
        appUpdateDialog.setCanceledOnTouchOutside(false);
        appUpdateDialog.setCancelable(false);
    }


    /**
     * Shows the progress dialog and then resizes its window from the display size, for example a
     * 1080x1920 screen gives 648x576.
     */
    private void showUpdatePbDialog() {
        updateDialog = new UpdateDialog(mActivity);
        updateDialog.show();

        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = updateDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.6);   //宽度设置为屏幕的0.6
        p.height = (int) (d.getHeight() * 0.3);

        updateDialog.getWindow().setAttributes(p);
    }


    /**
     * 下载最新的APP
     */
    private void downloadUpgrade() {
        // Downloads appUpgradeUrl to the download directory plus upgradeApkName, reports progress
        // in notification 1 and in updateDialog, and on success verifies the file before opening
        // the installer.
        HttpUtils mHttpUtils = new HttpUtils();
        BLog.e(TAG, "targetUrl=" + FileUtil.getDownloadDir(mActivity) + upgradeApkName);
        mHttpUtils.download(appUpgradeUrl, FileUtil.getDownloadDir(mActivity) + upgradeApkName, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();

                //在通知栏显示下载进度
                manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                builder = new NotificationCompat.Builder(mActivity);
                builder.setSmallIcon(R.mipmap.ic_launcher); //设置小图标
                builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                        R.mipmap.ic_launcher));//设置大图标
                builder.setContentTitle(upgradeApkName);//设置标题
                // The empty Intent makes tapping the notification open nothing.
                builder.setContentIntent(PendingIntent.getActivity(mActivity, 0, new Intent(), 0)); //点击后不跳转
                builder.setProgress(100, 0, false);//第三个参数表示是否为不确定进度
                // Notification id 1 is reused by every later update, so one notification is
                // changed in place rather than stacked.
                manager.notify(1, builder.build());
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {

                // The downloaded file must have this app's package name and signatures; otherwise
                // it is deleted, failure is reported and the method returns before any install
                // intent is built.
                String downloadedPath = FileUtil.getDownloadDir(mActivity) + upgradeApkName;
                if (!checkAppInfo(downloadedPath)) {
                    new File(downloadedPath).delete();
                    builder.setProgress(0, 0, true);
                    builder.setContentText("下载失败..");
                    manager.notify(1, builder.build());

                    updateDialog.cancel();
                    T.show(mActivity, "下载更新失败..", 1000);
                    return;
                }

                builder.setProgress(0, 0, true);  //设置为不确定进度
                builder.setContentText("下载完成");   //更新完成
                BLog.e(TAG, "下载完成！！！！！！！！！！！！");
                Notification not = builder.build();
                // Assigning flags replaces FLAG_NO_CLEAR set during loading, so the finished
                // notification can be dismissed and clears itself when tapped.
                not.flags = Notification.FLAG_AUTO_CANCEL;
                not.defaults = Notification.DEFAULT_SOUND;
                manager.notify(1, not);

                updateDialog.cancel();
                //跳转到安装界面
                if (Build.VERSION.SDK_INT >= 24) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    //7.0及以上通过FileProvider临时授予读权限
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Uses the upgradeApkFile set by the dialog's click handler, which points to
                    // the same path the download wrote.
                    Uri apkUri = FileProvider.getUriForFile(mActivity, "com.privilin.zgcw.fileProvider", upgradeApkFile);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26 the app needs the user's permission to install packages;
                        // without it the settings page for that permission is opened.
                        boolean hasInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                        if (!hasInstallPermission) {
                            //跳转设置
                            startInstallPermissionSettingActivity();
                        }
                    }
                    mActivity.startActivity(intent);

                } else {
                    // Below API 24 a plain file Uri is accepted by the installer.
                    Uri uri = Uri.fromFile(upgradeApkFile);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    String type = "application/vnd.android.package-archive";
                    intent.setDataAndType(uri, type);
                    mActivity.startActivity(intent);

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                // The indeterminate bar and failure text replace the progress, and the progress
                // dialog is closed.
                builder.setProgress(0, 0, true);
                builder.setContentText("下载失败..");
                manager.notify(1, builder.build());

                updateDialog.cancel();
                T.show(mActivity, "下载更新失败..", 1000);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress is worked out in float, so 3,500,000 of 10,000,000 bytes gives 35,
                // shown as "35%" in the dialog and as 35 of 100 in the notification.
                super.onLoading(total, current, isUploading);
                // 总大小，  当前的位置， 是否为上传
                // 设置进度
                builder.setProgress(100, (int) ((current / (float) total) * 100), false);
                Notification not = builder.build();
                // FLAG_NO_CLEAR keeps the notification from being swiped away while the download
                // is running.
                not.flags = Notification.FLAG_NO_CLEAR;

                manager.notify(1, not);

                updateDialog.setPercentValue((int) ((current / (float) total) * 100) + "%");
                updateDialog.setPbValue((int) ((current / (float) total) * 100), 100);
            }
        });

    }


    /**
     * 校验apk是否正确
     *
     * @param archiveFilePath apk路径
     * @return 是否正确
     */
    private boolean checkAppInfo(String archiveFilePath) {
        // Reads the archive's package name and signatures; a null result (missing or invalid file)
        // or any exception gives false, and otherwise the name must equal this app's package and
        // the signature sets must match the installed app's.
        boolean result;
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info == null) {
                result = false;
            } else {
                String ownPackage = mActivity.getPackageName();
                PackageInfo installed = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
                result = ownPackage.equals(info.packageName)
                        && hasSameSignatures(info.signatures, installed.signatures);

            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Null or empty arrays on either side give false; both are then compared as sets, so [A, B]
     * matches [B, A] while [A] does not match [A, B].
     */
    private static boolean hasSameSignatures(Signature[] archive, Signature[] installed) {
        if (archive == null || installed == null || archive.length == 0 || installed.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(archive)).equals(new HashSet<>(Arrays.asList(installed)));
    }


    /**
     * Opens the system uninstall prompt for the hard-coded package name.
     */
    public void unstallApp() {
        //获取删除包名的Uri
        Intent uninstall_intent = new Intent();
        uninstall_intent.setAction(Intent.ACTION_DELETE);
        uninstall_intent.setData(Uri.parse("package:" + "com.privilin.zgcw"));
        mContext.startActivity(uninstall_intent);
    }


    /**
     * Asks for a content picker pointed at the download directory, using a FileProvider Uri from
     * API 24 and a file Uri below it.
     */
    private void openAssignFolder() {

        String path = FileUtil.getDownloadDir(mActivity);
        File file = new File(path);
        BLog.e(TAG, "文件夹路径：" + path);
        Uri data;
        if (Build.VERSION.SDK_INT >= 24) {
            data = FileProvider.getUriForFile(mActivity, "com.privilin.zgcw.fileProvider", file);
        } else {
            data = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(data, "File/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        mContext.startActivity(intent);

    }

    /**
     * Opens the system page where the user allows this package to install unknown apps; the
     * annotation requires API 26, and the only caller checks for it first.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {

        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + "com.privilin.zgcw"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
