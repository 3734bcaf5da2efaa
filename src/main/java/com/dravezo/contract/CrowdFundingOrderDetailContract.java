/*
 * Groups the three roles of a crowd-funding order detail screen as nested interfaces: IView for
 * what the screen shows and reacts to, IModel for requests keyed by an order_sn string that report
 * through a Retrofit Callback of BaseResult<Object>, and IPresenter, whose methods repeat the
 * IModel ones without the callback. Because the outer type is an interface, the nested interfaces
 * are implicitly public and static.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.CrowdFundingOrderDetail;

public interface CrowdFundingOrderDetailContract {

    interface IView extends IBaseView{
        /**
         * There are two payment entry points: alipay takes a ready order string, while wxpay takes
         * the whole CommoditySubmitOrder.
         */
        void alipay(String orderInfo);
        void wxpay(CommoditySubmitOrder submitOrder);
        /**
         * The model callbacks carry an Object payload, so it has to be turned into a
         * CrowdFundingOrderDetail before it reaches this method.
         */
        void insertDateToView(CrowdFundingOrderDetail data);
        void deleteSuccess();
        void update();
        void itemClickCheckExpress(String shipping_sn);
        void itemClickFinishOrder(String order_sn);
        void itemClickDeleteOrder(String order_sn);
        void itemClickToDetail(String order_sn);
        void itemClickCancelOrder(String order_sn);
        /**
         * Unlike the other item actions, this one passes a second string, scale, alongside the
         * order number.
         */
        void itemClickPayOrder(String order_sn, String scale);
        void itemClickUrgentDelivery(String phone);
        void itemClickCheckProgress(String shipping_sn);
    }

    interface IModel{
        void pay(String order_sn, int type, int id, int channel, Callback<BaseResult<Object>> callback);
        void getOrderDetail(String order_sn, Callback<BaseResult<Object>> callback);
        void finishOrder(String order_sn, Callback<BaseResult<Object>> callback);//完成订单
        void deleteOrder(String order_sn, Callback<BaseResult<Object>> callback);//删除订单
        void cancelOrder(String order_sn, Callback<BaseResult<Object>> callback);//取消订单
    }

    interface IPresenter{
        void getOrderDetail(String order_sn);
        void finishOrder(String order_sn);//完成订单
        void deleteOrder(String order_sn);//删除订单
        void cancelOrder(String order_sn);//取消订单
        void pay(String order_sn, int type, int id, int channel);
    }

}
