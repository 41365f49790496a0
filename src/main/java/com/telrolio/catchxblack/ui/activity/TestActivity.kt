/*
 * Hosts a PointEditFragment in a full-screen window. onCreate first adds the fullscreen window
 * flag and sets the system UI flags, then adds the fragment to the fl_test container in one
 * committed transaction.
 */
package com.telrolio.catchxblack.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.databinding.CatchxBlackActivityTestBinding
import com.telrolio.droneBase.base.BaseDroneActivity
import com.telrolio.droneBase.ui.fragment.PointEditFragment

class TestActivity : BaseDroneActivity<CatchxBlackActivityTestBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // From API 28 the navigation bar is also hidden and content is laid out behind it. Below
        // that, only the layout-stable, fullscreen and sticky immersive flags are set.
        if (Build.VERSION.SDK_INT >= 28) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        val pointEditFragment = PointEditFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        // The activity's layout must contain fl_test, because the fragment is added to that
        // container id.
        transaction.add(R.id.fl_test,pointEditFragment)
        transaction.commit()
    }
}
