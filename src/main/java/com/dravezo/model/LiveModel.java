/*
 * Requests one page of the live list. Like the crowdfunding order model, it puts the "i" and "r"
 * keys into the map itself and uses the one-argument getBaseMap.
 */
package com.dravezo.model;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.LiveContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveModel implements LiveContract.IModel {
    @Override
    public void getLive(int page, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);

        // No user token is sent. page is converted with String.valueOf, so 2 becomes "2", and the
        // LinkedHashMap keeps the keys in the order i, page, r.
        Map<String, String> baseMap = new LinkedHashMap<>();
        baseMap.put("i","10412");
        baseMap.put("page",String.valueOf(page));
        baseMap.put("r","wxapp.live.getlist");
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap(baseMap));
        call.enqueue(callback);
    }
}
