/*
 * Declares the roles for resetting a password by phone: a verification code request, and a reset
 * call that sends the mobile number, the code and the new password.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;

public final class ForgetPasswordContract {

    public interface IView extends IBaseView{
        String getPhone();
        String getPassword();
        String getVerificationCode();
        /**
         * The view supplies the password twice, through getPassword and getEnterPassword, while
         * the model call takes a single pwd string.
         */
        String getEnterPassword();
        void countdownVerificationCode();
        void successChange();
    }

    public interface IModel{
        void getVerifycode(String mobile, Callback<BaseResult<Object>> callback);
        void forgetPassword(String mobile, String code, String pwd, Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter{
        void getVerificationCode();
        void forgetPassword();
    }

}
