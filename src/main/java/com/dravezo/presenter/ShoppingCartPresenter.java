package com.dravezo.presenter;

import c.b_2;
import c.d;
import c.l;

import com.b.a.c.a_2;
import com.b.a.o;
import com.b.a.q;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.ShoppingCart;
import com.dravezo.contract.ShoppingCartContract;
import com.dravezo.model.ShoppingCartModel;
import com.dravezo.util.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the cart screen. It keeps one view for its whole life and passes every network
 * result back to that view.
 */
public final class ShoppingCartPresenter implements ShoppingCartContract.IPresenter {

    private final ShoppingCartModel model;
    private final ShoppingCartContract.IView iView;

    /**
     * The model is created here, so each presenter has its own.
     */
    public ShoppingCartPresenter(ShoppingCartContract.IView iView) {
        this.iView = iView;
        model = new ShoppingCartModel();
    }

    @Override
    public void getCartList() {
        model.getCartList(new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                // When response.a() is null the view gets no call at all, whereas onFailure hands
                // it null.
                if (response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a().getResult()), new Object[0]);
                    // LinkedHashMap keeps groups in the order their keys are visited, so the view
                    // receives them in that order.
                    Map<String, List<ShoppingCart>> map = new LinkedHashMap<>();
                    String json = GsonUtils.INSTANCE.getGson().b(response.a().getResult());
                    // the result is an object whose values are lists of cart items
                    if (new q().a(json) instanceof o) {
                        // If the result is not a JSON object, the view gets an empty map, not
                        // null.
                        o jsonObject = new q().a(json).l();
                        for (String key : jsonObject.q()) {
                            // The empty anonymous subclass lets getType() report the list's
                            // element type. A plain class literal loses that because of erasure.
                            List<ShoppingCart> list = GsonUtils.INSTANCE.getGson().a(jsonObject.a(key).m(), new a_2<List<? extends ShoppingCart>>() {
                            }.getType());
                            map.put(key, list);
                        }
                    }
                    iView.insertData(map);
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                // insertData must therefore cope with null as well as with an empty map.
                iView.insertData(null);
                if (throwable != null)
                    throwable.printStackTrace();
            }
        });

    }

    @Override
    public void removeCart(final ShoppingCart shoppingCart) {
        model.removeCart(shoppingCart, new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                f.a(String.valueOf(response.a()), new Object[0]);
                if (response.a() != null) {
                    f.a(response.a().getResult());
                    iView.showToast(response.a().getMsg());
                    // The view learns of a removal only on a response with a non-null result. A
                    // failure leaves it unchanged.
                    iView.removeComplete(shoppingCart);
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null)
                    throwable.printStackTrace();
            }
        });
    }

    @Override
    public void updateCart(int goodsNum, final ShoppingCart shoppingCart) {
        model.updateCart(goodsNum, shoppingCart, new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                f.a(String.valueOf(response.a()), new Object[0]);
                if (response.a() != null) {
                    f.a(response.a().getResult());
                    iView.showToast(response.a().getMsg());
                    // Same rule as removal: without a non-null result the view is not told the
                    // quantity changed.
                    iView.updateComplete(shoppingCart);
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null)
                    throwable.printStackTrace();
            }
        });
    }

    @Override
    public void select(String id, boolean selected) {
        model.select(id, selected, new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                f.a(String.valueOf(response.a()), new Object[0]);
                if (response.a() != null) {
                    // The item is not changed locally. The whole list is fetched again, so the
                    // view is rebuilt from the server's data.
                    getCartList();
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null)
                    throwable.printStackTrace();
            }
        });
    }
}
