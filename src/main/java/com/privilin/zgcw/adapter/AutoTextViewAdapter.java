/*
 * Holds the full city list and a filtered list. The Filter computes matches off the main thread,
 * and publishResults swaps in the shown list and refreshes, so getCount, getItem and getView read
 * the latest published matches.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.privilin.zgcw.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * City suggestions of the search box: the cities whose name contains the typed text.
 */
public class AutoTextViewAdapter extends BaseAdapter implements Filterable {

	private final List<CityBean> all;
	/**
	 * Empty until the first filtering, so no suggestions appear before anything is typed.
	 */
	private List<CityBean> shown = new ArrayList<CityBean>();
	private final Context context;

	public AutoTextViewAdapter(List<CityBean> citys, Context context) {
		this.all = citys;
		this.context = context;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public CityBean getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; new ones come from the platform's one-line
		// dropdown layout, whose root is a TextView.
		TextView tv = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
		tv.setText(getItem(position).getCityName());
		return tv;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence text) {
				List<CityBean> found = new ArrayList<CityBean>();
				for (CityBean city : all) {
					// Matching is a case-sensitive substring test on the trimmed text. A null
					// constraint matches nothing, while empty or all-space text matches every city
					// that has a name.
					if (text != null && city.getCityName() != null
							&& city.getCityName().contains(text.toString().trim())) {
						found.add(city);
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence text, FilterResults results) {
				shown = (List<CityBean>) results.values;
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object city) {
				// Puts the city name into the text box when a suggestion is picked.
				return ((CityBean) city).getCityName();
			}
		};
	}
}
