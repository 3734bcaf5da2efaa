/*
 * A checkout screen that loads an order, lets the user pick an address and a coupon, and starts a
 * WeChat or Alipay payment. onCreate registers the pay-result receiver, wires the clicks and asks
 * the presenter to load either the cart or a single item, depending on the launch extras. The
 * presenter answers through updatePayView, insertDefaultAddressDataToView, alipay and wxpay. Those
 * callbacks fill the fields address, commodityOrderPay and coupon, which the pay click later reads
 * for createOrder. A pay broadcast ends the flow: it opens MyOrderActivity and finishes this
 * screen.
 */
package com.dravezo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravezo.R;
import com.dravezo.adapter.CommodityOrderPayAdapter;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.Address;
import com.dravezo.bean.CommodityOrderPay;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.Coupon;
import com.dravezo.contract.CommodityOrderPayContract;
import com.dravezo.presenter.CommodityOrderPayPresenter;
import com.dravezo.util.PayUtils;
import com.dravezo.util.PermissionUtils;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.widget.Toolbar;

import java.text.DecimalFormat;

/**
 * 付款
 */
public final class CommodityOrderPayActivity extends ToolbarActivity implements CommodityOrderPayContract.IView {

  /**
   * Single holder of the start helpers; the static startTo methods below only forward to it.
   */
  public static final Companion Companion = new Companion();
  private final CommodityOrderPayPresenter presenter = new CommodityOrderPayPresenter(this);
  private final CommodityOrderPayAdapter adapter = new CommodityOrderPayAdapter();
  /**
   * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
   */
  private PayResultReceiver payResultReceiver;
  /**
   * 1 when launched in cart mode, 0 for a single item; read from the extras in onCreate and passed
   * unchanged to createOrder.
   */
  private int isFromCart;
  /**
   * Last address delivered by the presenter, possibly null; createOrder then receives 0 as the
   * address id.
   */
  private Address address;
  /**
   * Null until the presenter calls updatePayView; the coupon and pay clicks do nothing while it is
   * null.
   */
  private CommodityOrderPay commodityOrderPay;
  /**
   * Coupon returned by the picker; while null, createOrder gets a null coupon id.
   */
  private Coupon coupon;


  /**
   * Opens the screen in cart mode.
   */
  public static final void startTo(Context context) {
    Companion.startTo(context);
  }

  /**
   * Opens the screen for one item, given its id, option id and quantity.
   */
  public static final void startTo(Context context, int id, int optionId, int num) {
    Companion.startTo(context, id, optionId, num);
  }

  @Override
  public void alipay(String orderInfo) {
    PayUtils.INSTANCE.startAliPay(this, orderInfo);
  }

