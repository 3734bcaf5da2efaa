/*
 * Declares the interfaces of the saved-commodity list. The model loads a page of saved commodities
 * or toggles one by string id, replying through a Retrofit Callback, and the presenter offers the
 * same calls without one. The view fills its adapter, enters or leaves edit mode and drops an
 * entry once its removal succeeds.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CollectCommodity;

import java.util.List;

public final class CollectCommodityContract {
    public interface IView extends IBaseView {
        void insertDataToAdapter(List<? extends CollectCommodity> list);

        void itemClickCancelCollect(String id);

        void removeCollectSuccess(String id);

        void setEditStatus(boolean isEdit);

        /**
         * Takes the whole CollectCommodity rather than an id, unlike the cancel and removal
         * methods above.
         */
        void startToCommodityDetail(CollectCommodity collectCommodity);

        void update();
    }

    public interface IModel {
        void favoriteToggle(String id, Callback<BaseResult<Object>> networkCallback);

        void getCollectCommodityList(int page, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void favoriteToggle(String id);

        void getCollectCommodityList(int page);
    }
}
