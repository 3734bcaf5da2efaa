/*
 * Shows one order's detail screen and its status-specific actions, acting as the view half of a
 * presenter pair. update() reads the order id from the launching intent and asks the presenter for
 * the order; the presenter answers through insertDetailDataToView, which stores the order in the
 * shared orderDetail field and fills status, address, express, price, goods and an action bar
 * chosen by the numeric status. The action buttons read orderDetail when clicked and route either
 * to the presenter or to other activities. Payment registers a broadcast receiver, then calls
 * payNow, possibly after a permission callback; a matching success broadcast calls update() to
 * reload. The same reload runs on create, restart and every new intent.
 */
package com.dravezo.activity;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.adapter.OrderDetailCommodityAdapter;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.ExpressInfo;
import com.dravezo.bean.OrderDetail;
import com.dravezo.contract.OrderDetailContract;
import com.dravezo.presenter.OrderDetailPresenter;
import com.dravezo.util.PayUtils;
import com.dravezo.util.PermissionUtils;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.util.Utils;
import com.dravezo.widget.Toolbar;

import java.util.List;

/**
 * Statuses -1 and 0 to 4 drive text, image and action bar; for statuses 1 and 2 the order's
 * refundid and refundstate decide between the normal flow and a refund in progress.
 */
public final class OrderDetailActivity extends ToolbarActivity implements OrderDetailContract.IView {
   /**
    * Single holder for the static launcher, so callers can write
    * OrderDetailActivity.Companion.startTo or the static startTo below.
    */
   public static final Companion Companion = new Companion();

   /**
    * Built in the constructor with this activity as its view, so presenter callbacks come back to
    * the IView methods below.
    */
   private final OrderDetailPresenter presenter;
   private final OrderDetailCommodityAdapter adapter;
   /**
    * Null until the first insertDetailDataToView. The status helpers and every click listener
    * dereference it, so they must only run after that first assignment.
    */
   private OrderDetail orderDetail;
   /**
    * Non-null once any pay click has happened; each pay click replaces it, and onDestroy
    * unregisters whichever one is current.
    */
   private PayResultReceiver payResultReceiver;

   public OrderDetailActivity() {
      this.presenter = new OrderDetailPresenter((OrderDetailContract.IView)this);
      this.adapter = new OrderDetailCommodityAdapter();
   }

   /**
    * Returns a mipmap id for the status, or 0 meaning no image. For statuses 1 and 2, the
    * shipping-flow image is used only when both refundid and refundstate parse to 0; any other
    * pair gives the refund image. For example, status 2 with refundid "0" and refundstate "3"
    * gives ic_refund_money. A non-numeric refundid or refundstate makes Integer.parseInt throw
    * NumberFormatException.
    */
   private int getStatusImage(int status) {
      int resId;
      switch (status) {
         case 0:
            resId = R.mipmap.ic_unpaid;
            break;
         case 1:
            resId = R.mipmap.ic_refund_money;
            String refundIdShipped = this.orderDetail.getRefundid();
            if(Integer.parseInt(refundIdShipped) == 0) {
               // Early return because refundid is 0; refundstate alone now chooses between the
               // not-shipped and refund images.
               return Integer.parseInt(this.orderDetail.getRefundstate()) == 0?R.mipmap.ic_not_shipped:R.mipmap.ic_refund_money;
            }
            break;
         case 2:
            resId = R.mipmap.ic_refund_money;
            String refundIdReceived = this.orderDetail.getRefundid();
            if(Integer.parseInt(refundIdReceived) == 0) {
               return Integer.parseInt(this.orderDetail.getRefundstate()) == 0?R.mipmap.ic_unreceived:R.mipmap.ic_refund_money;
            }
            break;
         case 3:
            resId = R.mipmap.ic_not_evaluated;
            break;
         case 4:
            resId = R.mipmap.ic_refund_money;
            break;
         default:
            // Unknown statuses give 0, which insertDetailDataToView treats as leave the current
            // image unchanged.
            resId = 0;
      }

      return resId;
   }

