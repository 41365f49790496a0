/*
 * Base activity for view-binding screens. After the parent's setup, it makes the window fullscreen
 * and sets immersive-sticky flags, so swiped-in system bars show only briefly.
 */
package com.telrolio.catchxblack.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.telrolio.droneBase.base.BaseDroneActivity

open class BaseBlackActivity<V: ViewBinding> : BaseDroneActivity<V>(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //全屏显示
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // From API 28 the navigation bar is hidden as well. Below that, only the status bar is
        // hidden, while the layout still extends under it.
        if (Build.VERSION.SDK_INT >= 28) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }else{
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
