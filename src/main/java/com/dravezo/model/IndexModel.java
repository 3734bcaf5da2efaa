/*
 * Fetches home-screen data: the gold price from its own endpoint, and the index payload as a raw
 * JsonObject. Neither request sends a user token.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Call;
import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.contract.IndexContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class IndexModel implements IndexContract.IModel {
    @Override
    public void getGoldPrice(Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // getBaseMap gets only a route name and no extra map, and the result goes to the dedicated
        // doGetGoldPrice call.
        Call<BaseResult<Object>> call = retrofit.doGetGoldPrice(BaseApi.INSTANCE.getBaseMap("goldPrice"));
        call.enqueue(callback);
    }

    @Override
    public void getIndex(Callback<JsonObject> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // Both values are fixed on every call: "news" is "3" and "comefrom" is "App".
        Map<String, String> map = MapsKt.mutableMapOf(
                TuplesKt.to("news", "3"),
                TuplesKt.to("comefrom", "App")
        );

        Call<JsonObject> call = retrofit.doGetJsonObject(BaseApi.INSTANCE.getBaseMap("wxapp.getaliData", map));
        call.enqueue(callback);
    }
}
