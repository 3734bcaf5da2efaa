/*
 * Declares the roles for paged search over goods and over businesses. Every filter except page is
 * passed as a String, and the view role adds nothing to IBaseView.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;

public final class SearchContract {

    public interface IView extends IBaseView {

    }

    public interface IModel {
        void searchGoods(int page, String keyword, String cate_id, String goods_order, Callback<BaseResult<Object>> callback);
        void searchBusiness(int page, String keyword, String haveCarry, String salecate, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter {
        void searchGoods(int page, String keyword, String cate_id, String goods_order);
        void searchBusiness(int page, String keyword, String haveCarry, String salecate);
    }

}
