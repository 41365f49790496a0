/*
 * Shows a single web page. start packs the URL and title into intent extras. onCreate reads them
 * back to set the title bar and load the page. Back presses step through the WebView's history
 * before the activity closes.
 */
package com.telrolio.social.ui.startup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityAgreementBinding
import com.telrolio.socialbase.base.NoViewModel

/**
 * Shows one web page (terms of use, privacy policy) under a title bar.
 */
class AgreementActivity : BaseActivity<SocialActivityAgreementBinding, NoViewModel>() {

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, AgreementActivity::class.java)
                    .putExtra(KEY_URL, url)
                    .putExtra(KEY_TITLE, title)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title shows an empty title bar; the title bar's back action finishes the
        // activity.
        setTitleBar(intent.getStringExtra(KEY_TITLE) ?: "") { finish() }
        mBinding.webview.apply {
            settings.apply {
                // Overview mode together with a wide viewport fits the page's width to the screen.
                loadWithOverviewMode = true
                javaScriptEnabled = true
                useWideViewPort = true
            }
            // Links stay inside this page instead of opening a browser.
            webViewClient = WebViewClient()
            // A missing URL extra loads an empty string.
            loadUrl(intent.getStringExtra(KEY_URL) ?: "")
        }
    }

    override fun onBackPressed() {
        // Back walks the page history first and only leaves the activity once no earlier page
        // remains.
        if (mBinding.webview.canGoBack()) {
            mBinding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
