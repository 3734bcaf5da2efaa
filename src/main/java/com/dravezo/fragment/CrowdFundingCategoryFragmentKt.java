/*
 * Names the arguments key under which the category fragment's goods list is stored.
 */
package com.dravezo.fragment;

public final class CrowdFundingCategoryFragmentKt {
   private static final String GOODS_KEY = "goods_key";
}
