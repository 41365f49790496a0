/*
 * Sets up the module's Application: toasts are placed at the bottom, 32dp up, and the Application
 * passed to initModuleApp is kept so instance() can return it. Since the field is lateinit,
 * calling instance() before initModuleApp has run throws UninitializedPropertyAccessException.
 */
package com.telrolio.dronelog.app

import android.app.Application
import android.util.Log
import android.view.Gravity

import com.blankj.utilcode.util.ConvertUtils
import com.hjq.toast.ToastStrategy
import com.hjq.toast.ToastUtils
import com.hjq.toast.config.IToast
import com.telrolio.droneBase.app.BaseDroneApp

class DroneLogApp : BaseDroneApp() {

    companion object {
        /**
         * Holds the Application argument given to initModuleApp, which need not be this object.
         */
        private lateinit var instance: Application

        /**
         * 获取 Application
         */
        @JvmStatic
        fun instance(): Application = instance
    }

    override fun onCreate() {
        super.onCreate()
        ToastUtils.init(this, object : ToastStrategy() {
            override fun createToast(application: Application?): IToast {
                return super.createToast(application).apply {
                    // The 32dp offset is converted to pixels here so the gap from the bottom edge
                    // is the same across screen densities.
                    setGravity(Gravity.BOTTOM, 0, ConvertUtils.dp2px(32f))
                }
            }
        })
    }

    override fun initModuleApp(application: Application) {
        super.initModuleApp(application)
        instance = application

        Log.d("wu", "initModuleApp: ${this.javaClass.name}")
    }

    override fun initModuleData(application: Application) {
    }

}
