/*
 * Declares the roles for a merchant sign-up screen: loading the application page, uploading a
 * license file and submitting the registration. shopRegister on the presenter takes no arguments,
 * while the view exposes each form field through a getter, and uploaderSuccess hands a URL back to
 * the view.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.EnterBusiness;

import java.io.File;

/**
 * The model callbacks here receive JsonObject rather than BaseResult.
 */
public final class EnterBusinessContract {

    public interface IView extends IBaseView{
        void insertDataToView(EnterBusiness bean);
        void registerSuccess();
        String getUname();
        String getUpass();
        String getAddress();
        String getMerchname();
        String getRealname();
        String getSalecate();
        String getMobile();
        String getDesc();
        String getLicense();
        void uploaderSuccess(String url);
        void getApplyTitle(String apply_title);
        void getApplyContent(String apply_content);
    }

    public interface IModel{
        void getShopRegister(Callback<JsonObject> callback);
        void shopRegister(String uname, String upass, String merchname, String realname, String mobile, String address,
            String desc, String salecate,
            String license, Callback<JsonObject> callback);
        /**
         * Takes a java.io.File, so the caller has to supply the upload as a file path rather than
         * as bytes or a stream.
         */
        void uploader(File file, Callback<JsonObject> callback);
    }

    public interface IPresenter{
        void getShopRegister();
        void shopRegister();
        void uploader(File file);
    }
}
