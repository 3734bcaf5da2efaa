/*
 * Declares the interfaces of the saved-article list. The model pages through the list and toggles
 * an article's favourite state by id, both reporting through a Retrofit Callback, and the
 * presenter has the same two calls without it. The view fills its adapter, switches edit mode, and
 * is told of each removal by the same string id that the toggle uses.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CollectArticle;

import java.util.List;

public final class CollectArticleContract {
    public interface IView extends IBaseView {
        void insertDataToAdapter(List<? extends CollectArticle> list);

        void itemClickCancelCollect(String id);

        void removeCollectSuccess(String id);

        void setEditStatus(boolean isEdit);

        void startToArticleDetail(CollectArticle collectArticle);

        void update();
    }

    public interface IModel {
        void favoriteToggle(String id, Callback<BaseResult<Object>> networkCallback);

        void getCollectArticleList(int page, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void favoriteToggle(String id);

        void getCollectArticleList(int page);
    }
}
