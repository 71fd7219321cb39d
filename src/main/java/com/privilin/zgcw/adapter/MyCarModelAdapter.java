/*
 * Lists car models under model-year headings in a ListView. A row's year label is shown only when
 * its year differs from the previous row's year. A null year is shown and compared as "其它年限".
 * Grouping therefore works only when the list keeps rows of the same year next to each other.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarModelBean;

import java.util.List;

public class MyCarModelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CarModelBean> list;
    private Context context;
    public MyCarModelAdapter(Context context, List<CarModelBean> list){
        this.inflater=LayoutInflater.from(context);
        this.list=list;
        this.context=context;
    } public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The row position doubles as the item id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached in the tag only when no recycled view is
        // offered; otherwise the cached holder is reused.
        if(convertView == null) {
            holder= new ViewHolder();
            convertView= inflater.inflate(R.layout.item_car_brand, null);
            holder.tv_word = (TextView) convertView.findViewById(R.id.tv_word);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.img_item_brand= (ImageView) convertView.findViewById(R.id.img_item_brand);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        String word;
        // A null year is mapped to the fixed label, so all null-year rows compare equal to one
        // another in the header check below.
        if (list.get(position).getModel_year() == null){
            word="其它年限";
            holder.tv_word.setText("其它年限");
        }else {
            word = list.get(position).getModel_year();
            holder.tv_word.setText(list.get(position).getModel_year());
        }
        holder.tv_name.setText(list.get(position).getModel_name());
        // The brand image in this shared row layout is always hidden for model rows.
        holder.img_item_brand.setVisibility(View.GONE);
        if(position == 0) {
            // 如果是第0个数据，直接显示
            holder.tv_word.setVisibility(View.VISIBLE);
        }else {
            String headerWord;
            // 获取上一个数据的年限
            if (list.get(position -1).getModel_year() == null){
                headerWord="其它年限";
            }else {
                headerWord = list.get(position -1).getModel_year();
            }
            // 当前位置的年限与上个年限一样，则隐藏tv_word
            if(word.equals(headerWord)) {
                holder.tv_word.setVisibility(View.GONE);
            }else {
                holder.tv_word.setVisibility(View.VISIBLE);
            }
        }
        return  convertView;
    }
    private class ViewHolder{
        private TextView tv_word;
        private TextView tv_name;
        private ImageView img_item_brand;
    }

}
