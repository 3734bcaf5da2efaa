/*
 * Builds the requests for the refund-request screen: loading the order, uploading an image and
 * submitting the refund. Order detail and the refund application post string maps wrapped by
 * BaseApi.getBaseMap. The upload sends one multipart part named file. Image URLs passed to
 * refundApply are sent as given, and each call is enqueued with results only in the callback.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.RequestRefundContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class RequestRefundModel implements RequestRefundContract.IModel {

    @Override
    public void getOrderDetail(int orderId, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.detail", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void refundApply(int id, String price, int rtype, String reason, String content, List<String> imagesUrl, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // A mutable map is used because the reason, content and image entries are added after
        // creation. The price is passed through as the caller's string without any parsing.
        Map<String, String> map = MapsKt.mutableMapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id)),
                TuplesKt.to("price", price),
                TuplesKt.to("rtype", String.valueOf(rtype))
        );
        // reason and content are put only when they are non-null and isBlank returns false for them.
        // Otherwise the key is left out of the request.
        if (!(reason == null || StringsKt.isBlank(reason))) {
            map.put("reason", reason);
        }
        if (!(content == null || StringsKt.isBlank(content))) {
            map.put("content", content);
        }
        // Images become imgs[0], imgs[1] and so on, so two URLs give exactly those two keys and an
        // empty list adds none. imagesUrl itself must not be null, since size() is called on it.
        for (int i = 0, count = imagesUrl.size(); i < count; i++) {
            map.put("imgs[" + i + "]", imagesUrl.get(i));
        }
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("order.refund.apply", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void uploader(File file, Callback<JsonObject> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);

        MediaType mediaType = MediaType.parse("multipart/form-data");
        // RequestBody.create with a File reads the file's bytes when the request body is written,
        // so the file must still exist at that moment.
        RequestBody requestFile = RequestBody.create(mediaType, file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        api.doPostFile(body).enqueue(callback);
    }
}
