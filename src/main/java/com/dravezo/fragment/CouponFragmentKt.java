/*
 * Holds private string constants that match the argument keys CouponFragment writes and reads.
 */
package com.dravezo.fragment;

public final class CouponFragmentKt {
    private static final String CATE_TYPE_KEY = "cate_type_key";
    private static final String ORDER_MONEY_COUPON_KEY = "order_money_coupon_key";
    private static final String ORDER_MERCHS_COUPON_KEY = "order_merchs_coupon_key";
}
