/*
 * Declares the interfaces of a commodity detail screen, with int ids throughout: loading the
 * detail, setting its collect status and adding it to the cart with an option id and a total.
 * Model methods take a Retrofit Callback as their last argument, and presenter methods have the
 * same arguments without it. The view receives the detail and the new collect status.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CommodityDetail;

public final class CommodityDetailContract {
    public interface IView extends IBaseView {
        void insertDataToView(CommodityDetail commodityDetail);

        void updateCollectStatus(int status);
    }

    public interface IModel {
        void addCommodityToCart(int id, int optionId, int total, Callback<BaseResult<Object>> networkCallback);

        void collectCommodity(int id, int status, Callback<BaseResult<Object>> networkCallback);

        void getDetail(int id, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void addCommodityToCart(int id, int optionId, int total);

        void collectCommodity(int id, int status);

        void getDetail(int id);
    }
}
