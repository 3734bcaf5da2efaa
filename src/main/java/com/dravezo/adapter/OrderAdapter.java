/*
 * Shows a paged list of orders in a RecyclerView. Each row carries the order number, the status
 * text, a price summary, a nested list of its goods and an action bar chosen by the order's
 * numeric status. Pages enter through insertData, which uses orderSet to keep repeats out of
 * orderList, and onBindViewHolder then fills a recycled VH from orderList. The action bar is
 * inflated anew on every bind by getOrderStatusLayout. Each of its buttons, like a tap on the
 * whole row, reports back to the injected IView with the order id or the order itself.
 */
package com.dravezo.adapter;

import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.Order;
import com.dravezo.contract.OrderAllContract;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.VH> {
    /**
     * Receives every click from the rows and their action buttons; in this class it is only called
     * from click listeners.
     */
    private final OrderAllContract.IView iView;
    /**
     * Mirror of orderList used for membership checks in insertData, so a repeat within or across
     * pages is found without scanning the list; the two collections are always cleared and filled
     * together.
     */
    private final LinkedHashSet<Order>   orderSet  = new LinkedHashSet<>();
    /**
     * Holds the rows in display order; getItemCount and onBindViewHolder index into it by adapter
     * position.
     */
    private final ArrayList<Order>       orderList = new ArrayList<>();

    public OrderAdapter(OrderAllContract.IView iView) {
        this.iView = iView;
    }

    /**
     * Tag set on each goods thumbnail request in CommodityAdapter, so Picasso requests for these
     * rows can be paused, resumed or cancelled as a group by this tag.
     */
    public static final  String ADAPTER_ITEM_IMG_TAG      = "adapter_item_img_tag";
    public static final  int    ITEM_TYPE_HEAD            = 1;
    public static final  int    ITEM_TYPE_NORMAL          = 2;
    public static final  int    ITEM_TYPE_TOTAL           = 3;
    public static final  int    ITEM_TYPE_UNPAID          = 4;
    public static final  int    ITEM_TYPE_NOT_SHIPPED     = 5;
    public static final  int    ITEM_TYPE_UNRECEIVED      = 6;
    public static final  int    ITEM_TYPE_NOT_EVALUATED   = 7;
    public static final  int    ITEM_TYPE_REFUND_MONEY    = 8;
    public static final  int    ITEM_TYPE_CANCEL          = 9;
    public static final  Companion Companion = new Companion();

    /**
     * 获取订单状态布局
     */
    private View getOrderStatusLayout(final Context context, final Order order) {
        // Stays null when the status matches none of the cases below, and onBindViewHolder then
        // leaves the action area empty.
        View view = null;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric status, so every
        // order bound here must carry a decimal status string.
        switch (Integer.parseInt(order.getStatus())) {
            case -1:  //已取消
                // Inflating with a null parent drops the layout root's own layout_ attributes,
                // which is why onBindViewHolder supplies RelativeLayout parameters when it adds
                // the returned view.
                view = LayoutInflater.from(context).inflate(R.layout.item_order_cancel, null);
                TextView tv_delete_order = (TextView) view.findViewById(R.id.tv_delete_order);
                tv_delete_order.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The id string is parsed when the button is tapped, not when the row is
                        // bound, so a malformed id only fails on that tap.
                        OrderAdapter.this.iView.itemClickDeleteOrder(Integer.parseInt(order.getId()));
                    }
                }));
                break;
            case 0:  //待付款
                view = LayoutInflater.from(context).inflate(R.layout.item_order_unpaid, null);
                TextView tv_cancel_order = (TextView) view.findViewById(R.id.tv_cancel_order);
                TextView tv_now_pay = (TextView) view.findViewById(R.id.tv_now_pay);
                tv_cancel_order.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        OrderAdapter.this.iView.itemClickCancelOrder(Integer.parseInt(order.getId()));
                    }
                }));
                tv_now_pay.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Of all the actions in this method, only the pay action passes the whole
                        // Order rather than its parsed id.
                        OrderAdapter.this.iView.itemClickPayOrder(order);
                    }
                }));
                break;
            case 1:  //待发货
                // Both refund fields must parse to 0 for the normal shipping actions. Any other
                // value, for example refundid "5" with refundstate "0", falls to the else branch
                // and shows only the cancel-refund action.
                if (Integer.parseInt(order.getRefundid()) == 0 && Integer
                        .parseInt(order.getRefundstate()) == 0) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_order_not_shipped, null);
                    TextView tv_urgent_delivery = (TextView) view
                            .findViewById(R.id.tv_urgent_delivery);
                    TextView tv_refund_money = (TextView) view.findViewById(R.id.tv_refund_money);
                    tv_urgent_delivery.setOnClickListener(
                            new PreventClicksProxy(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    OrderAdapter.this.iView.itemClickUrgentDelivery(Integer
                                            .parseInt(order.getId()));
                                }
                            }));
                    tv_refund_money.setOnClickListener(
                            new PreventClicksProxy(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    OrderAdapter.this.iView.itemClickRequestRefund(Integer
                                            .parseInt(order.getId()));
                                }
                            }));
                } else {
                    // Same refund layout and handler as status 4, used here whenever either refund
                    // field is non-zero.
                    view = LayoutInflater.from(context).inflate(R.layout.item_order_refund_money, null);
                    TextView tv_cancel_refund_money = (TextView) view
                            .findViewById(R.id.tv_cancel_refund_money);
                    tv_cancel_refund_money.setOnClickListener(
                            new PreventClicksProxy(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    OrderAdapter.this.iView.itemClickCancelRequestRefund(Integer
                                            .parseInt(order.getId()));
                                }
                            }));
                }
                break;
            case 2:  //待收货
                // Same refund test as status 1: only refundid 0 together with refundstate 0 gives
                // the express, confirm-receipt and refund buttons.
                if (Integer.parseInt(order.getRefundid()) == 0 && Integer
                        .parseInt(order.getRefundstate()) == 0) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_order_unreceived, null);
                    TextView tv_check_express = (TextView) view.findViewById(R.id.tv_check_express);
                    TextView tv_confirm_receipt = (TextView) view.findViewById(R.id.tv_confirm_receipt);
                    TextView tv_refund_money = (TextView) view.findViewById(R.id.tv_refund_money);
                    tv_check_express.setOnClickListener(
                            new PreventClicksProxy(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    OrderAdapter.this.iView.itemClickCheckExpress(Integer
                                            .parseInt(order.getId()));
                                }
                            }));
                    tv_confirm_receipt.setOnClickListener(
                            new PreventClicksProxy(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    OrderAdapter.this.iView.itemClickFinishOrder(Integer
                                            .parseInt(order.getId()));
                                }
                            }));
                    tv_refund_money.setOnClickListener(
                            new PreventClicksProxy(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    OrderAdapter.this.iView.itemClickRequestRefund(Integer
                                            .parseInt(order.getId()));
                                }
                            }));
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_order_refund_money, null);
                    TextView tv_cancel_refund_money = (TextView) view
                            .findViewById(R.id.tv_cancel_refund_money);
                    tv_cancel_refund_money.setOnClickListener(
                            new PreventClicksProxy(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    OrderAdapter.this.iView.itemClickCancelRequestRefund(Integer
                                            .parseInt(order.getId()));
                                }
                            }));
                }
                break;
            case 3:  //待评价
                view = LayoutInflater.from(context).inflate(R.layout.item_order_not_evaluated, null);
                final TextView tv_check_express = (TextView) view.findViewById(R.id.tv_check_express);
                final TextView tv_evaluated = (TextView) view.findViewById(R.id.tv_evaluated);
                // The comment flag picks the button: 0 and 1 set two different labels and 2 hides
                // it. Any other value keeps the text the layout defines, and the click listener
                // below is attached in every case.
                if (Integer.parseInt(order.getIscomment()) == 0) {
                    tv_evaluated.setText(context.getString(R.string.order_item_evaluated));
                } else if (Integer.parseInt(order.getIscomment()) == 1) {
                    tv_evaluated.setText(context.getString(R.string.order_item_append_evaluated));
                } else if (Integer.parseInt(order.getIscomment()) == 2) {
                    // GONE also gives up the button's space in the layout, unlike INVISIBLE.
                    tv_evaluated.setVisibility(View.GONE);
                }
                tv_check_express.setOnClickListener(
                        new PreventClicksProxy(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                OrderAdapter.this.iView.itemClickCheckExpress(Integer
                                        .parseInt(order.getId()));
                            }
                        }));
                tv_evaluated.setOnClickListener(
                        new PreventClicksProxy(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                OrderAdapter.this.iView.itemClickToEvaluated(Integer
                                        .parseInt(order.getId()));
                            }
                        }));
                break;
            case 4:  //退款
                // Status 4 always gets the refund layout, without consulting refundid or
                // refundstate.
                view = LayoutInflater.from(context).inflate(R.layout.item_order_refund_money, null);
                TextView tv_cancel_refund_money = (TextView) view
                        .findViewById(R.id.tv_cancel_refund_money);
                tv_cancel_refund_money.setOnClickListener(
                        new PreventClicksProxy(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                OrderAdapter.this.iView.itemClickCancelRequestRefund(Integer
                                        .parseInt(order.getId()));
                            }
                        }));
                break;
        }
        return view;
    }

    @Override
    public int getItemCount() {
        // Counts deduplicated orders across all pages loaded so far, not the size of the last page
        // passed in.
        return this.orderList.size();
    }

    /**
     * 插入数据
     */
    public final void insertData(List<? extends Order> list, int pageNo) {
        // Page 1 starts over by clearing both collections, so a refresh replaces the rows rather
        // than appending. For example, page 1 [A, B, A] gives [A, B], and page 2 [B, C] then gives
        // [A, B, C].
        if (pageNo == 1) {
            orderSet.clear();
            orderList.clear();
            // A null list on page 1 leaves the adapter empty; on any later page it changes
            // nothing.
            if (list != null) {
                for (Order order : list) {
                    // Equality here is whatever Order's equals and hashCode define. The first
                    // occurrence wins and keeps its position.
                    if (!orderSet.contains(order)) {
                        orderList.add(order);
                        orderSet.add(order);
                    }
                }
            }
        } else {
            if (list != null) {
                for (Order order : list) {
                    if (!orderSet.contains(order)) {
                        orderList.add(order);
                        orderSet.add(order);
                    }
                }
            }
        }
        // A full refresh is used even for appended pages, so every visible row rebinds and its
        // action bar is inflated again.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final Order order = orderList.get(position);
        // order_item_sn is formatted with the order number as its only argument.
        holder.getTv_order_sn().setText(holder.getTv_order_sn().getContext()
                .getString(R.string.order_item_sn, (Object) order.getOrdersn()));
        holder.getTv_order_status().setText(order.getStatusstr());
        // The arguments are goods count, price and dispatch price, in that order. getGoods must
        // not return null, because size() is called on it here.
        holder.getTv_total_price().setText(holder.getTv_total_price().getContext()
                .getString(R.string.order_item_total, order.getGoods().size(), (Object) order
                        .getPrice(), (Object) order.getDispatchprice()));
        // Replaces the nested goods list on every bind, since the holder and its CommodityAdapter
        // may have been showing another order.
        holder.getAdapter().insertData(order.getGoods());

        // Clears the action bar left by the previous order bound to this recycled holder; without
        // this, each rebind would stack another layout in the same RelativeLayout.
        holder.getRl_order_status_layout().removeAllViewsInLayout();
        final View view = getOrderStatusLayout(holder.itemView.getContext(), order);
        if (view != null) {
            // Full width, wrapped height and right alignment replace the layout attributes lost by
            // the parentless inflate in getOrderStatusLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.getRl_order_status_layout().addView(view, layoutParams);
        }
        // The listener is set on every bind so the captured order is the one now shown, not one
        // from an earlier use of this holder.
        holder.itemView.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            public final void onClick(View v) {
                OrderAdapter.this.iView.itemClickToOrderDetail(Integer.parseInt(order.getId()));
            }
        }));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets item_order's layout_ attributes resolve
        // against the RecyclerView, while leaving the attaching to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new VH(view);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * 订单视图
     */
    public static final class VH extends RecyclerView.ViewHolder {
        private final TextView           tv_order_sn;    //订单号
        private final TextView           tv_order_status;  //订单状态
        private final RecyclerView       rv_commodity;    //商品列表
        private final TextView           tv_total_price;  //商品总价
        /**
         * Container that onBindViewHolder empties and refills with the status-dependent action
         * bar.
         */
        private final RelativeLayout     rl_order_status_layout;
        /**
         * Each holder owns one goods adapter, created once here and refilled on every bind.
         */
        private final CommodityAdapter adapter;

        public VH(final View itemView) {
            super(itemView);
            this.tv_order_sn = (TextView) itemView.findViewById(com.privelor.R.id.tv_order_sn);
            this.tv_order_status = (TextView) itemView.findViewById(com.privelor.R.id.tv_order_status);
            this.rv_commodity = (RecyclerView) itemView.findViewById(com.privelor.R.id.rv_commodity);
            this.tv_total_price = (TextView) itemView.findViewById(com.privelor.R.id.tv_total_price);
            this.rl_order_status_layout = (RelativeLayout) itemView
                    .findViewById(com.privelor.R.id.rl_order_status_layout);
            this.adapter = new CommodityAdapter();
            this.rv_commodity.setLayoutManager(
                    new LinearLayoutManager(itemView.getContext()));
            // With nested scrolling off, the goods list does not scroll on its own inside the
            // outer list.
            this.rv_commodity.setNestedScrollingEnabled(false);
            this.rv_commodity.setAdapter(adapter);
            // 商品列表的触摸事件交给整个条目处理
            this.rv_commodity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // Returning the row's own result means the goods list consumes the event
                    // exactly when the row does, so the row's click listener also fires for taps
                    // on the goods area.
                    return itemView.onTouchEvent(event);
                }
            });
        }

        public final CommodityAdapter getAdapter() {
            return adapter;
        }

        public final RelativeLayout getRl_order_status_layout() {
            return rl_order_status_layout;
        }

        public final RecyclerView getRv_commodity() {
            return rv_commodity;
        }

        public final TextView getTv_order_sn() {
            return tv_order_sn;
        }

        public final TextView getTv_order_status() {
            return tv_order_status;
        }

        public final TextView getTv_total_price() {
            return tv_total_price;
        }


        /**
         * 商品列表Adapter
         */
        public static final class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.CommodityViewHolder> {
            /**
             * Goods of the single order currently bound to the owning VH.
             */
            private final ArrayList<Order.GoodsBean> goods = new ArrayList<>();

            public final void insertData(List<? extends Order.GoodsBean> list) {
                // Clears before adding, so each call replaces the list; a null list leaves it
                // empty.
                goods.clear();
                if (list != null)
                    goods.addAll(list);
                notifyDataSetChanged();
            }

            @Override
            public void onBindViewHolder(CommodityViewHolder holder, int position) {
                final Order.GoodsBean goodsBean = goods.get(position);
                CharSequence thumb = goodsBean.getThumb();
                // The image load runs only for a non-null thumb for which isBlank returns false.
                if (thumb != null && !StringsKt.isBlank(thumb)) {
                    // fit() waits until the ImageView has a measured size and scales to it.
                    // RGB_565 uses two bytes per pixel instead of the four used by ARGB_8888,
                    // halving bitmap memory.
                    Picasso.get().load(goodsBean.getThumb()).fit().centerInside().tag(ADAPTER_ITEM_IMG_TAG).config(Bitmap.Config.RGB_565).into(holder.getIv_img());
                } else {
                    // Cancelling first stops a request started for an earlier item on this
                    // recycled view from filling in its image after the drawable is cleared.
                    Picasso.get().cancelRequest(holder.getIv_img());
                    holder.getIv_img().setImageDrawable(null);
                }
                holder.getTv_name().setText(goodsBean.getTitle());
                // Price and total are concatenated as given; for example, price 12.5 and total 3
                // show as ¥12.5 and X3.
                holder.getTv_price().setText("¥" + goodsBean.getPrice());
                holder.getTv_num().setText("X" + goodsBean.getTotal());
            }

            @Override
            public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each goods row uses item_order_normal, the same layout
                // OrderDetailCommodityAdapter inflates.
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_normal, parent, false);
                return new CommodityViewHolder(view);
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }

            /**
             * 商品视图
             */
            public static final class CommodityViewHolder extends RecyclerView.ViewHolder {
                private final ImageView iv_img;
                private final TextView   tv_name;
                private final TextView   tv_price;
                private final TextView   tv_num;

                public CommodityViewHolder(View itemView) {
                    super(itemView);
                    this.iv_img = (ImageView) itemView.findViewById(com.privelor.R.id.iv_img);
                    this.tv_name = (TextView) itemView.findViewById(com.privelor.R.id.tv_name);
                    this.tv_price = (TextView) itemView.findViewById(com.privelor.R.id.tv_price);
                    this.tv_num = (TextView) itemView.findViewById(com.privelor.R.id.tv_num);
                }


                public final TextView getTv_name() {
                    return this.tv_name;
                }

                public final ImageView getIv_img() {
                    return this.iv_img;
                }

                public final TextView getTv_num() {
                    return this.tv_num;
                }

                public final TextView getTv_price() {
                    return this.tv_price;
                }
            }
        }
    }
}
