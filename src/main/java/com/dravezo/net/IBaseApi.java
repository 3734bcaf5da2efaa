/*
 * Declares the Retrofit endpoints. Each method takes a parameter map, or one multipart file part,
 * and returns a Call for the caller to run. The map-based methods share a few paths under the base
 * URL, so the entries in the map, such as the "r" value that BaseApi adds, pick the action on the
 * server. Replies are decoded either into BaseResult or left as a raw JsonObject.
 */
package com.dravezo.net;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.Call;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;

import java.util.Map;

import okhttp3.MultipartBody;

public interface IBaseApi {

    // 默认
    @retrofit2.http.POST(value = "wxapi/index.php")
    @FormUrlEncoded
    Call<BaseResult<Object>> doPost(@FieldMap Map<String, String> map);

    /**
     * Uses the same path as doPost, but the map goes out as URL query parameters instead of a form
     * body.
     */
    @GET(value = "wxapi/index.php")
    Call<BaseResult<Object>> doGet(@QueryMap Map<String, String> map);

    @GET(value = "webapi/index.php")
    Call<BaseResult<Object>> doGetGoldPrice(@QueryMap Map<String, String> map);

    /**
     * Returns the reply as an undecoded JsonObject, for callers that read fields outside the
     * BaseResult shape.
     */
    @GET(value = "wxapi/index.php")
    Call<JsonObject> doGetJsonObject(@QueryMap Map<String, String> map);

    // 专用返回 JsonObject
    @retrofit2.http.POST(value = "wxapi/index.php")
    @FormUrlEncoded
    Call<JsonObject> doPostJsonObject(@FieldMap Map<String, String> map);

    // 上传文件
    @retrofit2.http.POST(value = "wxapi/index.php?r=wxapp.util.uploader")
    @Multipart
    Call<JsonObject> doPostFile(@Part MultipartBody.Part part);

}
