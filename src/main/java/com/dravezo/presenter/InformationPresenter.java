package com.dravezo.presenter;

import c.b_2;
import c.d;
import c.l;

import com.b.a.c.a_2;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.InformationCategory;
import com.dravezo.contract.InformationContract;
import com.dravezo.model.InformationModel;
import com.dravezo.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Title:InformationPresenter
 */
public final class InformationPresenter implements InformationContract.IPresenter {
    private final InformationContract.IView iView;
    private final InformationModel  model;

    public InformationPresenter(InformationContract.IView iView) {
        this.iView = iView;
        model = new InformationModel();
    }

    /**
     * 获取资讯分类
     */
    @Override
    public void getArticleCatrgory() {
        // Only a response whose content is present and whose status is 1 reaches the view. Any
        // other status, or a null from response.a(), ends here without calling the view.
        model.getArticleCatrgory(new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()));
                    BaseResult<Object> result = response.a();
                    if (result != null && result.getStatus() == 1) {
                        Type type = new a_2<List<InformationCategory>>() {
                        }.getType();
                        // The untyped result is written to a string and read back with the list
                        // type built above, so the view receives typed InformationCategory items.
                        List<InformationCategory> list = GsonUtils.INSTANCE.getGson().a(GsonUtils.INSTANCE.getGson().a(response.a().getResult()), type);
                    /*插入视图*/
                        iView.insertData(list);
                    }
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {
                // A failed request is only printed. The view is never told, so it keeps whatever
                // it showed before.
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

}
