/*
 * Drives the order detail screen by forwarding each order action to OrderDetailModel and pushing
 * the server's answer back to the view. Every callback treats a response as usable only when it
 * has a body, and logs that body first. Most callbacks then act only when the status is 1.
 * Payloads arrive untyped and are turned into the bean the view needs by re-serialising them with
 * the shared Gson instance. Network failures in this class are only printed, so the view hears
 * nothing from them. The presenter keeps no state besides the view and its model, so the methods
 * can be called in any order.
 */
package com.dravezo.presenter;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.ExpressInfo;
import com.dravezo.bean.OrderDetail;
import com.dravezo.contract.OrderDetailContract;
import com.dravezo.model.OrderDetailModel;
import com.dravezo.util.GsonUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the view and a model that are set once in the constructor and never replaced.
 */
public final class OrderDetailPresenter implements OrderDetailContract.IPresenter {
    private final OrderDetailContract.IView iView;
    private final OrderDetailModel          model;

    public OrderDetailPresenter(OrderDetailContract.IView iView) {
        this.iView = iView;
        // The model is created here rather than passed in, so every presenter instance gets its
        // own.
        this.model = new OrderDetailModel();
    }

    @Override
    public void getOrderDetail(int id) {
        // The view is filled only when the status is 1 and the payload converts to a non-null
        // OrderDetail; any other outcome shows nothing.
        this.model.getOrderDetail(id, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    // The whole body is logged as JSON before its status is checked, so refused
                    // answers appear in the log too.
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        // The payload is typed only as Object, so it is written back to a JSON
                        // string and read again as OrderDetail, which maps fields by name; a JSON
                        // null result yields a null order, which the next check drops.
                        final OrderDetail order = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), OrderDetail.class);
                        if (order != null) {
                            iView.insertDetailDataToView(order);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                // A failed call is only printed, and the view gets no callback for it.
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void payNow(int ordersId, int addressId, int couponId, final int isAli) {
        // isAli chooses how the payload is read: 1 takes a single string for iView.alipay, and any
        // other value reads the whole object for iView.wxpay.
        this.model.payNow(ordersId, addressId, couponId, isAli, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        // The payload is re-serialised and parsed as a JSON tree; getAsJsonObject
                        // throws IllegalStateException if the result is not a JSON object, for
                        // example an array or null.
                        final String   jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        JsonElement    jsonElement = new JsonParser().parse(jsonString);
                        final JsonObject jsonObject  = jsonElement.getAsJsonObject();
                        if (isAli == 1) {
                            // The value under the key "alipay" is handed over as a string; if that
                            // key is missing, get returns null and this call throws
                            // NullPointerException.
                            iView.alipay(jsonObject.get("alipay").getAsString());
                        } else {
                            // Gson reads the JsonObject tree straight into CommoditySubmitOrder,
                            // ignoring any fields the bean does not declare.
                            final CommoditySubmitOrder commoditySubmitOrder = GsonUtils.INSTANCE.getGson().fromJson(jsonObject, CommoditySubmitOrder.class);
                            iView.wxpay(commoditySubmitOrder);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void cancelOrder(int id) {
        // The server message is shown for any response with a body, and the view reloads only when
        // the status is 1.
        this.model.cancelOrder(id, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    // requireNonNull throws NullPointerException when the body has no message,
                    // which also stops the status check below from running.
                    iView.showToast(Objects.requireNonNull(response.body().getMsg()));
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        iView.update();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void checkExpress(int ordersId) {
        // Uses the same re-serialisation as getOrderDetail to turn the untyped payload into
        // ExpressInfo, and drops a null result.
        this.model.checkExpress(ordersId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        final ExpressInfo expressInfo = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), ExpressInfo.class);
                        if (expressInfo != null) {
                            iView.updateExpress(expressInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteOrder(int ordersId) {
        // Follows the same flow as cancelOrder: the message toast comes first, then update runs
        // only on status 1.
        this.model.deleteOrder(ordersId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    iView.showToast(Objects.requireNonNull(response.body().getMsg()));
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        iView.update();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void finishOrder(int ordersId) {
        // Unlike cancel and delete, this callback calls update for any response with a body,
        // whatever its status, after the message is shown.
        this.model.finishOrder(ordersId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    iView.showToast(Objects.requireNonNull(response.body().getMsg()));
                    iView.update();
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void cancelRefund(int ordersId) {
        // A successful call is reported through cancelRequestRefundSuccess rather than update, so
        // the view decides what to refresh.
        this.model.cancelRefund(ordersId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    // The server message is shown on any response with a body. The view is told
                    // the refund cancel succeeded only when the status is 1.
                    iView.showToast(Objects.requireNonNull(response.body().getMsg()));
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        iView.cancelRequestRefundSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
