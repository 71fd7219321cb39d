/*
 * Binds a list of provinces to rows that each show the province name above a grid of its cities,
 * filled by a CityTow adapter built from that province's city list. One click listener serves
 * every grid. On a click it reads the tapped city name, finds the province holding that name at
 * the same index, and passes both to ChangeCityActivity.selectCity. The activity passed in must
 * therefore be a ChangeCityActivity, or the cast throws on click.
 */
package com.privilin.zgcw.city;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseViewHolder;
import com.privilin.zgcw.bean.CityBean;
import com.privilin.zgcw.bean.ProvinceCityBean;
import com.privilin.zgcw.ui.ChangeCityActivity;

import java.util.List;

/**
 * @explain 城市五个
 */
public class CityFive extends BaseAdapter{
	private Context context;
	private List<ProvinceCityBean> proviceList;
	/**
	 * Overwritten on every getView call, so it refers only to the grid of the most recently bound
	 * row.
	 */
	private  CityGridView cityGridView;
	private Activity activity;
	public CityFive(Context context, Activity activity, List<ProvinceCityBean> list) {
		super();
		this.context = context;
		this.activity = activity;
		this.proviceList = list;
	}

	private CityTow cityTwoAdpter;
	@Override
	public int getCount() { // 得到总共条数
		Log.i("changdu",proviceList.size()+"");
		return proviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
		// Reuses a recycled row when given one. Title, spacing, adapter and listener are all reset
		// below, so nothing from the row's earlier province survives.
		if (convertView != null)
		{
			view = convertView;
		}else
		{
			view = inflater.inflate(R.layout.city_list_item, parent, false);
		}
		ProvinceCityBean model = proviceList.get(position);
		TextView city = (TextView) BaseViewHolder.get(view, R.id.citys_title);   //省名
		city.setText(model.getProvince().toString());
		cityGridView= (CityGridView) BaseViewHolder.get(view, R.id.city_item_grid);
		cityGridView.setVerticalSpacing(5);
		cityGridView.setHorizontalSpacing(5);
		cityTwoAdpter = new CityTow(context, model.getCitys());
		cityGridView.setAdapter(cityTwoAdpter);
		cityGridView.setOnItemClickListener(listener);
		return view;
	}
	/**
	 * Shared by all grids, it cannot tell which province's grid was tapped, so it recovers the
	 * province by matching name and index.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			TextView cityTV = (TextView)view.findViewById(R.id.city_name);
			String cityName =cityTV.getText().toString() ;
			for (int i = 0; i < proviceList.size(); i++) {
				ProvinceCityBean provicen = proviceList.get(i);
				// Skips provinces with too few cities: for position 3, a province of three cities
				// (indexes 0 to 2) fails here, so get(position) stays in range; the first match
				// wins.
				if(position <= provicen.getCitys().size()-1){
					CityBean cityModel = provicen.getCitys().get(position);
					if(cityName.equals(cityModel.getCityName())){
						((ChangeCityActivity)activity).selectCity(provicen, cityModel,null);
						return;
					}
				}
			}
		}
	};
}
