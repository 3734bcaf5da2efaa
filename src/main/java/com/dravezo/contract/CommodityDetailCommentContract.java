/*
 * Declares a view that shows an image gallery from a list of strings; the model and presenter
 * interfaces declare no methods.
 */
package com.dravezo.contract;

import com.dravezo.base.IBaseView;

import java.util.List;

public final class CommodityDetailCommentContract {
    public interface IView extends IBaseView {
        void showItemImageGallery(List<String> list);
    }

    public interface IModel {
    }

    public interface IPresenter {
    }
}
