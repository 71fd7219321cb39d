package com.privilin.zgcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarSeriseBean;

import java.util.List;

/**
 * Series names of the picked brand, one row each.
 */
public class MyCarSeriseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CarSeriseBean> list;

    public MyCarSeriseAdapter(Context context, List<CarSeriseBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_brand, parent, false);
            convertView.findViewById(R.id.tv_word).setVisibility(View.GONE);
            convertView.findViewById(R.id.img_item_brand).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getSeries_name());
        return convertView;
    }
}
