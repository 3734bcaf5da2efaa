package com.dravezo.model;

import app.maps.w;
import a.m;

import c.d;

import com.dravezo.base.BaseResult;
import com.dravezo.contract.RegisterContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

/**
 * Registration requests, sent without any utoken.
 */
public final class RegisterModel implements RegisterContract.IModel {

    /**
     * Only the mobile number is sent, and it goes through doGet.
     */
    @Override
    public void getVerifycode(String mobile, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("mobile", mobile)
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member.babymk.verifycode", map);
        api.doGet(baseMap).a(callback);
    }

    @Override
    public void register(String mobile, String pwd, String verifycode, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        // realname is filled with the mobile number, so a new account's realname equals its
        // mobile.
        Map<String, String> map = w.a(
                m.a("mobile", mobile),
                m.a("pwd", pwd),
                m.a("verifycode", verifycode),
                m.a("realname", mobile)
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member.babymk.register", map);
        api.doPost(baseMap).a(callback);
    }
}
