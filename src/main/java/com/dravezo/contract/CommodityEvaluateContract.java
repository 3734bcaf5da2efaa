/*
 * Declares the interfaces for loading a commodity's comments filtered by a level string, and
 * defines five level constants: all, bad, good, normal and pic. They are plain strings, and
 * nothing in the interfaces limits the level argument to them. The model reports through a
 * Retrofit Callback, the presenter takes the same id and level, and the view receives the result
 * for a child comment fragment.
 */
package com.dravezo.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.CommodityDetailComment;

public final class CommodityEvaluateContract {
    public static final Companion Companion = new Companion(null);
    public static final String LEVEL_ALL = "all";
    public static final String LEVEL_BAD = "bad";
    public static final String LEVEL_GOOD = "good";
    public static final String LEVEL_NORMAL = "normal";
    public static final String LEVEL_PIC = "pic";

    public interface IView extends IBaseView {
        void updateChildCommentFragmentData(CommodityDetailComment commodityDetailComment);
    }

    public interface IModel {
        void getCommentList(int id, String level, Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void getCommentList(int id, String level);
    }

    /**
     * Holds no members beyond its private constructor and a second constructor that takes a
     * DefaultConstructorMarker and only delegates to it.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
