/*
 * Holds one private constant: the detail id key string for commodity details.
 */
package com.dravezo.activity;

public final class CommodityDetailActivityKt {
    private static final String DETAIL_ID_KEY = "detail_id_key";
}
