/*
 * Flattens a shop's categories into one list for a RecyclerView: each category adds its title row
 * and then its goods. getItemViewType chooses the row kind from the class of the stored object.
 * insertData rebuilds the list from scratch and redraws it. onBindViewHolder casts the stored
 * object to the type its holder expects and passes a goods click, with the goods id, to the
 * BusinessDetailContract view.
 */
package com.dravezo.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.BusinessDetail;
import com.dravezo.contract.BusinessDetailContract;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * The goods of a shop, grouped by category: a title row per category (view type 1, spanning both
 * columns of BusinessDetailActivity's grid) followed by one cell per goods of that category.
 */
public final class BusinessCommodityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 分类标题
     */
    private static final int ITEM_TYPE_TITLE = 1;

    /**
     * 商品
     */
    private static final int ITEM_TYPE_COMMODITY = 2;

    /**
     * Receives goods clicks as toCommodityDetail with the goods id.
     */
    private final BusinessDetailContract.IView iView;

    /**
     * One entry per row: a CategoryBean for a title row, a GoodsBeanX for a goods cell.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    public BusinessCommodityListAdapter(BusinessDetailContract.IView iView) {
        this.iView = iView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a CategoryBean is treated as a goods cell, which onBindViewHolder
        // then casts to GoodsBeanX.
        return items.get(position) instanceof BusinessDetail.CategoryBean ? ITEM_TYPE_TITLE : ITEM_TYPE_COMMODITY;
    }

    /**
     * Replaces all rows. A category whose goods list is null gets its title row only.
     */
    public final void insertData(List<BusinessDetail.CategoryBean> category) {
        // Old rows are dropped first, so calling insertData again does not duplicate them.
        items.clear();
        // A null list throws when iterated; an empty list leaves no rows.
        for (BusinessDetail.CategoryBean bean : category) {
            items.add(bean);
            if (bean.getGoods() != null) {
                // For example, category A with two goods and B with one give rows A, a1, a2, B,
                // b1, with titles at positions 0 and 3.
                items.addAll(bean.getGoods());
            }
        }
        // A full redraw, since any row may have moved.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so title rows get TitleVH and every other row
        // CommodityVH.
        if (viewType == ITEM_TYPE_TITLE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_commodity_list_title, parent, false);
            return new TitleVH(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_commodity_list_commodity, parent, false);
            return new CommodityVH(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleVH) {
            // The holder type follows the row's object type, so this cast and the one below hold.
            BusinessDetail.CategoryBean category = (BusinessDetail.CategoryBean) items.get(position);
            ((TitleVH) holder).getTv_title().setText(category.getName());
        } else if (holder instanceof CommodityVH) {
            final BusinessDetail.CategoryBean.GoodsBeanX goods = (BusinessDetail.CategoryBean.GoodsBeanX) items.get(position);
            // A blank thumb starts no load.
            String thumb = goods.getThumb();
            if (thumb != null && !StringsKt.isBlank(thumb)) {
                Picasso.get().load(goods.getThumb()).fit().config(Bitmap.Config.RGB_565).into(((CommodityVH) holder).getIv_img());
            } else {
                // Cancelling and clearing keep a recycled cell from showing, or later receiving,
                // the previous goods' picture.
                Picasso.get().cancelRequest(((CommodityVH) holder).getIv_img());
                ((CommodityVH) holder).getIv_img().setImageDrawable(null);
            }
            ((CommodityVH) holder).getTv_name().setText(goods.getTitle());
            ((CommodityVH) holder).getTv_price().setText(holder.itemView.getResources()
                    .getString(R.string.commodity_list_adapter_price, goods.getMarketprice()));
            // The listener holds the goods of this bind, so a recycled cell opens what it shows.
            holder.itemView.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the goods captured at bind time, not a position looked up at click
                    // time.
                    iView.toCommodityDetail(goods.getId());
                }
            }));
        }
    }

    public static final class TitleVH extends RecyclerView.ViewHolder {
        private final TextView tv_title;

        public TitleVH(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public final TextView getTv_title() {
            return tv_title;
        }
    }

    public static final class CommodityVH extends RecyclerView.ViewHolder {
        private final ImageView iv_img;
        private final TextView tv_name;
        private final TextView tv_price;

        public CommodityVH(View itemView) {
            super(itemView);
            // The views are found once when the holder is created and reused on every bind.
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }

        public final ImageView getIv_img() {
            return iv_img;
        }

        public final TextView getTv_name() {
            return tv_name;
        }

        public final TextView getTv_price() {
            return tv_price;
        }
    }
}
