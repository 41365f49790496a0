/*
 * Shows the user agreement and privacy policy in a WebView under two tabs and asks the user to
 * accept them. Picking a tab loads the matching page. Declining only shows a notice dialog and
 * leaves the user on this screen. Accepting stores the agreement flag, starts Bugly crash
 * reporting and moves on to GuideActivity. The tab listener is attached only after both tabs
 * exist, so the first page comes from initWeb rather than from a selection callback.
 */
package com.telrolio.social.ui.startup

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityProtocolBinding
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.utils.SpUtil
import com.tencent.bugly.crashreport.CrashReport

class ProtocolActivity : BaseActivity<SocialActivityProtocolBinding, NoViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initWeb()
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(getString(R.string.social_startup_user_agreement)))
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(getString(R.string.social_startup_user_priacy)))
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 is the first tab added, the agreement; any other position, including
                // a null tab, loads the privacy page.
                if (tab?.position==0){
                    mBinding.webview.loadUrl("https://app.example/static/termsOfUse")
                }else{
                    mBinding.webview.loadUrl("https://app.example/static/privacyPolicy")
                }
            }

            // Reselecting the current tab does nothing, so the page is not reloaded.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        mBinding.btnCancel.clickWithTrigger {
            MessageDialog.Builder(this)
                .setMessage(getString(R.string.social_startup_disagree_protocol))
                .setCancel("")
                .setConfirm(getString(R.string.social_startup_i_know))
                .show()
        }
        mBinding.btnConfirm.clickWithTrigger {
            // Acceptance is saved under this key before crash reporting is initialised, so
            // reporting starts only after the user has agreed.
            SpUtil.save("social_agree_agreement", true)

            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)

            startActivity(GuideActivity::class.java, true)
        }
    }

    private fun initWeb() {
        mBinding.webview.apply {
            settings.apply {
                loadWithOverviewMode = true
                setSupportZoom(true)
                builtInZoomControls = false
                textZoom = 200 // 设置字体缩放为200%
                javaScriptEnabled = true
                setUseWideViewPort(true)
            }
            // Colour 0 is fully transparent ARGB, so the layout behind the WebView shows through
            // until the page draws.
            setBackgroundColor(0)
            loadUrl("https://app.example/static/termsOfUse")
        }

    }
}
