/*
 * Keeps the order list's page count and position extra key as private constants.
 */
package com.dravezo.activity;

public final class CrowdFundingOrderActivityKt {

    private static final int PAGE_COUNT = 3;
    private static final String PAGE_POSITION_KEY = "page_position_key";
}
