package com.privilin.zgcw.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.bean.CityBean;

import java.util.List;

/**
 * 一个省份下的城市格子。
 */
public class CityTow extends BaseAdapter {
	private Context context;
	private List<CityBean> citys;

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
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.city_grid_item, parent, false);
		((TextView) view.findViewById(R.id.city_name)).setText(citys.get(position).getCityName());
		return view;
	}
}
