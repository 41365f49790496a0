package com.telrolio.base.app

import android.app.Application

/**
 * Base of the host application and of every pluggable module app listed in AppConfig.moduleApps.
 *
 * The host creates each module app reflectively through its no-arg constructor and hands it the
 * real Application, so a module app is never attached itself: it must keep and use the
 * application passed here, not `this`.
 */
abstract class BaseApp : Application() {

    /**
     * Called once at start with the running application; module apps keep it and set up their
     * own libraries here.
     */
    abstract fun initModuleApp(application: Application)

    /**
     * Called after every module's initModuleApp, for data that may depend on other modules.
     */
    abstract fun initModuleData(application: Application)
}
