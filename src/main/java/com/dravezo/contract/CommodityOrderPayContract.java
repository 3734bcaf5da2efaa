/*
 * Declares the order-and-pay interfaces for commodities. The model and the presenter offer the
 * same five calls, and each model call takes a Retrofit Callback as its last argument: loading the
 * address, two submitOrder overloads, createOrder and payNow. The view receives the default
 * address and the pay data, and for payment gets an order-info string through alipay or a
 * CommoditySubmitOrder through wxpay.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.Address;
import com.dravezo.bean.CommodityOrderPay;
import com.dravezo.bean.CommoditySubmitOrder;

import java.util.List;

public final class CommodityOrderPayContract {
    public interface IView extends IBaseView {
        void alipay(String orderInfo);

        void insertDefaultAddressDataToView(Address address);

        void updatePayView(CommodityOrderPay commodityOrderPay);

        void wxpay(CommoditySubmitOrder commoditySubmitOrder);
    }

    public interface IModel {
        /**
         * A single goods id with its option and total is passed next to a cart list, together with
         * an address id and a remark, so both kinds of selection go through one call.
         */
        void createOrder(int goodsId, List<? extends CommodityOrderPay.CartListBean> cartList, int optionId, int total, int addressId, String remark, Callback<BaseResult<Object>> networkCallback);

        void getAddress(Callback<BaseResult<Object>> networkCallback);

        /**
         * Takes the order id, the pay type, the address id and the coupon id, all as ints.
         */
        void payNow(int orderId, int payType, int addressId, int couponId, Callback<BaseResult<Object>> networkCallback);

        void submitOrder(int id, int optionId, int total, Callback<BaseResult<Object>> networkCallback);

        /**
         * This overload sends no goods, option or total, unlike the one that takes them.
         */
        void submitOrder(Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void createOrder(int goodsId, List<? extends CommodityOrderPay.CartListBean> cartList, int optionId, int total, int addressId, String remark);

        void getAddress();

        void payNow(int orderId, int payType, int addressId, int couponId);

        void submitOrder();

        void submitOrder(int id, int optionId, int total);
    }
}
