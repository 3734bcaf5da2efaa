/*
 * Handles the user's delivery addresses: listing them, deleting one by id, and submitting one
 * address's full field set. Each call builds its parameters with BaseApi.getBaseMap from a method
 * name and a map that always includes the stored utoken. It then posts through IBaseApi.doPost and
 * enqueues the request, so results arrive only through the callback.
 */
package com.dravezo.model;

import com.dravezo.base.BaseResult;
import com.dravezo.bean.Address;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.AddressManagementContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import retrofit2.Callback;

/**
 * 收货地址
 */


public final class AddressManagementModel implements AddressManagementContract.IModel {

    @Override
    public void deleteAddress(Address address, Callback<BaseResult<Object>> callback) {
        // Only the address id and the token are sent; the other fields of address are not read.
        RetrofitUtils.Companion
                .getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.address.delete",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                        TuplesKt.to("id", address.getId())
                                )
                        )
                )
                .enqueue(callback);
    }

    @Override
    public void editAddress(Address address,
                            boolean isDefault,
                            Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit()
                .create(IBaseApi.class);
        // A LinkedHashMap keeps the keys in the order they are put. Several request keys differ
        // from the Address getters: realname is sent as consignee and area as areas.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("id", address.getId());
        map.put("consignee", address.getRealname());
        map.put("mobile", address.getMobile());
        map.put("province", address.getProvince());
        map.put("city", address.getCity());
        map.put("areas", address.getArea());
        map.put("address", address.getAddress());
        // true becomes "1" and false becomes "0".
        map.put("is_default", String.valueOf(isDefault ? 1 : 0));
        map.put("utoken", UserConfig.Companion.getInstance().getToken());
        // Every field is taken from address as it stands and sent on each call, not only the
        // fields that changed.
        api.doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.address.submit",
                                MapsKt.toMap(map)
                        )
                )
                .enqueue(callback);
    }

    @Override
    public void getAddress(Callback<BaseResult<Object>> callback) {
        // Only the token is sent, with no paging parameter, unlike the favorites lists.
        RetrofitUtils.Companion.getGetInstance().getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.address",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
                                )
                        )
                )
                .enqueue(callback);
    }

}
