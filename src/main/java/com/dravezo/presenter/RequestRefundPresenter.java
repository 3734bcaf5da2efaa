/*
 * Backs the refund request screen by loading the order for display, uploading images, and
 * submitting the refund application. uploader reports each URL together with the position it was
 * called with. This lets the view match results to slots even when uploads finish out of order.
 * refundApply receives the image URLs as a list from its caller. It tells the view about both
 * success and failure, including network errors, while the other two calls stay silent when
 * something goes wrong.
 */
package com.dravezo.presenter;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.OrderDetail;
import com.dravezo.contract.RequestRefundContract;
import com.dravezo.model.RequestRefundModel;
import com.dravezo.util.GsonUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestRefundPresenter implements RequestRefundContract.IPresenter {
    private final RequestRefundContract.IView iView;
    private final RequestRefundModel          model;

    public RequestRefundPresenter(RequestRefundContract.IView iView) {
        this.iView = iView;
        this.model = new RequestRefundModel();
    }

    @Override
    public void getOrderDetail(int ordersId) {
        // Shows the order the same way as the order detail screen: it needs status 1 and a
        // non-null OrderDetail before the view is filled.
        this.model.getOrderDetail(ordersId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        final OrderDetail orderDetail = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), OrderDetail.class);
                        if (orderDetail != null) {
                            iView.insertDetailDataToView(orderDetail);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void refundApply(int ordersId, String price, final int typeId, List<String> imagesUrl) {
        // The reason text is read from the view at call time, and the argument after it is always
        // sent as null.
        this.model.refundApply(ordersId, price, typeId, iView.getReasonText(), null, imagesUrl, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        // The server message is required here; a null message throws before
                        // refundApplySuccess is reached.
                        iView.showToast(Objects.requireNonNull(response.body().getMsg()));
                        iView.refundApplySuccess();
                    } else {
                        // A body with any other status, a missing body and a network failure all
                        // end in refundApplyFailure.
                        iView.refundApplyFailure();
                    }
                } else {
                    iView.refundApplyFailure();
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                // The view is told about the failure before the stack trace is printed, even when
                // throwable is null.
                iView.refundApplyFailure();

                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void uploader(final int position, File file) {
        // The upload endpoint answers with a bare JsonObject rather than BaseResult, so success is
        // read from its "status" string instead of a numeric status.
        this.model.uploader(file, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final JsonObject json = response.body();
                    // Only the exact string "success" counts; a missing "status" key makes get
                    // return null and this call throw, and a failed upload calls nothing on the
                    // view.
                    if ("success".equals(json.get("status").getAsString())) {
                        final String url = json.get("url").getAsString();
                        // position is the value passed to uploader, captured as final by the
                        // callback.
                        iView.uploaderSuccess(position, url);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
