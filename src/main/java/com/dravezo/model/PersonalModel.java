/*
 * Fetches the signed-in user's personal info by sending only the user token, wrapped by
 * BaseApi.getBaseMap, as a GET request whose result reaches the callback.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.PersonalContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class PersonalModel implements PersonalContract.IModel {

    @Override
    public void getInfo(Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
        );
        // The concatenated method name is wxapp.member.babymk.getInfo. Unlike most requests in
        // these models, it goes out through doGet.
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member" + ".babymk.getInfo", map);
        api.doGet(baseMap).enqueue(callback);
    }
}
