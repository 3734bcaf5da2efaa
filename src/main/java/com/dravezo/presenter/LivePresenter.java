package com.dravezo.presenter;

import c.b_2;
import c.d;
import c.l;

import com.b.a.c.a_2;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Live;
import com.dravezo.contract.LiveContract;
import com.dravezo.model.LiveModel;
import com.dravezo.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Title:LivePresenter
 */
public final class LivePresenter implements LiveContract.IPresenter {
    private final LiveContract.IView iView;
    private final LiveModel          model;

    public LivePresenter(LiveContract.IView iView) {
        this.iView = iView;
        model = new LiveModel();
    }

    /**
     * 获取直播
     *
     * @param type
     */
    @Override
    public void getLive(final int type) {
        // The int type goes to the model unchanged. Inside the callback, the local Type named type
        // hides this parameter.
        model.getLive(type, new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()));
                    BaseResult<Object> result = response.a();
                    // Only status 1 fills the view. Other statuses and empty responses are dropped
                    // without telling the view.
                    if (result != null && result.getStatus() == 1) {
                        /*json字符串*/
                        String json = GsonUtils.INSTANCE.getGson().b(response.a().getResult());
                        Type type = new a_2<List<Live>>() {
                        }.getType();
                        List<Live> list = GsonUtils.INSTANCE.getGson().a(json, type);
                    /*插入视图*/
                        iView.insertData(list);
                    }
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {
                // A failure reaches the view in no way. Only the stack trace is printed.
                t.printStackTrace();
            }
        });
    }
}
