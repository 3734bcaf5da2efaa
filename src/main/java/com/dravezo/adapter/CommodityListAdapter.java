/*
 * Lists products in a paged RecyclerView, one VH per CommodityList.GoodsListBean, showing
 * thumbnail, title and formatted market price. insertData takes one page at a time: page 1 resets
 * the data and later pages append, while goodsSet screens out beans already present, so goodsList,
 * which the rows follow, holds each bean once. A row click goes through PreventClicksProxy to the
 * IView's toCommodityDetail with that bean's id.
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
import com.dravezo.bean.CommodityList;
import com.dravezo.contract.CommodityListContract;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class CommodityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag on every thumbnail request, so Picasso's tag methods can pause, resume or cancel all
     * list thumbnails together.
     */
    public static final String ADAPTER_ITEM_IMG_TAG = "adapter_item_img_tag";
    public static final Companion Companion = new Companion();

    private final CommodityListContract.IView iView;

    public CommodityListAdapter(CommodityListContract.IView iView) {
        super();
        this.iView = iView;
    }

    /**
     * 列表数据源
     **/
    private final LinkedHashSet<CommodityList.GoodsListBean> goodsSet =
            new LinkedHashSet<CommodityList.GoodsListBean>();
    /**
     * Rows in display order; goodsSet mirrors its contents for fast duplicate checks using the
     * bean's equals and hashCode.
     */
    private final ArrayList<CommodityList.GoodsListBean> goodsList =
            new ArrayList<CommodityList.GoodsListBean>();

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * curPage 1 clears both collections before adding; any other value appends. Duplicates within
     * the incoming page and against earlier pages are both skipped, so page 1 [A, B] then page 2
     * [B, C] gives rows A, B, C. A null list on page 1 leaves the adapter empty; on later pages it
     * changes nothing, yet notifyDataSetChanged still runs.
     */
    public final void insertData(List<CommodityList.GoodsListBean> list, int curPage) {
        if (curPage == 1) {
            goodsSet.clear();
            goodsList.clear();
            if (list != null) {
                for (CommodityList.GoodsListBean t : list) {
                    if (!goodsSet.contains(t)) {
                        goodsList.add(t);
                        goodsSet.add(t);
                    }
                }
            }
        } else if (list != null) {
            for (CommodityList.GoodsListBean t : list) {
                if (!goodsSet.contains(t)) {
                    goodsList.add(t);
                    goodsSet.add(t);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            Object obj = goodsList.get(position);
            final CommodityList.GoodsListBean goods = (CommodityList.GoodsListBean) obj;
            String thumb = goods.getThumb();

            // getThumb must be non-null here since length() is called on it. An empty string
            // cancels any pending load and clears the view, so a recycled row does not show
            // another product's image.
            if ((thumb.length() > 0)) {
                Picasso.get().load(goods.getThumb()).fit().tag
                        (ADAPTER_ITEM_IMG_TAG).config(Bitmap.Config.RGB_565).into(((VH) holder).getIv_img());
            } else {
                Picasso.get().cancelRequest(((VH) holder).getIv_img());
                ((VH) holder).getIv_img().setImageDrawable(null);
            }
            TextView tv_name = ((VH) holder).getTv_name();
            tv_name.setText(goods.getTitle());
            ((VH) holder).getTv_name().setSingleLine();
            TextView tv_name2 = ((VH) holder).getTv_name();
            // The title stays on one line and is cut with an ellipsis at its end.
            tv_name2.setEllipsize(TextUtils.TruncateAt.END);
            TextView tv_price = ((VH) holder).getTv_price();
            View view = holder.itemView;
            // The price text comes from a string resource formatted with the market price as its
            // argument.
            tv_price.setText(view.getResources().getString(R.string.commodity_list_adapter_price, goods.getMarketprice()));
            // A new listener is set on every bind and captures this row's goods, so after
            // recycling the click always sends the id of the bean currently shown.
            holder.itemView.setOnClickListener((View.OnClickListener) new PreventClicksProxy((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.toCommodityDetail(goods.getId());
                }
            })));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_layout_commodity_list, parent, false);
        return new VH(item);
    }


    public static final class VH extends RecyclerView.ViewHolder {
        public VH(View item) {
            super(item);
            this.iv_img = (ImageView) item.findViewById(com.privelor.R.id.iv_img);
            this.tv_name = (TextView) item.findViewById(com.privelor.R.id.tv_name);
            this.tv_price = (TextView) item.findViewById(com.privelor.R.id.tv_price);
        }


        private final ImageView iv_img;
        private final TextView tv_name;
        private final TextView tv_price;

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

    public static final class Companion {
        private Companion() {
        }

    }

}
