/*
 * Loads app categories with the method wxapp.shop.category.getAppCategory, either for a given
 * parent id or with no filter. Neither call sends a utoken. Both post and enqueue, so results
 * arrive through the callback.
 */
package com.dravezo.model;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.ClazzContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import retrofit2.Callback;

/**
 * 分类
 */


public final class ClazzModel implements ClazzContract.IModel {
    @Override
    public void getClazz(int categoryid, Callback<BaseResult<Object>> callback) {
        // The argument is sent under the key parentid; for example, 5 becomes parentid=5.
        RetrofitUtils.Companion.getGetInstance().getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.shop.category.getAppCategory",
                                MapsKt.mapOf(
                                        TuplesKt.to("parentid", String.valueOf(categoryid))
                                )
                        )
                )
                .enqueue(callback);
    }

    @Override
    public void getClazz(Callback<BaseResult<Object>> callback) {
        // Uses the getBaseMap overload that takes only the method name, so the parentid key is
        // left out entirely rather than sent empty.
        RetrofitUtils.Companion.getGetInstance().getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.shop.category.getAppCategory"
                        )
                )
                .enqueue(callback);
    }

}
