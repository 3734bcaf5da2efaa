/*
 * Declares a login action and phone and password extra keys as private constants, visible only
 * inside this class.
 */
package com.dravezo.service;

public final class AutoLoginIntentServiceKt {
    private static final String ACTION_LOGIN = "com.dravezo.service.action.LOGIN";

    private static final String EXTRA_PHONE = "com.dravezo.service.extra.PHONE";
    private static final String EXTRA_PASSWORD = "com.dravezo.service.extra.PASSWORD";
}
