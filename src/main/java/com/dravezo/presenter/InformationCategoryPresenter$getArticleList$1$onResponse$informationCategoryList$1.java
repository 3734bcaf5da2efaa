/*
 * A TypeToken subclass that records the generic type List<? extends InformationCategoryList>, so
 * Gson can read that element type at runtime.
 */
package com.dravezo.presenter;

import com.google.gson.reflect.TypeToken;
import com.dravezo.bean.InformationCategoryList;

import java.util.List;

public final class InformationCategoryPresenter$getArticleList$1$onResponse$informationCategoryList$1 extends TypeToken<List<? extends InformationCategoryList>> {
    InformationCategoryPresenter$getArticleList$1$onResponse$informationCategoryList$1() {
    }
}
