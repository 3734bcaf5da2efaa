/*
 * Declares empty view, model and presenter interfaces for the main screen; the view role only
 * inherits IBaseView.
 */
package com.dravezo.contract;

import com.dravezo.base.IBaseView;

public final class MainContract {

    public interface IView extends IBaseView {

    }

    public interface IModel {

    }

    public interface IPresenter {

    }

}
