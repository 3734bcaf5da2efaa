/*
 * Shows one article fetched by id through InformationDetailPresenter and lets a logged-in user
 * collect it. startTo passes the id in the extras, and onCreate configures the WebView and asks
 * the presenter for the article. insertArticleData stores the result, which the toolbar's collect
 * action needs before it does anything. onDestroy tears the WebView down.
 */
package com.dravezo.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.widget.LinearLayout
import com.dravezo.R
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.InformationDetail
import com.dravezo.config.UserConfig
import com.dravezo.contract.InformationDetailContract
import com.dravezo.presenter.InformationDetailPresenter
import com.dravezo.widget.Toolbar
import kotlinx.android.synthetic.main.activity_information_detail.*

class InformationDetailActivity : ToolbarActivity(), InformationDetailContract.IView {
    private val presenter = InformationDetailPresenter(this)
    // Null until insertArticleData runs; the collect action does nothing while it is null.
    private var informationDetail: InformationDetail? = null

    companion object {
        @JvmStatic
        fun startTo(context: Context, aid: Int) {
            // The key must match the one read in onCreate.
            val bundle = Bundle()
            bundle.putInt("detail_aid_key", aid)
            val intent = Intent()
            intent.setClass(context, InformationDetailActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.information_detail)
        toolbar.setBarTool(R.string.information_detail_collect)
        toolbar.setToolOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Collecting needs both a login, checked through UserConfig, and a loaded article.
                // The article's id is converted to Int and passed along with the value 1.
                when {
                    (UserConfig.Companion).getInstance().checkLoginStatus(this@InformationDetailActivity) -> {
                        when {
                            informationDetail != null -> presenter.collectArticle(informationDetail!!.id.toInt(), 1)
                        }
                    }
                }
            }
        })
    }

    override fun insertArticleData(informationDetail: InformationDetail) {
        this.informationDetail = informationDetail
        tv_detail_title.setText(informationDetail.article_title)
        // A null base URL renders the article's HTML string directly.
        webView.loadDataWithBaseURL(null, informationDetail.article_content, "text/html", "UTF-8", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information_detail)
        when {
            // TEXT_AUTOSIZING exists only from KitKat on, so older versions keep the default
            // layout algorithm.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
        // A wide viewport combined with overview mode zooms out so the page fits the screen width.
        webView.settings.setUseWideViewPort(true)
        webView.settings.setLoadWithOverviewMode(true)
        when {
            // Without extras no article is requested; a missing key would make getInt return 0.
            intent?.extras != null -> presenter.getArticle(intent.extras!!.getInt("detail_aid_key"))
        }
    }

    override fun onDestroy() {
        // The page is blanked, the history cleared and the view detached from its LinearLayout
        // parent before destroy(), so nothing still holds the view.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        webView.removeAllViews()
        (webView.parent as LinearLayout).removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
