package com.dravezo.presenter;

import c.b_2;
import c.d;
import c.l;

import com.c.a.f;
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
        model.getCrowdFunding(new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                // Every path that does not deliver data calls onRefreshFailure, so the view can
                // end its refreshing state on any outcome.
                if (response.a() == null) {
                    iView.onRefreshFailure();
                    return;
                }
                f.a(GsonUtils.INSTANCE.getGson().b(response.a()));
                // Status 1 converts the Object result through JSON into CrowdFunding; any other
                // status counts as a failure.
                if (response.a().getStatus() == 1) {
                    CrowdFunding crowdFunding = GsonUtils.INSTANCE.getGson().a(GsonUtils.INSTANCE.getGson()
                            .b(response.a().getResult()), CrowdFunding.class);
                    iView.insertDataToView(crowdFunding);
                } else {
                    iView.onRefreshFailure();
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {
                iView.onRefreshFailure();
                t.printStackTrace();
            }
        });
    }
}
