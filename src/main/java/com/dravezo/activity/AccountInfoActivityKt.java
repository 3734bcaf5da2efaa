/*
 * Holds two private int request-code constants, 2 and 3.
 */
package com.dravezo.activity;

public final class AccountInfoActivityKt {
    private static final int REQUEST_PHOTO_GALLERY_AVATAR = 2;
    private static final int REQUEST_PHOTO_PHOTO_LICENSE = 3;
}
