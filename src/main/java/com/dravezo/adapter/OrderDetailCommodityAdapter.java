/*
 * Lists the goods of one order detail in a RecyclerView, with one item_order_normal row per
 * OrderDetail.GoodsListBean showing thumbnail, title, price and quantity. insertData replaces the
 * whole list and refreshes it. onCreateViewHolder always builds the nested VH, which
 * onBindViewHolder fills from orderGoods by position.
 */
package com.dravezo.adapter;

import kotlin.text.StringsKt;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.OrderDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail页面的 商品列表 Adapter
 */
public final class OrderDetailCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OrderDetailCommodityAdapter() {
    }

    public final void insertData(List<? extends OrderDetail.GoodsListBean> list) {
        this.orderGoods.clear();
        // ArrayList.addAll throws NullPointerException on a null argument, so callers must pass a
        // list, even an empty one.
        this.orderGoods.addAll(list);
        // Full refresh, since the whole list may have changed.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.orderGoods.size();
    }

    /**
     * Backing list, replaced as a whole by insertData; adapter positions index into it directly.
     */
    private final ArrayList<OrderDetail.GoodsListBean> orderGoods = new ArrayList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created by onCreateViewHolder is a VH, so the check passes for them; any
        // other holder is left untouched.
        if (holder instanceof VH) {
            OrderDetail.GoodsListBean goodsBean = this.orderGoods.get(position);
            CharSequence thumb = goodsBean.getThumb();
            // The thumbnail load is skipped when thumb is null or when isBlank returns true for it.
            if (thumb != null && !StringsKt.isBlank(thumb)) {
                // No tag is set on this request, unlike the goods rows in OrderAdapter. RGB_565
                // halves bitmap memory compared with ARGB_8888.
                Picasso.get().load(goodsBean.getThumb()).fit().centerInside().config(Bitmap.Config.RGB_565).into(((VH) holder).getIv_img());
            } else {
                // Cancelling drops any request left from an earlier binding of this recycled view
                // before the image is blanked.
                Picasso.get().cancelRequest(((VH) holder).getIv_img());
                ((VH) holder).getIv_img().setImageDrawable(null);
            }
            ((VH) holder).getTv_name().setText(goodsBean.getTitle());
            ((VH) holder).getTv_price().setText((CharSequence) ("¥" + goodsBean.getPrice()));
            ((VH) holder).getTv_num().setText((CharSequence) ("X" + goodsBean.getTotal()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself, while parent still
        // resolves the layout's own attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_normal, parent, false);
        return (RecyclerView.ViewHolder) (new VH(view));
    }

    /**
     * 商品视图ViewHolder
     */
    public static final class VH extends RecyclerView.ViewHolder {
        private final ImageView iv_img;    //商品图片
        private final TextView  tv_name;   //商品名
        private final TextView  tv_price;  //商品价格
        private final TextView  tv_num;    //商品数量

        public VH(View itemView) {
            super(itemView);
            this.iv_img = (ImageView) itemView.findViewById(com.privelor.R.id.iv_img);
            this.tv_name = (TextView) itemView.findViewById(com.privelor.R.id.tv_name);
            this.tv_price = (TextView) itemView.findViewById(com.privelor.R.id.tv_price);
            this.tv_num = (TextView) itemView.findViewById(com.privelor.R.id.tv_num);
        }

        public final ImageView getIv_img() {
            return this.iv_img;
        }

        public final TextView getTv_name() {
            return this.tv_name;
        }

        public final TextView getTv_num() {
            return this.tv_num;
        }

        public final TextView getTv_price() {
            return this.tv_price;
        }
    }
}
