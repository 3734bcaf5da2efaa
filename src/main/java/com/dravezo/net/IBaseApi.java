package com.dravezo.net;

import c.b.d;
import c.b.e;
import c.b.f;
import c.b.l;
import c.b.q;
import c.b.u;
import c.b_2;

import com.b.a.o;
import com.dravezo.base.BaseResult;

import java.util.Map;

import okhttp3.w;

/**
 * Paths are relative to Constant.BASE_URL. Only doGetGoldPrice uses webapi instead of wxapi.
 */
public interface IBaseApi {

    // 默认
    @c.b.o(a = "wxapi/index.php")
    @e
    b_2<BaseResult<Object>> doPost(@d Map<String, String> map);

    @f(a = "wxapi/index.php")
    b_2<BaseResult<Object>> doGet(@u Map<String, String> map);

    @f(a = "webapi/index.php")
    b_2<BaseResult<Object>> doGetGoldPrice(@u Map<String, String> map);

    /**
     * Same path as doGet; only the response type differs.
     */
    @f(a = "wxapi/index.php")
    b_2<o> doGetJsonObject(@u Map<String, String> map);

    // 专用返回 JsonObject
    @c.b.o(a = "wxapi/index.php")
    @e
    b_2<o> doPostJsonObject(@d Map<String, String> map);

    // 上传文件
    @c.b.o(a = "wxapi/index.php?r=wxapp.util.uploader")
    @l
    b_2<o> doPostFile(@q w.b_2 part);

}
