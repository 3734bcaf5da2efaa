/*
 * Declares the interfaces of a commodity list: one paged query filtered by keyword, category id
 * and order strings, which the model answers through a Retrofit Callback. The view gets the page
 * result or a commodity id to open.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CommodityList;

public final class CommodityListContract {
    public interface IView extends IBaseView {
        void insertDataToView(CommodityList commodityList);

        void toCommodityDetail(String id);
    }

    public interface IModel {
        /**
         * Every filter is a string, and nothing here says how null or empty filters are treated.
         */
        void getCommodityList(int page, String keyword, String categoryId, String order, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void getCommodityList(int page, String keyword, String categoryId, String order);
    }
}
