/*
 * Gson TypeToken subclass that captures List of Order.GoodsBean, used when onBindViewHolder counts
 * an order's goods for the total row.
 */
package com.dravezo.adapter;

import com.google.gson.reflect.TypeToken;
import com.dravezo.bean.Order;

import java.util.List;

public final class AllOrderAdapter$onBindViewHolder$orderGoods$1 extends TypeToken<List<? extends Order.GoodsBean>> {
    AllOrderAdapter$onBindViewHolder$orderGoods$1() {
    }
}
