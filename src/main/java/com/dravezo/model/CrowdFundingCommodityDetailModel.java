/*
 * Loads crowdfunding goods and marks them as favorites using GET requests. Each map carries a
 * fixed i value and the route in r itself, so the single-argument getBaseMap is used instead of
 * the route-taking form. The token is added only when the user is logged in, so both calls also go
 * out for guests.
 */
package com.dravezo.model;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.CrowdFundingCommodityDetailContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrowdFundingCommodityDetailModel implements CrowdFundingCommodityDetailContract.IModel
{
	@Override
	public void getGoodDetail(String id, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = new LinkedHashMap<>();
		// i and r are put first, so in the LinkedHashMap they lead the field order ahead of the
		// goods id and the optional token.
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.goods.detail");
		body.put("goodsid", id);
		if (UserConfig.Companion.getInstance().isLogin())
		{
			body.put("utoken", UserConfig.Companion.getInstance().getToken());
		}

		api.doGet(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}


	@Override
	public void collectGood(String goodsid, int operate, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = new LinkedHashMap<>();
		body.put("i", "10412");
		body.put("r", "wxapp.crowdFunding.goods.collect");
		body.put("goodsid", goodsid);
		// 0 is sent as 1, anything else as 0
		body.put("isfavorite", String.valueOf((operate == 0 ? 1 : 0)));
		if (UserConfig.Companion.getInstance().isLogin())
		{
			body.put("utoken", UserConfig.Companion.getInstance().getToken());
		}

		api.doGet(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}
}
