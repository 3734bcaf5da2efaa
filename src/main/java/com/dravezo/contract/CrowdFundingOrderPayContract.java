/*
 * Declares the view, model and presenter roles for buying a crowd-funding item: submitting the
 * chosen item and quantity, confirming the order, loading the default address and paying. Model
 * methods report through a Retrofit Callback of BaseResult<Object>, and each presenter method
 * takes the same arguments minus that callback. The outer class is final and holds only the nested
 * interfaces.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.Address;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.CrowdFundingCommodityDetail;
import com.dravezo.bean.CrowdFundingSubmitOrder;

public final class CrowdFundingOrderPayContract {

    public interface IView extends IBaseView{
        void alipay(String orderInfo);
        void wxpay(CommoditySubmitOrder bean);
        void confirmOrderSuccess(String order_sn);
        void insertAttrDataToView(CrowdFundingSubmitOrder data);
        void insertDefaultAddressDataToView(Address address);
    }

    public interface IModel{
        void pay(String order_sn, int type, int id, int channel, Callback<BaseResult<Object>> callback);
        void submitOrder(CrowdFundingCommodityDetail.GoodsBean.ItemsBean itemsBean, int quantity, Callback<BaseResult<Object>> callback);
        /**
         * Every argument here is passed as a String, quantity included, while submitOrder takes
         * quantity as an int.
         */
        void confirmOrder(String ids, String type, String quantity, String address_id, String cou_id, String csType, String pay_type, String invoice, Callback<BaseResult<Object>> callback);
        void getAddress(Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter{
        void confirmOrder(String ids, String type, String quantity, String address_id, String cou_id, String csType, String pay_type, String invoice);
        void submitOrder(CrowdFundingCommodityDetail.GoodsBean.ItemsBean itemsBean, int quantity);
        void getAddress();
        void pay(String order_sn, int type, int id, int channel);
    }

}
