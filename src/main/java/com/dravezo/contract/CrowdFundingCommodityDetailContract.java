/*
 * Declares the interfaces of a crowdfunding item's detail screen, keyed by string ids: the model
 * loads the detail and sets its collect status through a Retrofit Callback, and the presenter
 * mirrors both calls. The view receives the detail and the new int status.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CrowdFundingCommodityDetail;

public final class CrowdFundingCommodityDetailContract {
    public interface IView extends IBaseView {
        void insertDataToView(CrowdFundingCommodityDetail crowdFundingCommodityDetail);

        void updateCollectStatus(int status);
    }

    public interface IModel {
        void collectGood(String id, int status, Callback<BaseResult<Object>> networkCallback);

        void getGoodDetail(String id, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void collectGood(String id, int status);

        void getGoodDetail(String id);
    }
}
