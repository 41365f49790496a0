package com.telrolio.socialbase.app

import android.app.Application
import android.util.Log
import com.telrolio.base.app.BaseApp
import kotlin.jvm.JvmStatic

/**
 * Base of the social module apps. Keeps the running application for code of this module that has
 * no Context at hand (error messages of the network helpers, SpUtil).
 */
abstract class BaseSocialApp : BaseApp() {
    companion object {

        /**
         * Set only by initModuleApp; calling instance() before that throws because the property is
         * lateinit.
         */
        private lateinit var instance: Application

        @JvmStatic
        fun instance(): Application = instance

    }

    override fun initModuleApp(application: Application) {
        instance = application
        Log.d("wu", "initModuleAppBaseSocialApp: ${javaClass.name}")
    }

}
