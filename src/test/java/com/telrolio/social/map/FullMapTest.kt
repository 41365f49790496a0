/*
 * Walks from the home preview to the full map screen and back. It stores two spots with no owner,
 * opens MapActivity by tapping the preview, and checks the layer switch, the satellite style and
 * centring on a new position. It then checks that the panned camera and the style come back to the
 * preview. Positions come from the shadow LocationManager, and MapActivity's result is handed to
 * the home screen with receiveResult. Each map check waits with waitFor, as rendering and camera
 * moves run on the looper.
 */
package com.telrolio.social.map

import com.telrolio.social.StandInServer
import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.mapbox.maps.MapView
import com.telrolio.base.widget.SwitchButton
import com.telrolio.database.TelrolioPointManage
import com.telrolio.social.MainActivity
import com.telrolio.social.R
import com.telrolio.social.map.MapTestSupport.spotsShown
import com.telrolio.social.map.MapTestSupport.waitFor
import com.telrolio.social.ui.map.MapActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: the full map opened from the home preview; layer filter, map style, centre on me, camera back home. */
@RunWith(RobolectricTestRunner::class)
class FullMapTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val gps = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Each call feeds the shadow LocationManager one GPS position at the given latitude and
     * longitude.
     */
    private fun phoneAt(lat: Double, lng: Double) =
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })

    @Test
    fun filterStyleCentreAndCameraBackHome() = runBlocking {
        // spots recorded while nobody is logged in belong to no user ("")
        val manage = TelrolioPointManage.getInstance()
        manage.insertPoints(app, listOf(
            manage.createNewPoint("", 47.1001, 8.5001, type = 4, pointName = "reed bed"),
            manage.createNewPoint("", 47.0999, 8.4999, type = 2, pointName = "pike hole")))
        // Both location permissions are granted and GPS is turned on before the home screen
        // starts, so it can follow the phone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val preview = home.findViewById<MapView>(R.id.mapView)
        phoneAt(47.1, 8.5)

        MapTestSupport.tap(preview, 50f, 50f)
        val open = shadowOf(home).nextStartedActivityForResult
        val full = Robolectric.buildActivity(MapActivity::class.java, open.intent).setup().get()
        val mapView = full.findViewById<MapView>(R.id.map_view)
        val map = mapView.getMapboxMap()
        // The full map opens on the preview's camera centre, carried in the intent that the tap
        // started.
        assertEquals(preview.getMapboxMap().cameraState.center, map.cameraState.center)
        waitFor("both spots") { spotsShown(mapView).size == 2 }

        full.findViewById<View>(R.id.iv_map_type).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // sw_spot_fish is tapped only after the panel opened by iv_map_type has shown; afterwards
        // only "reed bed" is drawn.
        full.findViewById<SwitchButton>(R.id.sw_spot_fish).performClick()
        waitFor("the fish spot hidden") { spotsShown(mapView) == listOf("reed bed") }

        full.findViewById<View>(R.id.iv_map_satellite).performClick()
        waitFor("the satellite style") { map.getStyle()?.getStyleURI() == "mapbox://styles/mapbox/satellite-v9" }
        // The filter still holds once the satellite style is in place.
        assertEquals(listOf("reed bed"), spotsShown(mapView))

        full.findViewById<View>(R.id.tv_myLocation).performClick()
        phoneAt(47.2, 8.6)
        // After tv_myLocation the camera follows the next position, moving from 47.1 to 47.2.
        waitFor("the camera on me") { map.cameraState.center.latitude() == 47.2 }

        MapTestSupport.drag(mapView, -100f, 0f)
        // The camera after a 100-pixel drag to the left is kept, to compare with the home preview.
        val panned = map.cameraState
        full.findViewById<View>(R.id.iv_finish).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(full).resultCode)
        // Robolectric does not deliver results itself, so MapActivity's result code and intent are
        // handed to home for the request that opened it.
        shadowOf(home).receiveResult(open.intent, shadowOf(full).resultCode, shadowOf(full).resultIntent)
        waitFor("the home camera") { preview.getMapboxMap().cameraState.center == panned.center }
        waitFor("the home style") { preview.getMapboxMap().getStyle()?.getStyleURI() == "mapbox://styles/mapbox/satellite-v9" }
    }
}
