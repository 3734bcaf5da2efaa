/*
 * Declares the roles for loading article categories: the model call takes only a callback, and the
 * view receives the categories as a list.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.InformationCategory;

import java.util.List;

public final class InformationContract {

    public interface IView extends IBaseView {

        void insertData(List<? extends InformationCategory> list);

    }

    public interface IModel {
        void getArticleCatrgory(Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter {
        void getArticleCatrgory();
    }

}
