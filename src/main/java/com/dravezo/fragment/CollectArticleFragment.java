/*
 * Lists articles that CollectArticlePresenter fetches page by page, in a vertical list with
 * pull-to-refresh and load-more, and acts as that presenter's view. A page field holds the page to
 * request: refresh sets it to 1, load-more adds one, and update asks the presenter for that page.
 * Results come back through insertDataToAdapter, which ends both refresh animations, hands data
 * and page to the adapter and shows or hides an empty-list image. itemClickCancelCollect forwards
 * an id to the presenter, and removeCollectSuccess drops that id from the adapter.
 */
package com.dravezo.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravezo.R;
import com.dravezo.activity.InformationDetailActivity;
import com.dravezo.adapter.CollectArticleAdapter;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.CollectArticle;
import com.dravezo.contract.CollectArticleContract;
import com.dravezo.presenter.CollectArticlePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public final class CollectArticleFragment extends BaseFragment
    implements CollectArticleContract.IView {

    /**
     * Built once in the constructor with this fragment, so it outlives any single view.
     */
    private final CollectArticleAdapter adapter;
    private final CollectArticlePresenter presenter;
    /**
     * Page last requested, starting at 1; both listeners write it and insertDataToAdapter passes
     * it on with the data.
     */
    private int page;

    /**
     * Needs getView() to be non-null, so a reply arriving after the view is destroyed would fail
     * here. Both finish calls run whichever action started the load, each delayed 1000 ms.
     */
    @Override
    public void insertDataToAdapter(List<? extends CollectArticle> data) {
                ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishLoadMore(1000);
                ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishRefresh(1000);

                adapter.insertDataToAdapter(data, page);

        // Decided by the adapter's total item count after insertion, not by the size of data.
        if (adapter.getItemCount() == 0) {

            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_article_list_null);
            Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "iv_article_list_null");
            imageView.setVisibility(View.VISIBLE);

        } else {

            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_article_list_null);
            Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "iv_article_list_null");
            imageView.setVisibility(View.GONE);

        }

    }

    @Override
    public void itemClickCancelCollect(String id) {
        // The adapter is left untouched here; the item is removed only when removeCollectSuccess
        // is called with the id.
        Intrinsics.checkParameterIsNotNull(id, "id");

        presenter.favoriteToggle(id);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        // attachToRoot is false because the fragment framework adds the returned view to parent
        // itself.
        View view = inflater.inflate(R.layout.fragment_collect_article, parent, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // A vertical-orientation divider whose default drawable is replaced just below by the
        // app's horizontal-line drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        Context context = getContext();

        if (context == null) {

            Intrinsics.throwNpe();

        }

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.di_horizontal_normal);

        if (drawable == null) {

            Intrinsics.throwNpe();

        }

        itemDecoration.setDrawable(drawable);

        ((RecyclerView) getView().findViewById(R.id.rv_article)).addItemDecoration((RecyclerView.ItemDecoration) itemDecoration);

        ((RecyclerView) getView().findViewById(R.id.rv_article)).setHasFixedSize(true);

        // One item per row in a single vertical column.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        RecyclerView rvArticle = (RecyclerView) getView().findViewById(R.id.rv_article);
        Intrinsics.checkExpressionValueIsNotNull((Object) rvArticle, "rv_article");
        rvArticle.setLayoutManager((RecyclerView.LayoutManager) linearLayoutManager);

        RecyclerView rvArticle2 = (RecyclerView) getView().findViewById(R.id.rv_article);
        Intrinsics.checkExpressionValueIsNotNull((Object) rvArticle2, "rv_article");
        rvArticle2.setAdapter((RecyclerView.Adapter) adapter);

        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableRefresh(true);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMoreWhenContentNotFull(false);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableAutoLoadMore(false);

        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout))
            .setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) new OnRefreshLoadMoreListener() {
                // Requests the next page; for example, with pages 1 and 2 shown, page becomes 3
                // before update runs.
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");

                    page = page + 1;
                    update();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");

                    // Pull-to-refresh starts over, so the adapter next receives page 1.
                    page = 1;
                    update();
                }
            });

        // page is a fragment field, so it is reset here and a recreated view reloads from page 1.
        page = 1;
        update();

    }

    @Override
    public void removeCollectSuccess(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");

        // Removes by id from the adapter only; no new request is made.
        adapter.removeItemData(id);

    }

    @Override
    public void setEditStatus(boolean isEdit) {

        // Edit mode is passed straight to the adapter, and nothing else in this fragment reads it.
        adapter.updateIsEdit(isEdit);

    }

    @Override
    public void startToArticleDetail(CollectArticle collectArticle) {
        Intrinsics.checkParameterIsNotNull(collectArticle, "collectArticle");

        InformationDetailActivity.Companion companion = InformationDetailActivity.Companion;
        Context context = getContext();

        if (context == null) {

            Intrinsics.throwNpe();

        }

        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context!!");

        String id = collectArticle.getId();
        Intrinsics.checkExpressionValueIsNotNull((Object) id, "collectArticle.id");
        // The detail screen takes an int, so an id such as "12a" makes Integer.parseInt throw
        // NumberFormatException.
        companion.startTo(context, Integer.parseInt(id));

    }

    @Override
    public void update() {

        // Callers set page first; this only requests whatever page currently holds.
        presenter.getCollectArticleList(page);

    }

    /**
     * Adapter and presenter both receive this fragment before any view exists, and page starts at
     * 1 for the first load.
     */
    public CollectArticleFragment() {

        CollectArticleAdapter _adapter = new CollectArticleAdapter(this);

        adapter = _adapter;

        CollectArticlePresenter _presenter = new CollectArticlePresenter(this);

        presenter = _presenter;

        page = 1;

    }
}