  @Override
  public void initToolbar(Toolbar toolbar) {
    toolbar.setBarTitle(R.string.commodity_order_pay);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void insertDefaultAddressDataToView(Address address) {
    this.address = address;
    if (address == null) {
      TextView tv_consignee = CommodityOrderPayActivity.this.findViewById(R.id.tv_consignee);
      tv_consignee.setText(getString(R.string.address_consignee, ""));
      TextView tv_shipping = CommodityOrderPayActivity.this.findViewById(R.id.tv_shipping);
      tv_shipping.setText(getString(R.string.address_shipping, ""));
    } else {
      TextView tv_consignee = CommodityOrderPayActivity.this.findViewById(R.id.tv_consignee);
      tv_consignee.setText(getString(R.string.address_consignee, address.getRealname()));
      TextView tv_shipping = CommodityOrderPayActivity.this.findViewById(R.id.tv_shipping);
      tv_shipping
          .setText(getString(R.string.address_shipping,
              address.getProvince() + "\t" + address.getCity() + "\t"
                  + address.getArea() + "\t" + address.getAddress()));
    }
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 is handled, which is the one the rl_coupon click passes to the coupon
    // picker; the coupon arrives as a parcelable under "extra_coupon_key".
    if (requestCode == 1 && resultCode == RESULT_OK && data != null &&
        data.getExtras() != null) {
      Coupon coupon = data.getExtras().getParcelable("extra_coupon_key");
      // save coupon data.
      this.coupon = coupon;

      // Keeps at most one decimal for the labels, e.g. 100.0 prints as "100" and 9.5 as "9.5".
      DecimalFormat decimalFormat = new DecimalFormat("#.#");
      String enoughText = decimalFormat.format(Float.parseFloat(coupon.getEnough()));
      String backtype = coupon.getBacktype();
      // Backtype 0 is a fixed deduction taken from the server's realprice, so picking another
      // coupon replaces the old reduction rather than stacking. Example: realprice 120 and deduct
      // 10 show "110.00".
      if (Integer.parseInt(backtype) == 0) {
        TextView tv_coupon = findViewById(R.id.tv_coupon);
        tv_coupon.setText("满" + enoughText
            + "减" + decimalFormat.format(Float.parseFloat(coupon.getDeduct())));

        // commodityOrderPay is already set here, because the picker is only opened while it is
        // non-null.
        CommodityOrderPay.TotalPriceBean totalPrice = commodityOrderPay.getTotalPrice();
        double realprice = totalPrice.getRealprice();
        double deduct = Float.parseFloat(coupon.getDeduct());
        TextView tv_real_price = findViewById(R.id.tv_real_price);
        tv_real_price.setText(getString(R.string.commodity_order_pay_real_price,
                new DecimalFormat("0.00").format(realprice - deduct)));
      } else if (Integer.parseInt(coupon.getBacktype()) == 1) {
        TextView tv_coupon = findViewById(R.id.tv_coupon);
        tv_coupon.setText("满" + enoughText
                + "折扣" + decimalFormat.format(Float.parseFloat(coupon.getDiscount())));

        CommodityOrderPay.TotalPriceBean totalPrice = commodityOrderPay.getTotalPrice();
        double realprice = totalPrice.getRealprice();
        double discount = Float.parseFloat(coupon.getDiscount());
        // A shop's coupon discounts that shop's goods (createInfo's merchs), any other all the goods.
        JsonElement merchs = commodityOrderPay.getCreateInfo() != null ?
            commodityOrderPay.getCreateInfo().get("merchs") : null;
        JsonObject merch = merchs != null && merchs.isJsonObject() ?
            merchs.getAsJsonObject().getAsJsonObject(coupon.getMerchid()) : null;
        // The base is the ggprice of the merchs entry keyed by the coupon's merchid when one
        // exists; otherwise it is the order's total_fee.
        double base = merch == null ? totalPrice.getTotal_fee() : merch.get("ggprice").getAsDouble();
        TextView tv_real_price = findViewById(R.id.tv_real_price);
        tv_real_price.setText(getString(R.string.commodity_order_pay_real_price,
                new DecimalFormat("0.00").format(realprice - base * (10 - discount) / 10)));
      } else if (Integer.parseInt(coupon.getBacktype()) == 2) {
        TextView tv_coupon = findViewById(R.id.tv_coupon);
        tv_coupon.setText("满" + enoughText
                + "返现" + decimalFormat.format(Float.parseFloat(coupon.getBackmoney())));
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_commodity_order_pay);

    // register pay result receiver.
    payResultReceiver = new PayResultReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.dravezo.action.TYPE_WX_PAY");
    intentFilter.addAction("com.dravezo.action.TYPE_ALI_PAY");
    // Registered for exactly the two actions that PayResultReceiver checks.
    registerReceiver(payResultReceiver, intentFilter);

    // The address page is started without a result; the new choice shows up because onResume asks
    // the presenter for the address again.
    findViewById(R.id.ll_address).setOnClickListener(new PreventClicksProxy(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(CommodityOrderPayActivity.this, AddressManagementActivity.class);
            startActivity(intent);
          }
        }
    ));
    // Passes the realprice as text and the createInfo "merchs" object as JSON, or null when it is
    // absent or not an object. Request code 1 is what onActivityResult expects.
    findViewById(R.id.rl_coupon).setOnClickListener(new PreventClicksProxy(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (commodityOrderPay != null) {
              String jsonMerchs = null;
              if (commodityOrderPay.getCreateInfo() != null &&
                  commodityOrderPay.getCreateInfo().isJsonObject()) {
                JsonElement merchsJe = commodityOrderPay.getCreateInfo().get("merchs");
                if (merchsJe != null && merchsJe.isJsonObject()) {
                  jsonMerchs = merchsJe.toString();
                }
              }
              CouponActivity.Companion.startForResultTo(CommodityOrderPayActivity.this,
                  String.valueOf(
                      commodityOrderPay.getTotalPrice() != null ?
                          commodityOrderPay.getTotalPrice().getRealprice() :
                          null),
                  jsonMerchs, 1);
            }
          }
        }
    ));
    // Creates the order only when the permission check returns true and the order has loaded. The
    // arguments are the parsed address id (or 0), the cart list, isFromCart, 0, then 21 if the
    // WeChat radio button is checked and 22 for any other choice, and the coupon id or null.
    findViewById(R.id.btn_pay_now).setOnClickListener(new PreventClicksProxy(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (PermissionUtils.checkSelfPermission(CommodityOrderPayActivity.this,
                    Manifest.permission.READ_PHONE_STATE, PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE) &&
                commodityOrderPay != null && commodityOrderPay.getCartList() != null) {
              presenter.createOrder(address != null && address.getId() != null ?
                      Integer.parseInt(address.getId()) : 0,
                  commodityOrderPay.getCartList(),
                  isFromCart,
                  0,
                  ((RadioGroup) findViewById(R.id.rg_pay)).getCheckedRadioButtonId() ==
                      R.id.rbn_wx ? 21 : 22,
                  coupon != null ? coupon.getId() : null);
            }
          }
        }));

    RecyclerView rvCommodity = CommodityOrderPayActivity.this.findViewById(R.id.rv_commodity);
    rvCommodity.setNestedScrollingEnabled(false);
    rvCommodity.setLayoutManager(new LinearLayoutManager(this));
    rvCommodity.setAdapter(adapter);

    // getInt returns 0 for a missing key, so a launch without the cart key takes the single-item
    // branch. A launch with no extras at all loads nothing.
    if (getIntent() != null &&
        getIntent().getExtras() != null) {
      isFromCart = getIntent().getExtras().getInt("commodity_order_pay_from_cart_key");
      if (isFromCart == 1) {
        presenter.submitOrder();
      } else {
        int id = getIntent().getExtras().getInt("commodity_order_pay_id_key");
        int optionId = getIntent().getExtras().getInt("commodity_order_pay_optionid_key");
        int num = getIntent().getExtras().getInt("commodity_order_pay_num_key");
        presenter.submitOrder(id, optionId, num);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Paired with registerReceiver in onCreate.
    if (payResultReceiver != null) {
      unregisterReceiver(payResultReceiver);
    }
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    switch (requestCode) {
      case PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE:
        // An empty grantResults, as on a cancelled request, counts as a denial and shows the tips
        // dialog. A grant repeats the pay button's createOrder call with the same arguments.
        if (!(grantResults.length == 0 ? false : true) || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
          // deny the permission again
          PermissionUtils.showTipsPermissionDialog(this, Manifest.permission.READ_PHONE_STATE, requestCode,
              R.string.permission_tips_read_phone, R.string.permission_name_read_phone);
        } else {
          if (commodityOrderPay != null &&
              commodityOrderPay.getCartList() != null) {
            presenter.createOrder(address != null && address.getId() != null ?
                    Integer.parseInt(address.getId()) : 0,
                commodityOrderPay.getCartList(),
                isFromCart,
                0,
                ((RadioGroup) findViewById(R.id.rg_pay)).getCheckedRadioButtonId() ==
                    R.id.rbn_wx ? 21 : 22,
                coupon != null ? coupon.getId() : null);
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs after onCreate and on every return to the screen, such as after
    // AddressManagementActivity, so the shown address stays current.
    presenter.getAddress();
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void updatePayView(CommodityOrderPay commodityOrderPay) {
    this.commodityOrderPay = commodityOrderPay;
    adapter.insertData(commodityOrderPay.getCartList());
    double enoughdeduct =
        commodityOrderPay.getTotalPrice().getEnoughdeduct();
    if (enoughdeduct > 0) {
      TextView tv_discount_price = CommodityOrderPayActivity.this.findViewById(R.id.tv_discount_price);
      tv_discount_price.setText("满"
          + commodityOrderPay.getTotalPrice().getEnoughmoney()
          + "减" + enoughdeduct);
    } else {
      TextView tv_discount_price = CommodityOrderPayActivity.this.findViewById(R.id.tv_discount_price);
      tv_discount_price.setText("-¥0");
    }

    TextView tv_dispatch_price = CommodityOrderPayActivity.this.findViewById(R.id.tv_dispatch_price);
    tv_dispatch_price.setText(getString(R.string.commodity_order_pay_dispatch_price,
        String.valueOf(commodityOrderPay.getTotalPrice().getDispatch_price())));

    TextView tv_real_price_total = CommodityOrderPayActivity.this.findViewById(R.id.tv_real_price_total);
    tv_real_price_total.setText(getString(R.string.commodity_order_pay_real_price_total,
        String.valueOf(commodityOrderPay.getTotalPrice().getTotal_fee())));

    TextView tv_real_price = CommodityOrderPayActivity.this.findViewById(R.id.tv_real_price);
    tv_real_price.setText(getString(R.string.commodity_order_pay_real_price,
        String.valueOf(commodityOrderPay.getTotalPrice().getRealprice())));
  }

  @Override
  public void wxpay(CommoditySubmitOrder commoditySubmitOrder) {
    PayUtils.INSTANCE.startWXPay(this, commoditySubmitOrder);
  }

  public static final class Companion {

    private Companion() {
    }

    public final void startTo(Context context) {
      Bundle bundle = new Bundle();
      // Cart mode sets only the cart key, to 1; onCreate then calls the no-argument submitOrder.
      bundle.putInt("commodity_order_pay_from_cart_key", 1);
      Intent intent = new Intent();
      intent.setClass(context, CommodityOrderPayActivity.class);
      intent.putExtras(bundle);
      context.startActivity(intent);
    }

    public final void startTo(Context context, int id, int optionId, int num) {
      Bundle bundle = new Bundle();
      bundle.putInt("commodity_order_pay_id_key", id);
      bundle.putInt("commodity_order_pay_optionid_key", optionId);
      bundle.putInt("commodity_order_pay_num_key", num);
      // Sets the cart key explicitly to 0 so onCreate reads the id, option id and quantity.
      bundle.putInt("commodity_order_pay_from_cart_key", 0);
      Intent intent = new Intent();
      intent.setClass(context, CommodityOrderPayActivity.class);
      intent.putExtras(bundle);
      context.startActivity(intent);
    }
  }

  /**
   * Holds the activity that registered it so it can start the order list from there and then close
   * it.
   */
  public static final class PayResultReceiver extends BroadcastReceiver {

    private final Activity activity;

    public PayResultReceiver(Activity activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action != null) {
        // Switching on hashCode first and then checking equals keeps a different action with the
        // same hash from matching.
        switch (action.hashCode()) {
          case -1555451717:
            if (action.equals("com.dravezo.action.TYPE_WX_PAY")) {
              int pay =
                  intent.getIntExtra("extra_wx_pay_success_key", 0);
              // An extra of 1 opens MyOrderActivity with 1; any other value, including a missing
              // extra (default 0), opens it with 0.
              if (pay == 1) {
                MyOrderActivity.Companion.startTo(activity, 1);
              } else {
                MyOrderActivity.Companion.startTo(activity, 0);
              }
            }
            break;
          case 611985878:
            if (action.equals("com.dravezo.action.TYPE_ALI_PAY")) {
              int pay =
                  intent.getIntExtra("extra_ali_pay_success_key", 0);
              // For Alipay only the value 16 opens MyOrderActivity with 1; any other value opens
              // it with 0.
              if (pay == 16) {
                MyOrderActivity.Companion.startTo(activity, 1);
              } else {
                MyOrderActivity.Companion.startTo(activity, 0);
              }
            }
            break;
          default:
            break;
        }
      }
      // Runs for every broadcast received, including a null or unmatched action, so the checkout
      // screen always closes after a result.
      activity.finish();
    }
  }
}
