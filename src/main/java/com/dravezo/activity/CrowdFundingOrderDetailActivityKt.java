/*
 * Keeps the order detail screen's id extra key as a private constant.
 */
package com.dravezo.activity;

public final class CrowdFundingOrderDetailActivityKt {

    private static final String ID_KEY = "id_key";
}
