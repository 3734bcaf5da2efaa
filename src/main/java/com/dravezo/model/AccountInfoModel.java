/*
 * Sends the current user's account requests through the shared Retrofit client's IBaseApi. Profile
 * fetch and nickname/avatar revision build their form with BaseApi.getBaseMap from a method name
 * plus parameters that include the stored utoken, and post it. The file upload instead sends one
 * multipart part. Every call only enqueues: it returns at once and the result or failure reaches
 * the given callback.
 */
package com.dravezo.model;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.AccountInfoContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.io.File;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Callback;

/**
 * 对我的账户信息
 */

public final class AccountInfoModel implements AccountInfoContract.IModel {

    @Override
    public void getInfo(Callback<BaseResult<Object>> callback) {
        // The token is read from UserConfig each time a request is built, so it reflects the login
        // state at that moment.
        RetrofitUtils.Companion.getGetInstance().getRetrofit()
                .create(IBaseApi.class)
                .doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.babymk.getInfo",
                                MapsKt.mapOf(
                                        TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
                                )
                        )
                )
                .enqueue(callback)
        ;
    }

    @Override
    public void modifyNickName(String nickname,
                               String url,
                               Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit()
                .create(IBaseApi.class);
        // A mutable map is needed because optional fields are added below.
        Map<String, String> map = MapsKt.mutableMapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken())
        );
        // Only non-blank values are sent
        if (nickname != null && !StringsKt.isBlank(nickname)) {
            map.put("nickname", nickname);
        }

        // Example: nickname "Ann" with url "  " sends utoken and nickname only; if both are blank,
        // only utoken is sent.
        if (url != null && !StringsKt.isBlank(url)) {
            map.put("url", url);
        }
        api.doPost(
                        BaseApi.INSTANCE.getBaseMap(
                                "wxapp.member.babymk.revise",
                                map
                        )
                )
                .enqueue(callback)
        ;
    }

    @Override
    public void uploader(File file, Callback<JsonObject> callback) {
        // The part is named "file" and carries the file's own name as its filename; unlike the
        // other calls here, no utoken or method name is attached.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

        RetrofitUtils.Companion
                .getGetInstance()
                .getRetrofit()
                .create(IBaseApi.class)
                .doPostFile(
                        part
                )
                .enqueue(callback);
    }

}
