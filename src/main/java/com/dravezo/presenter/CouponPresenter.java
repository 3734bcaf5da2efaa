/*
 * Loads coupon lists in two cases: by category alone, or for an order described by a money value,
 * a total and a JSON text of merchandise. Both callbacks serialize the result, re-parse it as a
 * JSON object and pull an array out by key. The array is "list" in the first case and "coupons" in
 * the second, and it is turned into Coupon objects. The category version calls the view on every
 * status-1 reply and on failure, passing null when no list was found. The order version calls the
 * view only when an array was found.
 */
package com.dravezo.presenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Coupon;
import com.dravezo.contract.CouponContract;
import com.dravezo.model.CouponModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class CouponPresenter implements CouponContract.IPresenter {

    private final CouponContract.IView iView;
    private final CouponModel model;

    public CouponPresenter(CouponContract.IView iView) {
        Intrinsics.checkParameterIsNotNull(iView, "iView");

        this.iView = iView;
        this.model = new CouponModel();
    }

    @Override
    public void getCouponList(String cate) {
        // A null cate throws here, before any request.
        Intrinsics.checkParameterIsNotNull(cate, "cate");

        model.getCouponList(cate, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        // Stays null unless a "list" array is found, so a status-1 reply with a
                        // blank result or no array still reaches the view, as null.
                        List<Coupon> couponList = null;

                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);

                        if (response.body().getStatus() == 1) {
                            // String.valueOf turns a null result into the text "null", so a null
                            // result is ruled out before this check.
                            if (response.body().getResult() != null && !StringsKt.isBlank((CharSequence) String.valueOf(response.body().getResult()))) {
                                // The result is serialized and re-parsed into a tree.
                                // getAsJsonObject then requires that tree to be a JSON object.
                                com.google.gson.JsonElement jsonElement = new JsonParser().parse(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()));
                                JsonObject jsonObject = jsonElement.getAsJsonObject();

                                com.google.gson.JsonElement coupons = jsonObject.get("list");
                                // Checks both that "list" is present and that it is an array, so a
                                // "list" that is JSON null or an object leaves couponList null.
                                if (coupons != null && coupons.isJsonArray()) {
                                    JsonArray jsonArray = jsonObject.get("list").getAsJsonArray();
                                    // toJsonTree on a JsonArray yields an equivalent tree, which
                                    // fromJson reads through the TypeToken as a list of Coupon.
                                    couponList = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJsonTree((Object) jsonArray), new TypeToken<List<? extends Coupon>>() {
                                    }.getType());
                                }
                            }

                            iView.insertCouponDataToView(couponList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {

                if (t != null) {
                    t.printStackTrace();
                }

                // The view gets null on failure, the same signal as an empty result, after the
                // stack trace is printed.
                iView.insertCouponDataToView(null);
            }
        });
    }

    @Override
    public void getCouponList(String money, int totalFree, String merchsJson) {
        // money and merchsJson must not be null, or these checks throw before the request.
        // merchsJson is handed to the model as text and is not parsed here.
        Intrinsics.checkParameterIsNotNull(money, "money");
        Intrinsics.checkParameterIsNotNull(merchsJson, "merchsJson");

        model.getCouponList(money, totalFree, merchsJson, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);

                        if (response.body().getStatus() == 1) {
                            // A blank result skips parsing and makes no view call, unlike the
                            // first overload, which would pass null.
                            if (!StringsKt.isBlank((CharSequence) String.valueOf(response.body().getResult()))) {
                                com.google.gson.JsonElement jsonElement = new JsonParser().parse(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()));
                                JsonObject jsonObject = jsonElement.getAsJsonObject();

                                com.google.gson.JsonElement coupons = jsonObject.get("coupons");
                                // When "coupons" is missing or not an array, nothing reaches the
                                // view, so it keeps whatever list it showed before.
                                if (coupons != null && coupons.isJsonArray()) {
                                    JsonArray jsonArray = jsonObject.get("coupons").getAsJsonArray();
                                    List<Coupon> couponList = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJsonTree((Object) jsonArray), new TypeToken<List<? extends Coupon>>() {
                                    }.getType());

                                    iView.insertCouponDataToView(couponList);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // Failure only prints the stack trace; unlike the category overload, the view is
                // not told.
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
