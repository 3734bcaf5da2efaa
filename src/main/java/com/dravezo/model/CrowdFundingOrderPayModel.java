/*
 * Builds and sends the crowdfunding order requests through Retrofit: checking out, loading the
 * member's addresses, paying, and placing an initial order. Each method creates a fresh IBaseApi
 * from the shared RetrofitUtils instance, fills a parameter map and passes it through
 * BaseApi.getBaseMap. It then enqueues the call, so results arrive asynchronously in the caller's
 * Callback and the model keeps no state. confirmOrder, pay and submitOrder put the "i" and "r"
 * keys into the map themselves and use the one-argument getBaseMap, while getAddress passes its
 * route string separately.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.bean.CrowdFundingCommodityDetail;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CrowdFundingOrderPayContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrowdFundingOrderPayModel implements CrowdFundingOrderPayContract.IModel {

    /**
     * The LinkedHashMap keeps keys in insertion order. goodsid, itemsid, aid, total and paytype
     * are put exactly as given, even when null. The three text fields below are the only optional
     * ones.
     */
    @Override
    public void confirmOrder(String goodsid, String itemsid, String aid, String total, String invoice, String message, String remark, String paytype, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("i", "10412");
        map.put("utoken", UserConfig.Companion.getInstance().getToken());
        map.put("goodsid", goodsid);
        map.put("itemsid", itemsid);
        map.put("aid", aid);
        map.put("total", total);
        map.put("r", "wxapp.crowdFunding.order");
        // The null check has to come first, because Kotlin's isBlank rejects a null receiver when
        // called from Java. isBlank is true for empty or whitespace-only text, so an invoice of "
        // " is left out, while "abc" is sent.
        if (invoice != null && !StringsKt.isBlank(invoice)) {
            map.put("invoice", invoice);
        }
        if (message != null && !StringsKt.isBlank(message)) {
            map.put("message", message);
        }
        if (remark != null && !StringsKt.isBlank(remark)) {
            map.put("remark", remark);
        }
        map.put("paytype", paytype);
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap(map));
        call.enqueue(callback);
    }

    /**
     * Only the current user token is sent, under the route "wxapp.member.address". mapOf with a
     * single pair gives a read-only map.
     */
    @Override
    public void getAddress(Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.address", map));
        call.enqueue(callback);
    }

    /**
     * The three int flags are sent as decimal strings, so isAli 1 becomes "1". This method
     * attaches no meaning to them; any int passes through unchanged.
     */
    @Override
    public void pay(String orderid, int pcPay, int appPay, int isAli, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("i", "10412");
        map.put("utoken", UserConfig.Companion.getInstance().getToken());
        map.put("orderid", orderid);
        map.put("pc_pay", String.valueOf(pcPay));
        map.put("app_pay", String.valueOf(appPay));
        map.put("is_ali", String.valueOf(isAli));
        map.put("r", "wxapp.crowdFunding.order.pay");
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap(map));
        call.enqueue(callback);
    }

    /**
     * attr must be non-null, since its goods id and item id are read directly. total is converted
     * with String.valueOf, so 2 becomes "2". The request goes out through doGet under the same
     * route that confirmOrder posts to.
     */
    @Override
    public void submitOrder(CrowdFundingCommodityDetail.GoodsBean.ItemsBean attr, int total, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("i", "10412");
        String cgoodsid = attr.getCgoodsid();
        map.put("goodsid", cgoodsid);
        map.put("utoken", UserConfig.Companion.getInstance().getToken());

        String id = attr.getId();
        map.put("itemsid", id);
        map.put("total", String.valueOf(total));
        map.put("r", "wxapp.crowdFunding.order");
        Call<BaseResult<Object>> call = retrofit.doGet(BaseApi.INSTANCE.getBaseMap(map));
        call.enqueue(callback);
    }
}
