package com.privilin.zgcw.adapter;

import android.content.Context;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.SelectBean;

import java.util.List;

/**
 * One row per SelectBean, showing its name (shop picker and select pop-up).
 */
public class SelectAdapter extends CommonAdapter<SelectBean> {

    public SelectAdapter(Context context, List<SelectBean> list) {
        super(context, list, R.layout.item_select);
    }

    @Override
    public void convert(ViewHolder helper, SelectBean item) {
        ((TextView) helper.getConvertView()).setText(item.getName());
    }
}
