/*
 * Backs a detail view that loads one record, toggles a favourite and claims a coupon. Claiming a
 * coupon takes two chained requests: getCouponLogId asks the server for a log id, and when that
 * succeeds it passes the id to getCoupon, whose server message is shown as a toast. Every request
 * goes through BusinessDetailModel. A transport failure only prints its stack trace.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.BusinessDetail;
import com.dravezo.contract.BusinessDetailContract;
import com.dravezo.model.BusinessDetailModel;
import com.dravezo.util.GsonUtils;

public final class BusinessDetailPresenter implements BusinessDetailContract.IPresenter {

    private final BusinessDetailContract.IView iView;
    private final BusinessDetailModel model;

    public BusinessDetailPresenter(BusinessDetailContract.IView iView) {
        this.iView = iView;
        model = new BusinessDetailModel();
    }

    /**
     * Loads the record for id and hands it to the view when the status is 1 and the result decodes
     * to a non-null BusinessDetail.
     */
    @Override
    public void getDetail(String id) {
        this.model.getDetail(id, new Callback<BaseResult<Object>>() {
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    BaseResult<Object> baseResult = response.body();
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // Decoding is inside a try block, so a result whose shape doesn't fit
                        // BusinessDetail is printed and stops inside this callback, and the view
                        // is not called.
                        try {
                            BusinessDetail businessDetail = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), BusinessDetail.class);
                            if (businessDetail != null) {
                                iView.insertDataToView(businessDetail);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void favoriteToggle(String id, int action) {
        // The id and action are passed to the model unchanged. The server's message is shown
        // whatever the status.
        this.model.favoriteToggle(id, action, new Callback<BaseResult<Object>>() {
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    String msg = response.body().getMsg();
                    if (msg == null) {
                        throw new NullPointerException();
                    }
                    iView.showToast(msg);
                    BaseResult<Object> baseResult = response.body();
                    if (baseResult != null && baseResult.getStatus() == 1) {

                    }
                }
            }
        });
    }

    @Override
    public void getCouponLogId(int couponId) {
        // This is the first step of claiming a coupon. Only a status of 1 leads on to the second
        // request.
        this.model.getCouponLogId(couponId, new Callback<BaseResult<Object>>() {
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    BaseResult<Object> baseResult = response.body();
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // The result is converted back to JSON and parsed as a JsonObject, so its
                        // "logid" field can be read directly.
                        JsonObject json = new JsonParser().parse(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult())).getAsJsonObject();
                        com.google.gson.JsonElement logid = json.get("logid");
                        // getAsString accepts a JSON string or a number. For example, both
                        // {"logid":"42"} and {"logid":42} give "42", and parseInt then produces 42
                        // for getCoupon.
                        String result = logid.getAsString();
                        getCoupon(Integer.parseInt(result));
                    }
                }
            }
        });
    }

    @Override
    public void getCoupon(int logId) {
        // This is the second step of the claim, and it uses the log id returned by getCouponLogId.
        this.model.getCoupon(logId, new Callback<BaseResult<Object>>() {
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    String msg = response.body().getMsg();
                    if (msg == null) {
                        throw new NullPointerException();
                    }
                    iView.showToast(msg);
                    BaseResult<Object> baseResult = response.body();
                    if (baseResult != null && baseResult.getStatus() == 1) {

                    }
                }
            }
        });
    }

}
