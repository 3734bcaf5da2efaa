/*
 * Holds one private string constant named for a chain page URL.
 */
package com.dravezo.activity;

public final class ChainPageActivityKt {
    private static final String CHINA_PAGE_URL = " http://chainpage.example";
}
