/*
 * Builds the form parameters for three order-comment requests and hands each to the shared
 * Retrofit IBaseApi service. The caller's callback is the only place results arrive. Order detail
 * and comment submission post a string map that BaseApi.getBaseMap wraps under an api method name,
 * while the upload sends one multipart file part. Every call creates its service from the
 * singleton Retrofit instance and enqueues asynchronously, so nothing is kept between calls.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.OrderCommentBean;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.OrderCommentContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class OrderCommentModel implements OrderCommentContract.IModel {

    @Override
    public void getOrderDetail(int orderId, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // mapOf gives a read-only map, which is enough here because no entry is added after
        // creation. The token is read from UserConfig at call time.
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.detail", map);
        api.doPost(baseMap).enqueue(callback);
    }

    @Override
    public void commentSubmit(int orderId, Map<Integer, ? extends OrderCommentBean> commentMap, Callback<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        // mutableMapOf is needed because the loop below adds entries for each comment field and
        // each image after the map is built.
        Map<String, String> map = MapsKt.mutableMapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("orderid", String.valueOf(orderId))
        );

        // Each position is used directly as a map key, so commentMap is expected to hold the keys
        // 0 through size−1. The position also numbers the bracketed keys: position 1 gives
        // comments[1][goodsid], comments[1][optionid], comments[1][level] and
        // comments[1][content].
        for (int position = 0, count = commentMap.size(); position < count; position++) {
            String goodsAlias = "comments[" + position + "][goodsid]";
            map.put(goodsAlias, commentMap.get(position).getGoodsid());

            String optionAlias = "comments[" + position + "][optionid]";
            map.put(optionAlias, commentMap.get(position).getOptionid());

            String levelAlias = "comments[" + position + "][level]";
            map.put(levelAlias, commentMap.get(position).getLevel());

            String contentAlias = "comments[" + position + "][content]";
            map.put(contentAlias, commentMap.get(position).getContent());

            // Images are numbered from 0 within each comment, so the third image of comment 1 goes
            // under comments[1][images][2]. A comment with no images adds no image keys.
            for (int imgPosition = 0, imgCount = commentMap.get(position).getImagesUrls().size(); imgPosition < imgCount; imgPosition++) {
                String imgAlias = "comments[" + position + "][images][" + imgPosition + "]";
                map.put(imgAlias, commentMap.get(position).getImagesUrls().get(imgPosition));
            }
        }
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.comment.submit", map);
        api.doPost(baseMap).enqueue(callback);
    }

    /**
     * Uploads one file as a multipart part named "file", using the local file name as its
     * filename. The callback receives JsonObject rather than BaseResult.
     */
    @Override
    public void uploader(File file, Callback<JsonObject> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);

        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody requestFile = RequestBody.create(mediaType, file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        api.doPostFile(body).enqueue(callback);
    }
}
