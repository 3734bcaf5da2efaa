package com.dravezo.activity;

public final class CrowdFundingCommodityDetailActivityKt {

  /**
   * Key for {@link android.os.Bundle} in {@link CrowdFundingCommodityDetailActivity}.
   */
  private static final String ID_KEY = "id_key";
}
