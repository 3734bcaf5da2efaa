/*
 * Shows the user's collected articles in a RecyclerView. It keeps an ordered list and a set
 * holding the same items, so new pages are added without duplicates. insertDataToAdapter fills or
 * extends that data, removeItemData drops one entry by id, and updateIsEdit switches every row
 * into or out of an edit overlay. onBindViewHolder reads the shared list and the isEdit flag for
 * each row, and sends taps to the IView either to open the article or to cancel its collection by
 * id.
 */
package com.dravezo.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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
import com.dravezo.bean.CollectArticle;
import com.dravezo.contract.CollectArticleContract;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class CollectArticleAdapter extends RecyclerView.Adapter<CollectArticleAdapter.VH> {


    /**
     * Looks up the row's child views once when the row is inflated, so binding does not search the
     * view tree again.
     */
    public final static class VH extends RecyclerView.ViewHolder {
        private final ConstraintLayout cl_cancel_container;
        private final ImageView iv_img;
        private final TextView tv_cancel_collect;
        private final TextView tv_time;
        private final TextView tv_title;

        public VH(View itemView) {
            super(itemView);

            this.iv_img = (ImageView) itemView.findViewById(com.privelor.R.id.iv_img);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.cl_cancel_container = (ConstraintLayout) itemView.findViewById(R.id.cl_cancel_container);
            this.tv_cancel_collect = (TextView) itemView.findViewById(R.id.tv_cancel_collect);
        }

        public final ConstraintLayout getCl_cancel_container() {
            return this.cl_cancel_container;
        }

        public final ImageView getIv_img() {
            return this.iv_img;
        }

        public final TextView getTv_cancel_collect() {
            return this.tv_cancel_collect;
        }

        public final TextView getTv_time() {
            return this.tv_time;
        }

        public final TextView getTv_title() {
            return this.tv_title;
        }
    }

    /**
     * When true, every bound row shows the cancel overlay; it changes only through updateIsEdit,
     * which rebinds all rows.
     */
    private boolean isEdit;

    /**
     * Backing list in display order; the positions RecyclerView asks for index straight into it.
     */
    private final ArrayList<CollectArticle> collectArticleList;
    private final CollectArticleContract.IView iView;
    /**
     * Mirrors collectArticleList for fast membership checks; every insert and removal updates
     * both, so they hold the same items.
     */
    private final LinkedHashSet<CollectArticle> listSet;

    public CollectArticleAdapter(CollectArticleContract.IView iView) {
        this.iView = iView;
        this.listSet = new LinkedHashSet<>();
        this.collectArticleList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.collectArticleList.size();
    }

    /**
     * A flag of 1 replaces the contents and any other value appends; in both cases an item equal
     * to one already held, by the bean's equals and hashCode, is skipped. Example: holding [A, B],
     * inserting [B, C] with flag 2 gives [A, B, C], with flag 1 gives [B, C]; inserting [A, A]
     * adds A once. A null list changes nothing and sends no notification.
     */
    public final void insertDataToAdapter(List<? extends CollectArticle> insertData, int flag) {
        if (insertData == null) {
            return;
        }
        if (flag == 1) {
            this.listSet.clear();
            this.collectArticleList.clear();
            for (CollectArticle it : insertData) {
                if (!this.listSet.contains(it)) {
                    this.collectArticleList.add(it);
                    this.listSet.add(it);
                }
            }
        } else {
            for (CollectArticle it2 : insertData) {
                if (!this.listSet.contains(it2)) {
                    this.collectArticleList.add(it2);
                    this.listSet.add(it2);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CollectArticleAdapter.VH holder, int position) {
        Object obj = this.collectArticleList.get(position);
        CollectArticle collectArticle = (CollectArticle) obj;
        CharSequence resp_img = collectArticle.getResp_img();
        // A null URL or one made only of whitespace counts as no image.
        boolean bIsTextEmpty = resp_img == null || StringsKt.isBlank(resp_img);
        if (!bIsTextEmpty) {
            // fit() waits for the view's measured size and scales to it; RGB_565 stores two bytes
            // per pixel instead of four.
            Picasso.get().load(collectArticle.getResp_img()).fit().config(Bitmap.Config.RGB_565).into(holder.getIv_img());
        } else {
            // Rows are recycled, so a load still pending from an earlier item is cancelled and the
            // old bitmap cleared; otherwise that picture could appear on this row.
            Picasso.get().cancelRequest(holder.getIv_img());
            holder.getIv_img().setImageDrawable(null);
        }
        TextView tv_title = holder.getTv_title();
        tv_title.setText(collectArticle.getArticle_title());
        TextView tv_time = holder.getTv_time();
        tv_time.setText(collectArticle.getArticle_date_v());
        // The listener is replaced on every bind, so a recycled row always opens the article it
        // now shows.
        holder.itemView.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CollectArticleAdapter.this.iView.startToArticleDetail(collectArticle);
            }
        }));
        // Both branches set visibility explicitly because a recycled holder keeps whatever state
        // its last bind left.
        if (this.isEdit) {
            holder.getCl_cancel_container().setBackgroundColor(Color.parseColor("#50000000"));
            ConstraintLayout cl_cancel_container = holder.getCl_cancel_container();
            cl_cancel_container.setVisibility(View.VISIBLE);
            TextView tv_cancel_collect = holder.getTv_cancel_collect();
            tv_cancel_collect.setVisibility(View.VISIBLE);
            holder.getTv_cancel_collect().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    CollectArticleContract.IView iView = CollectArticleAdapter.this.iView;
                    // removeItemData matches on this same id field, so the id reported here can
                    // later remove this row.
                    String id = collectArticle.getId();
                    iView.itemClickCancelCollect(id);
                }
            }));
            // Returning here stops the reset below from hiding the overlay just shown.
            return;
        }
        // A fully transparent background and GONE views bring back the plain row.
        holder.getCl_cancel_container().setBackgroundColor(Color.parseColor("#00000000"));
        ConstraintLayout cl_cancel_container2 = holder.getCl_cancel_container();
        cl_cancel_container2.setVisibility(View.GONE);
        TextView tv_cancel_collect2 = holder.getTv_cancel_collect();
        tv_cancel_collect2.setVisibility(View.GONE);
    }

    @Override
    public CollectArticleAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_collect_article, parent, false);
        return new VH(inflate);
    }

    /**
     * Scans from the end with a null-safe id comparison and removes only the first match it meets;
     * an unknown id changes nothing. notifyItemRemoved lets the list animate this one removal
     * instead of rebinding every row.
     */
    public final void removeItemData(String collectId) {
        for (int i = this.collectArticleList.size() - 1; i >= 0; i--) {
            Object obj = this.collectArticleList.get(i);
            CollectArticle collectArticle = (CollectArticle) obj;
            if (Intrinsics.areEqual((Object) collectArticle.getId(), (Object) collectId)) {
                this.listSet.remove(collectArticle);
                // remove by object deletes the first equal element; since the set keeps equal
                // items out of the list, that element is the one at i.
                this.collectArticleList.remove(collectArticle);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Rebinds all rows so each one picks up the new overlay state.
     */
    public final void updateIsEdit(boolean bIsEdit) {
        this.isEdit = bIsEdit;
        notifyDataSetChanged();
    }
}
