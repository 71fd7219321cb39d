/*
 * Provides an abstract activity base with the same id-based view helpers as the fragment base,
 * plus a tinted system bar. onCreate drops the title bar, creates the view cache and calls
 * initParmers, initViews and initValues in that order. Then, on KitKat or later, it makes the
 * status and navigation bars translucent and tints them. getView caches lookups made against the
 * activity's content view. InflaterHelper applies the same setters, uncached and chainable, to any
 * other view, and routes clicks back to this activity's onClick.
 */
package common.base;

import android.annotation.TargetApi;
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
import com.lidroid.xutils.HttpUtils;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {

	private static final String TAG = BaseFragmentActivity.class.getSimpleName();  
	private Map<Integer, View> viewMap;
	private HttpUtils          utils; 
	/**
	 * Created only in initStatusBar, so it stays null below KitKat and setStatusBarColor then does
	 * nothing.
	 */
	private SystemBarTintManager tintManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
        // The no-title feature has to be requested before a content view is set, so this comes
        // before initViews, where a subclass can set its layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Created before the init hooks, so getView calls inside them have a cache to use.
		this.viewMap = new HashMap<Integer, View>();
		this.utils = new HttpUtils();
		initParmers();
		initViews();
		initValues();  
		//初始化状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        // Both bars become translucent before initStatusBar tints them.
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			initStatusBar();
		}
	}

	public abstract void initParmers(); 

	public abstract void initViews();

	public abstract void initValues();

	@Override
	public void onClick(View v) {
		// Every view registered through setOnClickListener, here or in InflaterHelper, reaches
		// onClickable with its id only.
		onClickable(v.getId());
	}

	public abstract void onClickable(int id);

	public abstract void doRequest(int requestCode, Object... params);

	public abstract void doEmptyCheck(Object... datas);

	public abstract void releaseOnDestory(); 

	public final BaseApplication getApp() {
		return (BaseApplication) getApplication();
	} 

	public final EventBus getEventBus() {
		return EventBus.getDefault();
	}

	// Looks up a view once and caches it by id
	@SuppressWarnings("unchecked")
	public final <T> T getView(int id, Class<T> clazz) {
		// clazz only sets the return type and is never checked. The activity's findViewById is
		// used, so the content view must be set before the first lookup of an id; otherwise null
		// is cached for that id and returned on every later call.
		T t; 
		if (viewMap.containsKey(id)) {
			t = (T) viewMap.get(id);
		} else {
			t = (T) findViewById(id);
			viewMap.put(id, (View) t);
		}
		return t;
	}

	public final WebView getWebView(int webViewId) {
		// getView already returns WebView for WebView.class; the cast adds nothing at runtime.
		return (WebView) getView(webViewId, WebView.class);
	}

	public final Object getViewTag(int id) {
		return getView(id, View.class).getTag();
	} 

	public final Object getViewTag(int id, int key) {
		return getView(id, View.class).getTag(key);
	}
 
	public final void setViewTag(int id, String tag) {
		getView(id, View.class).setTag(tag);
	}
 
	public final void setViewTag(int id, int key, String tag) {
		getView(id, View.class).setTag(key, tag);
	} 

	public final void setViewText(String[] text, int... id) {
		// text is matched to ids by index and needs at least id.length entries, or an
		// ArrayIndexOutOfBoundsException is thrown partway, after the earlier ids are already set.
		if(id.length > 0) {
			for (int i = 0; i < id.length; i++) {
				setViewText(id[i], text[i]);
			}
		}
	} 

	public final void setViewText(int id, String text) {
		getView(id, TextView.class).setText(text);
	}

	public final String getViewText(int id) {
		return getView(id, TextView.class).getText().toString();
	}

	public final String[] getViewText(int... id) {
		// No ids gives null, not an empty array.
		String[] texts = null;
		if(id.length > 0) {  
			texts = new String[id.length];  
			for (int i = 0; i < id.length; i++) {
				texts[i] = getViewText(id[i]);
			}
		}
		return texts;
	}  

	public final void setOnClickListener(int id) {
		getView(id, View.class).setOnClickListener(this);
	}

	public final void setOnClickListener(int... id) {
		if(id.length > 0) {
			for (int i = 0; i < id.length; i++) {
				setOnClickListener(id[i]);
			}
		}
	} 

	public final void setOnItemClickListener(int id,
			AdapterView.OnItemClickListener onItemClickListener) {
		// The id must belong to a ListView, or the call throws ClassCastException.
		getView(id, ListView.class).setOnItemClickListener(onItemClickListener);
	} 
 
	public final void setBackgroundResource(int id, int resId) {
		getView(id, View.class).setBackgroundResource(resId);
	}

	public final void setBackgroundDrawable(int id, Drawable draw) {
		getView(id, View.class).setBackgroundDrawable(draw);
	}

	public final void setBackgroundColor(int id, int colorId) {
		// colorId is used as a color value, not as a resource id.
		getView(id, View.class).setBackgroundColor(colorId);
	}

	public final void setImageResource(int id, int resId) {
		getView(id, ImageView.class).setImageResource(resId);
	}

	public final void setImageDrawable(int id, Drawable drawable) {
		getView(id, ImageView.class).setImageDrawable(drawable);
	}

	public final void setImageBitmap(int id, Bitmap bitmap) {
		getView(id, ImageView.class).setImageBitmap(bitmap);
	}

	public final void setGone(int id) {
		// GONE frees the view's layout space, while INVISIBLE in setInVisiable keeps it.
		getView(id, View.class).setVisibility(View.GONE);
	}

	public final void setGone(int... id) {
		if (id.length > 0) {
			for (int i = 0; i < id.length; i++) {
				setGone(id[i]);
			}
		}
	}

	public final void setVisiable(int id) {
		getView(id, View.class).setVisibility(View.VISIBLE);
	}

	public final void setVisiable(int... id) {
		if (id.length > 0) {
			for (int i = 0; i < id.length; i++) {
				setVisiable(id[i]);
			}
		}
	}

	public final void setInVisiable(int id) {
		getView(id, View.class).setVisibility(View.INVISIBLE);
	}

	public final void setInVisiable(int... id) {
		if (id.length > 0) {
			for (int i = 0; i < id.length; i++) {
				setInVisiable(id[i]);
			}
		}
	}

	public final void setEnable(int id, boolean enable) {
		getView(id, View.class).setEnabled(enable);
	}

	public final void setEnable(boolean enable, int... id) {
		if(id.length > 0) {
			for (int i = 0; i < id.length; i++) {
				setEnable(id[i], enable);
			}
		}
	} 

	public final void setFocusable(int id, boolean focusable) {
		getView(id, View.class).setFocusable(focusable);
	}

	public final void setFocusableInTouchMode(int id, boolean focusable) {
		getView(id, View.class).setFocusableInTouchMode(focusable);
	} 

	public final void setClickable(int id, boolean clickable) {
		getView(id, View.class).setClickable(clickable);
	} 

	@Override
	public void onStart() {
		super.onStart(); 
	}

	@Override
	public void onStop() {
		super.onStop(); 
	}
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache is cleared before releaseOnDestory runs, so views looked up there are searched
		// again.
		viewMap.clear();
		System.gc();
		releaseOnDestory();
		System.gc();
	}  

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void initStatusBar() {   
        tintManager = new SystemBarTintManager(this);
	    tintManager.setStatusBarTintEnabled(true);
	    tintManager.setNavigationBarTintEnabled(true);
	    // getColor with one argument resolves the color through the activity's resources.
	    tintManager.setStatusBarTintColor(getResources().getColor(R.color.title_background));
    
	}
	/**
	 * colorResId must be a color resource id, because it is resolved through
	 * getResources().getColor. It only changes the status bar, and only after initStatusBar has
	 * run.
	 */
	public void setStatusBarColor(int colorResId) {
    	if(tintManager != null){ 
			tintManager.setStatusBarTintColor(getResources().getColor(colorResId));
    	}
    }
	/**
	 * A chainable helper for any view passed in, such as a separately inflated layout. It keeps no
	 * cache and searches inflaterView on every call.
	 */
	public class InflaterHelper {
		private View inflaterView;
 
		public InflaterHelper(View view) {
			this.inflaterView = view;
		}

		@SuppressWarnings("unchecked")
		private <T> T getView(int id, Class<T> clazz) {
			// No caching here; a missing id returns null, and the setter that follows throws
			// NullPointerException.
			return (T) inflaterView.findViewById(id);
		}
 
		public InflaterHelper setViewText(int id, String text) {
			getView(id, TextView.class).setText(text);
			return this;
		} 

		public InflaterHelper setViewText(String[] text, int... id) {
			// Each id[i] takes text[i], so text must be at least as long as id.
			if(id.length > 0) {
				for (int i = 0; i < id.length; i++) {
					setViewText(id[i], text[i]);
				}
			}
			return this;
		} 

		public String getViewText(int id) {
			return getView(id, TextView.class).getText().toString();
		} 

		public String[] getViewText(int... id) {
			// Empty input returns null.
			String[] texts = null;
			if(id.length > 0) {  
				texts = new String[id.length];  
				for (int i = 0; i < id.length; i++) {
					texts[i] = getViewText(id[i]);
				}
			}
			return texts;
		}  

		public InflaterHelper setOnClickListener(int id) {
			// Uses the outer activity as listener, so clicks reach its onClickable.
			getView(id, View.class).setOnClickListener(BaseFragmentActivity.this);
			return this;
		}

		public InflaterHelper setOnClickListener(int... id) {
			if(id.length > 0) {
				for (int i = 0; i < id.length; i++) {
					setOnClickListener(id[i]);
				}
			}
			return this;
		} 

		public InflaterHelper setOnItemClickListener(int id,
				AdapterView.OnItemClickListener onItemClickListener) { 
			// The id must refer to a ListView.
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
			// colorId is a color value, not a resource id.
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
			if (id.length > 0) {
				for (int i = 0; i < id.length; i++) {
					setGone(id[i]);
				}
			}
			return this;
		}

		public InflaterHelper setVisiable(int id) {
			getView(id, View.class).setVisibility(View.VISIBLE);
			return this;
		}

		public InflaterHelper setVisiable(int... id) {
			if (id.length > 0) {
				for (int i = 0; i < id.length; i++) {
					setVisiable(id[i]);
				}
			}
			return this;
		}

		public InflaterHelper setInVisiable(int id) {
			getView(id, View.class).setVisibility(View.INVISIBLE);
			return this;
		}

		public InflaterHelper setInVisiable(int... id) {
			if (id.length > 0) {
				for (int i = 0; i < id.length; i++) {
					setInVisiable(id[i]);
				}
			}
			return this;
		}

		public InflaterHelper setEnable(int id, boolean enable) {
			getView(id, View.class).setEnabled(enable);
			return this;
		}

		public InflaterHelper setEnable(boolean enable, int... id) {
			// Applies the same enable flag to each id in turn; an empty id list changes nothing.
			if(id.length > 0) {
				for (int i = 0; i < id.length; i++) {
					setEnable(id[i], enable);
				}
			}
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
}
