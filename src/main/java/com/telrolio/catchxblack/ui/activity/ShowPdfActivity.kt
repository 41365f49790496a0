/*
 * Shows a PDF from the app's assets. start() puts the asset name in the "pdfName" extra, and
 * onCreate reads it back and loads it into pdfView. Loading starts at page 0, with annotation
 * rendering and the scroll handle turned off.
 */
package com.telrolio.catchxblack.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxblack.base.BaseBlackActivity
import com.telrolio.catchxblack.databinding.CatchxBlackActivityQaPdfBinding

/**
 * 展示assets中的pdf
 */
class ShowPdfActivity : BaseBlackActivity<CatchxBlackActivityQaPdfBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    protected fun initView() {
        mBinding.tvQuit.clickWithTrigger{
            finish()
        }
        val pdfName = intent.getStringExtra("pdfName")
        // Any exception thrown while setting up the load is only printed, so the screen stays open
        // with an empty viewer and the quit button still works.
        try {
            mBinding.pdfView.fromAsset(pdfName)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .onLoad(::onPdfLoad)
                .scrollHandle(null)
                .load()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onPdfLoad(nbPages: Int) {

    }

    companion object {
        @JvmStatic
        fun start(context: Context, pdfName: String) {
            // This extra key must match the one initView reads, or getStringExtra returns null.
            val intent = Intent(context, ShowPdfActivity::class.java)
            intent.putExtra("pdfName", pdfName)
            context.startActivity(intent)
        }
    }
}
