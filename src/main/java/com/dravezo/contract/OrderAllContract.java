/*
 * Declares the roles for an order list filtered by status and paged by page_index, with per-order
 * actions such as paying, finishing, deleting, cancelling, checking the express and cancelling a
 * refund. Orders are identified by int ids here, and each IModel method matches an IPresenter
 * method with the same arguments plus a Retrofit Callback of BaseResult<Object>.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.Order;

import java.util.ArrayList;

public final class OrderAllContract {

    public interface IView extends IBaseView {
        void alipay(String orderInfo);
        void wxpay(CommoditySubmitOrder submitOrder);
        /**
         * Requires an ArrayList<Order> exactly, not any List.
         */
        void insertData(ArrayList<Order> arrayList);
        void update();
        void itemClickRequestRefund(int id);
        void itemClickToOrderDetail(int id);
        void itemClickToEvaluated(int id);
        void itemClickCheckExpress(int id);
        void itemClickUrgentDelivery(int id);
        void itemClickFinishOrder(int id);
        void itemClickDeleteOrder(int id);
        void itemClickCancelOrder(int id);
        /**
         * The only item action that receives the whole Order instead of an int id.
         */
        void itemClickPayOrder(Order order);
        void itemClickCancelRequestRefund(int id);
    }

    public interface IModel {
        void getOrderList(int status, int page_index, Callback<BaseResult<Object>> callback);
        /**
         * Takes order_id and a separate int id alongside type and channel, so two integer ids
         * travel together and must not be swapped.
         */
        void payNow(int order_id, int type, int id, int channel, Callback<BaseResult<Object>> callback);
        void finishOrder(int id, Callback<BaseResult<Object>> callback);
        void deleteOrder(int id, Callback<BaseResult<Object>> callback);
        void cancelOrder(int id, Callback<BaseResult<Object>> callback);
        void checkExpress(int id, Callback<BaseResult<Object>> callback);
        void cancelRefund(int id, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter {
        void getOrderList(int status, int page_index);
        void payNow(int order_id, int type, int id, int channel);
        void finishOrder(int id);
        void deleteOrder(int id);
        void cancelOrder(int id);
        void checkExpress(int id);
        void cancelRefund(int id);
    }

}
