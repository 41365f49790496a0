/*
 * Application subclass that sets up bottom-positioned toasts in onCreate and keeps the application
 * passed to initModuleApp for static access. The base class decides when initModuleApp runs, so
 * instance() works only after that call.
 */
package com.telrolio.catchxfast.app

import android.app.Application
import android.util.Log
import android.view.Gravity
import com.blankj.utilcode.util.ConvertUtils
import com.hjq.toast.ToastStrategy
import com.hjq.toast.ToastUtils
import com.hjq.toast.config.IToast
import com.telrolio.droneBase.app.BaseDroneApp
import io.reactivex.plugins.RxJavaPlugins

class  CatchxFastApp : BaseDroneApp() {

    companion object {

        /**
         * Set only in initModuleApp; reading it earlier throws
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
        ToastUtils.init(this, object : ToastStrategy() {

            override fun createToast(application: Application): IToast {
                val toast = super.createToast(application)
                // Toasts sit 32 dp above the bottom edge, converted to pixels for the current
                // screen density.
                toast.setGravity(Gravity.BOTTOM, 0, ConvertUtils.dp2px(32f))
                return toast
            }
        })
    }

    override fun initModuleData(application: Application) {

    }

    override fun initModuleApp(application: Application) {
        super.initModuleApp(application)
        instance = application
        Log.d("wu", "initModuleApp: CatchXApp")
    }

    private fun setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler { t->
            t.printStackTrace()
        }


    }

}
