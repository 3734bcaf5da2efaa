/*
 * Handles sign-up: one method asks for a verification code for a mobile number, and the other
 * submits the registration. Both wrap their fields with BaseApi.getBaseMap and enqueue the request
 * asynchronously.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.RegisterContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

public final class RegisterModel implements RegisterContract.IModel {

    @Override
    public void getVerifycode(String mobile, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // No user token is sent, since neither method here reads UserConfig. The code request goes
        // through doGet.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("mobile", mobile)
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member.babymk.verifycode", map);
        api.doGet(baseMap).enqueue(callback);
    }

    @Override
    public void register(String mobile, String pwd, String verifycode, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // realname has no argument of its own, so the mobile number is sent again under that key.
        // The password goes as given in pwd.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("mobile", mobile),
                TuplesKt.to("pwd", pwd),
                TuplesKt.to("verifycode", verifycode),
                TuplesKt.to("realname", mobile)
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member.babymk.register", map);
        // Registration goes through doPost, unlike the code request above.
        api.doPost(baseMap).enqueue(callback);
    }
}
