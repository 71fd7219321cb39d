/*
 * Inflates or reuses an item_car_brand row for each brand and fills in its initial and name. No
 * holder is kept, so both views are looked up again on every call.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarBrandBean;

import java.util.List;

/**
 * Brand list sorted by initial; the letter header shows on the first brand of each initial.
 */
public class MyCarBrandAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CarBrandBean> list;

    public MyCarBrandAdapter(Context context, List<CarBrandBean> list) {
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
        }
        TextView tvWord = (TextView) convertView.findViewById(R.id.tv_word);
        String word = list.get(position).getBrand_initial();
        tvWord.setText(word);
        // Visibility is set both ways because rows are recycled. For example, initials A, A, B
        // show the letter on rows 0 and 2 only. Initials must be non-null for this comparison.
        tvWord.setVisibility(position == 0 || !word.equals(list.get(position - 1).getBrand_initial())
                ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getBrand_name());
        return convertView;
    }
}
