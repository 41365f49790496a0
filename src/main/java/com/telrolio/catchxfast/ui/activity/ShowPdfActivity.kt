/*
 * Shows one PDF from the app's assets full screen. start puts the asset name into the "pdfName"
 * extra, and initView reads it back and hands it to the PDF view; the quit button finishes the
 * activity.
 */
package com.telrolio.catchxfast.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxfast.base.BaseFastActivity
import com.telrolio.catchxfast.databinding.CatchxActivityQaPdfBinding

/**
 * 展示assets中的pdf
 */
class ShowPdfActivity : BaseFastActivity<CatchxActivityQaPdfBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    protected fun initView() {
        mBinding.tvQuit.clickWithTrigger {
            finish()
        }
        // Without the "pdfName" extra pdfName is null; load failures are only logged.
        val pdfName = intent.getStringExtra("pdfName")
        try {
            // The document opens on its first page with annotation rendering off and no scroll
            // handle; onPdfLoad receives the page count and does nothing with it.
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
            val intent = Intent(context, ShowPdfActivity::class.java)
            intent.putExtra("pdfName", pdfName)
            context.startActivity(intent)
        }
    }
}
