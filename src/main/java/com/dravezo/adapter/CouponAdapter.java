/*
 * Lists coupons as RecyclerView rows drawn by a CouponView. insertCouponDataToView replaces the
 * coupon list, and setCate stores a category string. onBindViewHolder hands that category to each
 * row, parses the coupon's numeric string fields into the view's amount, threshold and time
 * values, and wires its use button to iView. The list, the category and iView are the state shared
 * along this binding path.
 */
package com.dravezo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravezo.R;
import com.dravezo.bean.Coupon;
import com.dravezo.contract.CouponContract;
import com.dravezo.widget.CouponView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.VH> {
    private final ArrayList<Coupon> couponList;
    /**
     * Null until setCate is called. A new value reaches a row only when that row is next bound.
     */
    private String cate;
    public static final int ITEM_TYPE_ALL = 1;
    public static final int ITEM_TYPE_ORDER = 2;
    public static final Companion Companion = new Companion();

    public CouponAdapter(CouponContract.IView iView) {
        super();
        this.iView = iView;
        this.couponList = new ArrayList();
    }


    public int getItemCount() {
        return this.couponList.size();
    }

    /**
     * Replaces all coupons. A null list empties the adapter before every row is redrawn.
     */
    public final void insertCouponDataToView(List<? extends Coupon> list) {
        this.couponList.clear();
        if (list != null) {
            this.couponList.addAll((Collection) list);
        }

        this.notifyDataSetChanged();
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new VH(view);
    }

    public void onBindViewHolder(VH holder, int pos) {
        Coupon coupon = this.couponList.get(pos);
        Coupon couponItem = coupon;

        holder.getCouponView().setCate(this.cate);
        // The "#.#" pattern keeps at most one decimal and drops a trailing zero: 12.0 shows "12"
        // and 8.5 shows "8.5".
        DecimalFormat df = new DecimalFormat("#.#");
        // backtype picks the amount shown: deduct, discount or backmoney
        if (Integer.parseInt(couponItem.getBacktype()) == 0) {
            holder.getCouponView().setPriceText(df.format((double) Float.parseFloat(couponItem.getDeduct())));
        } else if (Integer.parseInt(couponItem.getBacktype()) == 1) {
            holder.getCouponView().setPriceText(df.format((double) Float.parseFloat(couponItem.getDiscount())));
        } else if (Integer.parseInt(couponItem.getBacktype()) == 2) {
            holder.getCouponView().setPriceText(df.format((double) Float.parseFloat(couponItem.getBackmoney())));
        }
        // A backtype outside 0 to 2 sets no price, so a recycled row keeps the price of the coupon
        // it showed before. Each parse in this method throws NumberFormatException on a field that
        // is not a number.
        holder.getCouponView().setEnoughText(df.format((double) Float.parseFloat(couponItem.getEnough())));
        holder.getCouponView().setTitleText(couponItem.getBackstr());
        holder.getCouponView().setTimeDays(Long.parseLong(couponItem.getTimedays()));
        holder.getCouponView().setTimeLimit(Integer.parseInt(couponItem.getTimelimit()));
        holder.getCouponView().setTimeEnd(Long.parseLong(couponItem.getTimeend()));
        holder.getCouponView().setGetTime(Long.parseLong(couponItem.getGettime()));
        // A fresh listener is made on each bind and captures this row's coupon, so a use click
        // reports the coupon now shown rather than one a recycled holder showed earlier.
        holder.getCouponView().setOnUseClickListener((CouponView.OnUseClickListener) (new CouponView.OnUseClickListener() {
            public final void onUseClick() {
                CouponAdapter.this.iView.itemUseClick(couponItem);
            }
        }));
    }

    /**
     * Does not notify the adapter, so rows already bound keep the old category until they are
     * rebound.
     */
    public final void setCate(String cate) {
        this.cate = cate;
    }

    public static final class VH extends RecyclerView.ViewHolder {
        private final CouponView couponView;

        public final CouponView getCouponView() {
            return couponView;
        }

        /**
         * The row layout must hold a CouponView with the id couponView, because the cast fails on
         * any other view type.
         */
        public VH(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.couponView);

            this.couponView = ((CouponView) view);
        }
    }

    public static final class Companion {
        private Companion() {}
    }

    private final CouponContract.IView iView;
}