   /**
    * Builds the headline for the status. -1 uses the server's own description, 0 and 3 use fixed
    * literals, and 4 gives an empty string. Statuses 1 and 2 give a fixed literal only when
    * refundid and refundstate are both 0; otherwise they show the refund message. Unknown statuses
    * give null. Null or blank results are skipped by the caller, so the TextView keeps its
    * previous text.
    */
   private String getStatusText(int status) {
      String text;
      String value;
      switch (status) {
         case -1:
            text = this.orderDetail.getOrder_status_desc();
            break;
         case 0:
            text = "等待买家付款";
            break;
         case 1: {
            value = this.orderDetail.getRefundid();
            if(Integer.parseInt(value) == 0) {
               value = this.orderDetail.getRefundstate();
               if(Integer.parseInt(value) == 0) {
                  text = "等待卖家发货";
                  break;
               }
            }

            // Reached when refundid or refundstate is non-zero. The refund bean's message is shown
            // when non-blank; otherwise the result is an empty string, which the caller skips.
            OrderDetail.RefundBean refund = this.orderDetail.getRefund();
            String msg = refund.getMsg();
            boolean blank;
            if(msg == null || StringsKt.isBlank((CharSequence)msg)) {
               blank = true;
            } else {
               blank = false;
            }

            if(!blank) {
               text = this.orderDetail.getRefund().getMsg();
            } else {
               text = "";
            }
            break;
         }
         case 2: {
            value = this.orderDetail.getRefundid();
            if(Integer.parseInt(value) == 0) {
               value = this.orderDetail.getRefundstate();
               if(Integer.parseInt(value) == 0) {
                  text = "卖家已发货";
                  break;
               }
            }

            OrderDetail.RefundBean refund = this.orderDetail.getRefund();
            String msg = refund.getMsg();
            boolean blank;
            if(msg == null || StringsKt.isBlank((CharSequence)msg)) {
               blank = true;
            } else {
               blank = false;
            }

            if(!blank) {
               text = this.orderDetail.getRefund().getMsg();
            } else {
               text = "";
            }
            break;
         }
         case 3:
            text = "订单已完成";
            break;
         case 4:
            text = "";
            break;
         default:
            text = null;
      }

      return text;
   }

   /**
    * Only status 0 has a tip; the other known statuses return empty strings and unknown ones
    * return null. Both are skipped by the caller, so the tip view is left unchanged rather than
    * cleared.
    */
   private String getStatusTipsText(int status) {
      String text;
      switch (status) {
         case 0:
            text = "订单在库存不足时自动关闭";
            break;
         case 1:
            text = "";
            break;
         case 2:
            text = "";
            break;
         case 3:
            text = "";
            break;
         case 4:
            text = "";
            break;
         default:
            text = null;
      }

      return text;
   }

