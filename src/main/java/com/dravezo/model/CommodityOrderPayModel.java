/*
 * Sends the order and payment requests: reading the user's addresses, calling the order-create
 * route either bare or for one commodity, submitting the final order with chosen goods, and paying
 * for an order. Every method reads the token from UserConfig, builds a string map, lets
 * BaseApi.getBaseMap tag it with a route and posts it, answering through the callback. The two
 * submitOrder overloads post to the same route and differ only in whether a single commodity's id,
 * option and total are included.
 */
package com.dravezo.model;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommodityOrderPay;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CommodityOrderPayContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CommodityOrderPayModel implements CommodityOrderPayContract.IModel
{
	@Override
	public void getAddress(Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
		);

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.address", body)).enqueue(callback);
	}


	@Override
	public void submitOrder(Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// Only the token is sent, so no goods fields reach the server here; the overload below
		// adds them for one commodity.
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
		);

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.create", body)).enqueue(callback);
	}


	@Override
	public void submitOrder(int id, int option, int total, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
				TuplesKt.to("id", String.valueOf(id)),
				TuplesKt.to("optionid", String.valueOf(option)),
				TuplesKt.to("total", String.valueOf(total))
		);

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.create", body)).enqueue(callback);
	}


	@Override
	public void createOrder(
			int addressId,
			List<? extends CommodityOrderPay.CartListBean> cartList,
			int fromCart,
			int channel,
			int payType,
			String coupon,
			Callback<BaseResult<Object>> callback
	)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// A mutable ordered map is needed because the number of goods fields depends on the cart
		// size and the coupon field is optional.
		Map<String, String> body = new LinkedHashMap<>();
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		body.put("addressid", String.valueOf(addressId));
		// each cart entry becomes an indexed group of goods[...] form fields
		int i = 0;
		// Example: a two-entry cart yields goods[0][goodsid], goods[0][optionid] and
		// goods[0][total], then the same three keys with index 1; an empty cart adds none.
		for (int size = cartList.size(); i < size; i++)
		{
			CommodityOrderPay.CartListBean cart = cartList.get(i);
			// goodsid is already a string and is put unchanged, while the option id and total are
			// converted.
			body.put("goods[" + i + "][goodsid]", cart.getGoodsid());
			body.put("goods[" + i + "][optionid]", String.valueOf(cart.getOptionid()));
			body.put("goods[" + i + "][total]", String.valueOf(cart.getTotal()));
		}
		body.put("fromcart", String.valueOf(fromCart));
		// is_pc is always sent as "1" from this method.
		body.put("is_pc", "1");
		body.put("paytype", String.valueOf(payType));
		// A null or blank coupon leaves couponid out entirely instead of sending an empty value.
		if (coupon != null && !StringsKt.isBlank(coupon))
		{
			body.put("couponid", coupon);
		}

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.create.submit", body)).enqueue(callback);
	}


	@Override
	public void payNow(
			int id,
			int paymentType,
			int paymentMethod,
			int isAli,
			Callback<BaseResult<Object>> callback
	)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// paymentType, paymentMethod and isAli are sent under pc_pay, app_pay and is_ali
		// respectively, each as a decimal string.
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
				TuplesKt.to("id", String.valueOf(id)),
				TuplesKt.to("pc_pay", String.valueOf(paymentType)),
				TuplesKt.to("app_pay", String.valueOf(paymentMethod)),
				TuplesKt.to("is_ali", String.valueOf(isAli))
		);

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.order.pay", body)).enqueue(callback);
	}
}
