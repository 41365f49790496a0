/*
 * Sets up the application process. onCreate maps the app's language to a numeric header value,
 * configures the shared Retrofit client with it, initializes ARouter and FileDownloader, and then
 * initializes every class named in AppConfig.moduleApps in two passes. The language captured at
 * startup goes to a broadcast receiver, which relaunches the app when the current app language no
 * longer matches. The relaunch re-runs this setup with a new header.
 */
package com.telrolio.zywl.boat

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LanguageUtils
import com.liulishuo.filedownloader.FileDownloader
import com.telrolio.base.app.AppConfig
import com.telrolio.base.app.BaseApp
import com.telrolio.retrofit.RetrofitManager
import com.telrolio.social.app.MyTokenInterceptor
import java.util.Locale
import kotlin.Pair

class App  : BaseApp() {

    private lateinit var mLocale:Locale

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        mLocale = LanguageUtils.getAppContextLanguage()
        // Only the language part is compared, so regions collapse: fr_CA gives "2", and TAIWAN and
        // CHINA share the language zh, so both give "4". Any language not listed gives "1".
        val s = when(mLocale.language){
            Locale.FRENCH.language->{
                "2"
            }
            Locale.GERMAN.language->{
                "3"
            }
            Locale.TAIWAN.language,Locale.CHINA.language->{
                "4"
            }
            else->{
                "1"
            }
        }


        //网络请求设置
        RetrofitManager.getInstance().config()
            .setBaseUrl("https://boatapi.vendor.example/")
            .setInterceptor(MyTokenInterceptor())
            .setHeaders(mapOf(
                Pair("language",s)
            ))
            .setLog(false)


        //路由框架初始化
        ARouter.init(this)

        //文件下载框架初始化
        FileDownloader.init(this)

        //模块App初始化
        initModuleApp(this)

        //模块数据初始化
        initModuleData(this)
        //注册语言监听
        registerReceiver(LanguageChangeReceiver(mLocale), IntentFilter("android.intent.action.LOCALE_CHANGED"))


    }

    /**
     * The language header is set only once in onCreate, so a language change takes effect by
     * relaunching with the process killed, not by updating the client. When only the region
     * changes and the language part stays the same, nothing happens.
     */
    class LanguageChangeReceiver constructor(val locale:Locale):BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // 语言发生了变化，重启应用
            val loc = LanguageUtils.getAppContextLanguage()
            Log.d("LanguageChangeReceiver", "onReceive: $loc   -->$locale")
            if(loc.language !=locale.language )
                AppUtils.relaunchApp(true)
        }
    }

    override fun initModuleApp(application: Application) {
        Log.d("app", "initModuleApp: ")
        // Each module class is loaded by name and created through its no-argument constructor. A
        // missing class or a failed instantiation is only printed, so the remaining modules still
        // initialize. A class that is not a BaseApp throws ClassCastException, which is not caught
        // here.
        for (moduleApp  in AppConfig.moduleApps) {
            try {
                val instance: Any = Class.forName(moduleApp).newInstance()
                (instance as BaseApp).initModuleApp(this)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A fresh instance is created per module again, so fields set on a module object during
     * initModuleApp are not seen here. onCreate calls this after initModuleApp, so every module's
     * app init runs before any module's data init.
     */
    override fun initModuleData(application: Application) {
        for (moduleApp  in AppConfig.moduleApps) {
            try {
                val instance: Any = Class.forName(moduleApp).newInstance()
                (instance as BaseApp).initModuleData(this)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
    }
}
