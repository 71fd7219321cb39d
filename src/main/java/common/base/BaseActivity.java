/*
 * Base screen for the app's activities: onCreate sets up a no-title window, a view cache and an
 * HTTP client, then calls initParmers, initViews and initValues in that order before tinting the
 * status bar. Helper methods find views by id through the cache and set text, visibility, images,
 * tags or listeners on them, and clicks on registered views all come back through onClick to
 * onClickable. requestServer turns each JSON reply into an MsMessage for onRequestSuccess or
 * onRequestFail, and transport or parse errors also reach onRequestEnd, which ends a running
 * pull-to-refresh. InflaterHelper offers the same setters, chained, on another view.
 */
package common.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.zgcw.eventbus.EventBus;

import com.privilin.zgcw.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import common.model.MsMessage;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import common.utils.BLog;
import common.utils.Constant;
import common.utils.IntentUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StatusBarCompat;

public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Starts as Refresh; only subclasses read or change it.
     */
    protected Constant.DataLoadType dataLoadType = Constant.DataLoadType.Refresh;

    /**
     * Set by a subclass that has a pull-to-refresh layout, otherwise null; onRequestEnd checks it
     * before ending a refresh.
     */
    protected PtrClassicFrameLayout ptrFrame;
    /**
     * Maps a view id to the View found for it; filled by getView, created in onCreate before the
     * init hooks and cleared in onDestroy.
     */
    private Map<Integer, View> viewMap;
    /**
     * Created only on KitKat and later, so below that it stays null and setStatusBarColor does
     * nothing.
     */
    private SystemBarTintManager tintManager;

    /**
     * 30 * 1000 = 30 000 ms, given to the HttpUtils constructor as its timeout.
     */
    private static final int CONN_TIMEOUT = 30 * 1000;
    private HttpUtils httpUtils;

    @Override
    public Resources getResources() {
        // On every call a default Configuration, with a font scale of 1 among its values, is
        // applied to the resources, so every lookup sees that configuration instead of the system
        // font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, so this runs ahead of
        // the init hooks, where a subclass would set its layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cache and the HTTP client exist before the hooks run, so initViews may use getView
        // and initValues may call requestServer.
        viewMap = new HashMap<Integer, View>();
        httpUtils = new HttpUtils(CONN_TIMEOUT);
        initParmers();
        initViews();
        initValues();

        // Translucent bars and a tint view are applied only on KitKat and later; the tint first
        // gets title_background in initStatusBar, then colorAccent replaces it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            initStatusBar();
            setStatusBarColor(R.color.colorAccent);
        }

        // This call sits outside the version check, so it runs on every API level.
        StatusBarCompat.compat(this, R.color.colorAccent);

        StatusBarCompat.getStatusBarHeight(this);
    }

    /**
     * Casts the Application, so the app must be declared as BaseApplication or a subclass, or this
     * throws ClassCastException.
     */
    public final BaseApplication getApp() {
        return ((BaseApplication) this.getApplication());
    }

    /**
     * Every activity gets the same instance, the one held by the single Application object.
     */
    public final DbUtils getDbUtils() {
        return this.getApp().getDbUtils();
    }

    public final EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public final void intent(Class<?> classes) {
        IntentUtils.intentDIY(this, classes);
    }

    public final void intent(Class<?> classes, Map<String, Object> map) {
        IntentUtils.intentDIY(this, classes, map);
    }

    /**
     * The class argument only sets the return type and no runtime check is made, so a wrong class
     * fails with ClassCastException where the caller uses the result. A failed lookup stores null
     * in the cache too, and later calls return that null without searching again.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getView(int id, Class<T> clazz) {
        View view = null;
        if (viewMap.containsKey(id))
            view = (View) viewMap.get(id);
        else {
            view = findViewById(id);
            viewMap.put(id, view);
        }
        return (T) view;
    }

    public final WebView getWebView(int webViewId) {
        return this.getView(webViewId, WebView.class);
    }

    /**
     * Returns the view's unkeyed tag, the one setViewTag(int, String) stores.
     */
    public final Object getViewTag(int id, Class<TextView> textViewClass) {
        return this.getView(id, View.class).getTag();
    }

    public final Object getViewTag(int id, int key) {
        return this.getView(id, View.class).getTag(key);
    }

    /**
     * The unkeyed and keyed overloads store separate tags, each read back only by the matching
     * getViewTag.
     */
    public final void setViewTag(int id, String tag) {
        this.getView(id, View.class).setTag(tag);
    }

    public final void setViewTag(int id, int key, String tag) {
        this.getView(id, View.class).setTag(key, tag);
    }

    /**
     * text and id are matched by position, so text needs at least as many entries as id or an
     * ArrayIndexOutOfBoundsException is thrown; ids come last because they are the varargs.
     */
    public final void setViewText(String[] text, int... id) {
        if (id.length > 0)
            for (int i = 0; i < id.length; i++)
                setViewText(id[i], text[i]);
    }

    /**
     * If the view with this id is not a TextView, the implicit cast throws ClassCastException
     * here.
     */
    public final void setViewText(int id, String text) {
        this.getView(id, TextView.class).setText(text);
    }

    public final void setViewCharSequence(int id, CharSequence charSequence) {
        this.getView(id, TextView.class).setText(charSequence);
    }

    public final String getViewText(int id) {
        String text = this.getView(id, TextView.class).getText().toString();
        return text;
    }

    /**
     * Returns null, not an empty array, when no ids are given; otherwise entry i holds the text of
     * id[i].
     */
    public final String[] getViewText(int... id) {
        String[] str = null;
        if (id.length > 0) {
            str = new String[id.length];
            for (int i = 0; i < id.length; i++)
                str[i] = getViewText(id[i]);
        }
        return str;
    }

    /**
     * Registers this activity as the listener, so the click reaches onClick and then onClickable
     * with the view's id.
     */
    public final void setOnClickListener(int id) {
        this.getView(id, View.class).setOnClickListener(this);
    }

    public final void setOnClickListener(int... id) {
        if (id.length > 0)
            for (int i = 0; i < id.length; i++)
                setOnClickListener(id[i]);
    }

    public final void setOnItemClickListener(int id,
                                             AdapterView.OnItemClickListener onItemClickListener) {
        this.getView(id, ListView.class).setOnItemClickListener(
                onItemClickListener);
    }

    public final void setBackgroundResource(int id, int resId) {
        this.getView(id, View.class).setBackgroundResource(resId);
    }

    public final void setBackgroundDrawable(int id, Drawable draw) {
        this.getView(id, View.class).setBackgroundDrawable(draw);
    }

    /**
     * colorId goes straight to View.setBackgroundColor, so it must be a packed ARGB color, not a
     * color resource id.
     */
    public final void setBackgroundColor(int id, int colorId) {
        this.getView(id, View.class).setBackgroundColor(colorId);
    }

    public final void setImageResource(int id, int resId) {
        this.getView(id, ImageView.class).setImageResource(resId);
    }

    public final void setImageDrawable(int id, Drawable drawable) {
        this.getView(id, ImageView.class).setImageDrawable(drawable);
    }

    public final void setImageBitmap(int id, Bitmap bitmap) {
        this.getView(id, ImageView.class).setImageBitmap(bitmap);
    }

    public final void setGone(int id) {
        this.getView(id, View.class).setVisibility(View.GONE);
    }

    public final void setGone(int... id) {
        if (id.length > 0)
            for (int i = 0; i < id.length; i++)
                setGone(id[i]);
    }

    /**
     * Uses VISIBLE; setInVisiable uses INVISIBLE, which keeps the view's space in the layout,
     * while setGone gives it up.
     */
    public final void setVisiable(int id) {
        this.getView(id, View.class).setVisibility(View.VISIBLE);
    }

    public final void setVisiable(int... id) {
        if (id.length > 0)
            for (int i = 0; i < id.length; i++)
                setVisiable(id[i]);
    }

    public final void setInVisiable(int id) {
        this.getView(id, View.class).setVisibility(View.INVISIBLE);
    }

    public final void setInVisiable(int... id) {
        if (id.length > 0)
            for (int i = 0; i < id.length; i++)
                setInVisiable(id[i]);
    }

    public final void setEnable(int id, boolean enable) {
        this.getView(id, View.class).setEnabled(enable);
    }

    /**
     * The same flag applies to every id; it comes first because the ids are varargs.
     */
    public final void setEnable(boolean enable, int... id) {
        if (id.length > 0)
            for (int i = 0; i < id.length; i++)
                setEnable(id[i], enable);
    }

    public final void setFocusable(int id, boolean focusable) {
        this.getView(id, View.class).setFocusable(focusable);
    }

    public final void setFocusableInTouchMode(int id, boolean focusable) {
        this.getView(id, View.class).setFocusableInTouchMode(focusable);
    }

    public final void setClickable(int id, boolean clickable) {
        this.getView(id, View.class).setClickable(clickable);
    }

    /**
     * Gives the same setters for views inside a wrapped view. It keeps no cache and searches the
     * wrapped view on every call, and each setter returns this so calls can be chained.
     */
    public class InflaterHelper {
        private View inflaterView;

        public InflaterHelper(View view) {
            inflaterView = view;
        }

        /**
         * The same unchecked cast as the activity's getView; a missing id gives null, and the
         * setter that follows throws NullPointerException.
         */
        @SuppressWarnings("unchecked")
        private <T> T getView(int id, Class<T> clazz) {
            return (T) inflaterView.findViewById(id);
        }

        public InflaterHelper setViewText(int id, String text) {
            getView(id, TextView.class).setText(text);
            return this;
        }

        public InflaterHelper setViewText(String[] text, int... id) {
            if (id.length > 0)
                for (int i = 0; i < id.length; i++)
                    setViewText(id[i], text[i]);
            return this;
        }

        public String getViewText(int id) {
            String text = getView(id, TextView.class).getText().toString();
            return text;
        }

        public String[] getViewText(int... id) {
            String[] str = null;
            if (id.length > 0) {
                str = new String[id.length];
                for (int i = 0; i < id.length; i++)
                    str[i] = getViewText(id[i]);
            }
            return str;
        }

        public InflaterHelper setOnClickListener(int id) {
            // Clicks inside the wrapped view go to the enclosing activity's onClick, so
            // onClickable must handle these ids as well.
            getView(id, View.class).setOnClickListener(BaseActivity.this);
            return this;
        }

        public InflaterHelper setOnClickListener(int... id) {
            if (id.length > 0)
                for (int i = 0; i < id.length; i++)
                    setOnClickListener(id[i]);
            return this;
        }

        public InflaterHelper setOnItemClickListener(int id,
                                                     AdapterView.OnItemClickListener onItemClickListener) {
            getView(id, ListView.class).setOnItemClickListener(onItemClickListener);
            return this;
        }

        public InflaterHelper setBackgroundResource(int id, int resId) {
            getView(id, View.class).setBackgroundResource(resId);
            return this;
        }

        public InflaterHelper setBackgroundDrawable(int id, Drawable draw) {
            getView(id, View.class).setBackgroundDrawable(draw);
            return this;
        }

        public InflaterHelper setBackgroundColor(int id, int colorId) {
            getView(id, View.class).setBackgroundColor(colorId);
            return this;
        }

        public InflaterHelper setImageResource(int id, int resId) {
            getView(id, ImageView.class).setImageResource(resId);
            return this;
        }

        public InflaterHelper setImageDrawable(int id, Drawable drawable) {
            getView(id, ImageView.class).setImageDrawable(drawable);
            return this;
        }

        public InflaterHelper setImageBitmap(int id, Bitmap bitmap) {
            getView(id, ImageView.class).setImageBitmap(bitmap);
            return this;
        }

        public InflaterHelper setGone(int id) {
            getView(id, View.class).setVisibility(View.GONE);
            return this;
        }

        public InflaterHelper setGone(int... id) {
            if (id.length > 0)
                for (int i = 0; i < id.length; i++)
                    setGone(id[i]);
            return this;
        }

        public InflaterHelper setVisiable(int id) {
            getView(id, View.class).setVisibility(View.VISIBLE);
            return this;
        }

        public InflaterHelper setVisiable(int... id) {
            if (id.length > 0)
                for (int i = 0; i < id.length; i++)
                    setVisiable(id[i]);
            return this;
        }

        public InflaterHelper setInVisiable(int id) {
            getView(id, View.class).setVisibility(View.INVISIBLE);
            return this;
        }

        public InflaterHelper setInVisiable(int... id) {
            if (id.length > 0)
                for (int i = 0; i < id.length; i++)
                    setInVisiable(id[i]);
            return this;
        }

        public InflaterHelper setEnable(int id, boolean enable) {
            getView(id, View.class).setEnabled(enable);
            return this;
        }

        public InflaterHelper setEnable(boolean enable, int... id) {
            if (id.length > 0)
                for (int i = 0; i < id.length; i++)
                    setEnable(id[i], enable);
            return this;
        }

        public InflaterHelper setFocusable(int id, boolean focusable) {
            getView(id, View.class).setFocusable(focusable);
            return this;
        }

        public InflaterHelper setFocusableInTouchMode(int id, boolean focusable) {
            getView(id, View.class).setFocusableInTouchMode(focusable);
            return this;
        }

        public InflaterHelper setClickable(int id, boolean clickable) {
            getView(id, View.class).setClickable(clickable);
            return this;
        }
    }

    /**
     * requestCode is not sent to the server; it only comes back unchanged in every callback, so a
     * subclass can tell its requests apart.
     */
    public final void requestServer(HttpRequest.HttpMethod httpMethod, String url, final int requestCode, RequestParams params) {
        httpUtils.send(httpMethod, url, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Forwarded to onRequestProgress, which does nothing unless a subclass overrides
                // it.
                onRequestProgress(requestCode, total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BLog.e("onSuccess","onSuccess");
                // A fresh MsMessage per reply; status, message and data come from the top-level
                // JSON keys of the same names.
                MsMessage msMessage = new MsMessage();
                try {
                    // A body that is not JSON, or one missing a key, throws here. That is reported
                    // through onRequestFail and onRequestEnd with status 0.
                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    int status = jsonObject.getInt("status");
                    msMessage.setMessage(jsonObject.getString("message"));
                    msMessage.setData(jsonObject.get("data"));
                    msMessage.setStatus(status);

                    // Only status 1 counts as success; 0 or any other value goes to onRequestFail
                    // with the server's message. Neither branch calls onRequestEnd.
                    if (status == 1) {
                        onRequestSuccess(requestCode, msMessage);
                    } else {
                        onRequestFail(requestCode, msMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Status 0 gives the subclass the same shape as a transport failure.
                    msMessage.setStatus(0);
                    msMessage.setMessage("请稍后再试");
                    onRequestFail(requestCode, msMessage);
                    onRequestEnd(requestCode, msMessage);
                }
            }

            @Override
            public void onFailure(HttpException httpException, String failedReason) {
                // Network and HTTP errors build the same status-0 message as a parse error, and
                // failedReason is not passed on, so a subclass can't tell the two apart from
                // msMessage.
                MsMessage msMessage = new MsMessage();
                msMessage.setStatus(0);
                msMessage.setMessage("请稍后再试");
                onRequestFail(requestCode, msMessage);
                onRequestEnd(requestCode, msMessage);
            }
        });
    }

    /**
     * Empty hook that a subclass overrides to show request progress.
     */
    protected void onRequestProgress(int requestCode, long total, long current, boolean isUploading) {
    }

    /**
     * Ends the refresh only when a subclass has set ptrFrame and it is still refreshing; an
     * override should call super to keep that.
     */
    protected void onRequestEnd(int requestCode, MsMessage msMessage) {
        if (ptrFrame != null && ptrFrame.isRefreshing()) {
            ptrFrame.refreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Every listener registered through setOnClickListener ends here, and only the id is
        // passed on, not the View.
        onClickable(v.getId());
    }

    /**
     * Called first of the three hooks in onCreate, after the window feature, view cache and HTTP
     * client are set up.
     */
    public abstract void initParmers();

    public abstract void initViews();

    public abstract void initValues();

    /**
     * 对用户点击事件的操作
     *
     * @param id 操作组件的id-----可以用switch进行操作更好
     */
    public abstract void onClickable(int id);


    /**
     * @param values 判断的具体数据
     */
    public abstract void doEmptyCheck(Object... values);

    /**
     * @param requestCode 请求的标识码
     * @param msMessage   返回的服务的数据项
     */
    public abstract void doRequest(int requestCode, Object... msMessage);


    /**
     * 请求服务器后的成功回调方法（status=1）
     *
     * @param requestCode 请求的标识码
     * @param msMessage   返回的服务的数据项
     */
    public abstract void onRequestSuccess(int requestCode, MsMessage msMessage);

    /**
     * 请求服务器后的失败回调方法（status!=1）
     *
     * @param requestCode 请求的标识码
     * @param msMessage   返回的服务的数据项
     */
    public abstract void onRequestFail(int requestCode, MsMessage msMessage);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the cached Views stops them from holding the destroyed layout; releaseOnDestory
        // then lets the subclass free its own resources, and the gc calls only ask the runtime to
        // collect.
        viewMap.clear();
        System.gc();
        releaseOnDestory();
        System.gc();
    }

    public abstract void releaseOnDestory();

    /**
     * Turns on a tinted view behind the translucent status bar and colors it title_background.
     */
    private void initStatusBar() {
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.title_background));
    }

    /**
     * Takes a color resource id and resolves it here; it does nothing below KitKat, where
     * tintManager stays null.
     */
    public void setStatusBarColor(int colorResId) {
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(getResources().getColor(colorResId));
        }
    }
}
