/*
 * Flattens a list of orders into RecyclerView rows and binds each row to its order data and click
 * actions. insertData appends orders and records each new row in several maps keyed by adapter
 * position: the view type in orderTypeMap, the owning order in orderDetailMap, the order for head,
 * total and action rows in orderMap, and the good for goods rows in orderGoodMap. getItemCount and
 * getItemViewType read orderTypeMap, onCreateViewHolder inflates a holder for each type, and
 * onBindViewHolder picks the matching map entry by holder class. Button clicks and whole-row
 * clicks are forwarded to the OrderAllContract.IView given to the constructor.
 */
package com.dravezo.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.Order;
import com.dravezo.contract.OrderAllContract;
import com.dravezo.util.GsonUtils;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The unchecked warning covers the raw List casts of the Gson results in insertData and
 * onBindViewHolder.
 */
@SuppressWarnings("unchecked")
public final class AllOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives every button and row click; all calls except the pay action pass the order id
     * parsed with Integer.parseInt.
     */
    private final OrderAllContract.IView iView;
    /**
     * View type per adapter position; its keys run contiguously from 0, so its size is both the
     * item count and the next free position for insertData.
     */
    private final Map<Integer, Integer> orderTypeMap = new LinkedHashMap<>();
    /**
     * Owning order for every row of any type, read by the whole-row click listener.
     */
    private final Map<Integer, Order> orderDetailMap = new LinkedHashMap<>();
    /**
     * Order for head, total and action rows only; goods rows have no entry here.
     */
    private final Map<Integer, Order> orderMap = new LinkedHashMap<>();
    /**
     * Good shown by each goods row, keyed by that row's position.
     */
    private final Map<Integer, Order.GoodsBean> orderGoodMap = new LinkedHashMap<>();
    /**
     * All orders received so far, in arrival order; insertData builds rows only for the ones
     * appended in the current call.
     */
    private final ArrayList<Order> orderList = new ArrayList<>();
    /**
     * Picasso tag set on every goods image request.
     */
    public static final String ADAPTER_ITEM_IMG_TAG = "adapter_item_img_tag";
    /**
     * Row types stored in orderTypeMap and switched on in onCreateViewHolder; the values must stay
     * distinct from each other.
     */
    public static final int ITEM_TYPE_HEAD = 0X1;
    public static final int ITEM_TYPE_NORMAL = 0X2;
    public static final int ITEM_TYPE_TOTAL = 0X3;
    public static final int ITEM_TYPE_UNPAID = 0X4;
    public static final int ITEM_TYPE_NOT_SHIPPED = 0x5;
    public static final int ITEM_TYPE_UNRECEIVED = 0X6;
    public static final int ITEM_TYPE_NOT_EVALUATED = 0X7;
    public static final int ITEM_TYPE_REFUND_MONEY = 0X8;
    public static final int ITEM_TYPE_CANCEL = 0X9;
    public static final Companion Companion = new Companion();

    /**
     * Holder over an empty View for any view type onCreateViewHolder does not know;
     * onBindViewHolder matches no branch for it and sets only the whole-row click listener.
     */
    public static final class VH extends RecyclerView.ViewHolder {
        public VH(View itemView) {
            super(itemView);
        }
    }

    /**
     * This holder and the next two look up their ids in com.privelor.R, not the imported R.
     */
    public static final class HeadVH extends RecyclerView.ViewHolder {
        private final TextView tv_order_sn;
        private final TextView tv_order_status;

        public HeadVH(View itemView) {
            super(itemView);
            tv_order_sn = itemView.findViewById(com.privelor.R.id.tv_order_sn);
            tv_order_status = itemView.findViewById(com.privelor.R.id.tv_order_status);
        }

        public final TextView getTv_order_sn() {
            return tv_order_sn;
        }

        public final TextView getTv_order_status() {
            return tv_order_status;
        }
    }

    public static final class NormalVH extends RecyclerView.ViewHolder {
        private final ImageView iv_img;
        private final TextView tv_name;
        private final TextView tv_price;
        private final TextView tv_num;

        public NormalVH(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(com.privelor.R.id.iv_img);
            tv_name = itemView.findViewById(com.privelor.R.id.tv_name);
            tv_price = itemView.findViewById(com.privelor.R.id.tv_price);
            tv_num = itemView.findViewById(com.privelor.R.id.tv_num);
        }

        public final ImageView getIv_img() {
            return iv_img;
        }

        public final TextView getTv_name() {
            return tv_name;
        }

        public final TextView getTv_num() {
            return tv_num;
        }

        public final TextView getTv_price() {
            return tv_price;
        }
    }

    public static final class TotalVH extends RecyclerView.ViewHolder {
        private final TextView tv_total_price;

        public TotalVH(View itemView) {
            super(itemView);
            tv_total_price = itemView.findViewById(com.privelor.R.id.tv_total_price);
        }

        public final TextView getTv_total_price() {
            return tv_total_price;
        }
    }

    /**
     * From here on the action-row holders resolve their ids through the imported R, unlike the
     * three holders above.
     */
    public static final class UnpaidVH extends RecyclerView.ViewHolder {
        private final TextView tv_cancel_order;
        private final TextView tv_now_pay;

        public UnpaidVH(View itemView) {
            super(itemView);
            tv_cancel_order = itemView.findViewById(R.id.tv_cancel_order);
            tv_now_pay = itemView.findViewById(R.id.tv_now_pay);
        }

        public final TextView getTv_cancel_order() {
            return tv_cancel_order;
        }

        public final TextView getTv_now_pay() {
            return tv_now_pay;
        }
    }

    /**
     * tv_refund_money here and in UnreceivedVH is the same id, looked up in two different layouts.
     */
    public static final class NotShippedVH extends RecyclerView.ViewHolder {
        private final TextView tv_urgent_delivery;
        private final TextView tv_refund_money;

        public NotShippedVH(View itemView) {
            super(itemView);
            tv_urgent_delivery = itemView.findViewById(R.id.tv_urgent_delivery);
            tv_refund_money = itemView.findViewById(R.id.tv_refund_money);
        }

        public final TextView getTv_refund_money() {
            return tv_refund_money;
        }

        public final TextView getTv_urgent_delivery() {
            return tv_urgent_delivery;
        }
    }

    public static final class UnreceivedVH extends RecyclerView.ViewHolder {
        private final TextView tv_check_express;
        private final TextView tv_confirm_receipt;
        private final TextView tv_refund_money;

        public UnreceivedVH(View itemView) {
            super(itemView);
            tv_check_express = itemView.findViewById(R.id.tv_check_express);
            tv_confirm_receipt = itemView.findViewById(R.id.tv_confirm_receipt);
            tv_refund_money = itemView.findViewById(R.id.tv_refund_money);
        }

        public final TextView getTv_check_express() {
            return tv_check_express;
        }

        public final TextView getTv_confirm_receipt() {
            return tv_confirm_receipt;
        }

        public final TextView getTv_refund_money() {
            return tv_refund_money;
        }
    }

    /**
     * Shares the tv_check_express id with UnreceivedVH; both bind it to itemClickCheckExpress.
     */
    public static final class NotEvaluatedVH extends RecyclerView.ViewHolder {
        private final TextView tv_check_express;
        private final TextView tv_evaluated;

        public NotEvaluatedVH(View itemView) {
            super(itemView);
            tv_check_express = itemView.findViewById(R.id.tv_check_express);
            tv_evaluated = itemView.findViewById(R.id.tv_evaluated);
        }

        public final TextView getTv_check_express() {
            return tv_check_express;
        }

        public final TextView getTv_evaluated() {
            return tv_evaluated;
        }
    }

    public static final class RefundMoneyVH extends RecyclerView.ViewHolder {
        private final TextView tv_cancel_refund_money;

        public RefundMoneyVH(View itemView) {
            super(itemView);
            tv_cancel_refund_money = itemView.findViewById(R.id.tv_cancel_refund_money);
        }

        public final TextView getTv_cancel_refund_money() {
            return tv_cancel_refund_money;
        }
    }

    public static final class CancelVH extends RecyclerView.ViewHolder {
        private final TextView tv_delete_order;

        public CancelVH(View itemView) {
            super(itemView);
            tv_delete_order = itemView.findViewById(R.id.tv_delete_order);
        }

        public final TextView getTv_delete_order() {
            return tv_delete_order;
        }
    }

    /**
     * The view is kept for the adapter's lifetime and called from the click listeners created in
     * onBindViewHolder.
     */
    public AllOrderAdapter(OrderAllContract.IView view) {
        iView = view;
    }

    @Override
    public int getItemCount() {
        // Counts rows, not orders: one order with 2 goods and a known status gives 5 rows.
        return orderTypeMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the map fall back to the base adapter's type 0, which matches no
        // ITEM_TYPE and so yields a plain VH; inside the range the stored Integer is unboxed.
        return position < orderTypeMap.size() ? orderTypeMap.get(position) : super.getItemViewType(position);
    }

    /**
     * Each new order becomes a head row, one row per good, a total row and a row with the actions for its status.
     */
    public final void insertData(List<? extends Order> orders) {
        // Null or empty input changes nothing and triggers no refresh.
        if (orders == null) return;
        if (orders.isEmpty()) return;
        // A batch is skipped only if every order in it is already held; a batch with any new order
        // is appended whole, including the orders already present.
        if (orderList.containsAll(orders)) return;
        // size marks where the new orders start in orderList.
        int size = orderList.size();
        orderList.addAll(orders);
        // Row positions continue after the existing rows; with 5 rows already shown, the first new
        // head row goes to position 5.
        int position = getItemCount();
        for (int orderPosition = size; orderPosition < orderList.size(); orderPosition++) {
            // Head row; it, the total row and the action row get an orderMap entry, which HeadVH,
            // TotalVH and the action holders read when bound.
            orderDetailMap.put(position, orderList.get(orderPosition));
            orderTypeMap.put(position, ITEM_TYPE_HEAD);
            orderMap.put(position, orderList.get(orderPosition));
            position++;
            List<Order.GoodsBean> orderGoods = orderList.get(orderPosition).getGoods();
            // Round-trips the goods through Gson JSON with the TypeToken subclass, so the loop
            // works on a freshly parsed List of GoodsBean.
            Object list = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(orderGoods),
                    new AllOrderAdapter$insertData$orderGoods$1().getType());
            List<Order.GoodsBean> goodList = (List) list;
            // One goods row per good; for an order starting at 0, a head at 0 puts 2 goods at 1
            // and 2.
            for (int into_goodList = 0; into_goodList < goodList.size(); into_goodList++) {
                orderDetailMap.put(position, orderList.get(orderPosition));
                orderTypeMap.put(position, ITEM_TYPE_NORMAL);
                orderGoodMap.put(position, goodList.get(into_goodList));
                position++;
            }
            // The total row follows the last good, at 3 in that example.
            orderDetailMap.put(position, orderList.get(orderPosition));
            orderMap.put(position, orderList.get(orderPosition));
            orderTypeMap.put(position, ITEM_TYPE_TOTAL);
            position++;
            // The status is parsed with Integer.parseInt, so a non-numeric string throws
            // NumberFormatException; the action row type follows from the parsed value.
            String status = orderList.get(orderPosition).getStatus();
            switch (Integer.parseInt(status)) {
                case 0:
                    orderTypeMap.put(position, ITEM_TYPE_UNPAID);
                    break;
                case 1:
                    // Status 1 shows shipping actions only when both refundid and refundstate
                    // parse to 0; refundid "0" with refundstate "1", for example, gives the refund
                    // row instead.
                    String refundid = orderList.get(orderPosition).getRefundid();
                    if (Integer.parseInt(refundid) == 0 &&
                            Integer.parseInt(orderList.get(orderPosition).getRefundstate()) == 0) {
                        orderTypeMap.put(position, ITEM_TYPE_NOT_SHIPPED);
                    } else {
                        orderTypeMap.put(position, ITEM_TYPE_REFUND_MONEY);
                    }
                    break;
                case 2:
                    // Same refund test as status 1, here choosing between the receipt actions and
                    // the refund row.
                    String refundid2 = orderList.get(orderPosition).getRefundid();
                    if (Integer.parseInt(refundid2) == 0 &&
                            Integer.parseInt(orderList.get(orderPosition).getRefundstate()) == 0) {
                        orderTypeMap.put(position, ITEM_TYPE_UNRECEIVED);
                    } else {
                        orderTypeMap.put(position, ITEM_TYPE_REFUND_MONEY);
                    }
                    break;
                case 3:
                    orderTypeMap.put(position, ITEM_TYPE_NOT_EVALUATED);
                    break;
                case 4:
                    orderTypeMap.put(position, ITEM_TYPE_REFUND_MONEY);
                    break;
                case -1:
                    orderTypeMap.put(position, ITEM_TYPE_CANCEL);
                    break;
                default:
                    // an unknown status gets no action row
                    continue;
            }
            // Runs for every known status; the action row is the order's last row, at 4 in the
            // example, so the next order starts at 5.
            orderDetailMap.put(position, orderList.get(orderPosition));
            orderMap.put(position, orderList.get(orderPosition));
            position++;
        }
        // Refreshes the whole list rather than only the appended range.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class stands for the row type chosen in onCreateViewHolder, so each branch
        // reads the map that insertData filled for that type at this position.
        if (holder instanceof HeadVH) {
            Order order = orderMap.get(position);
            // Intrinsics.throwNpe throws if no order was recorded for this position.
            if (order == null) Intrinsics.throwNpe();
            HeadVH headVH = (HeadVH) holder;
            // The order number is formatted into the order_item_sn string; the status text is
            // shown exactly as the order supplies it.
            headVH.getTv_order_sn().setText(headVH.getTv_order_sn().getContext().getString(R.string.order_item_sn, order.getOrdersn()));
            headVH.getTv_order_status().setText(order.getStatusstr());
        } else if (holder instanceof NormalVH) {
            Order.GoodsBean goodsBean = orderGoodMap.get(position);
            if (goodsBean == null) Intrinsics.throwNpe();
            NormalVH normalVH = (NormalVH) holder;
            // Holders are reused, so a null or blank thumbnail cancels any load still pending for
            // this ImageView and clears its image; otherwise a picture from an earlier row could
            // appear here.
            if (!(goodsBean.getThumb() == null || StringsKt.isBlank(goodsBean.getThumb()))) {
                // fit scales the image to the view's size, centerInside keeps its aspect ratio,
                // and RGB_565 uses two bytes per pixel instead of four.
                Picasso.get().load(goodsBean.getThumb()).fit().centerInside().tag(ADAPTER_ITEM_IMG_TAG).config(Bitmap.Config.RGB_565)
                        .into(normalVH.getIv_img());
            } else {
                Picasso.get().cancelRequest(normalVH.getIv_img());
                normalVH.getIv_img().setImageDrawable(null);
            }
            normalVH.getTv_name().setText(goodsBean.getTitle());
            normalVH.getTv_price().setText(goodsBean.getPrice());
            // The quantity is prefixed with X, so a total of 3 shows as X3.
            normalVH.getTv_num().setText("X" + goodsBean.getTotal());
        } else if (holder instanceof TotalVH) {
            Order order = orderMap.get(position);
            if (order == null) Intrinsics.throwNpe();
            // The goods are re-parsed from JSON here only to count them for the total text.
            Object list = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(order.getGoods()),
                    new AllOrderAdapter$onBindViewHolder$orderGoods$1().getType());
            List<Order.GoodsBean> orderGoods = (List) list;
            TotalVH totalVH = (TotalVH) holder;
            // order_item_total is formatted with the goods count, the order price and the dispatch
            // price, in that order.
            totalVH.getTv_total_price().setText(totalVH.getTv_total_price().getContext().getString(R.string.order_item_total, orderGoods.size(), order.getPrice(), order.getDispatchprice()));
        } else if (holder instanceof UnpaidVH) {
            Order order = orderMap.get(position);
            if (order == null) Intrinsics.throwNpe();
            UnpaidVH unpaidVH = (UnpaidVH) holder;
            // Listeners are set on every bind, so a reused holder acts on the order now at this
            // position, which each listener captures in order.
            unpaidVH.getTv_cancel_order().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickCancelOrder(Integer.parseInt(order.getId()));
                }
            }));
            // Paying hands the whole Order to the view instead of its id.
            unpaidVH.getTv_now_pay().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickPayOrder(order);
                }
            }));
        } else if (holder instanceof NotShippedVH) {
            Order order = orderMap.get(position);
            if (order == null) Intrinsics.throwNpe();
            NotShippedVH notShippedVH = (NotShippedVH) holder;
            notShippedVH.getTv_urgent_delivery().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickUrgentDelivery(Integer.parseInt(order.getId()));
                }
            }));
            notShippedVH.getTv_refund_money().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickRequestRefund(Integer.parseInt(order.getId()));
                }
            }));
        } else if (holder instanceof UnreceivedVH) {
            Order order = orderMap.get(position);
            if (order == null) Intrinsics.throwNpe();
            UnreceivedVH unreceivedVH = (UnreceivedVH) holder;
            // The refund and check-express buttons lead to the same view calls as in NotShippedVH
            // and NotEvaluatedVH.
            unreceivedVH.getTv_refund_money().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickRequestRefund(Integer.parseInt(order.getId()));
                }
            }));
            unreceivedVH.getTv_check_express().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickCheckExpress(Integer.parseInt(order.getId()));
                }
            }));
            unreceivedVH.getTv_confirm_receipt().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickFinishOrder(Integer.parseInt(order.getId()));
                }
            }));
        } else if (holder instanceof NotEvaluatedVH) {
            Order order = orderMap.get(position);
            if (order == null) Intrinsics.throwNpe();
            ((NotEvaluatedVH) holder).getTv_evaluated().setVisibility(View.VISIBLE);
            // iscomment 0 shows the evaluate label, 1 the append label and 2 hides the button; any
            // other value keeps it visible with the text it already has.
            if (Integer.parseInt(order.getIscomment()) == 0) {
                NotEvaluatedVH notEvaluatedVH = (NotEvaluatedVH) holder;
                notEvaluatedVH.getTv_evaluated().setText(holder.itemView.getContext().getString(R.string.order_item_evaluated));
            } else if (Integer.parseInt(order.getIscomment()) == 1) {
                NotEvaluatedVH notEvaluatedVH = (NotEvaluatedVH) holder;
                notEvaluatedVH.getTv_evaluated().setText(holder.itemView.getContext().getString(R.string.order_item_append_evaluated));
            } else if (Integer.parseInt(order.getIscomment()) == 2) {
                NotEvaluatedVH notEvaluatedVH = (NotEvaluatedVH) holder;
                notEvaluatedVH.getTv_evaluated().setVisibility(View.GONE);
            }
            NotEvaluatedVH notEvaluatedVH = (NotEvaluatedVH) holder;
            notEvaluatedVH.getTv_check_express().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickCheckExpress(Integer.parseInt(order.getId()));
                }
            }));
            // The evaluate listener is set even when the button is GONE, in which state it
            // receives no taps.
            notEvaluatedVH.getTv_evaluated().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickToEvaluated(Integer.parseInt(order.getId()));
                }
            }));
        } else if (holder instanceof RefundMoneyVH) {
            // Refund rows come from status 4, or from status 1 or 2 with a nonzero refundid or
            // refundstate.
            Order order = orderMap.get(position);
            if (order == null) Intrinsics.throwNpe();
            ((RefundMoneyVH) holder).getTv_cancel_refund_money().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickCancelRequestRefund(Integer.parseInt(order.getId()));
                }
            }));
        } else if (holder instanceof CancelVH) {
            Order order = orderMap.get(position);
            if (order == null) Intrinsics.throwNpe();
            ((CancelVH) holder).getTv_delete_order().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                public final void onClick(View it) {
                    iView.itemClickDeleteOrder(Integer.parseInt(order.getId()));
                }
            }));
        }
        // Every row, goods and fallback rows included, opens the order's detail; position is the
        // value passed to this bind, so orderDetailMap must still hold that key when the row is
        // tapped.
        holder.itemView.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            public final void onClick(View it) {
                // Both branches pass the order id to itemClickToOrderDetail; the refund fields are
                // still parsed, so each must be a numeric string.
                String refundid = orderDetailMap.get(position).getRefundid();
                if (Integer.parseInt(refundid) == 0 && Integer.parseInt(orderDetailMap.get(position).getRefundstate()) == 0) {
                    iView.itemClickToOrderDetail(Integer.parseInt(orderDetailMap.get(position).getId()));
                } else {
                    iView.itemClickToOrderDetail(Integer.parseInt(orderDetailMap.get(position).getId()));
                }
            }
        }));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Each ITEM_TYPE maps to its own layout and holder; inflating with attachToRoot false
        // leaves attaching the view to RecyclerView.
        switch (viewType) {
            case ITEM_TYPE_HEAD:
                viewHolder = new HeadVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_head_sn, parent, false));
                break;
            case ITEM_TYPE_NORMAL:
                viewHolder = new NormalVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_normal, parent, false));
                break;
            case ITEM_TYPE_TOTAL:
                viewHolder = new TotalVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_total_price, parent, false));
                break;
            case ITEM_TYPE_UNPAID:
                viewHolder = new UnpaidVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_unpaid, parent, false));
                break;
            case ITEM_TYPE_NOT_SHIPPED:
                viewHolder = new NotShippedVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_not_shipped, parent, false));
                break;
            case ITEM_TYPE_UNRECEIVED:
                viewHolder = new UnreceivedVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_unreceived, parent, false));
                break;
            case ITEM_TYPE_NOT_EVALUATED:
                viewHolder = new NotEvaluatedVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_not_evaluated, parent, false));
                break;
            case ITEM_TYPE_REFUND_MONEY:
                viewHolder = new RefundMoneyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_refund_money, parent, false));
                break;
            case ITEM_TYPE_CANCEL:
                viewHolder = new CancelVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_cancel, parent, false));
                break;
            default:
                // Unknown types, such as the 0 from getItemViewType's fallback, get a bare View
                // with no layout.
                viewHolder = new VH(new View(parent.getContext()));
                break;
        }
        return viewHolder;
    }

    /**
     * Empty holder with a private constructor; its single instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
