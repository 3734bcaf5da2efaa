/*
 * Declares the roles for a single article, loaded by news_id, and for collecting it.
 * collectArticle takes an extra int action on both the presenter and the model.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.InformationDetail;

public final class InformationDetailContract {

    public interface IView extends IBaseView {

        void insertArticleData(InformationDetail detail);

    }

    public interface IModel {
        void getArticle(int news_id, Callback<BaseResult<Object>> callback);
        void collectArticle(int news_id, int action, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter {
        void getArticle(int news_id);
        void collectArticle(int news_id, int action);

    }

}
