/*
 * Only keeps a reference to the main view; it declares no methods and sends no requests.
 */
package com.dravezo.presenter;

import com.dravezo.contract.MainContract;

/**
 * Title:MainPresenter
 */
public final class MainPresenter implements MainContract.IPresenter {
    private final MainContract.IView iView;

    public MainPresenter(MainContract.IView iView) {
        this.iView = iView;
    }
}
