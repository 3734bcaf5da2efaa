/*
 * Handles saved crowdfunding goods: reading them one page at a time and sending a favorite change
 * for one item. Unlike the other models, each map carries the method name itself under the key r,
 * along with a fixed value under i, and goes to the getBaseMap overload that takes only a map.
 * Requests are sent with doGet and enqueued for an asynchronous callback.
 */
package com.dravezo.model;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CollectCrowdFundingContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Callback;

/**
 * 收藏的众筹
 */
public final class CollectCrowdFundingModel implements CollectCrowdFundingContract.IModel {
    @Override
    public void favoriteToggle(String id,
                               Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class);
        // Keys go in put order; the method name is the value of r instead of a separate getBaseMap
        // argument.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("i", "10412");
        map.put("goodsid", id);
        map.put("utoken", UserConfig.Companion.getInstance().getToken());
        // isfavorite is fixed at "0" on every call; the item id goes under goodsid.
        map.put("isfavorite", String.valueOf(0));
        map.put("r", "wxapp.crowdFunding.goods.collect");
        api.doGet(
                        BaseApi.INSTANCE.getBaseMap(
                                map
                        )
                )
                .enqueue(callback)
        ;
    }

    @Override
    public void getCollectCrowdFundingList(int page, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class);
        // Same fixed i value and r-keyed method as favoriteToggle; for example, page 4 is sent as
        // "4".
        Map<String, String> map = new LinkedHashMap<>();
        map.put("i", "10412");
        map.put("utoken", UserConfig.Companion.getInstance().getToken());
        map.put("page", String.valueOf(page));
        map.put("r", "wxapp.crowdFunding.goods.collectList");
        api.doGet(
                        BaseApi.INSTANCE.getBaseMap(
                                map
                        )
                )
                .enqueue(callback)
        ;
    }

}
