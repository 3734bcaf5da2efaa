/*
 * Declares one private string constant used as an extras key name.
 */
package com.dravezo.activity;

public final class InformationDetailActivityKt {
    private static final String DETAIL_AID_KEY = "detail_aid_key";
}
