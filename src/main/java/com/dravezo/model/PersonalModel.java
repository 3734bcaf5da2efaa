package com.dravezo.model;

import app.maps.w;
import a.m;

import c.d;

import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.PersonalContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.util.Map;

/**
 * Fetches the profile data for the logged-in user.
 */
public final class PersonalModel implements PersonalContract.IModel {

    @Override
    public void getInfo(d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken())
        );
        // The two literals join to "wxapp.member.babymk.getInfo". This call goes through doGet,
        // while most models here use doPost.
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.member" + ".babymk.getInfo", map);
        api.doGet(baseMap).a(callback);
    }
}
