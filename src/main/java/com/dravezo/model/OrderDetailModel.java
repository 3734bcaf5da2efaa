/*
 * Sends the order-detail requests: loading an order, paying, cancelling, cancelling a refund,
 * checking delivery, deleting and finishing. Each method builds a read-only string map with the
 * user token from UserConfig and the order id, and adds any extra fields. It then wraps the map
 * with BaseApi.getBaseMap under a fixed api method name and enqueues a POST. The response arrives
 * asynchronously in the caller's callback, and no state is kept between calls.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.OrderDetailContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class OrderDetailModel implements OrderDetailContract.IModel {

    @Override
    public void getOrderDetail(int orderId, Callback<BaseResult<Object>> callback) {
        // A fresh IBaseApi proxy is created from the shared Retrofit instance on every call, and
        // each method below repeats this step.
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId))
        );
        // The parameters go to BaseApi.getBaseMap together with the api method name, and the map
        // that call returns is what gets posted.
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.detail", map);
        // enqueue returns at once; Retrofit later calls onResponse or onFailure on the callback.
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void payNow(int orderId, int pcPay, int appPay, int isAli, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId)),
                TuplesKt.to("pc_pay", String.valueOf(pcPay)),
                TuplesKt.to("app_pay", String.valueOf(appPay)),
                TuplesKt.to("is_ali", String.valueOf(isAli))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.pay", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void cancelOrder(int orderId, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // Cancelling sends the same two fields as getOrderDetail; only the api method name
        // differs.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.op.cancel", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void cancelRefund(int orderId, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId))
        );
        // Unlike the other api method names in this class, this one has no wxapp prefix.
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("order.refund.cancel", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void checkExpress(int orderId, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // is_pc is always sent as "1" and callers cannot change it.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId)),
                TuplesKt.to("is_pc", String.valueOf(1))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.index.express", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void deleteOrder(int orderId, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // userdeleted is fixed at "1" and sent alongside the order id.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId)),
                TuplesKt.to("userdeleted", String.valueOf(1))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.op.delete", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void finishOrder(int orderId, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.op.finish", map);
        api.doPost(baseMap).enqueue(callback);
    }
}
