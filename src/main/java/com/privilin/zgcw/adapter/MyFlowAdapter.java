/*
 * Shows one row per province, each with a title and a flow of city tags built from that province's
 * city list. A new tag adapter and new listeners are attached on every getView, so recycled rows
 * always show and report for their current position. A city tap reports the province row and the
 * city index through CallTagBack. A title tap reports only on row 0, as (0, 0).
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.GetCityBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class MyFlowAdapter extends BaseAdapter {
    private Context context;
    private List<GetCityBean> list;
    /**
     * Receives both the title tap and the city-tag taps, so it must be non-null before any tap.
     */
    private CallTagBack callTagBack;
    public MyFlowAdapter(Context context, List<GetCityBean> list, CallTagBack callTagBack) {
        this.context=context;
        this.list=list;
        this.callTagBack=callTagBack;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // The row layout is inflated and its two views cached in the tag only when no recycled
            // view is offered.
            convertView=View.inflate(context, R.layout.itme_flow,null);
            viewHolder=new ViewHolder();
            viewHolder.flowLayout=(TagFlowLayout)convertView.findViewById(R.id.id_flowlayout);
            viewHolder.textView=(TextView)convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        viewHolder.textView.setText(list.get(position).getPro_name());
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first row's title reacts, and it reports child index 0; titles on other
                // rows do nothing.
                if (position==0){
                    callTagBack.callBack(position,0);
                }
            }
        });
        // Inside this adapter the position parameter shadows the outer row index and is the city
        // index. Each tag is inflated against the flow layout without attaching it, so the layout
        // parameters come from that parent.
        TagAdapter<GetCityBean.CitysBean> tagAdapter =new TagAdapter<GetCityBean.CitysBean>(list.get(position).getCitys()) {
            @Override
            public View getView(FlowLayout parent, int position, GetCityBean.CitysBean citysBean) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv,
                        parent, false);
                tv.setText(citysBean.getCity_name());
                return tv;
            }
        };
        viewHolder.flowLayout.setAdapter(tagAdapter);

        viewHolder.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selectPosSet.toArray();
            }
        });
        //设置点击监听
        viewHolder.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @RequiresApi(api = 16)
            @Override
            public boolean onTagClick(View view, int childPosition, FlowLayout parent) {

                // Here position is the outer row index and childPosition is the city index within
                // that row's city list.
                callTagBack.callBack(position,childPosition);
                return true;
            }

        });

        return convertView;
    }

    /**
     * fatherposition is the province row and childposition is the city index within that row's
     * list.
     */
    public interface CallTagBack{
        public void callBack(int fatherposition,int childposition);
    }

    //Item复用类
    class ViewHolder{
        private TextView textView;
        private TagFlowLayout flowLayout;
    }

}
