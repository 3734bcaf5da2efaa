/*
 * Declares the roles for registering with a phone, a password and a verification code. The
 * presenter methods take no arguments, while the view exposes getPhone, getPassword and
 * getVerificationCode.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;

public final class RegisterContract {

    public interface IView extends IBaseView{
        String getPhone();
        String getPassword();
        String getVerificationCode();
        void countdownVerificationCode();
        void registerSuccess();
        /**
         * Hands the password and user name back to the view with pwd first, the opposite of the
         * user, pwd order used by register.
         */
        void successChange(String pwd, String user);
    }

    public interface IModel{
        void getVerifycode(String mobile, Callback<BaseResult<Object>> callback);
        void register(String user, String pwd, String code, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter{
        void getVerificationCode();
        void register();
    }

}
