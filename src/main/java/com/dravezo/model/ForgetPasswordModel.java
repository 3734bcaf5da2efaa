/*
 * Sends the password-reset requests. getVerifycode asks for a verification code for a mobile
 * number over GET, and forgetPassword posts the mobile, the new password and the code. Neither
 * request sends a user token; both use read-only maps from mapOf.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.ForgetPasswordContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class ForgetPasswordModel implements ForgetPasswordContract.IModel {
    /**
     * The three values are placed as given, with no trimming or checks. mapOf with several pairs
     * keeps them in argument order.
     */
    @Override
    public void forgetPassword(String mobile, String pwd, String verifycode, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("mobile", mobile),
                TuplesKt.to("pwd", pwd),
                TuplesKt.to("verifycode", verifycode)
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.babymk.forget", map));
        call.enqueue(callback);
    }

    @Override
    public void getVerifycode(String mobile, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("mobile", mobile)
        );
        Call<BaseResult<Object>> call = retrofit.doGet(BaseApi.INSTANCE.getBaseMap("wxapp.member.babymk.verifycode", map));
        call.enqueue(callback);
    }

}
