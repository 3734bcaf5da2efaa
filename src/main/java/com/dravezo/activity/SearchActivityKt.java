/*
 * Holds a private constant naming the search type extra key.
 */
package com.dravezo.activity;

public final class SearchActivityKt {
    private static final String SEARCH_TYPE_KEY = "search_type_key";
}
