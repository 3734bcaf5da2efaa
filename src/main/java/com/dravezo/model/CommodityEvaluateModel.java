/*
 * Requests the comment list of one commodity: the id and the level string go into a two-entry map,
 * which is wrapped under the goods comment-list route by BaseApi.getBaseMap and posted, with the
 * reply handed to the callback.
 */
package com.dravezo.model;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.CommodityEvaluateContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class CommodityEvaluateModel implements CommodityEvaluateContract.IModel
{
	@Override
	public void getCommentList(int id, String level, Callback<BaseResult<Object>> callback)
	{
		IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
		Map<String, String> body = MapsKt.mapOf(
				TuplesKt.to("id", String.valueOf(id)),
				TuplesKt.to("level", level)
		);

		api.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.goods.detail.get_comment_list", body)).enqueue(callback);
	}
}
