/*
 * Shows a list of CarManagerBean rows in a RecyclerView, each row inflated from item_car_manager
 * and filled from the bean at its position. The adapter holds the list, a Context and a
 * CallBackItem. The non-static inner MyItemViewHolder uses the outer Context and callback, binds
 * its views through ButterKnife, and reports a tap on the whole row as a position to
 * callItemOnclick. Taps on the four status views reach onViewClicked, which only shows a short
 * message naming the view's id.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarManagerBean;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.PicassoImageLoader;

import common.utils.T;

import java.util.List;

public class AllCarFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;


    /**
     * Stored by reference, not copied; getItemCount and onBindViewHolder read it on every call, so
     * changes to the caller's list are what the adapter shows.
     */
    private List<CarManagerBean> list;
    private View mFooterView;
    private CallBackItem callBackItem;

    public AllCarFragmentAdapter(List<CarManagerBean> list, Context context, CallBackItem callBackItem) {
        this.list = list;
        this.context = context;
        this.callBackItem = callBackItem;
    }

    /**
     * Receives the adapter position of a tapped row; only the whole-row listener in
     * MyItemViewHolder calls it.
     */
    public interface CallBackItem {
        void callItemOnclick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_manager, parent, false);


        MyItemViewHolder holder = new MyItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Writes the static Model.imgeType before each image load, so any code reading it during
        // this bind sees "imgShow".
        Model.imgeType = "imgShow";
        // The date line joins getCarDate, getCarLiCheng and getCarSerise with "/", e.g. 2015, 3
        // and X give "2015/3/X"; a getter returning null shows as "null".
        new PicassoImageLoader().displayImage(context, list.get(position).getImgPath(), ((MyItemViewHolder) holder).imgItemcartManager);
        ((MyItemViewHolder) holder).tvDateItemcarManager.setText(list.get(position).getCarDate()+"/"+ list.get(position).getCarLiCheng()+"/"+ list.get(position).getCarSerise());
        ((MyItemViewHolder) holder).tvModelItemcarManager.setText(list.get(position).getCarModel());
        ((MyItemViewHolder) holder).tvPriceItemcarManager.setText(list.get(position).getCarPrice());
        ((MyItemViewHolder) holder).tvSHnameItemcarManager.setText(list.get(position).getCarShanghu());
        ((MyItemViewHolder) holder).tvStatusItemcartManager.setText(list.get(position).getCar_status());

    }

    @Override
    public int getItemCount() {


        return list.size();
    }



    /**
     * Inner rather than static so its listeners can read the adapter's context and callBackItem.
     */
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
            // After this call every @BindView field is set and the four status views forward taps
            // to onViewClicked; it runs once per holder, not once per bound row.
            ButterKnife.bind(this, itemView);//bind到布局


            // Set once per holder: getPosition is read at tap time, so a recycled holder reports
            // the row it currently shows. A null callBackItem throws here on the first tap.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callBackItem.callItemOnclick(getPosition());
                }
            });

        }

        @OnClick({R.id.tv1_status_itemcar_manager, R.id.tv2_status_itemcar_manager, R.id.tv3_status_itemcar_manager, R.id.tv4_status_itemcar_manager})
        public void onViewClicked(View view) {
            // Branches on the clicked view's id; each case only shows a short message with that
            // id's name, and any other id does nothing.
            switch (view.getId()) {
                case R.id.tv1_status_itemcar_manager:
                    T.showShort(context, "tv1_status_itemcar_manager");
                    break;
                case R.id.tv2_status_itemcar_manager:
                    T.showShort(context, "tv2_status_itemcar_manager");
                    break;
                case R.id.tv3_status_itemcar_manager:
                    T.showShort(context, "tv3_status_itemcar_manager");
                    break;
                case R.id.tv4_status_itemcar_manager:
                    T.showShort(context, "tv4_status_itemcar_manager");
                    break;
            }
        }
    }
}
