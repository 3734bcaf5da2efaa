/*
 * Drives the home screen: a pull-to-refresh list whose adapter and presenter are built in the
 * constructor with this fragment as their IndexContract.IView. The presenter is asked for index
 * data when the view is created and on each refresh. It is asked for the gold price on each
 * refresh, each resume and each updateGoldPriceData call. insertDataToView and insertGoldPriceData
 * pass results on to the adapter. adapterGetGoldPriceData exposes the cached price, and the
 * adapterItem methods turn search, merchant and link clicks into screen launches.
 */
package com.dravezo.fragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.dravezo.activity.BusinessDetailActivity;
import com.dravezo.activity.ChainPageActivity;
import com.dravezo.activity.CommodityDetailActivity;
import com.dravezo.activity.CommodityListActivity;
import com.dravezo.activity.CrowdFundingActivity;
import com.dravezo.activity.InformationActivity;
import com.dravezo.activity.LiveActivity;
import com.dravezo.activity.MainActivity;
import com.dravezo.activity.SearchActivity;
import com.dravezo.adapter.IndexAdapter;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.GoldPrice;
import com.dravezo.bean.Index;
import com.dravezo.contract.IndexContract;
import com.dravezo.presenter.IndexPresenter;
import com.dravezo.util.Utils;
import com.dravezo.widget.Toolbar;

import java.util.Collection;
import java.util.List;

public final class IndexFragment extends BaseFragment implements IndexContract.IView {

    /**
     * Last price received; it stays null until insertGoldPriceData first runs.
     */
    private GoldPrice goldPrice;
    /**
     * Both adapter and presenter are final and made in the constructor, so they exist before
     * onViewCreated and the refresh listener use them.
     */
    private final IndexAdapter adapter;
    private final IndexPresenter presenter ;

