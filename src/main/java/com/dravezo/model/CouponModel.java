/*
 * Loads coupon lists. One overload sends an amount, a type number and per-merchant prices read
 * from a JSON string; the other lists coupons by category. Both post a token-bearing map through
 * BaseApi.getBaseMap and report the result through the callback.
 */
package com.dravezo.model;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import retrofit2.Callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CouponContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;
import java.util.Set;

public final class CouponModel implements CouponContract.IModel
{
	@Override
	public void getCouponList(String money,
							  int commodity, String merchsJson,
							  Callback<BaseResult<Object>> callback)
	{
			IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
			// mutableMapOf is required because the merchant price fields are added to this map
			// after it is created.
			Map<String, String> body = MapsKt.mutableMapOf(
					TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
					TuplesKt.to("money", money),
					TuplesKt.to("type", String.valueOf(commodity))
			);
			// merchsJson must parse to a JSON object: Gson throws a syntax exception for malformed
			// text, and getAsJsonObject throws IllegalStateException for any other JSON kind.
			JsonElement json = new JsonParser().parse(merchsJson);
			Set<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();
			// one merchs[<key>][ggprice] field per merchant entry of the JSON object
			for (Map.Entry<String, JsonElement> entry : entries)
			{
				final String name = entry.getKey();
				final JsonElement value = entry.getValue();
				if (value != null)
				{
					// Each merchant value must be an object with a ggprice member; for example
					// {"7":{"ggprice":"12.5"}} adds merchs[7][ggprice] = "12.5". The money entry
					// already in the map keeps its first value, because reassigning the local
					// variable does not touch the map.
					final JsonElement priceString = value.getAsJsonObject().get("ggprice");
					money = priceString.getAsString();
					body.put("merchs[" + name + "][ggprice]", money);
				}
			}
			api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.sale.coupon.util.query1111", body)).enqueue(callback);
	}


	@Override
	public void getCouponList(String cate, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
				TuplesKt.to("cate", cate)
		);

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.sale.coupon.my.getlist", body)).enqueue(callback);
	}
}
