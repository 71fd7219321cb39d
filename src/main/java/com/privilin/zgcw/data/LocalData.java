/*
 * Holds image folder paths under the external storage root, plus fixed limits for paging,
 * auto-close delay and password length.
 */
package com.privilin.zgcw.data;

import android.os.Environment;

public class LocalData {
	/**
	 * Built once at class load; the three paths below read it, so it must stay declared first or
	 * they would see null.
	 */
	public static String IMAGE_DIR = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/CubeImage/").toString(); 
	public static String CAPTURE_DIR = LocalData.IMAGE_DIR + "capture/";
	public static String CACHE_IMAGE = LocalData.IMAGE_DIR + "cache/";
	public static String DOWNLOADED_IMAGE = LocalData.IMAGE_DIR + "downloaded/";
	
	/** 10条数据 */
	public static final int MAX_PAGE_LIST_COUNT = 10;
	/**自动关闭Activity的时间间隔*/
	public static final int TIME_AUTO_CLOSE_ACTIVITY = 3000;
	/**最小长度*/
	public static final int MIN_LENTH_PWD = 6;
}
