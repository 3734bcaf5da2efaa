/*
 * Opens a live item's link in a JavaScript-enabled WebView with the user's token appended. startTo
 * puts the Live parcel in the extras, and onCreate reads it back and loads the URL. The pause,
 * resume and destroy hooks forward the lifecycle to the WebView.
 */
package com.dravezo.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.webkit.WebSettings
import com.dravezo.R
import com.dravezo.base.BaseActivity
import com.dravezo.bean.Live
import com.dravezo.config.UserConfig
import kotlinx.android.synthetic.main.activity_live_detail.*

class LiveDetailActivity : BaseActivity() {
    companion object {
        fun startTo(context: Context, live: Live) {
            val bundle = Bundle()
            bundle.putParcelable("live_detail_key", live)
            val intent = Intent()
            intent.setClass(context, LiveDetailActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    // Turns on JavaScript and DOM storage for the loaded page, together with the app cache and the
    // default cache mode.
    @SuppressLint("SetJavaScriptEnabled")
    private fun initSetting() {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_detail)
        initSetting()
        val live = intent.extras!!.getParcelable<Live>("live_detail_key")
        // The token is joined with '&', so the link is expected to carry a query already; for
        // example, ...?id=5 becomes ...?id=5&utoken= followed by the token.
        webView.loadUrl(live!!.link + "&utoken=" + (UserConfig.Companion).getInstance().token)
    }

    override fun onDestroy() {
        when {
            webView != null -> {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                webView.clearHistory()
                webView.removeAllViews()
                (webView.parent as ConstraintLayout).removeView(webView)
                webView.destroy()
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        when {
            // Pausing the WebView halts its processing while the screen is not in the foreground;
            // onResume undoes this.
            webView != null -> webView.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        when {
            webView != null -> webView.onResume()
        }
        super.onResume()
    }
}
