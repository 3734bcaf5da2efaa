/*
 * Fetches one page of commodities, filtered by category, sort order and title, and passes the
 * parsed CommodityList to the view. On network failure it also calls the view, with null. A non-1
 * status produces no view call at all.
 */
package com.dravezo.presenter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommodityList;
import com.dravezo.contract.CommodityListContract;
import com.dravezo.model.CommodityListModel;
import com.dravezo.util.GsonUtils;

public final class CommodityListPresenter implements CommodityListContract.IPresenter {

    private final CommodityListContract.IView iView;
    private final CommodityListModel model;

    public CommodityListPresenter(CommodityListContract.IView iView) {
        Intrinsics.checkParameterIsNotNull(iView, "iView");

        this.iView = iView;
        this.model = new CommodityListModel();
    }

    @Override
    public void getCommodityList(int page, String cateId, String order, String title) {
        // Only cateId is null-checked. Order and title go to the model as given, null included.
        Intrinsics.checkParameterIsNotNull(cateId, "cateId");

        model.getCommodityList(page, cateId, order, title, new Callback<BaseResult<Object>>() {

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                        if (response.body().getStatus() == 1) {
                            // Serializing the result and reading it back converts the untyped
                            // result into a CommodityList. A null result arrives at the view as
                            // null.
                            CommodityList commodityList = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), CommodityList.class);
                            iView.insertDataToView(commodityList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // The view is told first, before the stack trace is printed; a null list is the
                // failure signal.
                iView.insertDataToView(null);
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
