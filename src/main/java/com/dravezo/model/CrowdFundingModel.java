/*
 * Requests the crowdfunding overview with a GET whose map holds only the fixed i value and the
 * route in r; no token is sent, so no login is needed.
 */
package com.dravezo.model;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.CrowdFundingContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class CrowdFundingModel implements CrowdFundingContract.IModel
{
	@Override
	public void getCrowdFunding(Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("i", "10412"),
				TuplesKt.to("r", "wxapp.crowdFunding.wx")
		);

		api.doGet(BaseApi.INSTANCE.getBaseMap(body)).enqueue(callback);
	}
}
