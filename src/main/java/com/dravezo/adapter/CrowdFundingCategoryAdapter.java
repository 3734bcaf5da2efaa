/*
 * Shows the crowdfunding goods of a category as fixed-width RecyclerView cells, each with a
 * thumbnail, title, yen price, a funding progress bar with its percentage, and an optional type
 * label. The width given to the constructor goes to each VH, which sets the cell to that width and
 * the image to that height, so the image is as tall as the cell is wide. insertData replaces the
 * goods list. onBindViewHolder fills a cell from one item and passes a click on the cell, through
 * PreventClicksProxy, to iView with that item's id.
 */
package com.dravezo.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.CrowdFunding;
import com.dravezo.contract.CrowdFundingContract;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;

import jp.shts.android.library.TriangleLabelView;
import kotlin.text.StringsKt;

public final class CrowdFundingCategoryAdapter extends RecyclerView.Adapter<CrowdFundingCategoryAdapter.VH> {
    /**
     * Pixel size that VH applies to both the cell width and the image height.
     */
    private final int width;
    private final CrowdFundingContract.IView iView;
    private final ArrayList<CrowdFunding.CategoryBean.GoodsBean> list;

    public CrowdFundingCategoryAdapter(final int width, CrowdFundingContract.IView iView) {
        super();
        this.width = width;
        this.iView = iView;
        this.list = new ArrayList();
    }

    public void onBindViewHolder(VH holder, final int position) {
        CrowdFunding.CategoryBean.GoodsBean item = this.list.get(position);
        final CrowdFunding.CategoryBean.GoodsBean goods = item;
        // An empty thumb cancels any pending load and clears the image, so a recycled cell does
        // not keep showing the previous item's picture.
        if (!TextUtils.isEmpty((CharSequence) goods.getThumb())) {
            Picasso.get().load(goods.getThumb()).fit().config(Bitmap.Config.RGB_565).into(holder.getIv_img());
        } else {
            Picasso.get().cancelRequest(holder.getIv_img());
            holder.getIv_img().setImageDrawable(null);
        }
        TextView tv_title = holder.getTv_title();
        tv_title.setText((CharSequence) goods.getTitle());
        TextView tv_price = holder.getTv_price();
        tv_price.setText((CharSequence) ("\u00a5" + goods.getItemprice()));
        // funding progress as a percentage of the target price
        int progress = (int) (Double.parseDouble(goods.getOrderprice()) / Double.parseDouble(goods.getPrice()) * (double) 100);
        ProgressBar v_progress = holder.getV_progress();
        v_progress.setProgress(progress);
        TextView tv_progress = holder.getTv_progress();
        tv_progress.setText((CharSequence) (progress + "%"));
        CharSequence type = (CharSequence) goods.getType();
        // Blank here means null, empty or only whitespace.
        boolean typeBlank;
        if (type != null && !StringsKt.isBlank(type)) {
            typeBlank = false;
        } else {
            typeBlank = true;
        }

        // Visibility is set in both branches because holders are recycled. GONE also frees the
        // space the label would take.
        if (!typeBlank) {
            TriangleLabelView typeLabel = holder.getTv_crowd_type();
            typeLabel.setPrimaryText(goods.getType());
            TriangleLabelView visibleLabel = holder.getTv_crowd_type();
            visibleLabel.setVisibility(View.VISIBLE);
        } else {
            TriangleLabelView hiddenLabel = holder.getTv_crowd_type();
            hiddenLabel.setVisibility(View.GONE);
        }
        View itemView = holder.itemView;
        // Each bind replaces the cell's listener with one bound to this item, so a click sends the
        // id of the goods now shown.
        itemView.setOnClickListener((View.OnClickListener) (new PreventClicksProxy((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                iView.categoryGoodsItemClick(goods.getId());
            }
        }))));

    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemWidth = this.width;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_crowd_funding_category, parent, false);
        return new VH(itemWidth, view);
    }

    public int getItemCount() {
        return this.list.size();
    }



    /**
     * The list must not be null, because addAll throws NullPointerException on null. All old items
     * are dropped before the new ones are added, and every cell is then redrawn.
     */
    public final void insertData(ArrayList<CrowdFunding.CategoryBean.GoodsBean> list) {
        this.list.clear();
        this.list.addAll((Collection) list);
        this.notifyDataSetChanged();
    }

    public static final class VH extends RecyclerView.ViewHolder {
        private final ImageView iv_img;
        private final TextView tv_title;
        private final TextView tv_price;
        private final TextView tv_progress;
        private final ProgressBar v_progress;
        private final TriangleLabelView tv_crowd_type;

        public final ImageView getIv_img() {
            return this.iv_img;
        }

        public final TextView getTv_title() {
            return this.tv_title;
        }

        public final TextView getTv_price() {
            return this.tv_price;
        }

        public final TextView getTv_progress() {
            return this.tv_progress;
        }

        public final ProgressBar getV_progress() {
            return this.v_progress;
        }

        public final TriangleLabelView getTv_crowd_type() {
            return this.tv_crowd_type;
        }

        /**
         * getLayoutParams is non-null because onCreateViewHolder inflates with the parent as root.
         * A width of 360 makes the cell 360 pixels wide and the image 360 pixels tall.
         */
        public VH(int width, View itemView) {
            super(itemView);

            this.iv_img = (ImageView) itemView.findViewById(com.privelor.R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            v_progress = (ProgressBar) itemView.findViewById(com.privelor.R.id.v_progress);
            tv_price = (TextView) itemView.findViewById(com.privelor.R.id.tv_price);
            tv_progress = (TextView) itemView.findViewById(com.privelor.R.id.tv_progress);
            tv_crowd_type = (TriangleLabelView) itemView.findViewById(R.id.tv_crowd_type);
            ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
            itemParams.width = width;
            ImageView image = this.iv_img;
            ViewGroup.LayoutParams imageParams = image.getLayoutParams();
            imageParams.height = width;

        }
    }
}
