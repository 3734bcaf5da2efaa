/*
 * Declares the roles for a single order's detail screen: loading it by int order_id, paying,
 * finishing, deleting, cancelling, checking the express and cancelling a refund. Each IModel
 * method has an IPresenter twin with the same arguments minus the Retrofit Callback of
 * BaseResult<Object>, so implementers must turn that Object payload into an OrderDetail or
 * ExpressInfo before calling the view.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.ExpressInfo;
import com.dravezo.bean.OrderDetail;

public final class OrderDetailContract {

    public interface IView extends IBaseView {
        void alipay(String orderInfo);
        void wxpay(CommoditySubmitOrder submitOrder);
        void insertDetailDataToView(OrderDetail order);
        void update();
        void itemClickRequestRefund(int order_id);
        void itemClickToEvaluated(int order_id);
        void itemClickCheckExpress(int order_id);
        void itemClickUrgentDelivery(int order_id);
        void itemClickFinishOrder(int order_id);
        void itemClickDeleteOrder(int order_id);
        void itemClickCancelOrder(int order_id);
        /**
         * Receives the whole OrderDetail rather than an id, unlike the other item actions.
         */
        void itemClickPayOrder(OrderDetail order);
        void itemClickCancelRequestRefund(int order_id);
        /**
         * Takes an ExpressInfo, while checkExpress in IModel reports only through a
         * BaseResult<Object> callback.
         */
        void updateExpress(ExpressInfo express);
        /**
         * Only cancelling a refund has its own success hook; for other results the view offers
         * update.
         */
        void cancelRequestRefundSuccess();
    }

    public interface IModel {
        void getOrderDetail(int order_id, Callback<BaseResult<Object>> callback);
        void payNow(int order_id, int type, int id, int channel, Callback<BaseResult<Object>> callback);
        void finishOrder(int order_id, Callback<BaseResult<Object>> callback);
        void deleteOrder(int order_id, Callback<BaseResult<Object>> callback);
        void cancelOrder(int order_id, Callback<BaseResult<Object>> callback);
        void checkExpress(int order_id, Callback<BaseResult<Object>> callback);
        void cancelRefund(int id, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter {
        void getOrderDetail(int order_id);
        void payNow(int order_id, int type, int id, int channel);
        void finishOrder(int order_id);
        void deleteOrder(int order_id);
        void cancelOrder(int order_id);
        void checkExpress(int order_id);
        void cancelRefund(int id);
    }

}
