/*
 * Connects a commodity detail screen to its model. Each public method passes the screen's request
 * to CommodityDetailModel along with an anonymous Retrofit callback. That callback logs the
 * response body and sends the result back through the view interface. The view and model are fixed
 * at construction and shared by all three requests, so replies reach the view in whatever order
 * the network returns them. Failures only print a stack trace and never reach the view.
 */
package com.dravezo.presenter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommodityDetail;
import com.dravezo.contract.CommodityDetailContract;
import com.dravezo.model.CommodityDetailModel;
import com.dravezo.util.GsonUtils;

public final class CommodityDetailPresenter implements CommodityDetailContract.IPresenter {

    private final CommodityDetailContract.IView iView;
    private final CommodityDetailModel model;

    public CommodityDetailPresenter(CommodityDetailContract.IView iView) {
        // Kotlin's runtime check throws at once on a null view, so later callbacks can call iView
        // without testing it.
        Intrinsics.checkParameterIsNotNull(iView, "iView");

        this.iView = iView;
        // The model is created here and is not exposed, so this presenter is its only user in the
        // shown code.
        this.model = new CommodityDetailModel();
    }

    @Override
    public void addCommodityToCart(int id, int sku, int num) {
        model.addCommodityToCart(id, sku, num, new Callback<BaseResult<Object>>() {

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP reply, so such replies are
                // dropped here without any view call.
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(String.valueOf(response.body()), new Object[0]);
                        // The status is not checked, so the server message is shown for a failed
                        // add as well as a successful one.
                        iView.showToast(response.body().getMsg());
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
    public void collectCommodity(int id, int sku) {
        model.collectCommodity(id, sku, new Callback<BaseResult<Object>>() {

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(String.valueOf(response.body()), new Object[0]);
                        iView.showToast(response.body().getMsg());

                        // The result is re-parsed as a JSON tree so that only the isfavorite field
                        // is read, without a bean class. The toast above is shown even if this
                        // field is absent.
                        com.google.gson.JsonElement jsonElement = new JsonParser().parse(String.valueOf(response.body().getResult()));
                        // If the result is not an object, or isfavorite is missing or JSON null,
                        // the view's collect state is left as it was.
                        if (jsonElement != null && jsonElement.isJsonObject()
                                && jsonElement.getAsJsonObject().get("isfavorite") != null
                                && !jsonElement.getAsJsonObject().get("isfavorite").isJsonNull()) {
                            // Maps the boolean to the int the view takes: true gives 1, false
                            // gives 0.
                            int isCollect = jsonElement.getAsJsonObject().get("isfavorite").getAsBoolean() ? 1 : 0;
                            iView.updateCollectStatus(isCollect);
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
    public void getDetail(int id) {
    model.getDetail(id, new Callback<BaseResult<Object>>() {

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);

                        // The untyped result is serialized back to JSON so Gson can rebuild it as
                        // a CommodityDetail.
                        String jsonString = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());

                        // Only status 1 counts as success. Any other status gives the view neither
                        // data nor a message.
                        if (response.body().getStatus() == 1) {
                            CommodityDetail result = GsonUtils.INSTANCE.getGson().fromJson(jsonString, CommodityDetail.class);
                            // Gson reads the text "null" as a null object, for example when the
                            // result itself was null, so this test keeps null away from the view.
                            if (result != null) {
                                iView.insertDataToView(result);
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
}
