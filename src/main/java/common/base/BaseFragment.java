/*
 * Provides an abstract fragment base that runs subclass setup hooks in a fixed lifecycle order and
 * offers id-based helpers for finding and changing views. The host activity and an inflater are
 * captured in onAttach. onCreateView builds the view cache, then calls initParmers and initViews,
 * and returns whatever layout initViews inflated through inject. initValues runs later, in
 * onActivityCreated. Lookups go through getView, which caches each view by id. InflaterHelper
 * offers the same setters, chained and uncached, for any other view.
 */
package common.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.zgcw.eventbus.EventBus;

import com.lidroid.xutils.HttpUtils;

import common.utils.IntentUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Connection timeout for the HttpUtils instance created in onCreateView: 5 * 1000 = 5000.
	 */
	private static final int CONN_TIMEOUT = 5 * 1000;
	/**
	 * Set in onAttach from the host activity, so it is null until the fragment is attached; inject
	 * depends on it.
	 */
	protected LayoutInflater inflater; 
	private View view; 
	protected AppCompatActivity activity; 
	/**
	 * Id-to-view cache filled by getView. It is recreated in each onCreateView and cleared in
	 * onDestroy.
	 */
	private Map<Integer, View> viewMap; 
	private HttpUtils utils; 
	public String getFragmentName() {
		return fragmentName;
	}

	public void setFragmentName(String fragmentName) {
		this.fragmentName = fragmentName;
	}

	private String fragmentName;
  
	/**
	 * Hook order is initParmers, then initViews (both from onCreateView), then initValues (from
	 * onActivityCreated).
	 */
	public abstract void initParmers();

	public abstract void initViews();

	public abstract void initValues();

	@Override
	public void onClick(View v) {
		// Every view registered through setOnClickListener, here or in InflaterHelper, arrives
		// here and reaches onClickable with only its id.
		onClickable(v.getId());
	}

	public abstract void onClickable(int id);

	public abstract void doRequest(int requestCode, Object... params);

	/**
	 * Runs from onDestroy, after the view cache has been cleared.
	 */
	public abstract void releaseOnDestory();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AppCompatActivity, or this cast throws ClassCastException.
		this.activity = (AppCompatActivity) activity;
		this.inflater = ((LayoutInflater) LayoutInflater.from(activity));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new map on each onCreateView means views cached from an earlier view hierarchy are not
		// returned for a new one.
		this.viewMap = new HashMap<Integer, View>();
		this.utils = new HttpUtils(CONN_TIMEOUT);
		initParmers();
		initViews();
		// Holds the layout from inject; if initViews never calls inject, this returns null and the
		// fragment shows no UI.
		return view;
		 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so views found in initViews are ready to be filled here.
		initValues();
	}

	public final View inject(int layoutId) {
		// Inflates with no parent and stores the root as the view that getView searches and
		// onCreateView returns.
		view = inflater.inflate(layoutId, null);
		return view;
	}

	public final BaseApplication getApp() {
		// The application must be a BaseApplication subclass, or this cast fails.
		return (BaseApplication) activity.getApplication();
	}

	public final EventBus getEventBus() {
		return EventBus.getDefault();
	}

	public final void intent(Class<?> classes) {
		IntentUtils.intentDIY(activity, classes);
	}

	public final void intent(Class<?> classes, Map<String, Object> map) {
		IntentUtils.intentDIY(activity, classes, map);
	}

	// Looks up a view once and caches it by id
	@SuppressWarnings("unchecked")
	public final <T> T getView(int id, Class<T> clazz) {
		// clazz only fixes the return type and is never checked, so a wrong type shows up as a
		// ClassCastException at the caller. An id that is not found caches null, and later calls
		// return that null without searching again.
		T t;
		if (viewMap.containsKey(id)) {
			t = (T) viewMap.get(id);
		} else {
			// Searches the layout from inject, so calling this before inject throws
			// NullPointerException.
			t = (T) view.findViewById(id);
			viewMap.put(id, (View) t);
		}
		return t;
	}

	public final WebView getWebView(int webViewId) {
		WebView webView = null;
		webView = getView(webViewId, WebView.class);
		return webView;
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

	public final void setViewText(int id, String text) {
		getView(id, TextView.class).setText(text);
	}

	public final void setViewText(String[] text, int... id) {
		// text is indexed by the position of each id, so it needs at least id.length entries; for
		// example, ids {a, b} with text {"x"} throws on b.
		if (id.length > 0) {
			for (int i = 0; i < id.length; i++) {
				setViewText(id[i], text[i]);
			}
		}
	}

	public final String getViewText(int id) {
		return getView(id, TextView.class).getText().toString();
	}

	/**
	 * With no ids this returns null rather than an empty array. Otherwise texts[i] is the text of
	 * id[i].
	 */
	public final String[] getViewText(int... id) {
		String[] texts = null;
		if (id.length > 0) {

			texts = new String[id.length];

			for (int i = 0; i < id.length; i++) {
				texts[i] = getViewText(id[i]);
			}

		}
		return texts;
	}

	public final void setOnClickListener(int id) {
		// Routes the view's clicks to onClick, and from there to onClickable(id).
		getView(id, View.class).setOnClickListener(this);
	}

	public final void setOnClickListener(int... id) {
		if (id.length > 0) {
			for (int i = 0; i < id.length; i++) {
				setOnClickListener(id[i]);
			}
		}
	}

	public final void setOnItemClickListener(int id,
			AdapterView.OnItemClickListener onItemClickListener) {
		// The id must name a ListView, because the cast comes from getView's type parameter.
		getView(id, ListView.class).setOnItemClickListener(onItemClickListener);
	}

	public final void setBackgroundResource(int id, int resId) {
		getView(id, View.class).setBackgroundResource(resId);
	}

	public final void setBackgroundDrawable(int id, Drawable draw) {
		getView(id, View.class).setBackgroundDrawable(draw);
	}

	/**
	 * colorId goes straight to View.setBackgroundColor, so it is read as a packed color value, not
	 * as a resource id.
	 */
	public final void setBackgroundColor(int id, int colorId) {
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
		// GONE removes the view from layout. setInVisiable keeps the view's space but hides it.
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
		if (id.length > 0) {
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
	public void onDestroy() {
		super.onDestroy();
		// Clears the cache before releaseOnDestory, so getView calls made there search the view
		// again instead of returning a cached view.
		viewMap.clear();
		System.gc();
		releaseOnDestory();
		System.gc();
	}

	/**
	 * An inner class, so it holds the outer fragment and can route clicks to it. It works on any
	 * view passed in, not on the fragment's layout, and each setter returns this so calls can be
	 * chained.
	 */
	public class InflaterHelper {
		private View inflaterView;

		public InflaterHelper(View view) {
			this.inflaterView = view;
		}

		@SuppressWarnings("unchecked")
		private <T> T getView(int id, Class<T> clazz) {
			// Unlike the outer getView, nothing is cached; each call searches inflaterView again,
			// and a missing id gives null and then a NullPointerException at the caller.
			return (T) inflaterView.findViewById(id);
		}

		public InflaterHelper setViewText(int id, String text) {
			getView(id, TextView.class).setText(text);
			return this;
		}

		public InflaterHelper setViewText(String[] text, int... id) {
			if (id.length > 0) {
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
			// Same rule as the outer method: no ids gives null.
			String[] texts = null;
			if (id.length > 0) {

				texts = new String[id.length];

				for (int i = 0; i < id.length; i++) {
					texts[i] = getViewText(id[i]);
				}

			}
			return texts;
		}

		public InflaterHelper setOnClickListener(int id) {
			// Registers the outer fragment, so clicks on views in this helper's view also reach
			// onClickable.
			getView(id, View.class).setOnClickListener(BaseFragment.this);
			return this;
		}

		public InflaterHelper setOnClickListener(int... id) {
			if (id.length > 0) {
				for (int i = 0; i < id.length; i++) {
					setOnClickListener(id[i]);
				}
			}
			return this;
		}

		public InflaterHelper setOnItemClickListener(int id,
				AdapterView.OnItemClickListener onItemClickListener) {
			getView(id, ListView.class).setOnItemClickListener(
					onItemClickListener);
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
			if (id.length > 0) {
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
