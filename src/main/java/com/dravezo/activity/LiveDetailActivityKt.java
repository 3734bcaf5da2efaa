/*
 * Declares one private string constant, "live_detail_key", and nothing else.
 */
package com.dravezo.activity;

public final class LiveDetailActivityKt {
    private static final String LIVE_DETAIL_KEY = "live_detail_key";
}
