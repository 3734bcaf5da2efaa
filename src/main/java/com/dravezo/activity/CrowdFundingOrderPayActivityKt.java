/*
 * Keeps the checkout screen's item and quantity extra keys as private constants.
 */
package com.dravezo.activity;

public final class CrowdFundingOrderPayActivityKt {

    private static final String EXTRA_ATTR_KEY = "extra_attr_key";
    private static final String EXTRA_NUM_KEY = "extra_num_key";
}
