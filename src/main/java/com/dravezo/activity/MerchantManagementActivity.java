/*
 * Hosts a WebView that opens the merchant site with JavaScript and DOM storage enabled. A custom
 * WebViewClient cancels redirects whose target does not begin with the merchant base URL and
 * leaves other loads to the default client. A key listener makes the back key step through WebView
 * history before the activity handles it. The toolbar is left as the base class sets it up, and
 * onDestroy tears the WebView down.
 */
package com.dravezo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravezo.R;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.widget.Toolbar;

public final class MerchantManagementActivity extends ToolbarActivity {
    @Override
    public void initToolbar(Toolbar toolbar) {
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_merchant_management);
        WebView webView = (WebView)this.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // Both settings are applied before the loadUrl call below, so the first page is loaded
        // with them on.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView = (WebView)this.findViewById(R.id.webView);
        // Blocks redirects that lead away from the merchant site.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returns false when the view is null or the URL is empty, letting the WebView
                // load it. Returns true, cancelling the load, for a redirect whose URL does not
                // start with the base URL. Anything else goes to the default client, e.g. a
                // redirect to the base URL plus a path, or any non-redirect load.
                return view != null && !TextUtils.isEmpty(request.getUrl().toString())?(request.isRedirect() && !request.getUrl().toString().startsWith("http://merchant.example")?true:super.shouldOverrideUrlLoading(view, request)):false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(view != null && !TextUtils.isEmpty(url)) {
                    // This overload gets no redirect flag, so it infers one from the hit test
                    // result of the last touch.
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    // A load with no hit target was not started by the user.
                    boolean isRedirect = !TextUtils.isEmpty(url) && hitTestResult.getType() == 0 && hitTestResult.getExtra() == null;
                    // Applies the same rule as the request-based overload, using the inferred
                    // flag.
                    return isRedirect && !url.startsWith("http://merchant.example")?true:super.shouldOverrideUrlLoading(view, url);
                } else {
                    return false;
                }
            }
        });
        ((WebView)this.findViewById(R.id.webView)).loadUrl("http://merchant.example");
        ((WebView)this.findViewById(R.id.webView)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Consumes the event only for action 0 with key code 4 while the page has history,
                // and then goes back one page; otherwise it returns false so normal key handling
                // runs.
                if(event.getAction() == 0 && keyCode == 4 && ((WebView)MerchantManagementActivity.this.findViewById(R.id.webView)).canGoBack()) {
                    ((WebView)MerchantManagementActivity.this.findViewById(R.id.webView)).goBack();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView's child views and then destroys it after the base class has run its
        // own teardown.
        super.onDestroy();
        ((WebView)this.findViewById(R.id.webView)).removeAllViewsInLayout();
        ((WebView)this.findViewById(R.id.webView)).destroy();
    }
}
