package com.telrolio.social.widget.videoplayer

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

/**
 * One video cache proxy for the whole app; the player opens its URLs instead of the originals.
 */
object ProxyVideoCacheManager {

    private var sharedProxy: HttpProxyCacheServer? = null

    @JvmStatic
    @Synchronized
    fun getProxy(context: Context): HttpProxyCacheServer =
        sharedProxy ?: HttpProxyCacheServer.Builder(context.applicationContext).build().also {
            sharedProxy = it
        }
}
