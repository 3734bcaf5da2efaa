/*
 * Requests the article category list over GET. Only a route name is sent, with no user-specific
 * parameters, and the result arrives in the callback asynchronously.
 */
package com.dravezo.model;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.InformationContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

public final class InformationModel implements InformationContract.IModel {
    @Override
    public void getArticleCatrgory(Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Call<BaseResult<Object>> call = retrofit.doGet(BaseApi.INSTANCE.getBaseMap("wxapp.article.list"));
        call.enqueue(callback);
    }

}
