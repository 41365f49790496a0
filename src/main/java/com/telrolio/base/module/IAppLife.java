/*
 * Declares the three Application lifecycle hooks that ApplicationDelegate forwards to each module.
 */
package com.telrolio.base.module;

import android.app.Application;
import android.content.Context;

/**
 * module 生命周期
 */
@Deprecated
public interface IAppLife {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);

}
