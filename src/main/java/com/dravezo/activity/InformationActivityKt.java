/*
 * Holds the extras key under which InformationActivity receives its starting tab title.
 */
package com.dravezo.activity;

public final class InformationActivityKt {
    private static final String START_PAGE_TITLE_KEY = "start_page_title_key";
}
