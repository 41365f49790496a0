package com.telrolio.catchxfast.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.telrolio.droneBase.base.BaseDroneActivity

/**
 * Makes every subclass fullscreen once the base activity has finished creating.
 */
open class BaseFastActivity<V : ViewBinding> :  BaseDroneActivity<V>(){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Hides the status bar on all API levels before the immersive flags are set.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // From API 28 the navigation bar is hidden too; below it the navigation bar stays visible.
        if (Build.VERSION.SDK_INT >= 28) {
            // Sticky immersive: a swipe shows the bars briefly, then they hide again without
            // resetting these flags.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // Hide the nav bar and status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)

        } else {

            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the status bar so that the
                    // content doesn't resize when the status bar hides and shows.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // Hide the status bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

        }




    }
}
