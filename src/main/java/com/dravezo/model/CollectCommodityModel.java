/*
 * Handles the user's saved goods: reading them one page at a time and sending a favorite change
 * for one item. Both calls use IBaseApi.doGet with parameters from BaseApi.getBaseMap that always
 * include the stored utoken, and each is enqueued so the result reaches the callback.
 */
package com.dravezo.model;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CollectCommodityContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import retrofit2.Callback;

/**
 * 收藏的商品
 */

public final class CollectCommodityModel implements CollectCommodityContract.IModel {

    @Override
    public void favoriteToggle(String id,
                               Callback<BaseResult<Object>> callback) {
        // This uses the same method name as the shop favorite calls, but the item goes under the
        // key id rather than shopid. isfavorite is fixed at "0" on every call.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doGet(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.favorite.toggle",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                        TuplesKt.to("id", id),
                                        TuplesKt.to("isfavorite", String.valueOf(0))
                                )
                        )
                )
                .enqueue(callback)
        ;
    }

    @Override
    public void getCollectCommodityList(int page, Callback<BaseResult<Object>> callback) {
        // The list method here is plain wxapp.member.favorite, unlike the get_article_list and
        // get_shop_list names; the page is sent as a decimal string.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doGet(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.favorite",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                        TuplesKt.to("page", String.valueOf(page))
                                )
                        )
                )
                .enqueue(callback);
    }

}
