/*
 * Declares the merchant site's base URL, the same literal MerchantManagementActivity uses.
 */
package com.dravezo.activity;

public final class MerchantManagementActivityKt {
    public static final String baseUrl = "http://merchant.example";
}
