/*
 * Backs a crowdfunding checkout screen with four server calls made through its model. They fetch
 * the user's addresses to preselect the default one, submit the chosen item to get order data,
 * confirm the order to get an order id, and pay an order id by the alipay or wxpay route. Each
 * callback needs a response body, logs it as JSON and acts only on status 1; failures only print a
 * stack trace. The untyped results are converted through Gson into the types the view expects.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Address;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.CrowdFundingCommodityDetail;
import com.dravezo.bean.CrowdFundingSubmitOrder;
import com.dravezo.contract.CrowdFundingOrderPayContract;
import com.dravezo.model.CrowdFundingOrderPayModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class CrowdFundingOrderPayPresenter implements CrowdFundingOrderPayContract.IPresenter {

    private final CrowdFundingOrderPayContract.IView iView;
    private final CrowdFundingOrderPayModel model;

    public CrowdFundingOrderPayPresenter(CrowdFundingOrderPayContract.IView iView) {
        this.iView = iView;
        // The model is created per presenter, so each presenter owns its own instance.
        model = new CrowdFundingOrderPayModel();
    }

    @Override
    public void getAddress() {
        model.getAddress(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // toJsonTree turns the untyped result into a JSON tree. The TypeToken
                        // keeps the List<Address> element type that erasure would otherwise lose.
                        List<Address> addressList = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJsonTree(response.body().getResult()), new TypeToken<List<Address>>() {
                        }.getType());

                        /* 默认收货地址*/
                        for (Address address : addressList) {
                            // isdefault is held as a string and parsed as an int. The first
                            // address whose value is 1 wins, and the early return skips the null
                            // call below. For flags 0, 1, 1 the second address is shown and the
                            // third is ignored.
                            if (Integer.parseInt(address.getIsdefault()) == 1) {
                                iView.insertDefaultAddressDataToView(address);
                                return;
                            }
                        }

                        /* 没有默认收货地址*/
                        iView.insertDefaultAddressDataToView(null);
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
    public void submitOrder(CrowdFundingCommodityDetail.GoodsBean.ItemsBean attr, int id) {
        // The selected item's attributes and the id go to the model as given; the presenter does
        // no checks on them.
        model.submitOrder(attr, id, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // The result is serialized and read back as CrowdFundingSubmitOrder, the
                        // same round trip used for the other typed replies.
                        CrowdFundingSubmitOrder submitOrder = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), CrowdFundingSubmitOrder.class);
                        iView.insertAttrDataToView(submitOrder);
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
    public void confirmOrder(String goodsid, String itemsid, String aid, String total, String remark, String code, String formid, String paytype) {
        model.confirmOrder(goodsid, itemsid, aid, total, remark, code, formid, paytype, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    if (response.body() != null && response.body().getStatus() == 1) {
                        String strResult = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        JsonElement jsonResult = new JsonParser().parse(strResult);
                        // Only orderid is read from the result object, as a string. The rest of
                        // the reply is not passed on to the view.
                        String orderid = jsonResult.getAsJsonObject().get("orderid").getAsString();
                        iView.confirmOrderSuccess(orderid);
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
                        String jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        JsonElement jsonResult = new JsonParser().parse(jsonString);
                        JsonObject jsonObject = jsonResult.getAsJsonObject();
                        // isAli equal to 1 reads the alipay string. A value of 0, or any other
                        // value, skips that field and binds the whole result to
                        // CommoditySubmitOrder for wxpay.
                        if (isAli == 1) {
                            iView.alipay(jsonObject.get("alipay").getAsString());
                        } else {
                            // The JsonObject is bound directly, without being turned back into a
                            // string first.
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
