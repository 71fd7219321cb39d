/*
 * Shows a list of found cars in a RecyclerView, one row per CarFindBean, filling the image, model,
 * year and mileage, price, city and a collected marker. Row views are bound into the holder by
 * ButterKnife when the holder is built. Taps are not handled here but passed to the CallBackLike
 * given to the constructor: a tap on the like area reports the bind-time position, and a tap
 * anywhere on the row reports the holder's position at click time. The adapter keeps the caller's
 * list reference, so the caller's changes to that list are what later binds show.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.CarFindBean;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.PicassoImageLoader;

import java.util.List;

public class FindCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives both the like tap and the row tap, so it must be non-null before any row is bound
     * or clicked.
     */
    private CallBackLike callBackLike;
    private Context context;
    private List<CarFindBean> list;

    public FindCarAdapter(List<CarFindBean> list, Context context, CallBackLike callBackLike) {
        this.list = list;
        this.context = context;
        this.callBackLike = callBackLike;
    }

    /**
     * The caller decides what a like tap or a row tap does; the adapter changes no collected state
     * itself.
     */
    public interface CallBackLike {
        public void calllike(int position);
        public void callItemOnclick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_car_find, null);
        FindCarItemViewHodel viewHodel = new FindCarItemViewHodel(view);
        return viewHodel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The shared static Model.imgeType is overwritten on every bind, just before the image
        // load, and keeps that value afterwards.
        Model.imgeType = "imgShow";
        new PicassoImageLoader().displayImage(context, list.get(position).getApp_img_url(),
                ((FindCarItemViewHodel) holder).imgItemcartFind);
        ((FindCarItemViewHodel) holder).tvModelItemcarFind.setText(list.get(position).getCar_model());
        ((FindCarItemViewHodel) holder).tvDateItemcarFind.setText(list.get(position).getPush_date().substring(0, 4) +
                "年/" + list.get(position).getMileage() + "万公里");
        ((FindCarItemViewHodel) holder).tvPriceItemcarFind.setText(list.get(position).getPrice() + "万");
        ((FindCarItemViewHodel) holder).tvLocationItemcarFind.setText(list.get(position).getCity());

        Log.e("TAG","getLikeFlag()==="+position+"=="+list.get(position).getIs_collected());
        // Only the exact string "1" counts as collected; null or any other value shows the
        // uncollected icon and text. Both branches set the icon and the text, so a recycled holder
        // never keeps the previous row's state.
        if (list.get(position).getIs_collected()!=null&&list.get(position).getIs_collected().equals("1")){
                ((FindCarItemViewHodel) holder).imgLikeItemcarFind.setImageResource(R.drawable.icon_like);
                ((FindCarItemViewHodel) holder).tvLikeItemFind.setText("取消收藏");
            }else {
                ((FindCarItemViewHodel) holder).imgLikeItemcarFind.setImageResource(R.drawable.icon_unlike);
                ((FindCarItemViewHodel) holder).tvLikeItemFind.setText("收藏");
            }

        ((FindCarItemViewHodel) holder).linearLikeItemcarFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG","点击收藏=="+position);
                // The position is the one captured at this bind; the listener is replaced on every
                // bind, so it stays matched to the row currently shown.
                callBackLike.calllike(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list at each call, so it reflects whatever the caller
        // has put in that list.
        return list.size();
    }

    /**
     * Holds one row's views, with fields filled by the binding class above.
     */
    class FindCarItemViewHodel extends RecyclerView.ViewHolder {
        @BindView(R.id.img_itemcart_find)
        ImageView imgItemcartFind;
        @BindView(R.id.tv_status_itemcart_manager)
        TextView tvStatusItemcartManager;
        @BindView(R.id.tv_Model_itemcar_find)
        TextView tvModelItemcarFind;
        @BindView(R.id.tv_Date_itemcar_find)
        TextView tvDateItemcarFind;
        @BindView(R.id.tv_SHname_itemcar_manager)
        TextView tvSHnameItemcarManager;
        @BindView(R.id.tv_price_itemcar_manager)
        TextView tvPriceItemcarManager;
        @BindView(R.id.tv_price_itemcar_find)
        TextView tvPriceItemcarFind;
        @BindView(R.id.img_like_itemcar_find)
        ImageView imgLikeItemcarFind;
        @BindView(R.id.tv_location_itemcar_find)
        TextView tvLocationItemcarFind;
        @BindView(R.id.tv_like_item_find)
        TextView tvLikeItemFind;
        @BindView(R.id.linear_like_itemcar_find)
        LinearLayout linearLikeItemcarFind;

        public FindCarItemViewHodel(View itemView) {
            super(itemView);
            // Binding must run before any field is used; onBindViewHolder relies on every field
            // being set.
            ButterKnife.bind(this, itemView);
            //设置条目单机事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the like tap, this asks the holder for its position at click time
                    // rather than using a value captured at bind.
                    callBackLike.callItemOnclick(getPosition());
                }
            });

        }
    }


}
