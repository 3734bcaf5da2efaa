/*
 * Declares the interfaces of the account-info screen: a view told about loaded info, a saved
 * change and an uploaded file's URL, a model that runs each request and reports through a Retrofit
 * Callback, and a presenter with matching entry points that take no callback.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.google.gson.JsonObject;
import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.AccountInfo;

import java.io.File;

public final class AccountInfoContract {
    public interface IView extends IBaseView {
        void modifySuccess();

        void updateToView(AccountInfo accountInfo);

        void uploaderSuccess(String url);
    }

    /**
     * Every model call reports its outcome through the networkCallback argument. Uploader's
     * callback is typed with JsonObject instead of BaseResult.
     */
    public interface IModel {
        void getInfo(Callback<BaseResult<Object>> networkCallback);

        void modifyNickName(String nickname, String avatar, Callback<BaseResult<Object>> networkCallback);

        void uploader(File file, Callback<JsonObject> networkCallback);
    }

    public interface IPresenter {
        void getInfo();

        /**
         * Pairs with the model's modifyNickName, which takes the same nickname and avatar
         * arguments plus the callback.
         */
        void modifyInfo(String nickname, String avatar);

        void uploader(File file);
    }
}
