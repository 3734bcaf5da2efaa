/*
 * Handles order comments: it loads the order detail to comment on, uploads one image at a time and
 * submits the finished comments. Each method calls OrderCommentModel and reacts in its callback.
 * Submission reports success or failure to the view for both status and network outcomes. Detail
 * loading passes a parsed OrderDetail only on status 1, and an upload reports back only when its
 * reply says success.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.OrderCommentBean;
import com.dravezo.bean.OrderDetail;
import com.dravezo.contract.OrderCommentContract;
import com.dravezo.model.OrderCommentModel;
import com.dravezo.util.GsonUtils;

import java.io.File;
import java.util.Map;

/**
 * Title:OrderCommentPresenter
 */
public final class OrderCommentPresenter implements OrderCommentContract.IPresenter {
    private final OrderCommentContract.IView iView;
    private final OrderCommentModel          model;

    public OrderCommentPresenter(OrderCommentContract.IView iView) {
        this.iView = iView;
        model = new OrderCommentModel();
    }

    /**
     * 提交评论
     *
     * @param orderId 订单id
     * @param map     评论信息
     */
    @Override
    public void commentSubmit(int orderId, Map<Integer, ? extends OrderCommentBean> map) {
        /*发起评论*/
        model.commentSubmit(orderId, map, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // Status 1 shows the message and calls commentSuccess. Any other status calls
                // commentFailure without a toast. A response with no body calls neither.
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        /* 评论成功*/
                        iView.showToast(response.body().getMsg());
                        iView.commentSuccess();
                    } else {
                        iView.commentFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // A network failure also maps to commentFailure, so the view gets the same signal
                // for a server rejection and a transport error.
                iView.commentFailure();
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取商品评论订单详情
     *
     * @param orderId
     */
    @Override
    public void getOrderDetail(int orderId) {
        model.getOrderDetail(orderId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {/*评论详情内容*/
                        // The round trip through a JSON string converts the untyped result into
                        // OrderDetail. A JSON null result becomes null and is filtered out on the
                        // next line.
                        OrderDetail orderDetail = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), OrderDetail.class);
                        if (orderDetail != null) {
                            iView.insertDetailDataToView(orderDetail);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择评论上传照片
     *
     * @param mapPosition       map下标
     * @param imagePosition     某个评论内的图片下标
     * @param file              file
     */
    @Override
    public void uploader(int mapPosition, final int imagePosition, File file) {
        // The upload reply is a raw JsonObject rather than a BaseResult, so success is judged by a
        // status string instead of status 1.
        model.uploader(file, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    JsonObject json = response.body();
                    if (json != null) {
                        // status is read only when it is present and not JSON null. Otherwise it
                        // stays null, and the equals check below fails without an exception.
                        String status = json.has("status") && !json.get("status").isJsonNull() ? json.get("status").getAsString() : null;
                        if ("success".equals(status)) {
                            String url = json.get("url").getAsString();
                            // mapPosition and imagePosition pass through unchanged, so the view
                            // can place the url in the matching comment and image slot. A
                            // non-success reply or a network failure sends no callback.
                            iView.uploaderSuccess(mapPosition, imagePosition, url);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
