/*
 * Declares the interfaces of the saved crowdfunding list: paged loading and a favourite toggle by
 * string id in the model, each with a Retrofit Callback, mirrored by the presenter. Because the
 * outer type is an interface, the nested interfaces are implicitly public and static.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CollectCrowdFunding;

import java.util.List;

public interface CollectCrowdFundingContract {
    interface IView extends IBaseView {
        void insertDataToAdapter(List<? extends CollectCrowdFunding> list);

        void itemClickCancelCollect(String id);

        void removeCollectSuccess(String id);

        void setEditStatus(boolean isEdit);

        /**
         * Receives only the string id, not the whole list entry.
         */
        void startToCommodityDetail(String id);

        void update();
    }

    interface IModel {
        void favoriteToggle(String id, Callback<BaseResult<Object>> networkCallback);

        void getCollectCrowdFundingList(int page, Callback<BaseResult<Object>> networkCallback);
    }

    interface IPresenter {
        void favoriteToggle(String id);

        void getCollectCrowdFundingList(int page);
    }
}
