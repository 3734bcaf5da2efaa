package com.dravezo.model;

import app.maps.w;
import a.g.e;
import a.m;

import c.d;

import com.b.a.o;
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

/**
 * Builds and sends the requests for the refund request screen.
 */
public final class RequestRefundModel implements RequestRefundContract.IModel {

    @Override
    public void getOrderDetail(int orderId, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        Map<String, String> map = w.a(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(orderId))
        );
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("wxapp.order.detail", map);
        api.doPost(baseMap).a(callback);
    }

    @Override
    public void refundApply(int id, String price, int rtype, String reason, String content, List<String> imagesUrl, d<BaseResult<Object>> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);
        // Keys are added to this map below, so it must accept put.
        Map<String, String> map = w.b(
                m.a("utoken", UserConfig.Companion.getInstance().getToken()),
                m.a("id", String.valueOf(id)),
                m.a("price", price),
                m.a("rtype", String.valueOf(rtype))
        );
        // reason and content are put only when they are non-null and e.a returns false for them.
        // Otherwise the key is left out of the request.
        if (!(reason == null || e.a(reason))) {
            map.put("reason", reason);
        }
        if (!(content == null || e.a(content))) {
            map.put("content", content);
        }
        // The images go out as imgs[0], imgs[1], and so on, in list order.
        for (int i = 0, count = imagesUrl.size(); i < count; i++) {
            map.put("imgs[" + i + "]", imagesUrl.get(i));
        }
        Map<String, String> baseMap = BaseApi.INSTANCE.getBaseMap("order.refund.apply", map);
        api.doPost(baseMap).a(callback);
    }

    /**
     * This sends the same multipart "file" upload as OrderCommentModel.uploader.
     */
    @Override
    public void uploader(File file, d<o> callback) {
        IBaseApi api = RetrofitUtils.Companion.getGetInstance().getRetrofit().a(IBaseApi.class);

        MediaType mediaType = MediaType.a("multipart/form-data");
        RequestBody requestFile = RequestBody.create(mediaType, file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        api.doPostFile(body).a(callback);
    }
}