   /**
    * Inflates the action bar for the status with no parent, because insertDetailDataToView
    * supplies the layout params when adding it. Each button's listener is wrapped in
    * PreventClicksProxy. Refund-in-progress orders in statuses 1 and 2, and every status 4 order,
    * share the refund layout whose only action is cancelling the refund. Unknown statuses give
    * null, and no bar is added.
    */
   private View getStatusView(int status) {
      View statusView;
      switch (status) {
         case -1: {
            statusView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_cancel, (ViewGroup)null);
            TextView deleteOrder = (TextView)statusView.findViewById(R.id.tv_delete_order);
            // The listener reads orderDetail and its id when clicked, not when inflated, so it
            // always acts on the most recently loaded order.
            PreventClicksProxy deleteProxy = new PreventClicksProxy(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  OrderDetailActivity activity = OrderDetailActivity.this;
                  String id = activity.orderDetail.getId();
                  activity.itemClickDeleteOrder(Integer.parseInt(id));
               }
            });
            deleteOrder.setOnClickListener(deleteProxy);
            break;
         }
         case 0: {
            statusView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_unpaid, (ViewGroup)null);
            TextView cancelOrder = (TextView)statusView.findViewById(R.id.tv_cancel_order);
            TextView nowPay = (TextView)statusView.findViewById(R.id.tv_now_pay);
            cancelOrder.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  OrderDetailActivity activity = OrderDetailActivity.this;
                  String id = activity.orderDetail.getId();
                  activity.itemClickCancelOrder(Integer.parseInt(id));
               }
            }));
            PreventClicksProxy payProxy = new PreventClicksProxy(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  OrderDetailActivity activity = OrderDetailActivity.this;
                  activity.itemClickPayOrder(activity.orderDetail);
               }
            });
            nowPay.setOnClickListener(payProxy);
            break;
         }
         // Same refundid-then-refundstate test as the image and text helpers, so bar, image and
         // headline always agree.
         case 1: {
            int refundValue = Integer.parseInt(this.orderDetail.getRefundid());
            if(refundValue == 0) {
               refundValue = Integer.parseInt(this.orderDetail.getRefundstate());
               if(refundValue == 0) {
                  statusView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_not_shipped, (ViewGroup)null);
                  TextView urgentDelivery = (TextView)statusView.findViewById(R.id.tv_urgent_delivery);
                  TextView refundMoney = (TextView)statusView.findViewById(R.id.tv_refund_money);
                  urgentDelivery.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                     @Override
                     public final void onClick(View view) {
                        OrderDetailActivity activity = OrderDetailActivity.this;
                        String id = activity.orderDetail.getId();
                        activity.itemClickUrgentDelivery(Integer.parseInt(id));
                     }
                  }));
                  PreventClicksProxy refundProxy = new PreventClicksProxy(new View.OnClickListener() {
                     @Override
                     public final void onClick(View view) {
                        OrderDetailActivity activity = OrderDetailActivity.this;
                        String id = activity.orderDetail.getId();
                        activity.itemClickRequestRefund(Integer.parseInt(id));
                     }
                  });
                  refundMoney.setOnClickListener(refundProxy);
                  break;
               }
            }

            // Reached when either refund field is non-zero: the refund-in-progress bar replaces
            // the urgent-delivery and refund buttons.
            statusView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_refund_money, (ViewGroup)null);
            TextView cancelRefund = (TextView)statusView.findViewById(R.id.tv_cancel_refund_money);
            PreventClicksProxy cancelRefundProxy = new PreventClicksProxy(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  OrderDetailActivity activity = OrderDetailActivity.this;
                  String id = activity.orderDetail.getId();
                  activity.itemClickCancelRequestRefund(Integer.parseInt(id));
               }
            });
            cancelRefund.setOnClickListener(cancelRefundProxy);
            break;
         }
         case 2: {
            int refundValue = Integer.parseInt(this.orderDetail.getRefundid());
            if(refundValue == 0) {
               refundValue = Integer.parseInt(this.orderDetail.getRefundstate());
               if(refundValue == 0) {
                  statusView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_unreceived, (ViewGroup)null);
                  TextView checkExpress = (TextView)statusView.findViewById(R.id.tv_check_express);
                  TextView confirmReceipt = (TextView)statusView.findViewById(R.id.tv_confirm_receipt);
                  TextView refundMoney = (TextView)statusView.findViewById(R.id.tv_refund_money);
                  checkExpress.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                     @Override
                     public final void onClick(View view) {
                        OrderDetailActivity activity = OrderDetailActivity.this;
                        String id = activity.orderDetail.getId();
                        activity.itemClickCheckExpress(Integer.parseInt(id));
                     }
                  }));
                  confirmReceipt.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
                     @Override
                     public final void onClick(View view) {
                        OrderDetailActivity activity = OrderDetailActivity.this;
                        String id = activity.orderDetail.getId();
                        activity.itemClickFinishOrder(Integer.parseInt(id));
                     }
                  }));
                  PreventClicksProxy refundProxy = new PreventClicksProxy(new View.OnClickListener() {
                     @Override
                     public final void onClick(View view) {
                        OrderDetailActivity activity = OrderDetailActivity.this;
                        String id = activity.orderDetail.getId();
                        activity.itemClickRequestRefund(Integer.parseInt(id));
                     }
                  });
                  refundMoney.setOnClickListener(refundProxy);
                  break;
               }
            }

            // Same fallback as status 1: while a refund is open, express, receipt and refund
            // actions are replaced by cancel-refund.
            statusView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_refund_money, (ViewGroup)null);
            TextView cancelRefund = (TextView)statusView.findViewById(R.id.tv_cancel_refund_money);
            PreventClicksProxy cancelRefundProxy = new PreventClicksProxy(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  OrderDetailActivity activity = OrderDetailActivity.this;
                  String id = activity.orderDetail.getId();
                  activity.itemClickCancelRequestRefund(Integer.parseInt(id));
               }
            });
            cancelRefund.setOnClickListener(cancelRefundProxy);
            break;
         }
         case 3: {
            statusView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_not_evaluated, (ViewGroup)null);
            TextView checkExpress = (TextView)statusView.findViewById(R.id.tv_check_express);
            TextView evaluated = (TextView)statusView.findViewById(R.id.tv_evaluated);

            // iscomment: 0 not yet commented, 1 may append a comment, 2 nothing more to comment
            String isComment = this.orderDetail.getIscomment();
            // Any iscomment value other than 0, 1 or 2 leaves the layout's own text and visibility
            // on the button.
            if(Integer.parseInt(isComment) == 0) {
               evaluated.setText((CharSequence)this.getString(R.string.order_item_evaluated));
            } else {
               isComment = this.orderDetail.getIscomment();
               if(Integer.parseInt(isComment) == 1) {
                  evaluated.setText((CharSequence)this.getString(R.string.order_item_append_evaluated));
               } else {
                  isComment = this.orderDetail.getIscomment();
                  if(Integer.parseInt(isComment) == 2) {
                     evaluated.setVisibility(View.GONE);
                  }
               }
            }

            // Completed orders can still open express tracking; the result arrives through
            // updateExpress, not in a new screen.
            PreventClicksProxy expressProxy = new PreventClicksProxy(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  OrderDetailActivity activity = OrderDetailActivity.this;
                  String id = activity.orderDetail.getId();
                  activity.itemClickCheckExpress(Integer.parseInt(id));
               }
            });
            checkExpress.setOnClickListener(expressProxy);
            PreventClicksProxy evaluateProxy = new PreventClicksProxy(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  OrderDetailActivity activity = OrderDetailActivity.this;
                  String id = activity.orderDetail.getId();
                  activity.itemClickToEvaluated(Integer.parseInt(id));
               }
            });
            evaluated.setOnClickListener(evaluateProxy);
            break;
         }
         case 4: {
            statusView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_refund_money, (ViewGroup)null);
            TextView cancelRefund = (TextView)statusView.findViewById(R.id.tv_cancel_refund_money);
            PreventClicksProxy cancelRefundProxy = new PreventClicksProxy(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  OrderDetailActivity activity = OrderDetailActivity.this;
                  String id = activity.orderDetail.getId();
                  activity.itemClickCancelRequestRefund(Integer.parseInt(id));
               }
            });
            cancelRefund.setOnClickListener(cancelRefundProxy);
            break;
         }
         default:
            statusView = null;
      }

      return statusView;
   }

   /**
    * Static entry point delegating to the Companion launcher.
    */
   public static final void startTo(Context context, int orderId) {
      Companion.startTo(context, orderId);
   }

   /**
    * Presenter callback with the order info string for Alipay; PayUtils starts the payment from
    * this activity.
    */
   @Override
   public void alipay(String orderInfo) {
      PayUtils.INSTANCE.startAliPay((Activity)this, orderInfo);
   }

   /**
    * Closes the screen once the presenter reports the refund request was cancelled.
    */
   @Override
   public void cancelRequestRefundSuccess() {
      this.finish();
   }

   @Override
   public void initToolbar(Toolbar toolbar) {
      toolbar.setBarTitle(R.string.order_detail);
   }

   /**
    * Fills the whole screen from a freshly loaded order. orderDetail is assigned first because
    * getStatusView's listeners and the helpers read the field rather than the parameter. The
    * status string is parsed again at each step, and a non-numeric status throws. Address,
    * headline, tip and image are only set when present, so missing values keep the previous
    * content.
    */
   @Override
   public void insertDetailDataToView(OrderDetail orderDetail) {
      this.orderDetail = orderDetail;
      String status = orderDetail.getStatus();
      String statusText = this.getStatusText(Integer.parseInt(status));
      CharSequence statusChars = (CharSequence)statusText;
      boolean blank;
      if(statusText == null || StringsKt.isBlank((CharSequence)statusText)) {
         blank = true;
      } else {
         blank = false;
      }

      if(!blank) {
         ((TextView)this.findViewById(R.id.tv_order_status)).setText(statusChars);
      }

      status = orderDetail.getStatus();
      statusText = this.getStatusTipsText(Integer.parseInt(status));
      CharSequence tipsChars = (CharSequence)statusText;
      if(statusText == null || StringsKt.isBlank((CharSequence)statusText)) {
         blank = true;
      } else {
         blank = false;
      }

      if(!blank) {
         ((TextView)this.findViewById(R.id.tv_order_status_tips)).setText(tipsChars);
      }

      status = orderDetail.getStatus();
      int statusImage = this.getStatusImage(Integer.parseInt(status));
      if(statusImage != 0) {
         ((ImageView)this.findViewById(R.id.iv_order_status)).setImageResource(statusImage);
      }

      // Clears any tracking from an earlier load first. Only status 2 then requests express data
      // again, so other statuses end with the express block hidden.
      this.updateExpress((ExpressInfo)null);
      status = orderDetail.getStatus();
      if(Integer.parseInt(status) == 2) {
         String id = orderDetail.getId();
         this.itemClickCheckExpress(Integer.parseInt(id));
      }

      OrderDetail.AddressInfoBean addressInfo = orderDetail.getAddress_info();
      // With no address info both address lines keep whatever text they already had.
      if(addressInfo != null) {
         ((TextView)this.findViewById(R.id.tv_consignee)).setText((CharSequence)this.getString(R.string.order_address_consignee, new Object[]{addressInfo.getRealname()}));
         // Province, city, area and street are joined with tab characters into the single argument
         // of the shipping format string.
         Object[] shippingArgs = new Object[]{addressInfo.getProvince() + "\t" + addressInfo.getCity() + "\t" + addressInfo.getArea() + "\t" + addressInfo.getAddress()};
         ((TextView)this.findViewById(R.id.tv_shipping)).setText((CharSequence)this.getString(R.string.order_address_shipping, shippingArgs));
      }

      ((TextView)this.findViewById(R.id.tv_order_sn)).setText((CharSequence)this.getString(R.string.order_detail_sn, new Object[]{orderDetail.getOrdersn()}));
      Object[] timeArgs = new Object[1];
      Utils utils = Utils.INSTANCE;
      String createTime = orderDetail.getCreatetime();
      // createtime must parse as a long; Utils formats it with the full date-time pattern shown.
      timeArgs[0] = utils.getFullTimestampPHP(Long.parseLong(createTime), "yyyy-MM-dd HH:mm:ss");
      ((TextView)this.findViewById(R.id.tv_order_time)).setText((CharSequence)this.getString(R.string.order_detail_time, timeArgs));
      ((TextView)this.findViewById(R.id.tv_order_price)).setText((CharSequence)this.getString(R.string.order_detail_price, new Object[]{orderDetail.getPrice()}));
      OrderDetailCommodityAdapter commodityAdapter = this.adapter;
      List<OrderDetail.GoodsListBean> goodsList = orderDetail.getGoods_list();
      // Hands the goods list to the adapter set on rv_commodity in onCreate.
      commodityAdapter.insertData(goodsList);
      ((RelativeLayout)this.findViewById(R.id.rl_order_status_layout)).removeAllViewsInLayout();
      status = orderDetail.getStatus();
      View statusView = this.getStatusView(Integer.parseInt(status));
      if(statusView != null) {
         // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; rule 11 is
         // ALIGN_PARENT_RIGHT, pinning the bar to the right edge.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
         params.addRule(11);
         ((RelativeLayout)this.findViewById(R.id.rl_order_status_layout)).addView(statusView, (ViewGroup.LayoutParams)params);
      }

   }

   @Override
   public void itemClickCancelOrder(int orderId) {
      this.presenter.cancelOrder(orderId);
   }

   @Override
   public void itemClickCancelRequestRefund(int orderId) {
      this.presenter.cancelRefund(orderId);
   }

   @Override
   public void itemClickCheckExpress(int orderId) {
      this.presenter.checkExpress(orderId);
   }

   @Override
   public void itemClickDeleteOrder(int orderId) {
      this.presenter.deleteOrder(orderId);
   }

   @Override
   public void itemClickFinishOrder(int orderId) {
      this.presenter.finishOrder(orderId);
   }

   /**
    * Starts payment for the order. Any earlier receiver is unregistered before replacement, so
    * repeated clicks leave only one registered. Payment proceeds here only when
    * PermissionUtils.checkSelfPermission returns true. Otherwise onRequestPermissionsResult with
    * the same request code runs the same pay-type switch later. Pay type 21 passes 0 as the last
    * payNow argument and 22 passes 1; any other pay type pays nothing.
    */
   @Override
   public void itemClickPayOrder(OrderDetail orderDetail) {
      if(this.payResultReceiver != null) {
         this.unregisterReceiver((BroadcastReceiver)this.payResultReceiver);
      }
      this.payResultReceiver = new PayResultReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.dravezo.action.TYPE_WX_PAY");
      filter.addAction("com.dravezo.action.TYPE_ALI_PAY");
      // Registered before payNow is called, so a result broadcast sent during payment is not
      // missed.
      this.registerReceiver((BroadcastReceiver)this.payResultReceiver, filter);
      if(PermissionUtils.checkSelfPermission((Activity)this, "android.permission.READ_PHONE_STATE", PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE)) {
         String payType = orderDetail.getPaytype();
         switch (Integer.parseInt(payType)) {
            case 21:
               OrderDetailPresenter presenter21 = this.presenter;
               String id21 = orderDetail.getId();
               presenter21.payNow(Integer.parseInt(id21), 0, 1, 0);
               break;
            case 22:
               OrderDetailPresenter presenter22 = this.presenter;
               String id22 = orderDetail.getId();
               presenter22.payNow(Integer.parseInt(id22), 0, 1, 1);
         }
      }

   }

   /**
    * Opens the refund request screen for this order id; nothing is changed here.
    */
   @Override
   public void itemClickRequestRefund(int orderId) {
      RequestRefundActivity.Companion.startTo((Context)this, orderId);
   }

   /**
    * Opens the comment screen for the order.
    */
   @Override
   public void itemClickToEvaluated(int orderId) {
      OrderCommentActivity.Companion.startTo((Context)this, orderId);
   }

   /**
    * Only shows a success toast; no presenter call is made.
    */
   @Override
   public void itemClickUrgentDelivery(int orderId) {
      this.showToast(R.string.order_item_urgent_delivery_success);
   }

   /**
    * The list is fully set up before update() asks for data, so insertData in
    * insertDetailDataToView always finds the adapter attached.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_order_detail);
      Context context = (Context)this;
      // 1 is the vertical orientation, so the custom drawable is drawn between stacked goods rows.
      DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
      Drawable drawable = ContextCompat.getDrawable(context, R.drawable.di_oreder_detail_commodity);
      decoration.setDrawable(drawable);
      ((RecyclerView)this.findViewById(R.id.rv_commodity)).addItemDecoration((RecyclerView.ItemDecoration)decoration);
      RecyclerView commodityList = (RecyclerView)this.findViewById(R.id.rv_commodity);
      commodityList.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(context)));
      // Looks up the same RecyclerView again; both calls target rv_commodity.
      commodityList = (RecyclerView)this.findViewById(R.id.rv_commodity);
      commodityList.setAdapter((RecyclerView.Adapter)this.adapter);
      this.update();
   }

   @Override
   protected void onDestroy() {
      // Only the latest receiver is still registered, because earlier ones were unregistered when
      // replaced.
      if(this.payResultReceiver != null) {
         this.unregisterReceiver((BroadcastReceiver)this.payResultReceiver);
      }

      super.onDestroy();
   }

   /**
    * setIntent makes getIntent() return the new intent, so this loads the order id it carries.
    */
   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.setIntent(intent);
      this.update();
   }

   /**
    * Resumes a payment that waited on the phone-state permission. When permission is granted it
    * uses the stored orderDetail and repeats the pay-type switch from itemClickPayOrder; if no
    * order has loaded yet nothing happens. Other request codes are ignored.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         case PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE:
            // An empty result array, which happens when the request is interrupted, goes to the
            // explanation dialog.
            if(grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               if(this.orderDetail != null) {
                  String value = this.orderDetail.getPaytype();
                  OrderDetailPresenter orderPresenter;
                  switch (Integer.parseInt(value)) {
                     case 21:
                        orderPresenter = this.presenter;
                        value = this.orderDetail.getId();
                        orderPresenter.payNow(Integer.parseInt(value), 0, 1, 0);
                        break;
                     case 22:
                        orderPresenter = this.presenter;
                        value = this.orderDetail.getId();
                        orderPresenter.payNow(Integer.parseInt(value), 0, 1, 1);
                  }
               }
            } else {
               PermissionUtils.showTipsPermissionDialog((Activity)this, "android.permission.READ_PHONE_STATE", requestCode, R.string.permission_tips_read_phone, R.string.permission_name_read_phone);
            }
      }

   }

   /**
    * Reloads the order each time the activity comes back from the stopped state, for example after
    * a screen started from here closes.
    */
   @Override
   protected void onRestart() {
      super.onRestart();
      this.update();
   }

   /**
    * Reads the int stored under "order_id_key" by Companion.startTo. getExtras must be non-null,
    * so launching without extras throws; when the key is absent Bundle.getInt gives 0.
    */
   @Override
   public void update() {
      Intent intent = this.getIntent();
      Bundle extras = intent.getExtras();
      this.presenter.getOrderDetail(extras.getInt("order_id_key"));
   }

   /**
    * A null argument hides the express block and clears its rows, which is how
    * insertDetailDataToView resets it. Otherwise it shows the company and tracking number and
    * rebuilds the step list, one inflated row per entry in list order. The list container is
    * cleared first so repeated calls do not duplicate rows.
    */
   @Override
   public void updateExpress(ExpressInfo expressInfo) {
      if(expressInfo == null) {
         ((LinearLayout)this.findViewById(R.id.ll_express_list_container)).removeAllViewsInLayout();
         ((LinearLayout)this.findViewById(R.id.ll_express_container)).setVisibility(View.GONE);
      } else {
         ((LinearLayout)this.findViewById(R.id.ll_express_container)).setVisibility(View.VISIBLE);
         Object[] args = new Object[1];

         ExpressInfo.OrderBean order = expressInfo.getOrder();
         args[0] = order.getExpresscom();
         ((TextView)this.findViewById(R.id.tv_express_com)).setText((CharSequence)this.getString(R.string.order_detail_express_com, args));
         // A fresh argument array for the tracking-number format string.
         args = new Object[1];
         order = expressInfo.getOrder();
         args[0] = order.getExpresssn();
         ((TextView)this.findViewById(R.id.tv_express_sn)).setText((CharSequence)this.getString(R.string.order_detail_express_sn, args));
         ((LinearLayout)this.findViewById(R.id.ll_express_list_container)).removeAllViewsInLayout();

         for(ExpressInfo.ExpresslistBean express : expressInfo.getExpresslist()) {
            View itemView = LayoutInflater.from((Context)this).inflate(R.layout.item_order_detail_commodity_express, (ViewGroup)null);
            TextView stepView = (TextView)itemView.findViewById(R.id.tv_express_step);
            TextView timeView = (TextView)itemView.findViewById(R.id.tv_express_time);
            stepView.setText((CharSequence)express.getStep());
            timeView.setText((CharSequence)express.getTime());
            ((LinearLayout)this.findViewById(R.id.ll_express_list_container)).addView(itemView);
         }
      }

   }

   @Override
   public void wxpay(CommoditySubmitOrder commoditySubmitOrder) {
      PayUtils.INSTANCE.startWXPay((Activity)this, commoditySubmitOrder);
   }

   /**
    * Private constructor: the only instance is the static Companion field.
    */
   public static final class Companion {
      private Companion() {
      }

      /**
       * Puts the order id under the same key update() reads, then starts this activity from the
       * given context.
       */
      public final void startTo(Context context, int orderId) {
         Bundle bundle = new Bundle();
         bundle.putInt("order_id_key", orderId);
         Intent intent = new Intent();
         intent.setClass(context, OrderDetailActivity.class);
         intent.putExtras(bundle);
         context.startActivity(intent);
      }
   }

   /**
    * Inner class so a success broadcast can reload the outer activity through update().
    */
   public final class PayResultReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
         if(action != null) {
            // The hash case only narrows the candidate; equals then confirms the exact action.
            // Each success extra defaults to 0 when missing, and only the specific success value
            // reloads, so a missing or failed result leaves the screen as it is.
            switch (action.hashCode()) {
               case 611985878:
                  if(action.equals("com.dravezo.action.TYPE_ALI_PAY") && intent.getIntExtra("extra_ali_pay_success_key", 0) == 16) {
                     OrderDetailActivity.this.update();
                  }
                  break;
               case -1555451717:
                  if(action.equals("com.dravezo.action.TYPE_WX_PAY") && intent.getIntExtra("extra_wx_pay_success_key", 0) == 1) {
                     OrderDetailActivity.this.update();
                  }
            }
         }

      }
   }
}
