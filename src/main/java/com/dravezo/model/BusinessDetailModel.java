/*
 * Serves a merchant's detail screen: loading the shop, toggling it as a favorite, and two coupon
 * calls. Each builds parameters with BaseApi.getBaseMap from a method name, posts through
 * IBaseApi.doPost, and enqueues, so results reach the callback asynchronously. The favorite and
 * coupon calls always carry the stored utoken. The detail load adds the token only when the user
 * is logged in.
 */
package com.dravezo.model;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.BusinessDetailContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import retrofit2.Callback;

/**
 * 商家详情
 */
public final class BusinessDetailModel implements BusinessDetailContract.IModel {

    @Override
    public void favoriteToggle(String shopid,
                               int isfavorite,
                               Callback<BaseResult<Object>> callback) {
        // isfavorite is sent exactly as given, as a decimal string, for example 1 becomes "1";
        // this method does not flip it, so the caller supplies the state to send.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.favorite.toggle",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                        TuplesKt.to("shopid", shopid),
                                        TuplesKt.to("isfavorite", String.valueOf(isfavorite))
                                )
                        )
                )
                .enqueue(callback);
    }

    @Override
    public void getCoupon(int uid, Callback<BaseResult<Object>> callback) {
        // The int argument is sent under the key logid here, but under id in getCouponLogId, even
        // though both parameters are named uid. For example, 42 becomes logid=42.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.sale.coupon.detail.payresult",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                        TuplesKt.to("logid", String.valueOf(uid))
                                )
                        )
                )
                .enqueue(callback)
        ;
    }

    @Override
    public void getCouponLogId(int uid, Callback<BaseResult<Object>> callback) {
        // Same shape as getCoupon but uses the pay method and the key id; for example, 7 becomes
        // id=7.
        RetrofitUtils.Companion.getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.sale.coupon.detail.pay",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                        TuplesKt.to("id", String.valueOf(uid))
                                )
                        )
                )
                .enqueue(callback)
        ;
    }

    @Override
    public void getDetail(String id, Callback<BaseResult<Object>> callback) {
        // isLogin is checked once while the map is built. A logged-in user sends utoken and
        // merchid; otherwise only merchid is sent.
        RetrofitUtils.Companion
                .getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "merch.shop",
                                UserConfig.Companion.getInstance().isLogin()
                                        ? MapsKt.mapOf(
                                                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                                                TuplesKt.to("merchid", id)
                                        )
                                        : MapsKt.mapOf(
                                                TuplesKt.to("merchid", id)
                                        )
                        )
                )
                .enqueue(callback);
    }

}
