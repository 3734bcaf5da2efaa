/*
 * Requests one page of the merchant list by posting the method "merch" with a page number. No
 * utoken is added, so the request does not depend on login state.
 */
package com.dravezo.model;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.BusinessContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Callback;

/**
 * 商家
 */

public final class BusinessModel implements BusinessContract.IModel {

    @Override
    public void merchant(int page, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class);
        Map<String, String> map = new LinkedHashMap<>();
        // The page is sent as a decimal string; for example, 3 becomes page=3.
        map.put("page", String.valueOf(page));
        api.doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "merch",
                                map
                        )
                )
                .enqueue(callback);
    }

}
