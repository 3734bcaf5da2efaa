/*
 * Declares the interfaces of the crowdfunding home screen: one fetch with a Retrofit Callback in
 * the model, the matching presenter call, and a view that shows the data, reports a refresh
 * failure and handles item clicks by id.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CrowdFunding;

public interface CrowdFundingContract {
    interface IView extends IBaseView {
        void categoryGoodsItemClick(String id);

        void hotGoodsItemClick(String id);

        void insertDataToView(CrowdFunding crowdFunding);

        void onRefreshFailure();
    }

    interface IModel {
        void getCrowdFunding(Callback<BaseResult<Object>> networkCallback);
    }

    interface IPresenter {
        void getCrowdFunding();
    }
}
