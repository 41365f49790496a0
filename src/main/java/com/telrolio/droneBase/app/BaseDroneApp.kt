/*
 * Stores the Application given to initModuleApp for static access through instance(); calling
 * instance() earlier throws, because the field is lateinit.
 */
package com.telrolio.droneBase.app

import android.app.Application
import android.util.Log
import com.telrolio.base.app.BaseApp
import kotlin.jvm.JvmStatic

abstract class BaseDroneApp : BaseApp() {
    companion object {

        private lateinit var instance: Application

        @JvmStatic
        fun instance(): Application = instance

    }

    override fun initModuleApp(application: Application) {
        instance = application
        Log.d("wu", "initModuleAppBaseDroneApp: ${javaClass.name}")
    }

}
