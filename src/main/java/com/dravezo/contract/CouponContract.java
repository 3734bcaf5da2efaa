/*
 * Declares the coupon list interfaces: getCouponList comes as one overload taking only a type and
 * one taking a type, a page and a goods id, in both the model and the presenter. Model calls
 * report through a Retrofit Callback, and the view fills the list and handles a coupon's use
 * click.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.Coupon;

import java.util.List;

public final class CouponContract {
    public interface IView extends IBaseView {
        void insertCouponDataToView(List<? extends Coupon> list);

        void itemUseClick(Coupon coupon);
    }

    public interface IModel {
        void getCouponList(String type, int page, String goodsId, Callback<BaseResult<Object>> networkCallback);

        void getCouponList(String type, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void getCouponList(String type);

        void getCouponList(String type, int page, String goodsId);
    }
}
