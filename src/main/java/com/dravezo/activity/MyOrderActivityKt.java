/*
 * Declares private constants for the page count (6) and the "page_position_key" extra name,
 * matching the values MyOrderActivity uses.
 */
package com.dravezo.activity;

public final class MyOrderActivityKt {
    private static final int PAGE_COUNT = 6;
    private static final String PAGE_POSITION_KEY = "page_position_key";
}
