/*
 * Drives checkout: loading the order preview, finding the default address, creating the order and
 * starting payment. Both submitOrder overloads fill the pay view, and getAddress supplies the
 * default address. When the server returns status 1, createOrder chains straight into payNow with
 * the new order id. payNow branches on its aliPay flag: 1 hands the view the alipay string, and
 * any other value parses a CommoditySubmitOrder for wxpay. Only createOrder reports a non-1 status
 * to the user; the other calls stay silent.
 */
package com.dravezo.presenter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Address;
import com.dravezo.bean.CommodityOrderPay;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.CreateOrder;
import com.dravezo.contract.CommodityOrderPayContract;
import com.dravezo.model.CommodityOrderPayModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class CommodityOrderPayPresenter implements CommodityOrderPayContract.IPresenter {

    private final CommodityOrderPayContract.IView iView;
    private final CommodityOrderPayModel model;

    public CommodityOrderPayPresenter(CommodityOrderPayContract.IView iView) {
        Intrinsics.checkParameterIsNotNull(iView, "iView");

        this.iView = iView;
        this.model = new CommodityOrderPayModel();
    }

    @Override
    public void createOrder(int address, List<? extends CommodityOrderPay.CartListBean> cartList, int totalFee, int totalNum, int payType, String orderId) {
        // Only cartList is null-checked. orderId, which may be null, is passed to the model as
        // given.
        Intrinsics.checkParameterIsNotNull(cartList, "cartList");

        model.createOrder(address, cartList, totalFee, totalNum, payType, orderId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);

                        // Status 1 moves on to payment; any other status shows the server message
                        // and stops.
                        if (response.body().getStatus() == 1) {
                            String jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());

                            com.google.gson.JsonElement jsonElement = new JsonParser().parse(jsonString);
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            // The order id arrives as a string and must parse as an int for
                            // payNow. Fee 0 and type 1 are fixed. For example, pay type 21 gives
                            // payNow(id, 0, 1, 0) and the wxpay branch, while pay type 3 gives
                            // flag 1 and the alipay branch.
                            CreateOrder createOrder = GsonUtils.INSTANCE.getGson().fromJson(jsonObject, CreateOrder.class);
                            // last argument is the Alipay flag: pay type 21 pays without Alipay
                            payNow(Integer.parseInt(createOrder.getOrderid()), 0, 1, payType == 21 ? 0 : 1);
                        }
                        else {
                            iView.showToast(response.body().getMsg());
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
    public void getAddress() {
        model.getAddress(new Callback<BaseResult<Object>>() {

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);

                        if (response.body().getStatus() == 1) {
                            // The result is turned into a JSON tree and read as a list of Address.
                            // The TypeToken keeps the element type that erasure would lose.
                            List<Address> address = GsonUtils.INSTANCE.getGson()
                                    .fromJson(GsonUtils.INSTANCE.getGson().toJsonTree(response.body().getResult()), new TypeToken<List<? extends Address>>() {
                                    }.getType());

                            // The first address whose isdefault parses to 1 is sent, and the
                            // callback returns at once. For example, flags "0","1","1" pick the
                            // second entry and ignore the third.
                            for (Address item : address) {
                                if (Integer.parseInt(item.getIsdefault()) == 1) {
                                    iView.insertDefaultAddressDataToView(item);
                                    return;
                                }
                            }

                            // Reached when no entry is flagged as default, including an empty
                            // list. Null tells the view there is no default address.
                            iView.insertDefaultAddressDataToView(null);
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
    public void payNow(int id, int fee, int type, final int aliPay) {
        // aliPay is final so the callback can read it when the reply arrives. The branch is
        // therefore fixed by the value given at call time, not by the reply.
        model.payNow(id, fee, type, aliPay, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);

                        if (response.body().getStatus() == 1) {
                            String jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());

                            com.google.gson.JsonElement jsonElement = new JsonParser().parse(jsonString);
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            if (aliPay == 1) {
                                // With flag 1, the result must hold an alipay field, and its
                                // string goes to the view unparsed.
                                iView.alipay(jsonObject.get("alipay").getAsString());
                            } else {
                                // Any flag other than 1, such as the 0 that createOrder passes for
                                // pay type 21, reads the whole result as CommoditySubmitOrder.
                                CommoditySubmitOrder commoditySubmitOrder = GsonUtils.INSTANCE.getGson().fromJson(jsonObject, CommoditySubmitOrder.class);
                                iView.wxpay(commoditySubmitOrder);
                            }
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
    public void submitOrder() {
        // Fills the pay view without naming an item, unlike the overload below that sends one id,
        // sku and quantity. Both overloads parse and deliver the result the same way.
        model.submitOrder(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);

                        // A non-1 status leaves the pay view as it was, with no message.
                        if (response.body().getStatus() == 1) {
                            CommodityOrderPay commodityOrderPay = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), CommodityOrderPay.class);
                            iView.updatePayView(commodityOrderPay);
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
    public void submitOrder(int id, int sku, int num) {
        // Builds the pay view for a single item. The request carries the commodity id, sku and
        // quantity as ints.
        model.submitOrder(id, sku, num, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);

                        if (response.body().getStatus() == 1) {
                            CommodityOrderPay commodityOrderPay = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), CommodityOrderPay.class);
                            iView.updatePayView(commodityOrderPay);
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
