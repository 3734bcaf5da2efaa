/*
 * Shows a product's HTML description in a WebView that the fragment creates and adds to a
 * container in its layout. Content arrives through the listener from getListener, and it may come
 * before or after the view exists. The listener always stores it and loads it only when the
 * WebView is present. initWebView, run from onViewCreated, replays any stored content.
 * onDestroyView detaches, blanks and destroys the WebView.
 */
package com.dravezo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dravezo.R;
import com.dravezo.base.BaseFragment;
import com.dravezo.util.Utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 展示商品详情信息的片段类。
 */
public final class CommodityInDetailFragment extends BaseFragment {

    /**
     * Keeps the content until onViewCreated has run initWebView, which then shows it.
     */
    private final OnGetDetailListener listener = new OnGetDetailListener() {
        @Override
        public void onDetail(@NotNull String goodsContent) {
            // Stored first, so a later initWebView, including after the view is recreated, can
            // show it again.
            content = goodsContent;
            if (webView == null) {
                return;
            }
            // The content goes through Utils.getHtmlData and is loaded as UTF-8 HTML with a null
            // base URL.
            webView.loadDataWithBaseURL(null,
                    Utils.INSTANCE.getHtmlData(goodsContent), "text/html", "UTF-8", null);
        }
    };

    private WebView webView;

    /**
     * Last description received; kept through onDestroyView so a new view shows it again.
     */
    private String content;

    @SuppressLint("SetJavaScriptEnabled")
    private final void initWebView() {
        webView = new WebView(getContext());
        // Stops the WebView and its children from taking focus.
        webView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout container = getView().findViewById(R.id.ll_container);
        container.addView(webView);
        // Replays content that arrived before the view existed.
        if (content != null) {
            listener.onDetail(content);
        }
    }


    public static final Companion Companion = new Companion();


    public static final CommodityInDetailFragment newInstance() {
        return Companion.newInstance();
    }

    public final OnGetDetailListener getListener() {
        return listener;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commodity_in_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            LinearLayout container = getView().findViewById(R.id.ll_container);
            container.removeView(webView);
            // Blanks the page and clears history after removing the view, then destroys it. The
            // field is nulled so the listener stops loading into it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    /**
     * 商品详情添加的回调接口。
     */
    public interface OnGetDetailListener {
        void onDetail(@NotNull String content);
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Companion {
        public final CommodityInDetailFragment newInstance() {
            return new CommodityInDetailFragment();
        }

        private Companion() {
        }
    }



}
