/*
 * Stores the Application handed over by the module setup so other code can reach it through
 * UpdateApp.instance().
 */
package com.telrolio.update.app

import android.app.Application

import com.telrolio.droneBase.app.BaseDroneApp

import kotlin.jvm.JvmStatic

class UpdateApp : BaseDroneApp() {
    companion object {
        /**
         * Reading instance() before initModuleApp has run throws, since a lateinit property has no
         * value until it is assigned.
         */
        private lateinit var instance: Application

        @JvmStatic
        fun instance() = instance
    }

    override fun initModuleApp(application: Application) {
        instance = application
    }

    override fun initModuleData(application: Application) {
    }

}
