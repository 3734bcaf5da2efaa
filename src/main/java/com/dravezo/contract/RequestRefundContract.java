/*
 * Declares the roles for requesting a refund on an order: loading its detail, uploading images one
 * position at a time, and applying with a reason, a type and a list of image strings.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.OrderDetail;

import java.io.File;
import java.util.List;

public final class RequestRefundContract {

    public interface IView extends IBaseView {
        String getReasonText();
        void refundApplySuccess();
        void refundApplyFailure();
        void insertDetailDataToView(OrderDetail bean);
        void itemClickAddImages(int pos);
        void uploaderSuccess(int pos, String url);
        void itemClickChangeImages(int i);
    }

    public interface IModel {
        void getOrderDetail(int order_id, Callback<BaseResult<Object>> callback);
        void uploader(File file, Callback<JsonObject> callback);
        void refundApply(int order_id, String memo, int type, String removed_cause, String removed_fail, List<String> arrayList, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter {
        void getOrderDetail(int order_id);
        void uploader(int position, File file);
        /**
         * Takes four values, but IModel.refundApply also has memo, removed_cause and removed_fail,
         * so whatever implements this must supply those extra strings.
         */
        void refundApply(int order_id, String reasonText, int type, List<String> imgList);
    }

}
