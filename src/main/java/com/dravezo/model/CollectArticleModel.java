/*
 * Handles the user's saved articles: reading them one page at a time and sending a favorite change
 * for one article. Unlike the POST-based models, both calls go through IBaseApi.doGet. Parameters
 * come from BaseApi.getBaseMap and always include the stored utoken, and each request is enqueued
 * for an asynchronous callback.
 */
package com.dravezo.model;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CollectArticleContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import retrofit2.Callback;

/**
 * 收藏的文章
 */

public final class CollectArticleModel implements CollectArticleContract.IModel {

    @Override
    public void favoriteToggle(String id, Callback<BaseResult<Object>> callback) {
        // isfavorite is fixed at "0" on every call, and the article goes under the key id. The
        // method name is toggleArticle, separate from the toggle used for goods and shops.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doGet(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.favorite.toggleArticle",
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
    public void getCollectArticleList(int page, Callback<BaseResult<Object>> callback) {
        // The page is sent as a decimal string together with the token; for example, 2 becomes
        // page=2.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doGet(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.favorite.get_article_list",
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
