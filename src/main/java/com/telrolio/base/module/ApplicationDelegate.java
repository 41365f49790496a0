/*
 * Forwards each Application lifecycle callback to every IAppLife that ManifestParser returns,
 * calling them in list order. The list is parsed once in the constructor and reused for all three
 * callbacks.
 */
package com.telrolio.base.module;

import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * A delegate that helps to dispatch {@link Application} callbacks to all
 * submodules.
 */
@Deprecated
public class ApplicationDelegate implements IAppLife {

    private List<IAppLife> list;

    public ApplicationDelegate(Context context) {
        //从 AndroidManifest.xml 解析各模块的 IAppLife
        list = new ManifestParser(context).parse();
    }


    @Override
    public void attachBaseContext(Context base) {
        // When parsing gives null or an empty list, every callback simply does nothing.
        if (list != null && list.size() > 0) {
            for (IAppLife lifecycle : list) {
                lifecycle.attachBaseContext(base);
            }
        }
    }

    @Override
    public void onCreate(Application application) {
        if (list != null && list.size() > 0) {
            for (IAppLife lifecycle : list) {
                lifecycle.onCreate(application);
            }
        }
    }

    @Override
    public void onTerminate(Application application) {
        if (list != null && list.size() > 0) {
            for (IAppLife lifecycle : list) {
                lifecycle.onTerminate(application);
            }
        }

    }
}
