package com.telrolio.social.app

import android.app.Application
import android.util.Log
import android.view.Gravity
import com.blankj.utilcode.util.ConvertUtils
import com.hjq.toast.ToastStrategy
import com.hjq.toast.ToastUtils
import com.hjq.toast.config.IToast
import com.telrolio.socialbase.app.BaseSocialApp

/**
 * Module app of the social module (home, login, mine, map). The host creates it reflectively
 * from AppConfig.moduleApps and calls initModuleApp with the running application; this instance
 * is never the attached Application, so everything is set up on the application passed in.
 */
class SocialApp : BaseSocialApp() {

    companion object {
        /**
         * Set in initModuleApp; calling instance() before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: Application

        /**
         * 获取 Application
         */
        @JvmStatic
        fun instance(): Application = instance
    }

    override fun initModuleApp(application: Application) {
        super.initModuleApp(application)
        instance = application
        Log.d("wu", "initModuleApp: ${this.javaClass.name}")
        // The module's onCreate never runs (this object is not the attached Application), so the
        // toast library is initialised here, on the real application: bottom, raised by 32dp.
        ToastUtils.init(application, object : ToastStrategy() {
            override fun createToast(application: Application): IToast {
                val toast = super.createToast(application)
                toast.setGravity(Gravity.BOTTOM, 0, ConvertUtils.dp2px(32f))
                return toast
            }
        })
    }

    override fun initModuleData(application: Application) {
    }
}
