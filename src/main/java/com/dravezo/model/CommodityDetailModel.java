/*
 * Builds and sends the requests behind a commodity detail screen: loading the detail, toggling a
 * favorite and adding to the cart. Each method creates an IBaseApi proxy from the shared Retrofit
 * instance and packs its arguments into a string map. BaseApi.getBaseMap then wraps that map with
 * a route name, and the result is posted asynchronously. Results reach the caller only through the
 * given Callback. No state is kept between calls, so the methods can be called in any order.
 */
package com.dravezo.model;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CommodityDetailContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class CommodityDetailModel implements CommodityDetailContract.IModel
{
	@Override
	public void getDetail(final int id, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// the token is only sent when a user is logged in
		Map<String, String> body = UserConfig.Companion.getInstance().isLogin() ?
				MapsKt.mapOf(
				TuplesKt.to("id", String.valueOf(id)),
				TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
		) : MapsKt.mapOf(
				TuplesKt.to("id", String.valueOf(id))
		);

		// enqueue returns at once; Retrofit invokes the callback later with either the response or
		// the failure.
		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.goods.detail", body)).enqueue(callback);
	}


	@Override
	public void collectCommodity(final int operate, final int id, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// Unlike getDetail, the token is read here with no login check, and operate is sent as
		// given under isfavorite, so operate 1 becomes "1".
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
				TuplesKt.to("id", String.valueOf(id)),
				TuplesKt.to("isfavorite", String.valueOf(operate))
		);

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.favorite.toggle", body)).enqueue(callback);
	}


	@Override
	public void addCommodityToCart(final int id, final int option, final int total, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// All numbers go out as decimal strings: id 5, option 3 and total 2 give id "5", optionid
		// "3" and total "2".
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
				TuplesKt.to("id", String.valueOf(id)),
				TuplesKt.to("optionid", String.valueOf(option)),
				TuplesKt.to("total", String.valueOf(total))
		);

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.cart.add", body)).enqueue(callback);
	}
}
