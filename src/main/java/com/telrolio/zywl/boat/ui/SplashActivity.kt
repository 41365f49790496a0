/*
 * Shows a splash screen for two seconds with its spinner hidden, then routes through ARouter to
 * the home screen or the agreement screen based on a stored flag, and closes itself. The timer
 * starts in onCreate and is cancelled in onDestroy, so navigation never fires after the activity
 * is gone.
 */
package com.telrolio.zywl.boat.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.telrolio.social.base.BaseActivity
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.utils.SpUtil
import com.telrolio.zywl.boat.databinding.ActivitySplashBinding
import com.tencent.bugly.crashreport.CrashReport

class SplashActivity : BaseActivity<ActivitySplashBinding, NoViewModel>() {

    /**
     * Only onFinish acts, so the one-second ticks do nothing.
     */
    val timer = object : CountDownTimer(2000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            goNextActivity()
        }
    }

    private fun goNextActivity() {
        if (SpUtil.getBoolean("social_agree_agreement")) {
            ARouter.getInstance().build("/social/home").navigation()
            // Bugly crash reporting starts only once the agreement flag is set.
            CrashReport.initCrashReport(applicationContext, "BUGLY_APP_ID", false)
        } else {
            ARouter.getInstance().build("/social/agreement").navigation()
        }
        // Finishing keeps the splash out of the back stack.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.spinner.visibility = View.GONE
        timer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

}
