/*
 * Backs the crowdfunding order list: paging orders by status and acting on a listed order by
 * paying, finishing, cancelling or deleting it. The action methods build the same maps as the
 * order detail model, with fixed i, route r, token and order id, and use the same GET or POST per
 * route. A change to one route's fields in either class should be mirrored in the other.
 */
package com.dravezo.model;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CrowdFundingOrderContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrowdFundingOrderModel implements CrowdFundingOrderContract.IModel
{
	@Override
	public void getOrderList(int status, int page, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// status and page are sent as decimal strings, so status 2 and page 1 send "2" and "1".
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.order.orderList");
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		body.put("status", String.valueOf(status));
		body.put("page", String.valueOf(page));

		// The list is fetched by GET through the single-argument getBaseMap, since r already names
		// the route.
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
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		// As in the detail model, r is added after the payment fields, and pc_pay, app_pay and
		// is_ali carry paymentType, paymentMethod and isAli.
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		body.put("orderid", orderid);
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
		// The id parameter goes out under the orderid key.
		body.put("orderid", id);

		api.doPost(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}


	@Override
	public void cancelOrder(String oid, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.order.cancel");
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		// oid is sent under orderid, the same key the other order actions use.
		body.put("orderid", oid);

		api.doGet(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}


	@Override
	public void deleteOrder(String oid, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.order.delete");
		body.put("utoken", UserConfig.Companion.getInstance().getToken());
		body.put("orderid", oid);

		// Delete is a GET like cancel, while pay and finish are sent as POST.
		api.doGet(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}
}
