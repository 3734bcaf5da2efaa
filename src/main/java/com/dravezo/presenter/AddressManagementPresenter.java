package com.dravezo.presenter;

import c.b_2;
import c.d;
import c.l;

import com.b.a.c.a_2;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Address;
import com.dravezo.contract.AddressManagementContract;
import com.dravezo.model.AddressManagementModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

/**
 * Edits and deletes do not patch the view. On status 1 they call getAddress() to reload the whole
 * list.
 */
public final class AddressManagementPresenter implements AddressManagementContract.IPresenter {

    private final AddressManagementContract.IView iView;
    private final AddressManagementModel model;

    public AddressManagementPresenter(AddressManagementContract.IView iView) {
        this.iView = iView;
        model = new AddressManagementModel();
    }

    @Override
    public void getAddress() {
        this.model.getAddress(new d<BaseResult<Object>>() {
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                // A network failure passes null, so insertAddressData must accept null. A status
                // other than 1 calls nothing.
                iView.insertAddressData(null);
            }

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);
                    BaseResult<Object> baseResult = response.a();
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // The anonymous subclass lets getType() carry List<? extends Address>.
                        // List.class alone would lose the element type to erasure.
                        List<Address> list = GsonUtils.INSTANCE.getGson().a(
                                GsonUtils.INSTANCE.getGson().a(response.a().getResult()),
                                new a_2<List<? extends Address>>() {
                                }.getType());
                        iView.insertAddressData(list);
                    }
                }
            }
        });
    }

    @Override
    public void editAddress(Address address, boolean set) {
        // set is forwarded unchanged. On status 1 the list is fetched again, with no toast.
        this.model.editAddress(address, set, new d<BaseResult<Object>>() {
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
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // This is a second request, so the view updates only when it returns.
                        getAddress();
                    }
                }
            }
        });
    }

    @Override
    public void deleteAddress(Address address) {
        this.model.deleteAddress(address, new d<BaseResult<Object>>() {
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
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // Delete shows the message, but only on status 1. A null msg throws before
                        // the reload, so the list is not refreshed.
                        String msg = response.a().getMsg();
                        if (msg == null) {
                            throw new NullPointerException();
                        }
                        iView.showToast(msg);
                        getAddress();
                    }
                }
            }
        });
    }

}
