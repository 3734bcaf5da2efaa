/*
 * Shows the user's collected shops in a RecyclerView, using an ordered list plus a mirrored set to
 * keep out duplicates. Data comes in through insertDataToAdapter, one shop leaves through
 * removeItemData matched on its shop id, and updateIsEdit toggles an edit overlay on all rows at
 * once. Each bind loads the shop logo with Picasso, falling back to a drawable, and sends taps to
 * the IView either to open the shop or to cancel the collection with the same shop id that
 * removeItemData matches.
 */
package com.dravezo.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.CollectShop;
import com.dravezo.contract.CollectShopContract;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class CollectShopAdapter extends RecyclerView.Adapter<CollectShopAdapter.VH> {
    public static final String ADAPTER_ITEM_IMG_TAG = "adapter_item_img_tag";
    public static final Companion Companion = new Companion(null);

    /**
     * Looks up the row's child views once when it is inflated, so later binds reuse them.
     */
    public final static class VH extends RecyclerView.ViewHolder {
        private final ConstraintLayout cl_cancel_container;
        private final ImageView iv_logo;
        private final TextView tv_cancel_collect;
        private final TextView tv_enter;
        private final TextView tv_name;
        private final TextView tv_products_total;
        private final TextView tv_sales_total;

        public VH(View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(com.privelor.R.id.iv_logo);
            this.iv_logo = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(com.privelor.R.id.tv_name);
            this.tv_name = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(com.privelor.R.id.tv_enter);
            this.tv_enter = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.tv_products_total);
            this.tv_products_total = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.tv_sales_total);
            this.tv_sales_total = (TextView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.cl_cancel_container);
            this.cl_cancel_container = (ConstraintLayout) findViewById6;
            View findViewById7 = itemView.findViewById(R.id.tv_cancel_collect);
            this.tv_cancel_collect = (TextView) findViewById7;
        }

        public final ConstraintLayout getCl_cancel_container() {
            return this.cl_cancel_container;
        }

        public final ImageView getIv_logo() {
            return this.iv_logo;
        }

        public final TextView getTv_cancel_collect() {
            return this.tv_cancel_collect;
        }

        public final TextView getTv_enter() {
            return this.tv_enter;
        }

        public final TextView getTv_name() {
            return this.tv_name;
        }

        public final TextView getTv_products_total() {
            return this.tv_products_total;
        }

        public final TextView getTv_sales_total() {
            return this.tv_sales_total;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * When true, rows show the cancel overlay; it is set only by updateIsEdit, which rebinds every
     * row.
     */
    private boolean isEdit;

    private final CollectShopContract.IView iView;
    /**
     * Same items as collectShopList, used for quick duplicate checks; insert and remove keep the
     * two in step.
     */
    private final LinkedHashSet<CollectShop> listSet;
    /**
     * Display order; adapter positions index directly into this list.
     */
    private ArrayList<CollectShop> collectShopList;

    public CollectShopAdapter(CollectShopContract.IView iView) {
        this.iView = iView;
        this.listSet = new LinkedHashSet<>();
        this.collectShopList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.collectShopList.size();
    }

    /**
     * A flag of 1 clears and reloads, any other value appends, and items equal to one already
     * present are dropped by the bean's equals and hashCode. Example: holding [A, B], adding [B,
     * C] with flag 0 gives [A, B, C], with flag 1 gives [B, C]. A null list returns early without
     * a refresh.
     */
    public final void insertDataToAdapter(List<? extends CollectShop> insertData, int flag) {
        if (insertData == null) {
            return;
        }
        if (flag == 1) {
            this.listSet.clear();
            this.collectShopList.clear();
            for (CollectShop it : insertData) {
                if (!this.listSet.contains(it)) {
                    this.collectShopList.add(it);
                    this.listSet.add(it);
                }
            }
        } else {
            for (CollectShop it2 : insertData) {
                if (!this.listSet.contains(it2)) {
                    this.collectShopList.add(it2);
                    this.listSet.add(it2);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CollectShopAdapter.VH holder, int position) {
        Object obj = this.collectShopList.get(position);
        CollectShop collectShop = (CollectShop) obj;
        try {
            // Picasso's load(String) throws for an empty or blank path, which the catch handles; a
            // null logo does not throw and simply leaves no image. The tag groups the request
            // under the logo URL for Picasso's tag-based pause and cancel calls. RGB_565 halves
            // bitmap memory compared with four bytes per pixel.
            Picasso.get().load(collectShop.getLogo()).fit().tag(collectShop.getLogo()).config(Bitmap.Config.RGB_565).into(holder.getIv_logo());
        } catch (IllegalArgumentException e) {
            //logo地址无效时加载默认logo
            Picasso.get().load(R.drawable.ic_business_normal_logo).fit().tag(Integer.valueOf(R.drawable.ic_business_normal_logo)).config(Bitmap.Config.RGB_565).into(holder.getIv_logo());
        }
        holder.getTv_name().setText(collectShop.getMerchname());
        // The listener is set again on each bind, so a recycled row opens the shop it now
        // displays.
        holder.itemView.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CollectShopAdapter.this.iView.startToShopDetail(collectShop);
            }
        }));
        // Visibility is set in both branches because recycled holders keep the overlay state from
        // their previous item.
        if (this.isEdit) {
            holder.getCl_cancel_container().setVisibility(View.VISIBLE);
            holder.getCl_cancel_container().setBackgroundColor(Color.parseColor("#50000000"));
            holder.getTv_cancel_collect().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    CollectShopContract.IView iView = CollectShopAdapter.this.iView;
                    // Reports the shop id rather than a collection id, and removeItemData compares
                    // against that same field.
                    String shopid = collectShop.getShopid();
                    iView.itemClickCancelCollect(shopid);
                }
            }));
            // Returning here keeps the non-edit reset below from undoing the overlay.
            return;
        }
        // Only the container is hidden here; the cancel text inside goes with it, so its old
        // listener cannot be reached.
        holder.getCl_cancel_container().setVisibility(View.GONE);
        holder.getCl_cancel_container().setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public CollectShopAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_collect_shop, parent, false);
        return new VH(inflate);
    }

    /**
     * Walks backwards, comparing shop ids null-safely, and removes just the first match it meets;
     * an id that is not present leaves the list untouched. notifyItemRemoved at index i lets
     * RecyclerView animate only that row.
     */
    public final void removeItemData(String collectId) {
        for (int i = this.collectShopList.size() - 1; i >= 0; i--) {
            Object obj = this.collectShopList.get(i);
            CollectShop collectShop = (CollectShop) obj;
            if (Intrinsics.areEqual((Object) collectShop.getShopid(), (Object) collectId)) {
                this.listSet.remove(collectShop);
                // Removing by object deletes the first equal element, which is the one at i
                // because the set keeps equal shops out of the list.
                this.collectShopList.remove(collectShop);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * A full data-set refresh is needed because every visible row's overlay depends on this flag.
     */
    public final void updateIsEdit(boolean bIsEdit) {
        this.isEdit = bIsEdit;
        notifyDataSetChanged();
    }
}
