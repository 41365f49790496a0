package com.telrolio.sonarx.app

import android.app.Application
import android.util.Log
import com.telrolio.droneBase.app.BaseDroneApp

/**
 * Module app of the sonar, created reflectively from AppConfig.moduleApps.
 */
class SonarxApp : BaseDroneApp() {

    companion object {
        /**
         * Set in initModuleApp, so calling instance() before initModuleApp runs throws an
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
    }

    override fun initModuleData(application: Application) {
    }
}