    /**
     * Returns the cached price, or null before the first price arrives.
     */
    public GoldPrice adapterGetGoldPriceData() {
        return goldPrice;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.initToolbar();
        // The spinner is tinted with the accent color. getContext() is null after detach, and that
        // case throws here.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) this.getView().findViewById(R.id.swipe_index);
        int[] colors = new int[1];
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        colors[0] = ContextCompat.getColor(context, R.color.colorAccent);
        layout.setColorSchemeColors(colors);
        ((SwipeRefreshLayout) this.getView().findViewById(R.id.swipe_index)).setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new SwipeRefreshLayout.OnRefreshListener() {
            public final void onRefresh() {

                // The two constants differ, so the price is requested on every refresh, before the
                // index reload.
                if(!Intrinsics.areEqual("mainstore", (Object) "partnerstore")){
                    presenter.getGoldPrice();
                }
                presenter.getIndex();
            }
        }));
        RecyclerView recyclerView = (RecyclerView) this.getView().findViewById(R.id.rv_index);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_index");
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) (new LinearLayoutManager(this.getContext()));
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView indexRecyclerView = (RecyclerView) this.getView().findViewById(R.id.rv_index);
        Intrinsics.checkExpressionValueIsNotNull(indexRecyclerView, "rv_index");
        indexRecyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        // Initial index load; the refresh listener only triggers later reloads. The price is
        // requested in onResume, which runs after this method.
        presenter.getIndex();
    }

    public void adapterItemSearchClick() {
        SearchActivity.Companion companion = SearchActivity.Companion;
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        companion.startTo(context, 1);
    }

    /**
     * Opens the merchant detail screen for the given id.
     */
    public void adapterItemMerchClick(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        BusinessDetailActivity.Companion companion = BusinessDetailActivity.Companion;
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        companion.startTo(context, id);
    }

    /**
     * Routes a link by its path segments; blank links do nothing. A leading "/" makes segment 0
     * empty, so "/packageA/pages/living" splits into ["", "packageA", "pages", "living"]. Segment
     * 1 then selects the packageA branch, segment 2 must be "pages", and segment 3 picks the
     * screen.
     */
    public void adapterItemClick(String linkUrl) {
        Intrinsics.checkParameterIsNotNull(linkUrl, "linkUrl");
        CharSequence sequence = (CharSequence)linkUrl;

        if (StringsKt.isBlank(sequence)) {
            return;
        }

        String message = "linkUrl:" + linkUrl;
        Object[] args = new Object[0];
        Logger.d(message, args);
        // Link paths are routed by their segments between "/"
        List list = StringsKt.split(sequence, new String[]{"/"}, false, 0);
        Collection collection = (Collection) list;

        Intent intent;
        FragmentActivity activity;
        Context context;
        Class clz;

        // Only links with at least four segments reach the get calls; shorter links are ignored.
        if (collection.size() >= 4) {
            // Inside packageA only ".../pages/X" is handled. X selects CrowdFunding, living or
            // chainPage, and any other X returns without action.
            if (Intrinsics.areEqual(list.get(1), (Object) "packageA")) {
                if (!Intrinsics.areEqual(list.get(2), (Object) "pages")) {
                    return;
                }

                if (!Intrinsics.areEqual(list.get(3), (Object) "CrowdFunding")) {
                    if (!Intrinsics.areEqual(list.get(3), (Object) "living")) {
                        if (Intrinsics.areEqual(list.get(3), (Object) "chainPage")) {
                            ChainPageActivity.Companion chainPageCompanion = ChainPageActivity.Companion;
                            activity = this.getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                            }

                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                            chainPageCompanion.startTo((Context) activity);
                        }

                        return;
                    }

                    // Launches the live screen with an explicit intent. A null getActivity() after
                    // detach throws before the launch.
                    intent = new Intent();
                    activity = this.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                    }

                    context = (Context) activity;
                    clz = LiveActivity.class;
                    this.startActivity(intent.setClass(context, clz));
                    return;
                }

                intent = new Intent();
                activity = this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                context = (Context) activity;
                clz = CrowdFundingActivity.class;
                this.startActivity(intent.setClass(context, clz));
                return;
            }

            // Segment 2 "goods" picks a commodity screen by segment 3: detail, list or shop. Each
            // uses the text after the first "=" as its id, and any other segment 3 does nothing.
            if (Intrinsics.areEqual(list.get(2), (Object) "goods")) {
                if (Intrinsics.areEqual(list.get(3), (Object) "detail")) {
                    CommodityDetailActivity.Companion detailCompanion = CommodityDetailActivity.Companion;
                    Context detailContext = this.getContext();
                    if (detailContext == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(detailContext, "context!!");
                    // Takes everything after the first "=" in the whole link, so
                    // "/x/goods/detail/id=42" gives "42". With no "=", indexOf returns -1 and
                    // substring(0) passes the whole link on.
                    String goodsId = linkUrl.substring(StringsKt.indexOf(sequence, "=", 0, false) + 1);
                    Intrinsics.checkExpressionValueIsNotNull(goodsId, "(this as java.lang.String).substring(startIndex)");
                    detailCompanion.startTo(detailContext, goodsId);
                } else if (Intrinsics.areEqual(list.get(3), (Object) "list")) {
                    CommodityListActivity.Companion listCompanion = CommodityListActivity.Companion;
                    Context listContext = this.getContext();
                    if (listContext == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(listContext, "context!!");
                    String listId = linkUrl.substring(StringsKt.indexOf(sequence, "=", 0, false) + 1);
                    Intrinsics.checkExpressionValueIsNotNull(listId, "(this as java.lang.String).substring(startIndex)");
                    listCompanion.startTo(listContext, listId);
                } else if (Intrinsics.areEqual(list.get(3), (Object) "shop")) {
                    BusinessDetailActivity.Companion shopCompanion = BusinessDetailActivity.Companion;
                    Context shopContext = this.getContext();
                    if (shopContext == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(shopContext, "context!!");
                    String shopId = linkUrl.substring(StringsKt.indexOf(sequence, "=", 0, false) + 1);
                    Intrinsics.checkExpressionValueIsNotNull(shopId, "(this as java.lang.String).substring(startIndex)");
                    shopCompanion.startTo(shopContext, shopId);
                }

                return;
            }

            InformationActivity.Companion informationCompanion;
            Context itemContext;
            // Reached only when segment 1 is not packageA and segment 2 is not goods. Any such
            // link whose segment 3 is "consultation" opens the information screen, whatever
            // segment 2 holds.
            if (Intrinsics.areEqual(list.get(3), (Object) "consultation")) {
                informationCompanion = InformationActivity.Companion;
                itemContext = this.getContext();
                if (itemContext == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(itemContext, "context!!");
                informationCompanion.startTo(itemContext);
                return;
            }

            // shoppage/list opens the main screen with 2; other shoppage links do nothing.
            if (Intrinsics.areEqual(list.get(2), (Object) "shoppage")) {
                if (Intrinsics.areEqual(list.get(3), (Object) "list")) {
                    MainActivity.Companion mainCompanion = MainActivity.Companion;
                    itemContext = this.getContext();
                    if (itemContext == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(itemContext, "context!!");
                    mainCompanion.startTo(itemContext, 2);
                }

                return;
            }

            // Any category link opens the main screen with 1, whatever segment 3 holds.
            if (Intrinsics.areEqual(list.get(2), (Object) "category")) {
                MainActivity.Companion mainCompanion = MainActivity.Companion;
                itemContext = this.getContext();
                if (itemContext == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(itemContext, "context!!");
                mainCompanion.startTo(itemContext, 1);
                return;
            }

            // Opens the information screen with a fixed label string argument.
            if (Intrinsics.areEqual(list.get(3), (Object) "services")) {
                informationCompanion = InformationActivity.Companion;
                itemContext = this.getContext();
                if (itemContext == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(itemContext, "context!!");
                informationCompanion.startTo(itemContext, "商家服务");
                return;
            }

            // Outside packageA, a CrowdFunding segment 3 opens the same screen as the packageA
            // route. Every other link ends here with no action.
            if (!Intrinsics.areEqual(list.get(3), (Object) "CrowdFunding")) {
                return;
            }

            intent = new Intent();
            activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            context = (Context) activity;
            clz = CrowdFundingActivity.class;
            this.startActivity(intent.setClass(context, clz));
            return;
        }

    }

    /**
     * Stops the pull-to-refresh spinner, which the refresh listener does not clear itself.
     */
    public void refreshComplete() {
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) this.getView().findViewById(R.id.swipe_index);
        Intrinsics.checkExpressionValueIsNotNull(swipeLayout, "swipe_index");
        swipeLayout.setRefreshing(false);
    }

    /**
     * Caches the price, then calls notifyDataSetChanged so every row rebinds.
     */
    public void insertGoldPriceData(GoldPrice goldPrice) {
        Intrinsics.checkParameterIsNotNull(goldPrice, "goldPrice");
        this.goldPrice = goldPrice;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Passes the items to the adapter only when both data and its items are non-null. Otherwise
     * the adapter is not touched.
     */
    public void insertDataToView(Index index) {
        Intrinsics.checkParameterIsNotNull(index, "index");
        if (index.getData() != null) {
            Index.Data data = index.getData();
            Intrinsics.checkExpressionValueIsNotNull(data, "index.data");
            if (data.getItems() != null) {
                IndexAdapter indexAdapter = this.adapter;
                data = index.getData();
                Intrinsics.checkExpressionValueIsNotNull(data, "index.data");
                List items = data.getItems();
                Intrinsics.checkExpressionValueIsNotNull(items, "index.data.items");
                indexAdapter.insertDataToView(items);
            }
        }

    }

    /**
     * Requests only the price, without reloading the index. It uses the same constant comparison
     * as onRefresh and onResume.
     */
    public void updateGoldPriceData() {
        if(!Intrinsics.areEqual("mainstore", (Object) "partnerstore")){
            presenter.getGoldPrice();
        }
    }

    /**
     * Sizes the toolbar the same way as the crowd-funding screen: its height grows by the status
     * bar height and its top padding equals that height. It also hides the back button and sets
     * the app name as the title.
     */
    private void initToolbar() {
        ((Toolbar) this.getView().findViewById(R.id.toolbar)).showBarBack(false);
        Utils utils = Utils.INSTANCE;
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        int statPointHeight = utils.getStatusBarHeight((Context) activity);
        Toolbar toolbar = (Toolbar) this.getView().findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = this.getResources().getDimensionPixelOffset(R.dimen.dimens_toolbar_height) + statPointHeight;
        ((Toolbar) this.getView().findViewById(R.id.toolbar)).setPadding(0, statPointHeight, 0, 0);
        ((Toolbar) this.getView().findViewById(R.id.toolbar)).setBarTitle(R.string.app_name);
    }

    /**
     * Requests the price each time the fragment resumes, so it is fetched again after the user
     * leaves the screen and returns.
     */
    public void onResume() {
        super.onResume();
        // Gold price is only loaded when the build's channel differs from the excluded one
        if(!Intrinsics.areEqual("mainstore", (Object) "partnerstore")){
            presenter.getGoldPrice();
        }
    }

    /**
     * Builds the presenter and adapter before any lifecycle callback, passing this fragment as the
     * view to both.
     */
    public IndexFragment() {
        IndexContract.IView view = (IndexContract.IView) this;
        this.presenter = new IndexPresenter(view);
        this.adapter = new IndexAdapter(view);
    }

}
