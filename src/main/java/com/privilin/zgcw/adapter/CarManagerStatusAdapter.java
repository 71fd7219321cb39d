/*
 * Displays CarManagerBean rows in a RecyclerView with the same item_car_manager layout and fields
 * as AllCarFragmentAdapter, and adds two actions per row. On each bind the row's image and text
 * are filled from the bean. The tv3 and tv2 status views get fresh listeners that pass the bound
 * position to callJianCe and callGuoHu, and their labels are chosen from the bean's isFlag_JianCe
 * and isFlag_Guhu. A tap elsewhere on the row goes to callItemOnclick through the listener set
 * once in the holder's constructor.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarManagerBean;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.PicassoImageLoader;

import java.util.List;

public class CarManagerStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;


    private List<CarManagerBean> list;
    /**
     * None of the three callback methods is guarded against null, so a null callBackItem throws on
     * the first tap.
     */
    private CallBackItem callBackItem;

    public CarManagerStatusAdapter(List<CarManagerBean> list, Context context, CallBackItem callBackItem) {
        this.list = list;
        this.context = context;
        this.callBackItem = callBackItem;
    }

    /**
     * callItemOnclick gets the holder's position read at tap time; callJianCe and callGuoHu get
     * the position captured when the row was last bound.
     */
    public interface CallBackItem {
        void callItemOnclick(int position);
        void  callJianCe(int position);
        void  callGuoHu(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_manager, parent, false);


        MyItemViewHolder holder = new MyItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Model.imgeType = "imgShow";
        Log.e("TAG", "list==" + list.size());
        new PicassoImageLoader().displayImage(context, list.get(position).getImgPath(), ((MyItemViewHolder) holder).imgItemcartManager);
        ((MyItemViewHolder) holder).tvDateItemcarManager.setText(list.get(position).getCarDate() + "/" + list.get(position).getCarLiCheng() + "/" + list.get(position).getCarSerise());
        ((MyItemViewHolder) holder).tvModelItemcarManager.setText(list.get(position).getCarModel());
        ((MyItemViewHolder) holder).tvPriceItemcarManager.setText(list.get(position).getCarPrice());
        ((MyItemViewHolder) holder).tvSHnameItemcarManager.setText(list.get(position).getCarShanghu());
        ((MyItemViewHolder) holder).tvStatusItemcartManager.setText(list.get(position).getCar_status());

        // The listeners set below replace any left from an earlier bind of this recycled holder,
        // so each tap reports the position from this row's latest bind.
        Log.e("TAG", "测试()===" + position + "==" + list.get(position).isFlag_JianCe());
        ((MyItemViewHolder) holder).tv3StatusItemcarManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        callBackItem.callJianCe(position);

                        Log.e("TAG", "点击检测");
                    }
                });

        ((MyItemViewHolder) holder).tv2StatusItemcarManager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callBackItem.callGuoHu(position);
                Log.e("TAG", "点击过户");
            }
        });
        // True shows "委托检测" on tv3 and false shows "取消检测". The text is set on every bind, so a
        // recycled row never keeps the previous bean's label.
        if (list.get(position).isFlag_JianCe()) {
            ((MyItemViewHolder) holder).tv3StatusItemcarManager.setText("委托检测");
        } else {
            ((MyItemViewHolder) holder).tv3StatusItemcarManager.setText("取消检测");
        }

        // Same pattern on tv2 with isFlag_Guhu: true gives "通知过户", false gives "取消过户".
        if (list.get(position).isFlag_Guhu()) {

            ((MyItemViewHolder) holder).tv2StatusItemcarManager.setText("通知过户");
        } else {

            ((MyItemViewHolder) holder).tv2StatusItemcarManager.setText("取消过户");
        }



    }

    @Override
    public int getItemCount() {


        return list.size();
    }


    class MyItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_itemcart_manager)
        ImageView imgItemcartManager;
        @BindView(R.id.tv_status_itemcart_manager)
        TextView tvStatusItemcartManager;
        @BindView(R.id.tv_Model_itemcar_manager)
        TextView tvModelItemcarManager;
        @BindView(R.id.tv_Date_itemcar_manager)
        TextView tvDateItemcarManager;
        @BindView(R.id.tv_SHname_itemcar_manager)
        TextView tvSHnameItemcarManager;
        @BindView(R.id.tv_price_itemcar_manager)
        TextView tvPriceItemcarManager;
        @BindView(R.id.tv1_status_itemcar_manager)
        TextView tv1StatusItemcarManager;
        @BindView(R.id.tv2_status_itemcar_manager)
        TextView tv2StatusItemcarManager;
        @BindView(R.id.tv3_status_itemcar_manager)
        TextView tv3StatusItemcarManager;
        @BindView(R.id.tv4_status_itemcar_manager)
        TextView tv4StatusItemcarManager;

        public MyItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);//bind到布局


            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getPosition is read at tap time, unlike the captured position used by the
                    // two status listeners.
                    callBackItem.callItemOnclick(getPosition());
                }
            });

        }
    }
}
