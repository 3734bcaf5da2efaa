/*
 * Drives a crowdfunding order's detail screen: loading the detail, paying, finishing, cancelling
 * and deleting it by order id. Each method builds an ordered map with the fixed i value, the route
 * in r, the token and the order id, then sends it through the single-argument getBaseMap. Detail,
 * cancel and delete go out as GET, while pay and finish use POST. The token is always put with no
 * login check.
 */
package com.dravezo.model;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CrowdFundingOrderDetailContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrowdFundingOrderDetailModel implements CrowdFundingOrderDetailContract.IModel
{
	@Override
	public void getOrderDetail(String orderid, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.order.detail");
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		body.put("orderid", orderid);
		// The request is a GET, so the map is sent as query fields.
		api.doGet(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}


	@Override
	public void pay(
			String orderid,
			int paymentType,
			int paymentMethod,
			int isAli,
			Callback<BaseResult<Object>> callback
	)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// Here r is put last, after the payment fields; in an ordered map this changes only the
		// field order, not the content.
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		body.put("orderid", orderid);
		// paymentType, paymentMethod and isAli become pc_pay, app_pay and is_ali as decimal
		// strings, so isAli 1 sends "1".
		body.put("pc_pay", String.valueOf(paymentType));
		body.put("app_pay", String.valueOf(paymentMethod));
		body.put("is_ali", String.valueOf(isAli));
		body.put("r", "wxapp.crowdFunding.order.pay");

		api.doPost(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}


	@Override
	public void finishOrder(String id, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.order.finish");
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		// The id parameter is sent under the same orderid key that the other order actions use.
		body.put("orderid", id);

		api.doPost(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}


	@Override
	public void cancelOrder(String orderid, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.order.cancel");
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		body.put("orderid", orderid);

		// Cancel goes out as GET while finish goes out as POST, so keep each route's verb when
		// editing.
		api.doGet(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}


	@Override
	public void deleteOrder(String orderid, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.order.delete");
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		body.put("orderid", orderid);

		// Delete uses GET, like cancel and detail.
		api.doGet(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}
}
