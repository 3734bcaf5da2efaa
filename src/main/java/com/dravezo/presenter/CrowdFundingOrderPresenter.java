/*
 * Turns server replies about crowd-funding orders into calls on the view. It covers fetching a
 * page of orders, starting a payment, and cancelling, deleting or completing an order. Each method
 * hands a Retrofit callback to the model. A reply with a null response or body is dropped without
 * telling the view; any other reply is logged as JSON and checked for status 1. Results arrive as
 * untyped objects, so they are written back to JSON with the shared Gson and parsed into bean
 * types. Apart from the view and a model it builds itself, the presenter keeps no state.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.CrowdFundingOrder;
import com.dravezo.contract.CrowdFundingOrderContract;
import com.dravezo.model.CrowdFundingOrderModel;
import com.dravezo.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class CrowdFundingOrderPresenter implements CrowdFundingOrderContract.IPresenter {

    private final CrowdFundingOrderContract.IView iView;
    /**
     * Each presenter creates its own model, so nothing is shared between presenter instances.
     */
    private final CrowdFundingOrderModel model;

    public CrowdFundingOrderPresenter(CrowdFundingOrderContract.IView iView) {
        this.iView = iView;
        model = new CrowdFundingOrderModel();
    }

    @Override
    public void getOrderList(final int page, int pageSize) {
        // page and pageSize are passed to the model unchanged; this class does no paging
        // arithmetic.
        model.getOrderList(page, pageSize, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // An empty reply returns without any view call, unlike a network failure, which
                // inserts null.
                if (response == null || response.body() == null) {
                    return;
                }
                Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                // For any status other than 1 the view receives nothing, so no list is inserted
                // for that page.
                if (response.body().getStatus() == 1) {
                    // A TypeToken keeps the element type List<CrowdFundingOrder>; with a plain
                    // class literal Gson would not know the element type and would build generic
                    // maps.
                    Type strType = new TypeToken<List<CrowdFundingOrder>>() {
                    }.getType();
                    // getResult() was read as Object, so it is serialised back to JSON and parsed
                    // again to get typed orders.
                    List<CrowdFundingOrder> orders = GsonUtils.INSTANCE.getGson()
                            .fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), strType);
                    iView.insertOrderList(orders);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                // Inserting null is how the view learns the load failed, so insertOrderList must
                // accept null.
                iView.insertOrderList(null);
            }
        });
    }

    @Override
    public void pay(String orderid, int payType, int num, final int isAli) {
        // isAli is only used here to pick how the reply is read; the other arguments are passed to
        // the model as they are.
        model.pay(orderid, payType, num, isAli, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                if (response.body().getStatus() == 1) {
                    String jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                    JsonParser parser = new JsonParser();
                    // getAsJsonObject requires the result to be a JSON object and throws if it is
                    // an array or a primitive.
                    JsonObject jsonObject = parser.parse(jsonString).getAsJsonObject();
                    // isAli 1 reads the "alipay" string field. Any other value, for example 0,
                    // maps the whole object onto CommoditySubmitOrder for WeChat pay.
                    if (isAli == 1) {
                        iView.alipay(jsonObject.get("alipay").getAsString());
                    } else {
                        CommoditySubmitOrder commoditySubmitOrder = GsonUtils.INSTANCE.getGson().fromJson(jsonObject, CommoditySubmitOrder.class);
                        iView.wxpay(commoditySubmitOrder);
                    }
                } else {
                    // String.valueOf turns the message into text before it is shown, whatever type
                    // getMsg returns.
                    iView.showToast(String.valueOf(response.body().getMsg()));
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

    @Override
    public void cancelOrder(String oid) {
        model.cancelOrder(oid, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                // The message is shown before the status check, so both success and error replies
                // produce a toast.
                iView.showToast(String.valueOf(response.body().getMsg()));
                if (response.body().getStatus() == 1) {
                    // update() is the view's refresh hook; it is called only when the server
                    // reports status 1.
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

    @Override
    public void deleteOrder(String oid) {
        model.deleteOrder(oid, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                // Same order as cancelOrder: toast first, then refresh only on status 1.
                iView.showToast(String.valueOf(response.body().getMsg()));
                if (response.body().getStatus() == 1) {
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

    @Override
    public void finishOrder(String id) {
        model.finishOrder(id, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                // Here the message is passed to showToast directly, with no String.valueOf.
                iView.showToast(response.body().getMsg());
                if (response.body().getStatus() == 1) {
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
}
