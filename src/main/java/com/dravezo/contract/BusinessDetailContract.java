/*
 * Declares the interfaces of a merchant detail screen: loading the detail by a string id, toggling
 * its favourite status, and two coupon requests keyed by an int coupon id. Presenter methods match
 * the model ones minus the Retrofit Callback, and the view receives the loaded detail or a
 * commodity id to open.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.BusinessDetail;

public final class BusinessDetailContract {
    public interface IView extends IBaseView {
        void insertDataToView(BusinessDetail businessDetail);

        void toCommodityDetail(String commodityId);
    }

    public interface IModel {
        void favoriteToggle(String id, int status, Callback<BaseResult<Object>> networkCallback);

        /**
         * getCoupon and getCouponLogId take the same coupon id but are separate requests, each
         * with its own callback.
         */
        void getCoupon(int couponId, Callback<BaseResult<Object>> networkCallback);

        void getCouponLogId(int couponId, Callback<BaseResult<Object>> networkCallback);

        void getDetail(String id, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void favoriteToggle(String id, int status);

        void getCoupon(int couponId);

        void getCouponLogId(int couponId);

        void getDetail(String id);
    }
}
