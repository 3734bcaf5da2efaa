/*
 * Shows one web page in a WebView. startTo launches the activity, onCreate sets up the WebView's
 * rendering and JavaScript and loads the page, and onDestroy takes the view apart before the
 * activity goes away.
 */
package com.dravezo.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.webkit.WebSettings
import android.webkit.WebViewClient

import com.dravezo.R
import com.dravezo.base.BaseActivity
import kotlinx.android.synthetic.main.activity_chain_page.*

class ChainPageActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startTo(context: Context) {
            val intent = Intent()
            intent.setClass(context, ChainPageActivity::class.java)
            context.startActivity(intent)
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chain_page)

        // TEXT_AUTOSIZING exists only from KitKat on, so older devices keep the default layout
        // algorithm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
        webView.settings.javaScriptEnabled = true;
        webView.settings.useWideViewPort = true;
        webView.settings.loadWithOverviewMode = true;

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(" http://chainpage.example")

    }

    // The WebView is detached from its parent before destroy(), and super runs last. The cast
    // requires the layout's direct parent of webView to be a ConstraintLayout, or it throws.
    override fun onDestroy() {
        webView.loadUrl(null)
        webView.clearHistory();
        webView.removeAllViews()
        (webView.parent as ConstraintLayout).removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
