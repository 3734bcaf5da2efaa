/*
 * Opens the merchant console from the personal-centre tab as a logged-in user, builds
 * MerchantManagementActivity from the recorded intent and checks the first URL its web view
 * loaded. It then asks the web view's client about two redirects. The one on the merchant host is
 * left for the web view to load; the one on another host is taken over by the client.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravezo.R;
import com.dravezo.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** The merchant console opens its site in a web view and keeps redirects on that site. */
@RunWith(RobolectricTestRunner.class)
public class MerchantManagementActivityTest {

    /**
     * A minimal main-frame redirect without a user gesture; only its URL changes between the two
     * calls.
     */
    private static WebResourceRequest redirect(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void consoleOpensTheMerchantSiteAndKeepsRedirectsOnIt() throws Exception {
        // The console is opened as a logged-in user, so a new account is logged in before
        // MainActivity is built.
        TestShop.loginNewUser("13900100006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_personal_center);
        main.findViewById(R.id.ll_merchant_management).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantManagementActivity.class.getName(), intent.getComponent().getClassName());

        MerchantManagementActivity activity = Robolectric.buildActivity(MerchantManagementActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://merchant.example", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // By the WebViewClient contract, false lets the web view load the URL itself, and true
        // means the client handled it, so the off-site redirect is not loaded in the view.
        assertFalse(client.shouldOverrideUrlLoading(web, redirect("http://merchant.example/login")));
        assertTrue(client.shouldOverrideUrlLoading(web, redirect("http://elsewhere.example/")));
    }
}
