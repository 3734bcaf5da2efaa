/*
 * Shows an about page in a WebView under a toolbar, with JavaScript enabled and the page chosen by
 * build flavor. The WebView is looked up by id each time it is used and is torn down when the
 * activity is destroyed.
 */
package com.dravezo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravezo.BuildConfig;
import com.dravezo.R;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.widget.Toolbar;

public final class AboutUsActivity extends ToolbarActivity {

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setBarTitle(R.string.about_us);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript stays on for whichever page the flavor loads; the lint warning for this is
        // silenced on onCreate.
        settings.setJavaScriptEnabled(true);

        // Only the shuibei and lorvitia flavors load a page. Other flavors, such as the
        // privelor flavor in BuildConfig, leave the WebView blank.
        if (BuildConfig.FLAVOR.equals("shuibei")) {
            ((WebView) findViewById(R.id.webView)).loadUrl("https://mp.weixin.qq.com/s/EXAMPLE_ARTICLE_ID");
        } else if (BuildConfig.FLAVOR.equals("lorvitia")) {
            ((WebView) findViewById(R.id.webView)).loadUrl("http://www.shop.example/mobile/#/");
        }
    }

    /**
     * Frees the WebView after the base teardown: child views are cleared first, then destroy()
     * releases it, so it must not be touched afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((WebView) findViewById(R.id.webView)).removeAllViewsInLayout();
        ((WebView) findViewById(R.id.webView)).destroy();
    }
}
