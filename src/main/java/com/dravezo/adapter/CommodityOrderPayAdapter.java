/*
 * Shows the cart items of an order being paid as RecyclerView rows, each with a thumbnail, a
 * one-line title, a yen-prefixed price and a quantity. insertData swaps in a new item list and
 * redraws. onCreateViewHolder inflates the row layout, VH finds its four child views once, and
 * onBindViewHolder copies the fields of the item at a position into them. The adapter's own list
 * is the state read by both getItemCount and onBindViewHolder.
 */
package com.dravezo.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.CommodityOrderPay;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CommodityOrderPayAdapter
    extends RecyclerView.Adapter<CommodityOrderPayAdapter.VH> {
    /**
     * Owned by the adapter: insertData copies the caller's items in, so later edits to the
     * caller's list show only after another insertData call.
     */
    private final ArrayList<CommodityOrderPay.CartListBean> cartList = new ArrayList();

    /**
     * Replaces every row rather than appending. A null list leaves the adapter empty, and
     * notifyDataSetChanged makes all visible rows rebind.
     */
    public final void insertData(List<? extends CommodityOrderPay.CartListBean> list) {
        this.cartList.clear();
        if (list != null) {
            this.cartList.addAll((Collection)list);
        }

        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.cartList.size();
    }



    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_commodity_order_pay, parent, false);
        return new VH(view);
    }

    public void onBindViewHolder(VH holder, int position) {
        CommodityOrderPay.CartListBean cartListBean = this.cartList.get(position);
        CommodityOrderPay.CartListBean bean = cartListBean;
        if (!TextUtils.isEmpty(bean.getThumb())) {
            // An image loads only for a non-empty thumb. An empty thumb clears the image this
            // recycled holder last showed. RGB_565 uses two bytes per pixel and keeps no alpha.
            Picasso.get().load(bean.getThumb()).fit().centerCrop().config(Bitmap.Config.RGB_565)
                .into(holder.getIv_img());
        } else {
            Picasso.get().cancelRequest(holder.getIv_img());
            holder.getIv_img().setImageDrawable(null);
        }

        TextView tv_name = holder.getTv_name();
        tv_name.setText(bean.getTitle());
        String price = bean.getMarketprice();
        // Set on every bind, so a long title stays on one line.
        holder.getTv_name().setSingleLine();
        TextView tv_price = holder.getTv_price();
        // The price string is shown as given, with only the yen sign added: a market price of
        // "12.50" reads "¥12.50".
        tv_price.setText("\u00a5" + price);
        // The int cast drops any fraction of the total before it is shown after an "X", so a total
        // of 3 reads "X3".
        int num = (int) bean.getTotal();
        TextView tv_num = holder.getTv_num();
        tv_num.setText("X" + String.valueOf(num));
    }


    public static final class VH extends RecyclerView.ViewHolder {
        private final ImageView iv_img;

        private final TextView tv_name;
        private final TextView tv_price;
        private final TextView tv_num;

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

        /**
         * Looks each child view up once when the holder is built, so binding does no view search.
         */
        public VH(View itemView) {
            super(itemView);
            this.iv_img = (ImageView) itemView.findViewById(com.privelor.R.id.iv_img);
            tv_name = (TextView) itemView.findViewById(com.privelor.R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(com.privelor.R.id.tv_price);
            tv_num = (TextView) itemView.findViewById(com.privelor.R.id.tv_num);

        }

    }
}
