/*
 * Drives order-list actions. Each method forwards an order id, paging values or payment arguments
 * to OrderAllModel and handles the asynchronous reply. Cancel, delete and finish toast the server
 * message and call update only on status 1, while cancelRefund calls update for any body.
 * getOrderList turns the keyed result object into a list of Order, and payNow chooses between
 * alipay and wxpay based on isAli. Network failures print the stack trace, and only getOrderList
 * also notifies the view, passing null.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.Order;
import com.dravezo.contract.OrderAllContract;
import com.dravezo.model.OrderAllModel;
import com.dravezo.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:OrderAllPresenter
 */
public final class OrderAllPresenter implements OrderAllContract.IPresenter {
    private final OrderAllContract.IView iView;
    private final OrderAllModel          model;

    public OrderAllPresenter(OrderAllContract.IView iView) {
        this.iView = iView;
        model = new OrderAllModel();
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    @Override
    public void cancelOrder(int orderId) {
        // orderId goes to the model unchanged. The view learns the outcome only through showToast
        // and update.
        model.cancelOrder(orderId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    // The message is toasted for any status, so a failure also informs the user,
                    // while the list refresh waits for status 1.
                    iView.showToast(response.body().getMsg());
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {/*刷新列表*/
                        iView.update();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消退货
     *
     * @param orderId
     */
    @Override
    public void cancelRefund(int orderId) {
        model.cancelRefund(orderId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    iView.showToast(response.body().getMsg());
                    // Unlike the other order actions, this refresh does not depend on status, so
                    // the list reloads even when the server rejects the refund cancellation.
                    iView.update();
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取快递信息
     *
     * @param orderId
     */
    @Override
    public void checkExpress(int orderId) {
        model.checkExpress(orderId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    @Override
    public void deleteOrder(int orderId) {
        // Follows the same pattern as cancelOrder: a toast for any body, and a refresh only on
        // status 1.
        model.deleteOrder(orderId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    iView.showToast(response.body().getMsg());
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {/*刷新列表*/
                        iView.update();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 完成订单
     *
     * @param orderId
     */
    @Override
    public void finishOrder(int orderId) {
        // Mirrors cancelOrder and differs only in the model call it makes.
        model.finishOrder(orderId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    iView.showToast(response.body().getMsg());
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {/*刷新列表*/
                        iView.update();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取订单列表
     *
     * @param page     页数
     * @param pageSize 每页数据条数
     */
    @Override
    public void getOrderList(int page, int pageSize) {
        // page and pageSize are passed to the model as given; no range check is made here.
        model.getOrderList(page, pageSize, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        /*json字符串*/
                        String orderStr = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(orderStr).getAsJsonObject();
                        ArrayList<Order> orderList = new ArrayList<>();
                        // Every key except total is treated as one order, in the object's key
                        // order. For example, {"total":2,"0":{...},"1":{...}} yields a two-element
                        // list. A result holding only total yields an empty list, which is still
                        // passed to the view.
                        for (String s : jsonObject.keySet()) {
                            if (!"total".equals(s)) {
                                /*将json转为bean*/
                                Order order = GsonUtils.INSTANCE.getGson().fromJson(jsonObject.get(s), Order.class);
                                orderList.add(order);
                            }
                        }
                        /*展示*/
                        iView.insertData(orderList);
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // A network failure sends null to insertData, whereas a non-1 status or an empty
                // body sends nothing. The view therefore sees null only for a transport failure.
                iView.insertData(null);
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 马上支付
     *
     * @param orderId
     * @param addressId
     * @param couponId
     * @param isAli       是否支付宝
     */
    @Override
    public void payNow(int orderId, int addressId, int couponId, int isAli) {
        // isAli selects the reply shape. With 1, the code expects a string field named alipay;
        // with any other value, it maps the whole result to CommoditySubmitOrder.
        model.payNow(orderId, addressId, couponId, isAli, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        /*json字符串*/
                        String jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(jsonString).getAsJsonObject();
                        // With isAli 1, only the alipay field is read and handed to the view as a
                        // string; any other fields in the result are ignored.
                        if (isAli == 1) {
                            iView.alipay(jsonObject.get("alipay").getAsString());
                        } else {
                            /*将json转为bean*/
                            CommoditySubmitOrder commoditySubmitOrder = GsonUtils.INSTANCE.getGson().fromJson(jsonObject, CommoditySubmitOrder.class);
                            iView.wxpay(commoditySubmitOrder);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
