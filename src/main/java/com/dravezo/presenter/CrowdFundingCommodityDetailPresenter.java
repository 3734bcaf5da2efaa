/*
 * Connects a crowdfunding commodity detail screen to its model. Each view request goes to the
 * model with a callback, and that callback turns the server reply into view calls. Replies are
 * used only when a body is present. getGoodDetail also requires status 1, while collectGood shows
 * the message for any status. A network failure only prints a stack trace, so the view gets no
 * call in that case.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CrowdFundingCommodityDetail;
import com.dravezo.contract.CrowdFundingCommodityDetailContract;
import com.dravezo.model.CrowdFundingCommodityDetailModel;
import com.dravezo.util.GsonUtils;

public final class CrowdFundingCommodityDetailPresenter implements CrowdFundingCommodityDetailContract.IPresenter {

    private final CrowdFundingCommodityDetailContract.IView iView;
    private final CrowdFundingCommodityDetailModel model;

    public CrowdFundingCommodityDetailPresenter(CrowdFundingCommodityDetailContract.IView iView) {
        this.iView = iView;
        // The model is built here rather than passed in, so each presenter owns its own model
        // instance.
        model = new CrowdFundingCommodityDetailModel();
    }

    @Override
    public void getGoodDetail(String id) {
        model.getGoodDetail(id, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // The result arrives as an untyped Object. It is written back to JSON and
                        // read again as CrowdFundingCommodityDetail to get a typed object for the
                        // view.
                        CrowdFundingCommodityDetail detail = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), CrowdFundingCommodityDetail.class);
                        iView.insertDataToView(detail);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }

            }
        });
    }

    @Override
    public void collectGood(String goodsid, int type) {
        model.collectGood(goodsid, type, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    assert response.body() != null;
                    // The server message is shown whether or not the collect call succeeded,
                    // before any status check.
                    iView.showToast(response.body().getMsg());
                    // The string form of the result is parsed. A null result becomes the text
                    // null, which parses to a JSON null rather than an object, so the flag lookup
                    // is skipped.
                    JsonElement element = new JsonParser().parse(String.valueOf(response.body().getResult()));
                    JsonElement isfavorite = element.isJsonObject() ? element.getAsJsonObject().get("isfavorite") : null;
                    // The collect status is pushed only when the isfavorite key exists and holds a
                    // non-null value; otherwise the view keeps its current state.
                    if (isfavorite != null && !isfavorite.isJsonNull()) {
                        // The flag is read as a long and narrowed to int, so a value of 1 becomes
                        // updateCollectStatus(1).
                        iView.updateCollectStatus((int) isfavorite.getAsLong());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

}
