/*
 * Posts the login request with a mobile number and password. Nothing from the response is stored
 * here; the caller's Callback receives the result.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.LoginContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class LoginModel implements LoginContract.IModel {
    /**
     * 登录
     */
    @Override
    public void login(String mobile, String pwd, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // Both values are sent exactly as given, without checks or trimming.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("mobile", mobile),
                TuplesKt.to("pwd", pwd)
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.babymk.login", map));
        call.enqueue(callback);
    }

}
