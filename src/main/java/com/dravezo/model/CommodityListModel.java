/*
 * Fetches one page of the commodity list for a category, adding the sort fields only when they
 * carry text, and posts the map under the goods route, with the reply going to the callback.
 */
package com.dravezo.model;

import kotlin.text.StringsKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.CommodityListContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CommodityListModel implements CommodityListContract.IModel
{
	@Override
	public void getCommodityList(int page, String cateId, String keywords, String order, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		// A LinkedHashMap keeps fields in insertion order and, unlike the read-only mapOf maps
		// elsewhere, lets optional entries be added after creation.
		Map<String, String> body = new LinkedHashMap<>();
		body.put("page", String.valueOf(page));
		// cateId is put as given, with no blank check, unlike the two sort fields below.
		body.put("cate", cateId);
		// optional sort parameters are only sent when not blank
		if (keywords != null && !StringsKt.isBlank(keywords))
		{
			body.put("sort", keywords);
		}
		if (order != null && !StringsKt.isBlank(order))
		{
			body.put("sort_asc", order);
		}

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.goods", body)).enqueue(callback);
	}
}
