/*
 * Declares one private int constant, named as a gallery request code, set to 1.
 */
package com.dravezo.activity;

public final class EnterBusinessActivityKt {
    private static final int REQUEST_PHOTO_GALLERY_LICENSE = 1;
}
