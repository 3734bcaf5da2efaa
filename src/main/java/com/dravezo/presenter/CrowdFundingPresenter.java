/*
 * Loads the crowd-funding data through the model and hands it to the view as one CrowdFunding
 * object. The view hears back on every path: a reply with status 1 inserts the data, while an
 * empty body, any other status or a network failure calls onRefreshFailure.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CrowdFunding;
import com.dravezo.contract.CrowdFundingContract;
import com.dravezo.model.CrowdFundingModel;
import com.dravezo.util.GsonUtils;

public final class CrowdFundingPresenter implements CrowdFundingContract.IPresenter {

    private final CrowdFundingContract.IView iView;
    private final CrowdFundingModel model;

    public CrowdFundingPresenter(CrowdFundingContract.IView iView) {
        this.iView = iView;
        model = new CrowdFundingModel();
    }

    @Override
    public void getCrowdFunding() {
        model.getCrowdFunding(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response.body() == null) {
                    iView.onRefreshFailure();
                    return;
                }
                Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                if (response.body().getStatus() == 1) {
                    // getResult() comes back as an untyped Object, so it is written to JSON and
                    // parsed again as CrowdFunding.
                    CrowdFunding crowdFunding = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson()
                            .toJson(response.body().getResult()), CrowdFunding.class);
                    iView.insertDataToView(crowdFunding);
                } else {
                    iView.onRefreshFailure();
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // The view is told about the failure before the stack trace is printed.
                iView.onRefreshFailure();
                t.printStackTrace();
            }
        });
    }
}
