/*
 * Declares the roles for the shopping cart: listing it, updating quantities, removing items and
 * toggling selection, with the total pushed to the view as a String. The view receives the cart
 * grouped as a Map from String keys to lists of ShoppingCart.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.ShoppingCart;

import java.util.List;
import java.util.Map;

public final class ShoppingCartContract {

    public interface IView extends IBaseView{
        void setTotalPrice(String totalPrice);
        void updateComplete(ShoppingCart cart);
        void removeComplete(ShoppingCart cart);
        void insertData(Map<String, List<ShoppingCart>> map);
        void updateCart(int position, ShoppingCart cart);
        void removeCart(ShoppingCart cart);
        void checkAll(boolean isChecked);
        void select(String shopId, boolean isChecked);
    }

    public interface IModel{
        void updateCart(int quantity, ShoppingCart cart, Callback<BaseResult<Object>> callback);//更新购物车
        void removeCart(ShoppingCart cart, Callback<BaseResult<Object>> callback);
        void getCartList(Callback<BaseResult<Object>> callback);//获取购物车列表
        /**
         * Takes the cart ids as one String, with a single isCheck flag that applies to all of
         * them.
         */
        void select(String cart_ids, boolean isCheck, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter{
        void updateCart(int quantity, ShoppingCart cart);
        void removeCart(ShoppingCart cart);
        void getCartList();
        void select(String cart_ids, boolean isCheck);
    }

}
