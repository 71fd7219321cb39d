/*
 * Reuses the brand row layout for series, hiding its initial header and image and filling in only
 * the name.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.view.View;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarSeriseBean;

import java.util.List;

/**
 * Series names of the picked brand, one row each.
 */
public class MyCarSeriseAdapter extends CommonAdapter<CarSeriseBean> {

    public MyCarSeriseAdapter(Context context, List<CarSeriseBean> list) {
        super(context, list, R.layout.item_car_brand);
    }

    @Override
    public void convert(ViewHolder helper, CarSeriseBean item) {
        // The layout must contain tv_word, img_item_brand and tv_name, or the lookups return null
        // and these calls fail.
        helper.setTextViewVisible(R.id.tv_word, View.GONE).setImageIsVisible(R.id.img_item_brand, View.GONE)
                .setText(R.id.tv_name, item.getSeries_name());
    }
}
