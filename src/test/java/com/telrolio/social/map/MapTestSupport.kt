package com.telrolio.social.map

import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.telrolio.base.manager.UserManager
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.api.UserService
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.standin.backend.StandInBackend
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.startup.InitializationProvider

/** The backend stand-in on this machine, with the app pointed at it, and a signed-in user. */
object MapTestSupport {
    fun startBackend(): StandInBackend {
        val backend = StandInBackend()
        backend.start(0)
        System.setProperty("telrolio.api.url", "http://127.0.0.1:${backend.port()}/")
        return backend
    }

    /**
     * Starts the app's content providers as the system does before the app runs (Robolectric leaves
     * them out): androidx.startup's provider brings up WorkManager from the manifest's meta-data.
     */
    fun startProviders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telrolio.zywl.boat.androidx-startup")
    }

    /** Registers (the code is read off the backend's log, as it can't mail it) and logs in as the app does. */
    fun logIn(email: String) = runBlocking {
        val api = createApi<UserService>()
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try { dataConvert(api.userSendEmailCode(email)) } finally { System.setOut(out) }
        val code = Regex("\\b(\\d{6})\\b").findAll(log.toString()).last().groupValues[1]
        UserManager.setToken(dataConvert(api.userRegisterByEmail(email, code, "secret-pass")).token)
        UserManager.userInfo = dataConvert(api.getUserInfo())
        UserManager.getUserId()
    }

    /** Names of the spots the map draws in its view (from the "spot_json" of each feature). */
    fun spotsShown(view: MapView, layer: String = "point_layer_id"): List<String> {
        val map = view.getMapboxMap()
        var names: List<String>? = null
        val box = ScreenBox(ScreenCoordinate(0.0, 0.0), ScreenCoordinate(view.width.toDouble(), view.height.toDouble()))
        map.queryRenderedFeatures(RenderedQueryGeometry(box), RenderedQueryOptions(listOf(layer), null)) { result ->
            names = result.value!!.map { GsonUtils.fromJson(it.feature.getStringProperty("spot_json"), PointEntity::class.java).pointName }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return names!!
    }

    /** Lets background work and the main looper (its clock too) run until the condition holds. */
    fun waitFor(what: String, seconds: Int = 10, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
