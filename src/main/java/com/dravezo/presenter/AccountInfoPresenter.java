package com.dravezo.presenter;

import c.b_2;
import c.d;
import c.l;

import com.b.a.o;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.AccountInfo;
import com.dravezo.contract.AccountInfoContract;
import com.dravezo.model.AccountInfoModel;
import com.dravezo.util.GsonUtils;

import java.io.File;

/**
 * Requests run asynchronously through the model. Every onFailure only prints the stack trace, so
 * the view is not told about network errors.
 */
public final class AccountInfoPresenter implements AccountInfoContract.IPresenter {

    private final AccountInfoContract.IView iView;
    private final AccountInfoModel model;

    public AccountInfoPresenter(AccountInfoContract.IView iView) {
        this.iView = iView;
        model = new AccountInfoModel();
    }

    @Override
    public void getInfo() {
        this.model.getInfo(new d<BaseResult<Object>>() {
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);
                    BaseResult<Object> baseResult = response.a();
                    // Only status 1 reaches the view; any other status is dropped without notice.
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // getResult() is typed Object, so it is turned into an AccountInfo here
                        // before updateToView.
                        AccountInfo accountInfo = GsonUtils.INSTANCE.getGson().a(GsonUtils.INSTANCE.getGson().b(response.a().getResult()), AccountInfo.class);
                        iView.updateToView(accountInfo);
                    }
                }
            }
        });
    }

    @Override
    public void modifyInfo(String key, String value) {
        // key and value go to the model unchanged, whichever field key names.
        this.model.modifyNickName(key, value, new d<BaseResult<Object>>() {
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);
                    // The toast is shown whatever the status. A null msg throws
                    // NullPointerException, so neither the toast nor modifySuccess runs.
                    String msg = response.a().getMsg();
                    if (msg == null) {
                        throw new NullPointerException();
                    }
                    iView.showToast(msg);
                    BaseResult<Object> baseResult = response.a();
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        iView.modifySuccess();
                    }
                }
            }
        });
    }

    @Override
    public void uploader(File file) {
        this.model.uploader(file, new d<o>() {
            @Override
            public void onFailure(b_2<o> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(b_2<o> call, l<o> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().a(response.a()), new Object[0]);
                    o jsonObject = response.a();
                    if (jsonObject != null) {
                        o jsonObject1 = jsonObject;
                        // Success here is the text "success" in status, not the number 1 checked
                        // on BaseResult replies.
                        if ("success".equals(jsonObject1.a("status").b())) {
                            com.b.a.l url = jsonObject1.a("url");
                            String string = url.b();
                            iView.uploaderSuccess(string);
                        }
                    }
                }
            }
        });
    }

}
