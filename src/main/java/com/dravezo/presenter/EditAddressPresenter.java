/*
 * Checks the address form held by the view, then sends an add, edit or delete request. It also
 * loads region option lists for a three-level picker. Loading runs on a worker thread and is
 * coordinated through a Handler built in the constructor. getChooseAddress posts MSG_LOAD_DATA
 * until isLoaded is set. The handler starts a worker that runs model.getChooseAddress and posts
 * success or failure back. On success the handler sets isLoaded and calls getChooseAddress again,
 * which this time shows the picker. The Handler() constructor binds to the calling thread's
 * Looper, so the presenter must be built on a thread that has one, such as the UI thread.
 */
package com.dravezo.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.dravezo.base.BaseResult;
import com.dravezo.contract.EditAddressContract;
import com.dravezo.model.EditAddressModel;
import com.dravezo.util.GsonUtils;
import com.dravezo.util.Utils;

public final class EditAddressPresenter implements EditAddressContract.IPresenter {

    /**
     * The three message codes drive the handler: request a load, load finished, load failed.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * The model is used both by the worker thread, to load options, and by the handler thread, to
     * read them.
     */
    final EditAddressModel model;

    private final EditAddressContract.IView iView;

    public EditAddressPresenter(final Context context, EditAddressContract.IView iView) {
        this.iView = iView;
        model = new EditAddressModel(context);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Once onDestroy has run, any message that still arrives, for example one posted
                // by a worker that was still running, is ignored.
                if (destroyed) {
                    return;
                }
                switch (msg.what) {
                    case MSG_LOAD_DATA:
                        // At most one worker runs at a time; thread is reset only after a failed load.
                        if (thread == null) {//如果已创建就不再重新创建子线程了
                            // The worker only reports back through mHandler, so the view and
                            // isLoaded are touched only on the handler's thread.
                            thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 写子线程中的操作
                                    boolean ret = model.getChooseAddress();

                                    // A false result posts MSG_LOAD_FAILED, so the view gets a toast
                                    // and a later call may retry.
                                    if (ret) {
                                        // 发送消息通知UI线程的mHandler更新UI组件
                                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                                    } else {
                                        mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                                    }
                                }
                            });
                            thread.start();
                        }
                        break;
                    case MSG_LOAD_SUCCESS:
                        // isLoaded must be set before getChooseAddress is called again, or that
                        // call would post MSG_LOAD_DATA once more instead of showing the picker.
                        isLoaded = true;
                        getChooseAddress();
                        break;
                    case MSG_LOAD_FAILED:
                        // Clearing thread lets the next MSG_LOAD_DATA start a fresh worker; the
                        // toast uses the Context passed to the constructor.
                        thread = null;
                        Toast.makeText(context, "Parse Failed", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        };
    }

    /**
     * isLoaded is written only on the handler thread, and never goes back to false.
     */
    boolean isLoaded;//数据是否已经载入内存，true：已载入

    @SuppressLint("HandlerLeak")
    private final Handler mHandler;
    /**
     * After a successful load thread stays set, but isLoaded stops getChooseAddress from asking
     * for another load.
     */
    Thread thread;//子线程
    /**
     * Set in onDestroy; handleMessage checks it first.
     */
    boolean destroyed;

    @Override
    public void addOrEditAddress() {
        // The callback is built before validation but is used only if every check passes.
        Callback callback = new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                // A status other than 1 gives no toast and no success call, so the form stays as
                // it is.
                if (response.body().getStatus() == 1) {
                    iView.showToast(String.valueOf(response.body().getMsg()));
                    iView.addOrEditAddressSuccess();
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        };
        // The checks run in order, and only the first that fails shows its message. For example,
        // an empty name together with a bad mobile number shows only the name error and sends
        // nothing.
        if (TextUtils.isEmpty(iView.getConsignee())) {
            iView.showToast(R.string.edit_choose_name_not_empty);
            return;
        }
        // The number must be non-empty and must pass Utils.isMobile.
        if (TextUtils.isEmpty(iView.getMobile()) || !Utils.INSTANCE.isMobile(iView.getMobile())) {
            iView.showToast(R.string.edit_choose_cellphone_error);
            return;
        }
        // Province, city and area must all be filled; one empty field is enough to reject the
        // form.
        if (TextUtils.isEmpty(iView.getProvince()) || TextUtils.isEmpty(iView.getCity()) || TextUtils.isEmpty(iView.getAreas())) {
            iView.showToast(R.string.edit_choose_city_not_empty);
            return;
        }
        if (TextUtils.isEmpty(iView.getAddress())) {
            iView.showToast(R.string.edit_choose_address_not_empty);
            return;
        }
        // only address type 2 sends the existing address id
        int addressId = (iView.getAddressType() == 1) ? 0 : ( (iView.getAddressType() == 2) ? iView.getAddressId() : 0);
        // addressId is the view's id only for address type 2. Type 1, or any other value such as
        // 3, sends 0. isDefault, zipcode and sex are sent without any check.
        model.addOrEditAddress(addressId, iView.getConsignee(), iView.getMobile(), iView.getProvince(), iView.getCity(), iView.getAreas()
                , iView.getAddress(), iView.isDefault(), iView.getZipcode(), iView.getSex(), callback);
    }

    @Override
    public void deleteAddress() {
        // Deletion uses the view's address id without looking at the address type, and on success
        // it reuses the add/edit success callback.
        model.deleteAddress(iView.getAddressId(), new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                if (response.body().getStatus() == 1) {
                    iView.showToast(response.body().getMsg());
                    iView.addOrEditAddressSuccess();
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

    @Override
    public void getChooseAddress() {
        // The first call only queues the load; the picker appears later, when MSG_LOAD_SUCCESS
        // calls this method again.
        if (!isLoaded) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            return;
        }
        // The three option lists come from the model, filled in by the worker's getChooseAddress.
        iView.showPickerView(model.getOptions1Items(), model.getOptions2Items(), model.getOptions3Items());
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Passing null removes every pending message and callback on this handler; a message
        // posted later by a worker is still dropped by the destroyed check.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static final Companion Companion = new Companion();

    /**
     * Companion has no members, and its private constructor means the static field is its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }

    }
}
