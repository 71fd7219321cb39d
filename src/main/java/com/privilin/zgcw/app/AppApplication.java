/*
 * Application subclass whose onCreate stores itself and the application Context in static fields,
 * then prepares app-wide services. It points the web layer at the host from a string resource,
 * configures the shared image loader and registers for push. It also registers a receiver for map
 * SDK error broadcasts and saves a time-based MD5 device identifier once. Static helpers read the
 * login token, push token and device identifier from SharedPreferences through getContext, so they
 * depend on onCreate having run. Many public static fields act as mutable state shared across
 * screens, such as the chosen brand, series and model, the located city and bitmap lists.
 */
package com.privilin.zgcw.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.utils.SharedPreferencesUtil;
import com.privilin.zgcw.webrequset.DataUtil;
import com.privilin.zgcw.webrequset.util.MD5;
import com.privilin.zgcw.webrequset.util.MyWebSetting;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {

	public String mUploadPhotoPath;
	public static final String XG_Token_Key = "XG_Token_Key";

	public String getmUploadPhotoPath() {
		return mUploadPhotoPath;
	}

	public void setmUploadPhotoPath(String mUploadPhotoPath) {
		this.mUploadPhotoPath = mUploadPhotoPath;
	}

	/**
	 * Application Context captured in onCreate. It is null before that, and every static
	 * preference helper below reads through getContext.
	 */
	public static Context mContext;

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Returns the instance that onCreate stores in cubAPP.
	 */
	public static AppApplication getInstance() {
		if (cubAPP == null) {
			cubAPP = new AppApplication();
		}
		return cubAPP;
	}

	// 应用程序的实例
	public static AppApplication cubAPP;

	/**
	 * 获得版本号
	 * 
	 * @return
	 */
	public static String getVersionName() {
		// Looks up this package's PackageInfo through mContext and returns its versionName. A
		// NameNotFoundException is swallowed, so the caller gets the empty string instead of an
		// error.
		String versionName = "";
		PackageInfo pinfo;
		// The lookup uses this hard-coded name rather than getPackageName, so it finds a version
		// only while the installed package id equals this string.
		String pName = "com.privilin.zgcw";
		try {
			pinfo = mContext.getPackageManager().getPackageInfo(pName,
					PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// cubAPP and mContext are assigned first because the steps that follow, and the static
		// helpers, reach the application through them.
		cubAPP = this;

		this.mContext = getApplicationContext();
		// 设置接口
		MyWebSetting.getInstance().setHost(getString(R.string.base_host));

		// 配置ImageLoader
		ImageLoaderConfiguration imageLoaderCfg = new ImageLoaderConfiguration.Builder(
				mContext).memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null).threadPoolSize(15)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(mContext))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();

		// The static imageLoader was obtained at class load, and this call applies the
		// configuration above. The 2 * 1024 * 1024 memory cache is 2,097,152 bytes, and the disk
		// cache is 52,428,800 bytes, capped at 100 files. The loader uses 15 threads at priority
		// NORM_PRIORITY - 2 = 3, in FIFO order.
		imageLoader.init(imageLoaderCfg);

		// Push registration reports back through the callback. On success the token string is
		// saved under XG_Token_Key in the SP_NAME preference file, where getXGToken reads it. On
		// failure nothing is written, so getXGToken keeps returning any earlier token or the empty
		// default.
		Context context = getApplicationContext();
		// 信鸽推送（推送功能）
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				System.out.println("device_token_xg:" + data.toString());
				DataUtil.putSP(AppApplication.getContext(), BaseActivity.SP_NAME,
						XG_Token_Key, data.toString());
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
			}
		});
		// 地图
		IntentFilter iFilter = new IntentFilter();
		// SDKReceiver matches both action strings literally and shows a toast for each; any other
		// action is ignored.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver, iFilter);
		
		//md5生成唯一标识,当前时间
		long time = System.currentTimeMillis();
		// A new MD5 of the current millisecond time is computed on every launch but written only
		// when no identifier is stored yet. The first launch's value therefore persists until the
		// preferences are cleared.
		String unique_device = MD5.getMd5(String.valueOf(time));
		if (TextUtils.isEmpty(getUnique_device())) {
			DataUtil.putSP(getContext(), BaseActivity.SP_NAME,"unique_device",unique_device);
		}
		
	}

	/**
	 * 信鸽推送信息
	 * @return
	 */
	public static String getXGToken() {
		// Returns the stored push token, or the empty string if registration has never succeeded.
		String result = (String) DataUtil.getSP(
				getContext(), BaseActivity.SP_NAME, XG_Token_Key, "");
		return result;
	}

	/**
	 * 获取唯一标示
	 * @return
	 */
	public static String getUnique_device() {
		
		// Reads the identifier written in onCreate under the key unique_device, with the empty
		// string as default.
		String unique_device = (String) DataUtil.getSP(
				getContext(), BaseActivity.SP_NAME, "unique_device", "");
		
		return unique_device;
	}

	public static String getToken() {
		// The login token is stored through SharedPreferencesUtil, not through DataUtil with
		// SP_NAME. This keeps it apart from the push token and device identifier.
		String result = (String) SharedPreferencesUtil.getSP(
				getContext(), "token", "");
		return result;
	}

	public static void setToken(String token) {
		SharedPreferencesUtil.putSP(getContext(), "token",
				token);
	}

	/**
	 * 是否登录
	 * 
	 * @return
	 */
	public static boolean isLogined() {
		// A token that is null, empty or only whitespace counts as logged out; for example "  "
		// trims to "" and yields false.
		String token = getToken();
		if (null == token || null == token || token.trim().equals("")) {
			return false;
		} else {
			return true;
		}
	}

	// 定位
	LocationClient mLocClient;
	/**
	 * The listener is an inner class of the application object, so it can write the static city
	 * field and stop mLocClient.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	Toast mToast = null;
	boolean isFirstLoc = true;

	/**
	 * Creates a fresh LocationClient on each call with GPS on, bd09ll coordinates, a 1000 ms scan
	 * interval and full address data, then starts it. mLocClient is assigned before start so the
	 * listener can stop it.
	 */
	private void setLocationOption() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 只取第一次定位的城市
			if (isFirstLoc) {
				// isFirstLoc makes only the first fix count: the city is taken, the flag cleared
				// and the client stopped. Any callback that still arrives leaves city unchanged.
				city = location.getCity();
				isFirstLoc = false;
				mLocClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private SDKReceiver mReceiver;

	/**
	 * Public static strings shared across the app, each starting as the empty string.
	 */
	public static String cksms = "";
	public static String xszs = "";
	public static String njzms = "";
	public static String zqfs = "";
	public static String tds = "";
	public static String zq45ds = "";
	public static String zcfs = "";
	public static String zhfs = "";
	public static String wds = "";
	public static String yh45ds = "";
	public static String lts = "";
	public static String fdjs = "";
	public static String mbs = "";
	public static String qzczs = "";
	public static String ybps = "";
	public static String hzczs = "";
	public static String zktzzs = "";
	public static String hbxs = "";

	public class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			if (s
					.equals("permission check error")) {
				// Toast text comes from the string resources baidukey and baidunet, one for each
				// registered action.
				Toast.makeText(AppApplication.this.getApplicationContext(),
						getResources().getString(R.string.baidukey), Toast.LENGTH_LONG)
						.show();
			} else if (s
					.equals("network error")) {
				Toast.makeText(AppApplication.this.getApplicationContext(),
						getResources().getString(R.string.baidunet), Toast.LENGTH_LONG).show();
			}
		}
	}

	public static String veId = "";
	// 评估部分
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Store id and bitmap lists held statically for the whole app; the bitmaps stay referenced
	 * until they are removed from these lists.
	 */
	public static String storeId;
	public static List<Bitmap> externalDrawable = new ArrayList<Bitmap>();
	public static List<Bitmap> internalDrawable = new ArrayList<Bitmap>();

	// GPS定位的城市
	public static String city = null;

	// 选中品牌，车系开始
	public static String brandId = "";
	/**
	 * Brand, series, model and price selections start empty. The city field above stays null until
	 * the first location fix, and CARCARE_DIR_ROOT is null until something assigns it.
	 */
	public static String brandName = "";
	public static String seriesId = "";
	public static String seriesName = "";
	public static String modelId = "";
	public static String modelName = "";
	public static String buyPrice = "";
	public static String CARCARE_DIR_ROOT;
}
