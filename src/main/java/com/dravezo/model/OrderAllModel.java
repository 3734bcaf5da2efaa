/*
 * Sends order operations for the signed-in user: listing orders by status and page, cancel, pay,
 * express lookup, delete, finish, and cancel refund. Every method puts the current token into its
 * map, and all but getOrderList also send an order id. Each wraps its map with BaseApi.getBaseMap
 * under its own route and posts it with doPost; nothing is cached between calls. Only getOrderList
 * changes its map after building it, which is why it alone uses mutableMapOf.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.OrderAllContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class OrderAllModel implements OrderAllContract.IModel {
    @Override
    public void cancelOrder(int id, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id))
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.op.cancel", map));
        call.enqueue(callback);
    }

    @Override
    public void payNow(int id, int pcPay, int appPay, int isAli, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id)),
                TuplesKt.to("pc_pay", String.valueOf(pcPay)),
                TuplesKt.to("app_pay", String.valueOf(appPay)),
                TuplesKt.to("is_ali", String.valueOf(isAli))
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.pay", map));
        call.enqueue(callback);

    }

    @Override
    public void checkExpress(int id, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // "is_pc" is fixed at "0" for every express lookup.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id)),
                TuplesKt.to("is_pc", String.valueOf(0))
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.index.express", map));
        call.enqueue(callback);
    }

    @Override
    public void deleteOrder(int id, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // "userdeleted" is fixed at "1" on every delete request.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id)),
                TuplesKt.to("userdeleted", String.valueOf(1))
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.op.delete", map));
        call.enqueue(callback);
    }

    @Override
    public void finishOrder(int id, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id))
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.op.finish", map));
        call.enqueue(callback);
    }

    @Override
    public void cancelRefund(int id, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id))
        );
        // This route begins with "order." rather than "wxapp." and is passed to getBaseMap exactly
        // as written.
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("order.refund.cancel", map));
        call.enqueue(callback);
    }

    @Override
    public void getOrderList(int status, int page, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map;
        // mutableMapOf returns a LinkedHashMap, so the status key can be added below and the key
        // order is kept.
        map = MapsKt.mutableMapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("page", String.valueOf(page))
        );
        // A status of -2 leaves out the key, so status -2 with page 1 sends only utoken and page
        // "1". Any other value is added, so 3 becomes "3", and 0 and -1 are sent too.
        if (status!=-2){
            map.put("status",String.valueOf(status));
        }
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order", map));
        call.enqueue(callback);
    }
}
