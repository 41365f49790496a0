/*
 * Shows the bundled sonar user manual PDF from the app assets, starting at the first page with
 * annotation rendering and the scroll handle off, and closes when the quit text is tapped.
 */
package com.telrolio.sonarx.ui

import android.os.Bundle
import com.telrolio.sonarx.base.BaseSonarActivity
import com.telrolio.sonarx.databinding.ActivitySonarManualBinding

class SonarManualActivity : BaseSonarActivity<ActivitySonarManualBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.tvQuit.setOnClickListener {
            finish()
        }
        // An exception thrown while setting up the load is only printed, so the activity stays
        // open and the quit button still works.
        try {
            mBinding.pdfView.fromAsset("CatchX_Sonar_User_Manual.pdf")
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .onLoad { }
                .scrollHandle(null)
                .load()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
