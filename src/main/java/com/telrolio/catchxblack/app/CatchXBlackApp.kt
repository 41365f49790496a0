/*
 * Application class that sets toasts to show near the bottom of the screen in onCreate. In the
 * module init hook from BaseDroneApp, it also saves the application for static access and starts
 * Mapbox with the token from string resources.
 */
package com.telrolio.catchxblack.app

import android.app.Application
import android.util.Log
import android.view.Gravity
import com.blankj.utilcode.util.ConvertUtils
import com.hjq.toast.ToastStrategy
import com.hjq.toast.ToastUtils
import com.hjq.toast.config.IToast
import com.mapbox.mapboxsdk.Mapbox
import com.telrolio.catchxblack.R
import com.telrolio.droneBase.app.BaseDroneApp

class CatchXBlackApp:BaseDroneApp() {
    companion object {
        /**
         * Set only in initModuleApp. Calling instance() before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: Application
        @JvmStatic
        fun instance(): Application {
            return instance
        }
    }
    override fun onCreate() {
        super.onCreate()
        //初始化toast，显示在底部
        ToastUtils.init(this, object : ToastStrategy() {
            override fun createToast(application: Application): IToast {
                val toast = super.createToast(application)
                // The 32 dp offset is converted to pixels for the screen density, so the gap above
                // the bottom edge looks the same on every device.
                toast.setGravity(Gravity.BOTTOM, 0, ConvertUtils.dp2px((32F)))
                return toast
            }
        })
    }

    override fun initModuleApp(application: Application) {
        super.initModuleApp(application)
        instance = application
        Log.d("wu","initModuleApp: "+javaClass.name)
        Mapbox.getInstance(application,application.getString(R.string.mapbox_access_token))

    }

    override fun initModuleData(application: Application) {
    }
}
