/*
 * Names the arguments key for an order fragment's status value.
 */
package com.dravezo.fragment;

public final class CrowdFundingOrderFragmentKt {
    private static final String ARG_STATUS_KEY = "arg_all_key";
}
