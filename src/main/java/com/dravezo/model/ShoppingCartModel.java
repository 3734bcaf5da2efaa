/*
 * Sends the shopping-cart requests: listing the cart, changing an item's quantity, removing an
 * item and toggling its selection. Each method builds a read-only string map that starts with the
 * user token from UserConfig. It wraps that map with BaseApi.getBaseMap under a cart api method
 * name and enqueues a POST whose result reaches only the callback.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.bean.ShoppingCart;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.ShoppingCartContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class ShoppingCartModel implements ShoppingCartContract.IModel {

    @Override
    public void updateCart(int total, ShoppingCart shoppingCart, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // The cart row's id and optionid come straight from the ShoppingCart bean. total is the
        // new quantity as a decimal string, so 3 is sent as "3".
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", shoppingCart.getId()),
                TuplesKt.to("total",String.valueOf(total)),
                TuplesKt.to("optionid", shoppingCart.getOptionid())
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member.cart.update", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void removeCart(ShoppingCart shoppingCart, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // Only the token and the bean's id are sent; optionid is not included here, unlike
        // updateCart.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", shoppingCart.getId())
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member.cart.remove", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void getCartList(Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // The list request carries just the token.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member.cart.getNewCart", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void select(String id, boolean selected, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // The boolean is sent as "1" for true and "0" for false.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", id),
                TuplesKt.to("selected",String.valueOf(selected ? 1 : 0))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member.cart.select", map);
        api.doPost(baseMap).enqueue(callback);
    }
}
