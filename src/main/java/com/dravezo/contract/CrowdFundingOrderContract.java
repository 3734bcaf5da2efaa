/*
 * Declares the interfaces of the crowdfunding order list. The model runs cancel, delete, finish,
 * paged listing by int status, and pay, each reporting through a Retrofit Callback, and the
 * presenter has the same five calls without it. The view fills the list and handles per-item
 * actions, each keyed by the order's string id, with itemClickPayOrder also carrying a price. For
 * payment the view has alipay, which takes an order-info string, and wxpay, which takes a
 * CommoditySubmitOrder.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.CrowdFundingOrder;

import java.util.List;

public final class CrowdFundingOrderContract {
    public interface IView extends IBaseView {
        void alipay(String orderInfo);

        void insertOrderList(List<? extends CrowdFundingOrder> list);

        void itemClickCancelOrder(String orderId);

        void itemClickCheckExpress(String orderId);

        void itemClickCheckProgress(String orderId);

        void itemClickDeleteOrder(String orderId);

        void itemClickFinishOrder(String orderId);

        void itemClickPayOrder(String orderId, String price);

        void itemClickToDetail(String orderId);

        void itemClickUrgentDelivery(String orderId);

        void update();

        void wxpay(CommoditySubmitOrder commoditySubmitOrder);
    }

    public interface IModel {
        void cancelOrder(String orderId, Callback<BaseResult<Object>> networkCallback);

        void deleteOrder(String orderId, Callback<BaseResult<Object>> networkCallback);

        void finishOrder(String orderId, Callback<BaseResult<Object>> networkCallback);

        /**
         * The status and page are both ints, and neither is range-checked by these interfaces.
         */
        void getOrderList(int status, int page, Callback<BaseResult<Object>> networkCallback);

        /**
         * Takes a string order id, while payNow in the commodity order flow takes an int.
         */
        void pay(String orderId, int payType, int addressId, int couponId, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void cancelOrder(String orderId);

        void deleteOrder(String orderId);

        void finishOrder(String orderId);

        void getOrderList(int status, int page);

        void pay(String orderId, int payType, int addressId, int couponId);
    }
}
