/*
 * Drives a crowdfunding order detail screen: loading an order, paying it, and cancelling, deleting
 * or finishing it. Each action is a model call whose callback maps the reply to view methods.
 * Every handler first requires a response with a body and logs that body as JSON. Loading and
 * paying act only on status 1. Cancel, delete and finish always show the server message, then on
 * status 1 refresh the view or report the deletion. Failures print a stack trace and leave the
 * view untouched.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.CrowdFundingOrderDetail;
import com.dravezo.contract.CrowdFundingOrderDetailContract;
import com.dravezo.model.CrowdFundingOrderDetailModel;
import com.dravezo.util.GsonUtils;

public final class CrowdFundingOrderDetailPresenter implements CrowdFundingOrderDetailContract.IPresenter {
    private final CrowdFundingOrderDetailContract.IView iView;
    private final CrowdFundingOrderDetailModel model;

    public CrowdFundingOrderDetailPresenter(CrowdFundingOrderDetailContract.IView iView) {
        this.iView = iView;
        // The model is created here rather than injected, so each presenter has its own.
        model = new CrowdFundingOrderDetailModel();

    }

    @Override
    public void getOrderDetail(String orderid) {
        model.getOrderDetail(orderid, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // The untyped result is serialized and read back as
                        // CrowdFundingOrderDetail, which is how a typed object is obtained from
                        // the generic reply.
                        CrowdFundingOrderDetail orderDetail = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), CrowdFundingOrderDetail.class);
                        iView.insertDateToView(orderDetail);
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

    @Override
    public void pay(String orderid, int ispay, int submitform, final int isAli) {
        model.pay(orderid, ispay, submitform, isAli, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // The untyped result is serialized and reparsed into a JsonObject so
                        // single fields can be read by name.
                        String jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        JsonElement jsonResult = new JsonParser().parse(jsonString);
                        JsonObject jsonObject = jsonResult.getAsJsonObject();
                        // Only isAli equal to 1 takes the alipay branch; 0 or any other value goes
                        // to the wxpay branch.
                        if (isAli == 1) {
                            // Only the alipay field is used here, passed to the view as a plain
                            // string.
                            iView.alipay(jsonObject.get("alipay").getAsString());
                        } else {
                            // In this branch the whole result object is bound to
                            // CommoditySubmitOrder and handed to wxpay.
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

    @Override
    public void cancelOrder(String orderid) {
        model.cancelOrder(orderid, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    assert response.body() != null;
                    // String.valueOf turns a null message into the text null instead of passing
                    // null to the toast.
                    iView.showToast(String.valueOf(response.body().getMsg()));
                    // The message is shown for any status, but the view refreshes only when the
                    // cancel succeeded with status 1.
                    if (response.body() != null && response.body().getStatus() == 1) {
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

    @Override
    public void deleteOrder(String orderid) {
        model.deleteOrder(orderid, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    assert response.body() != null;
                    // The toast appears for any status, so a failed delete still shows the
                    // server's message.
                    iView.showToast(String.valueOf(response.body().getMsg()));
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // Only status 1 reports the deletion; on any other status the view shows
                        // just the toast.
                        iView.deleteSuccess();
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

    @Override
    public void finishOrder(String id) {
        model.finishOrder(id, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    assert response.body() != null;
                    // Unlike cancel and delete, the message is passed without String.valueOf, so a
                    // null message reaches showToast as null.
                    iView.showToast(response.body().getMsg());
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // Finishing shares update() with cancelOrder, so the view refreshes the
                        // same way after either action.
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
}
