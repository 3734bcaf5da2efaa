/*
 * Drives the merchant application screen. It loads the application text and any form already
 * submitted from the server, checks the form fields before submitting them, and uploads a file
 * whose returned URL goes back to the view. Each public method hands a Retrofit callback to the
 * model, and that callback reads the JSON reply and calls back into the view. Replies are read as
 * raw JsonObject values, so each field is fetched by key and the status is compared as a string.
 * The view and model are fixed at construction and shared by all three requests.
 */
package com.dravezo.presenter;

import kotlin.text.StringsKt;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.dravezo.bean.EnterBusiness;
import com.dravezo.contract.EnterBusinessContract;
import com.dravezo.model.EnterBusinessModel;
import com.dravezo.util.GsonUtils;
import com.dravezo.util.Utils;

import java.io.File;

public final class EnterBusinessPresenter implements EnterBusinessContract.IPresenter {
    /**
     * The screen both supplies the form input through its getters and receives the results, toasts
     * and data to display.
     */
    private final EnterBusinessContract.IView iView;
    private final EnterBusinessModel model;

    @Override
    public void getShopRegister() {
        // Only the status strings "-1" and "1002" update the view. Any other status, a null body
        // or a network failure only produce log output.
        model.getShopRegister(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response!=null&&response.body()!=null){
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    if (response.body().get("status").getAsString().equals("-1")){
                        // The content is set before the title, so if "result" or "applycontent" is
                        // missing, the exception is caught here and the title is not set either.
                        try {
                            iView.getApplyContent(response.body().get("result").getAsJsonObject().get("applycontent").getAsString());
                            iView.getApplyTitle(response.body().get("result").getAsJsonObject().get("applytitle").getAsString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if (response.body().get("status").getAsString().equals("1002")){
                        try {
                            iView.getApplyContent(response.body().get("result").getAsJsonObject().get("applycontent").getAsString());
                            iView.getApplyTitle(response.body().get("result").getAsJsonObject().get("applytitle").getAsString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // For status "1002" the message is read outside the try block. The stored
                        // form is shown only when that message is not blank; for example, a msg of
                        // "  " gives no toast and no form data.
                        String msg = response.body().get("msg").getAsString();
                        if (!(msg == null || StringsKt.isBlank(msg))){
                            iView.showToast(msg);
                            // The "result" object is mapped straight onto the EnterBusiness bean,
                            // so the bean's field names must match the JSON keys.
                            EnterBusiness enterBusiness = GsonUtils.INSTANCE.getGson().fromJson(response.body().get("result").getAsJsonObject(), EnterBusiness.class);
                            iView.insertDataToView(enterBusiness);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t!=null){
                    t.printStackTrace();
                }
            }
        });
    }

    @Override
    public void shopRegister() {
        // The checks run in field order, and the first empty field shows its own message and
        // returns, so the user sees one message per attempt.
        if (TextUtils.isEmpty(iView.getMerchname())){
            iView.showToast(R.string.enter_business_name_not_empty);
            return;
        }
        if (TextUtils.isEmpty(iView.getSalecate())){
            iView.showToast(R.string.enter_main_items_not_empty);
            return;
        }
        if (TextUtils.isEmpty(iView.getDesc())){
            iView.showToast(R.string.enter_introduction_not_empty);
            return;
        }
        if (TextUtils.isEmpty(iView.getRealname())){
            iView.showToast(R.string.enter_contact_not_empty);
            return;
        }
        // An empty number and a number that fails Utils.isMobile share the same message.
        if (TextUtils.isEmpty(iView.getMobile())||!Utils.INSTANCE.isMobile(iView.getMobile())){
            iView.showToast(R.string.enter_phone_not_empty);
            return;
        }
        if (TextUtils.isEmpty(iView.getAddress())){
            iView.showToast(R.string.enter_address_not_empty);
            return;
        }
        if (TextUtils.isEmpty(iView.getUname())){
            iView.showToast(R.string.enter_account_not_empty);
            return;
        }
        if (TextUtils.isEmpty(iView.getUpass())){
            iView.showToast(R.string.enter_password_not_empty);
            return;
        }
        // The getters are read again here rather than reused from the checks. The license value is
        // sent without any check, so it may be empty.
        model.shopRegister(iView.getMerchname(), iView.getSalecate(), iView.getDesc(),
                iView.getRealname(), iView.getMobile(), iView.getAddress(), iView.getUname(),
                iView.getUpass(), iView.getLicense(), new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response!=null&&response.body()!=null){
                            Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                            // Any non-blank server message is shown before the status is examined,
                            // so a successful reply can show both a toast and the registration
                            // result.
                            String msg = response.body().get("msg").getAsString();
                            if (!(msg == null || StringsKt.isBlank(msg))){
                                iView.showToast(msg);
                            }
                            // Only status "1" counts as a registered shop and triggers
                            // registerSuccess.
                            if (response.body().get("status").getAsString().equals("1")){
                                iView.registerSuccess();
                            }else if (response.body().get("status").getAsString().equals("-1")){

                            }else if (response.body().get("status").getAsString().equals("1002")){

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (t!=null){
                            t.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void uploader(File file) {
        model.uploader(file, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response!=null&&response.body()!=null){
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    JsonObject json = response.body();
                    // Upload replies use the word "success" as their status instead of a number,
                    // and the "url" field is read only in that case.
                    if (json.get("status").getAsString().equals("success")){
                        String url = json.get("url").getAsString();
                        iView.uploaderSuccess(url);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t!=null){
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * The model is created here rather than passed in, so each presenter owns its own
     * EnterBusinessModel.
     */
    public EnterBusinessPresenter(EnterBusinessContract.IView iView) {
        this.iView = iView;
        this.model = new EnterBusinessModel();
    }
}
