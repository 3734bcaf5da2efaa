/*
 * Loads a single article and sets the user's favorite flag on one. Both build a read-only map,
 * wrap it with BaseApi.getBaseMap under their route and post it asynchronously. The token is
 * required for the favorite request but optional when reading an article.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.InformationDetailContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class InformationDetailModel implements InformationDetailContract.IModel {
    @Override
    public void collectArticle(int id, int isFavorite, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id)),
                TuplesKt.to("isfavorite", String.valueOf(isFavorite))
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.favorite.toggleArticle", map));
        call.enqueue(callback);
    }

    @Override
    public void getArticle(int aid, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map;
        // Login state is checked at call time. When the user is not logged in, the map holds only
        // "aid", so the article request still goes out without a token.
        if (UserConfig.Companion.getInstance().isLogin()) {
            map = MapsKt.mapOf(
                    TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                    TuplesKt.to("aid", String.valueOf(aid))
            );
        }else{
            map = MapsKt.mapOf(
                    TuplesKt.to("aid", String.valueOf(aid))
            );
        }
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.article", map));
        call.enqueue(callback);
    }
}
