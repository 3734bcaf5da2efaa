/*
 * Declares the interfaces of the merchant list screen: the model fetches one page of merchants
 * through a Retrofit Callback, the presenter starts that fetch by page number, and the view
 * receives the data or a failure.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.Business;

public final class BusinessContract {
    public interface IView extends IBaseView {
        void insertDataToAdapter(Business business);

        void loadDataFailure();

        /**
         * Overloaded for two different nested item types, so the call is resolved by the static
         * type of the item passed in.
         */
        void startBusinessCommodityDetail(Business.ListBeanXX.GoodsBeanX.ListBeanX listBean);

        void startBusinessCommodityDetail(Business.RecommandlistBean.GoodsBean.ListBean listBean);

        void startBusinessDetail(String businessId);
    }

    public interface IModel {
        void merchant(int page, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void merchant(int page);
    }
}
