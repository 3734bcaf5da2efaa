/*
 * Declares the roles for the home screen: loading the index data and the gold price, with click
 * hooks for adapter rows, merchants and search.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.GoldPrice;
import com.dravezo.bean.Index;

public final class IndexContract {

    public interface IView extends IBaseView {
        void insertDataToView(Index bean);
        /**
         * Passes a String, pos, rather than an int position.
         */
        void adapterItemClick(String pos);//当Adapter的item被点击时
        void adapterItemMerchClick(String shopId);//当Adapter的item被点击时
        void adapterItemSearchClick();
        void refreshComplete();
        void updateGoldPriceData();
        void insertGoldPriceData(GoldPrice goldPrice);
        /**
         * Returns a GoldPrice to the caller instead of receiving one, unlike insertGoldPriceData.
         */
        GoldPrice adapterGetGoldPriceData();
    }

    public interface IModel{
        /**
         * getIndex receives JsonObject while getGoldPrice receives BaseResult, so the two
         * callbacks get different result types.
         */
        void getIndex(Callback  <JsonObject> callback);
        void getGoldPrice(Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter{
        void getIndex();
        void getGoldPrice();
    }

}
