/*
 * Declares the two-level category interfaces: the view refreshes a main adapter and a second
 * adapter from category lists, and opens a commodity list for a child entry. getClazz has two
 * overloads, one with no id and one with an int id, in both the model and the presenter; the model
 * versions also take a Retrofit Callback.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.Clazz;

import java.util.List;

public final class ClazzContract {
    public interface IView extends IBaseView {
        void notifyClazzMainAdapter(List<? extends Clazz> list);

        void notifyClazzSecondAdapter(List<? extends Clazz> list);

        void onMainItemClick(int position);

        void toCommodityList(Clazz.ChildrenListBean childrenListBean);
    }

    public interface IModel {
        void getClazz(int id, Callback<BaseResult<Object>> networkCallback);

        void getClazz(Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void getClazz();

        void getClazz(int id);
    }
}
