/*
 * Shows an inflated layout holding a ListView in a popup as wide as the screen and as tall as its
 * parent. Any key press, or a touch that reaches the root content view, dismisses it. The
 * constructor inflates and configures everything. Callers then fill the list obtained from
 * getAllItemGrid and may dim the host window with backgroundAlpha. The context must be an
 * Activity, because the screen size and the window attributes are read by casting it.
 */
package com.privilin.zgcw.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privilin.zgcw.R;

public class ListviewPop extends PopupWindow implements OnTouchListener{

	private Context context;
	private LayoutInflater layoutInflater;
	public View allView;
	private int resId;
	private ListView allItemGrid;
	
	public ListviewPop(Context context, int resId) {
		super(context);
		this.context = context;
		this.resId = resId;
		initAllPop();
	}
	public void initAllPop() {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		allView = layoutInflater.inflate(resId, null);
		allView.setFocusable(true);
		allView.setFocusableInTouchMode(true);
		// The layout given as resId must contain a ListView with id lv_pop_track; otherwise
		// getAllItemGrid returns null.
		allItemGrid = (ListView) allView.findViewById(R.id.lv_pop_track);
		allView.setFocusableInTouchMode(true);
		// Returns true only when it actually dismissed, so the key is consumed then and passed on
		// otherwise.
		allView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// any key closes the popup while it is showing
				boolean flag = false;
				if (isShowing()) {
					dismiss();
					flag = true;
				}
				return flag;
			}
		});
		// Width comes from the default display's pixel width, so the popup spans the full screen
		// width.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		this.setContentView(allView);
		this.setWidth(dm.widthPixels);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Any non-null background drawable is what lets outside touches and the back key close a
		// PopupWindow on older Android versions; a transparent colour adds no visible frame.
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		allView.setOnTouchListener(this);
		this.update();
	}
	public ListView getAllItemGrid() {
		return allItemGrid;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so it still reaches the view after the
		// popup closes.
		if (this != null && isShowing()) {
			dismiss();
		}
		return false;
	}
	/**
	 * Sets the host window alpha, from 0.0 transparent to 1.0 opaque, e.g. 0.5 for half dimming;
	 * this class never restores it on dismiss.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp =((Activity) context).getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		((Activity) context).getWindow().setAttributes(lp);
	}
}
