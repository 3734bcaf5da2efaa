/*
 * Bridges the cart screen and ShoppingCartModel: each method hands the model a Retrofit callback,
 * and that callback turns the server's BaseResult into calls on the view. Fetching rebuilds a map
 * from group key to item list. Removal and quantity changes notify the view only on status 1.
 * Selection refetches the whole list so the view redraws from the server's state. Failures are
 * printed and, except for the list fetch, leave the view untouched.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.ShoppingCart;
import com.dravezo.contract.ShoppingCartContract;
import com.dravezo.model.ShoppingCartModel;
import com.dravezo.util.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShoppingCartPresenter implements ShoppingCartContract.IPresenter {

    /**
     * Created by the presenter itself, so every request goes through this one model instance.
     */
    private final ShoppingCartModel model;
    private final ShoppingCartContract.IView iView;

    public ShoppingCartPresenter(ShoppingCartContract.IView iView) {
        this.iView = iView;
        model = new ShoppingCartModel();
    }

    @Override
    public void getCartList() {
        model.getCartList(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // With a null body (for example a non-2xx reply) the view is not called at all,
                // unlike onFailure, which passes null.
                if (response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), new Object[0]);
                    // LinkedHashMap keeps keys in the order they are read from the JSON object, so
                    // groups reach the view in server order.
                    Map<String, List<ShoppingCart>> map = new LinkedHashMap<>();
                    // The result is typed Object, so Gson has left it as generic maps and lists;
                    // writing it back to JSON lets it be read again as ShoppingCart items.
                    String json = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                    // the result is an object whose values are lists of cart items
                    if (new JsonParser().parse(json) instanceof JsonObject) {
                        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                        for (String key : jsonObject.keySet()) {
                            // Each value must be a JSON array and each element becomes a
                            // ShoppingCart; for example {"a":[{...},{...}]} yields a map entry "a"
                            // holding two items.
                            List<ShoppingCart> list = GsonUtils.INSTANCE.getGson().fromJson(jsonObject.get(key).getAsJsonArray(), new TypeToken<List<? extends ShoppingCart>>() {
                            }.getType());
                            map.put(key, list);
                        }
                    }
                    // If the result was not a JSON object (an array or null), the view gets an
                    // empty map rather than null.
                    iView.insertData(map);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                // Null here tells the view the fetch failed, as distinct from the empty map of a
                // successful reply that was not an object.
                iView.insertData(null);
                if (throwable != null)
                    throwable.printStackTrace();
            }
        });

    }

    @Override
    public void removeCart(final ShoppingCart shoppingCart) {
        model.removeCart(shoppingCart, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                Logger.d(String.valueOf(response.body()), new Object[0]);
                if (response.body() != null) {
                    Logger.d(response.body().getResult());
                    // The message is shown whatever the status, so a refusal still reaches the
                    // user as a toast.
                    iView.showToast(response.body().getMsg());
                    // The view learns of a removal only when the status is 1. A refusal or a
                    // failure leaves it unchanged.
                    if (response.body().getStatus() == 1)
                        iView.removeComplete(shoppingCart);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null)
                    throwable.printStackTrace();
            }
        });
    }

    @Override
    public void updateCart(int goodsNum, final ShoppingCart shoppingCart) {
        // goodsNum goes straight to the model; updateComplete later receives the same item object
        // passed in here, not a copy from the server.
        model.updateCart(goodsNum, shoppingCart, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                Logger.d(String.valueOf(response.body()), new Object[0]);
                if (response.body() != null) {
                    Logger.d(response.body().getResult());
                    iView.showToast(response.body().getMsg());
                    // Same rule as removal: unless the status is 1 the view is not told the
                    // quantity changed.
                    if (response.body().getStatus() == 1)
                        iView.updateComplete(shoppingCart);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null)
                    throwable.printStackTrace();
            }
        });
    }

    @Override
    public void select(String id, boolean selected) {
        model.select(id, selected, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                Logger.d(String.valueOf(response.body()), new Object[0]);
                if (response.body() != null) {
                    // Any non-null body triggers a refetch whatever its status, so even a refused
                    // selection redraws from the server's current state.
                    getCartList();
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null)
                    throwable.printStackTrace();
            }
        });
    }
}
