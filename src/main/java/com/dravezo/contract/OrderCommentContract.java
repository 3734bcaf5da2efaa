/*
 * Declares the roles for reviewing an order: loading its detail, uploading review images and
 * submitting the comments as a map from Integer keys to OrderCommentBean. Image slots are
 * addressed by two ints, i and k, and the same pair appears in the presenter's uploader and in the
 * view's add, change and upload-success callbacks.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.OrderCommentBean;
import com.dravezo.bean.OrderDetail;

import java.io.File;
import java.util.Map;

public final class OrderCommentContract {

    public interface IView extends IBaseView {
        void commentSuccess();
        void commentFailure();
        void insertDetailDataToView(OrderDetail bean);
        void itemClickAddImages(int i, int k);
        void uploaderSuccess(int i, int k, String url);
        void itemClickChangeImages(int i, int k);
    }

    public interface IModel {
        void getOrderDetail(int id, Callback<BaseResult<Object>> callback);
        /**
         * Uploads report a raw JsonObject, unlike the other model calls here, which receive
         * BaseResult<Object>.
         */
        void uploader(File file, Callback<JsonObject> callback);
        void commentSubmit(int id, Map<Integer, ? extends OrderCommentBean> map, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter {
        void getOrderDetail(int id);
        void uploader(int i, int k, File file);//图片上传
        void commentSubmit(int id, Map<Integer, ? extends OrderCommentBean> map);
    }

}
