/*
 * Holds, as a private constant, the merchant id key string BusinessDetailActivity uses.
 */
package com.dravezo.activity;

public final class BusinessDetailActivityKt {
    private static final String MERCHANT_ID_KEY = "merchant_id_key";
}
