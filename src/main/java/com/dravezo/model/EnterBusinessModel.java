/*
 * Handles merchant registration: fetching registration data, submitting a registration, and
 * uploading a file. getShopRegister and shopRegister post to the same route,
 * "wxapp.shop.register", and differ only in the keys their maps carry. Responses come back as raw
 * Gson JsonObject instead of BaseResult, so callers read the fields themselves.
 */
package com.dravezo.model;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.EnterBusinessContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class EnterBusinessModel implements EnterBusinessContract.IModel {
    @Override
    public void getShopRegister(Callback<JsonObject> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = new LinkedHashMap<>();

        map.put("utoken", UserConfig.Companion.getInstance().getToken());

        Call<JsonObject> call = retrofit.doPostJsonObject(BaseApi.INSTANCE.getBaseMap("wxapp.shop.register", map));
        call.enqueue(callback);
    }

    @Override
    public void shopRegister(String merchname, String salecate, String desc, String realname, String mobile, String address, String uname, String upass, String license, Callback<JsonObject> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = new LinkedHashMap<>();

        map.put("utoken", UserConfig.Companion.getInstance().getToken());
        map.put("merchname", merchname);
        map.put("salecate", salecate);
        map.put("desc", desc);
        map.put("realname", realname);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("uname", uname);
        map.put("upass", upass);

        // license is the only optional field. Null, empty or whitespace-only values are left out,
        // while every other argument is put as given, even null.
        if (license != null && !StringsKt.isBlank(license)) {
            map.put("license", license);
        }
        Call<JsonObject> call = retrofit.doPostJsonObject(BaseApi.INSTANCE.getBaseMap("wxapp.shop.register", map));
        call.enqueue(callback);
    }

    @Override
    public void uploader(File file, Callback<JsonObject> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<JsonObject> call = retrofit.doPostFile(body);
        call.enqueue(callback);
    }
}
