package com.dravezo.model;

import app.maps.w;
import a.m;

import c.d;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.OrderDetailContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

/**
 * Builds and sends the requests for the order detail screen. Every call sends the current user's
 * utoken and the order id as "id".
 */
public final class OrderDetailModel implements OrderDetailContract.IModel {

    @Override
    public void getOrderDetail(int orderId, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.detail", map);
        api.doPost(baseMap).a(callback);
    }

    /**
     * The three flags are sent as their decimal strings under pc_pay, app_pay and is_ali. No range
     * is checked here, so whatever ints the caller passes go out as they are.
     */
    @Override
    public void payNow(int orderId, int pcPay, int appPay, int isAli, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(orderId)),
                m.a("pc_pay", String.valueOf(pcPay)),
                m.a("app_pay", String.valueOf(appPay)),
                m.a("is_ali", String.valueOf(isAli))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.pay", map);
        api.doPost(baseMap).a(callback);
    }

    @Override
    public void cancelOrder(int orderId, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.op.cancel", map);
        api.doPost(baseMap).a(callback);
    }

    /**
     * The method name here has no "wxapp." prefix, unlike the other calls in this class.
     * order.refund.apply in RequestRefundModel follows the same form.
     */
    @Override
    public void cancelRefund(int orderId, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("order.refund.cancel", map);
        api.doPost(baseMap).a(callback);
    }

    /**
     * is_pc is always sent as "1", so callers cannot choose it.
     */
    @Override
    public void checkExpress(int orderId, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(orderId)),
                m.a("is_pc", String.valueOf(1))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.index.express", map);
        api.doPost(baseMap).a(callback);
    }

    /**
     * userdeleted is always sent as "1". Every delete request from here carries that flag.
     */
    @Override
    public void deleteOrder(int orderId, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(orderId)),
                m.a("userdeleted", String.valueOf(1))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.op.delete", map);
        api.doPost(baseMap).a(callback);
    }

    @Override
    public void finishOrder(int orderId, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.op.finish", map);
        api.doPost(baseMap).a(callback);
    }
}
