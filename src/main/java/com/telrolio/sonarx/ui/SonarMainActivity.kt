/*
 * Hosts the sonar screen. On creation it keeps the display awake, sets the work device in
 * DroneParamManager to "sonarx" and puts a new SonarXFragment into the container. Leaving runs
 * through the shared SonarXViewModel: this activity finishes when mViewBack emits, and it swallows
 * the hardware back key.
 */
package com.telrolio.sonarx.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.viewModels
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.sonarx.R
import com.telrolio.sonarx.base.BaseSonarActivity
import com.telrolio.sonarx.databinding.ActivitySonarMainBinding

class SonarMainActivity : BaseSonarActivity<ActivitySonarMainBinding>() {

    val mSonarViewModel: SonarXViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //设置设备类型
        DroneParamManager.mWorkDevice = "sonarx"
        // replace removes whatever fragment fl_container already holds, so only the new
        // SonarXFragment stays in the container.
        val transaction = supportFragmentManager.beginTransaction()
        val sonarXFragment = SonarXFragment.newInstance()
        transaction.replace(R.id.fl_container, sonarXFragment)
        transaction.commit()
        // The lambda ignores the emitted value, so any value, false included, finishes the
        // activity; observation ends with this activity's lifecycle.
        mSonarViewModel.mViewBack.observe(this) {
            finish()
        }
    }

    // Swallows the back key; other keys are not handled
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> false
        }
    }
}
