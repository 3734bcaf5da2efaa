package com.dravezo.activity;

public final class CouponActivityKt {

  /**
   * Key for {@link android.os.Bundle} in {@link CouponActivity}.
   */
  private static final String ORDER_MERCHS_COUPON_KEY = "order_merchs_coupon_key";
  private static final String ORDER_MONEY_COUPON_KEY = "order_money_coupon_key";
}
