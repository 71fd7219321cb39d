/*
 * Adapts a list of CityBean to rows that are bare TextViews. getView reuses the passed-in view, or
 * builds a centred one with the id R.id.city_name, and then writes that row's city name into it.
 */
package com.privilin.zgcw.city;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.bean.CityBean;

import java.util.List;

/**
 * The city names of one province, each in a TextView city_name.
 */
public class CityTow extends BaseAdapter {

	private final Context context;
	/**
	 * Kept by reference, not copied, so the caller's later changes to the list show up in
	 * getCount.
	 */
	private final List<CityBean> citys;

	public CityTow(Context context, List<CityBean> citys) {
		this.context = context;
		this.citys = citys;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setId(R.id.city_name);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, 16, 0, 16);
		}
		// Set on every call because a reused view still shows the name of its earlier row.
		tv.setText(citys.get(position).getCityName());
		return tv;
	}
}
