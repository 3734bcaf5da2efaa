/*
 * Holds private constants for the order id extra key and gallery request code.
 */
package com.dravezo.activity;

public final class RequestRefundActivityKt {
    private static final String ORDER_ID_KEY = "order_id_key";
    private static final int REQUEST_PHOTO_GALLERY_IMAGES = 1;
}
