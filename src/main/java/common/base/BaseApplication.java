/*
 * Starts process-wide services: an image loader with memory and disk caches, a global OkHttp
 * client, the image cache directory, and the MobSDK and UMConfigure SDKs. A static application
 * context saved in onCreate backs getContextObject and the lazily built Volley queue, so both work
 * only after onCreate. copyResurces copies an asset either to external storage or to the private
 * files directory, falling back from the first to the second on I/O errors.
 */
package common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.R;
import com.lidroid.xutils.DbUtils;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;

import common.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sets up shared libraries once per process before any activity starts, after the start-up of
 * AppApplication (super.onCreate).
 */
public class BaseApplication extends AppApplication {
    /**
     * Set in onCreate; null before that.
     */
    private static Context mContext;

    public static String TAG = "MyApplication";
    /**
     * Built on the first call to getRequestQueue and reused after that.
     */
    private static RequestQueue sRequestQueue;
    public static String ImagePath;
    private BaseApplication baseApplication;
    private DbUtils dbUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoaderConfiguration localImageLoaderConfiguration = getDefaultConfig();
        // ImageLoader is a singleton, so this one configuration applies to every
        // ImageLoader.getInstance() user in the process.
        ImageLoader.getInstance().init(localImageLoaderConfiguration);
        this.baseApplication = this;
        // Kept statically so code without a Context of its own can reach it through
        // getContextObject.
        mContext = getApplicationContext();
        okHttpInit();
        createCacheDirs();
        getContextObject();
        MobSDK.init(this);
        //初始化友盟统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static Context getContextObject() {
        return mContext;
    }

    public void okHttpInit() {
        // Both timeouts are 10 000 ms (10 s), and OkHttpUtils uses this client for every request
        // made through it from then on.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    public static RequestQueue getRequestQueue() {
        // Needs mContext, so a call before onCreate hands null to Volley.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext);
        }
        return sRequestQueue;
    }



    /**
     * Preparing the default ImageLoaderConfiguration with its DisplayImageOptions
     */
    private ImageLoaderConfiguration getDefaultConfig() {
        // The defaults for display calls that bring no options of their own: icon_default for an
        // empty URI, for a failure and while loading; RGB_565 at 2 bytes per pixel instead of 4;
        // and decoding scaled down by an integer sample factor.
        DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.icon_default)
                .showImageOnFail(R.drawable.icon_default).showImageOnLoading(R.drawable.icon_default)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Five loader threads, a memory LRU capped at 2 * 1024 * 1024 = 2 097 152 bytes, and disk
        // cache files named by the MD5 of the image URI.
        return new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(5)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(localDisplayImageOptions).build();
    }


    private void createCacheDirs() {
        File file = new File(Constant.IMG_CACHE_PATH);
        if (!file.exists()) {
            // mkdirs also creates missing parent directories; its boolean result is not checked.
            file.mkdirs();
        }
    }

    public BaseApplication getBaseApplication() {
        return baseApplication;
    }

    public DbUtils getDbUtils() {
        return dbUtils;
    }

    /**
     * 将需要操作的私有资源复制到SD卡或本地
     *
     * @param asset_file_path assets中资源路径
     * @param local_file_path 本地保存路径
     * @param flag:           flag为0  复制到sd卡  flag为1 复制到私有文件目录
     */
    private File copyResurces(String asset_file_path, String local_file_path, int flag) {
        File file = null;
        try {
            // Flag 0 builds a path under /zgcw/ on external storage and creates its parent
            // directories first; any other flag uses the app's private files directory.
            if (flag == 0) {
                file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/zgcw/" + local_file_path);
                File datadir = file.getParentFile();
                if (!datadir.exists()) {
                    datadir.mkdirs();
                }
            } else {
                file = new File(getFilesDir(), local_file_path);
            }
            // An existing file is returned as it is, without comparing it to the asset, so a copy
            // already on disk is never replaced.
            if (!file.exists()) {
                file.createNewFile();
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = getAssets().open(asset_file_path);
                    out = new FileOutputStream(file);
                    // Copies in 4096-byte chunks; out is closed and nulled on success so finally
                    // won't close it a second time.
                    byte[] buffer = new byte[4096];
                    int len = -1;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    out = null;
                } catch (IOException e) {
                    // A failed copy deletes the partial file before rethrowing, so the next call
                    // copies again instead of returning a half-written file.
                    file.delete();
                    throw e;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                return file;
            } else {
                return file;
            }


        } catch (IOException e) {
            e.printStackTrace();
            if (flag == 0) {
                // Any I/O error with flag 0, such as createNewFile failing on external storage,
                // retries once with flag 1; flag 1 never retries.
                return copyResurces(asset_file_path, local_file_path, 1);
            } else {
                // The File returned here may not exist, so callers need to check exists().
                return file;
            }
        }
    }
}
