/*
 * Holds one private constant: the category id key string for commodity lists.
 */
package com.dravezo.activity;

public final class CommodityListActivityKt {
    private static final String CATE_ID_KEY = "cate_id_key";
}
