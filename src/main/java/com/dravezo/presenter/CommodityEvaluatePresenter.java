/*
 * Loads the comments of one commodity at a chosen level and hands them to the view's child comment
 * fragment. getCommentList forwards the id and level to CommodityEvaluateModel. On status 1, its
 * callback turns the untyped result into a CommodityDetailComment by a JSON round trip.
 */
package com.dravezo.presenter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommodityDetailComment;
import com.dravezo.contract.CommodityEvaluateContract;
import com.dravezo.model.CommodityEvaluateModel;
import com.dravezo.util.GsonUtils;

public final class CommodityEvaluatePresenter implements CommodityEvaluateContract.IPresenter {

    private final CommodityEvaluateContract.IView iView;
    private final CommodityEvaluateModel model;

    public CommodityEvaluatePresenter(CommodityEvaluateContract.IView iView) {
        Intrinsics.checkParameterIsNotNull(iView, "iView");

        this.iView = iView;
        this.model = new CommodityEvaluateModel();
    }

    @Override
    public void getCommentList(int id, String level) {
        // A null level throws here, before any request is sent.
        Intrinsics.checkParameterIsNotNull(level, "level");

        model.getCommentList(id, level, new Callback<BaseResult<Object>>() {

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        // Only the result part is logged, not the whole body as the other
                        // presenters do.
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), new Object[0]);
                        String jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());

                        // A non-1 status or a network failure leaves the fragment unchanged.
                        if (response.body().getStatus() == 1) {
                            CommodityDetailComment result = GsonUtils.INSTANCE.getGson().fromJson(jsonString, CommodityDetailComment.class);
                            // There is no null test: a null result serializes to the text "null"
                            // and reaches the view as null.
                            iView.updateChildCommentFragmentData(result);
                        }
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
