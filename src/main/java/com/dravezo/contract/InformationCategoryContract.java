/*
 * Declares the roles for listing the articles of one category, fetched by an int cat_id and shown
 * as a list of InformationCategoryList items.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.InformationCategoryList;

import java.util.List;

public final class InformationCategoryContract {

    public interface IView extends IBaseView {

        /**
         * The wildcard bound accepts a list of any InformationCategoryList subtype.
         */
        void insertArticleData(List<? extends InformationCategoryList> list);
        void startToInformationDetail(int pos);
    }

    public interface IModel {
        void getArticleList(int cat_id, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter {
        void getArticleList(int cat_id);
    }

}
