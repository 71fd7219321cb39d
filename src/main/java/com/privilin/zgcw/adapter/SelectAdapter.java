package com.privilin.zgcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.SelectBean;

import java.util.List;

/**
 * One row per SelectBean, showing its name (shop picker and select pop-up).
 */
public class SelectAdapter extends BaseAdapter {

    private Context context;
    private List<SelectBean> list;

    public SelectAdapter(Context context, List<SelectBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
