/*
 * Runs paged searches for shops and for goods. Both build an insertion-ordered map with the page
 * number, optional sort and sort_asc fields and the search text. Each then posts that map through
 * BaseApi.getBaseMap under a different api method name.
 */
package com.dravezo.model;

import kotlin.text.StringsKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.SearchContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SearchModel implements SearchContract.IModel {

    @Override
    public void searchBusiness(int page, String sort, String order, String keyword, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // LinkedHashMap keeps entries in insertion order: page, then sort, then sort_asc, then
        // keyword.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("page", String.valueOf(page));
        if (!(sort == null || StringsKt.isBlank(sort))) {
            map.put("sort", sort);
        }
        // The order argument is sent under the key "sort_asc", not "order". It is left out when
        // null or when isBlank returns true for it.
        if (!(order == null || StringsKt.isBlank(order))) {
            map.put("sort_asc", order);
        }
        // keyword is put unconditionally, even when it is null or blank. The goods search sends
        // its text under keywords instead.
        map.put("keyword", keyword);
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("merch", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void searchGoods(int page, String sort, String order, String keywords, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("page", String.valueOf(page));
        if (!(sort == null || StringsKt.isBlank(sort))) {
            map.put("sort", sort);
        }
        // The same mapping applies here: order goes out under sort_asc and is omitted when null or
        // blank.
        if (!(order == null || StringsKt.isBlank(order))) {
            map.put("sort_asc", order);
        }
        map.put("keywords", keywords);
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.goods", map);
        api.doPost(baseMap).enqueue(callback);
    }
}
