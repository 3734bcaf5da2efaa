/*
 * Requests the article list for one category. The category id is sent as a decimal string, so 7
 * becomes "7". No user token or page number is included.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.InformationCategoryContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class InformationCategoryModel implements InformationCategoryContract.IModel {
    @Override
    public void getArticleList(int cateId, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(TuplesKt.to("cateid", String.valueOf(cateId)));
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.article.list.getlist", map));
        call.enqueue(callback);
    }
}
