/*
 * Declares the interfaces of the saved-shop list. The model pages through saved shops and toggles
 * one by string id through a Retrofit Callback, and the presenter has the same pair without the
 * callback. The view updates its adapter, edit mode and removed entries.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CollectShop;

import java.util.List;

public final class CollectShopContract {
    public interface IView extends IBaseView {
        void insertDataToAdapter(List<? extends CollectShop> list);

        void itemClickCancelCollect(String id);

        void removeCollectSuccess(String id);

        void setEditStatus(boolean isEdit);

        /**
         * Gets the whole CollectShop entry, while the cancel and removal methods get only its id.
         */
        void startToShopDetail(CollectShop collectShop);

        void update();
    }

    public interface IModel {
        void favoriteToggle(String id, Callback<BaseResult<Object>> networkCallback);

        void getCollectShopList(int page, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void favoriteToggle(String id);

        void getCollectShopList(int page);
    }
}
