/*
 * Connects the account-info view to AccountInfoModel. Each method starts an asynchronous request
 * through the model, and its callback decodes the reply and calls back into the view. For getInfo
 * and modifyInfo, success is a BaseResult status of 1. For uploads, success is a "status" field
 * equal to "success" in the raw JSON. On a transport failure the method only prints the stack
 * trace and makes no view call.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.AccountInfo;
import com.dravezo.contract.AccountInfoContract;
import com.dravezo.model.AccountInfoModel;
import com.dravezo.util.GsonUtils;

import java.io.File;

public final class AccountInfoPresenter implements AccountInfoContract.IPresenter {

    private final AccountInfoContract.IView iView;
    private final AccountInfoModel model;

    public AccountInfoPresenter(AccountInfoContract.IView iView) {
        this.iView = iView;
        model = new AccountInfoModel();
    }

    @Override
    public void getInfo() {
        // Calls the view only when there is a body and its status is 1. Any other reply is logged
        // and goes no further.
        this.model.getInfo(new Callback<BaseResult<Object>>() {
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
                        // Because the call is typed BaseResult<Object>, Gson decodes the result
                        // into generic maps and lists. Serialising it back to JSON and parsing it
                        // again binds those values to AccountInfo's fields.
                        AccountInfo accountInfo = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), AccountInfo.class);
                        iView.updateToView(accountInfo);
                    }
                }
            }
        });
    }

    @Override
    public void modifyInfo(String key, String value) {
        // Passes key and value to the model's modifyNickName unchanged.
        this.model.modifyNickName(key, value, new Callback<BaseResult<Object>>() {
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
                    // The server's message is shown before the status is checked, so it appears on
                    // failure replies as well as on successful ones.
                    iView.showToast(msg);
                    BaseResult<Object> baseResult = response.body();
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        iView.modifySuccess();
                    }
                }
            }
        });
    }

    @Override
    public void uploader(File file) {
        // The reply is a raw JsonObject rather than a BaseResult, so success is read from its own
        // "status" field.
        this.model.uploader(file, new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null) {
                        JsonObject jsonObject1 = jsonObject;
                        // On "success", reads the "url" field as a string and gives it to the
                        // view. For example, {"status":"success","url":"u"} results in
                        // uploaderSuccess("u").
                        if ("success".equals(jsonObject1.get("status").getAsString())) {
                            com.google.gson.JsonElement url = jsonObject1.get("url");
                            String string = url.getAsString();
                            iView.uploaderSuccess(string);
                        }
                    }
                }
            }
        });
    }

}
