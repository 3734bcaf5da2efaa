/*
 * Handles the user's saved shops: reading them one page at a time and sending a favorite change
 * for one shop. Both calls use IBaseApi.doGet with parameters from BaseApi.getBaseMap that always
 * include the stored utoken, and each is enqueued so its result arrives through the callback.
 */
package com.dravezo.model;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CollectShopContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import retrofit2.Callback;

/**
 * 收藏的店铺
 */

public final class CollectShopModel implements CollectShopContract.IModel {

    @Override
    public void favoriteToggle(String id, Callback<BaseResult<Object>> callback) {
        // The shop goes under the key shopid, the same key BusinessDetailModel uses, but
        // isfavorite is fixed at "0" here instead of being passed in.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doGet(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.favorite.toggle",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                        TuplesKt.to("shopid", id),
                                        TuplesKt.to("isfavorite", String.valueOf(0))
                                )
                        )
                )
                .enqueue(callback)
        ;
    }

    @Override
    public void getCollectShopList(int page, Callback<BaseResult<Object>> callback) {
        // The page is sent as a decimal string with the token, for example page=1, under the
        // method get_shop_list.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doGet(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.favorite.get_shop_list",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                        TuplesKt.to("page", String.valueOf(page))
                                )
                        )
                )
                .enqueue(callback)
        ;
    }

}
