/*
 * Checks the map preview on MainActivity in two cases. With a logged-in user, both location
 * permissions and GPS on, the preview centres on a simulated position at zoom 16 and draws only
 * the spots that user owns. With GPS on but no permission granted, the app first shows an
 * explaining dialog and then asks. A refusal sends the user to the app's details in the system
 * settings.
 */
package com.telrolio.social.map

import com.telrolio.social.StandInServer
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.mapbox.maps.MapView
import com.telrolio.database.TelrolioPointManage
import com.telrolio.social.MainActivity
import com.telrolio.social.R
import com.telrolio.social.map.MapTestSupport.waitFor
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

/** Job: the home screen's map preview shows the user's spots and centres on the phone; a refused location permission. */
@RunWith(RobolectricTestRunner::class)
class MapHomeTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    @Test
    fun previewShowsOwnSpotsAndCentresOnThePhone() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        MapTestSupport.startProviders()
        // The returned user id owns the first spot; the second belongs to another id and is
        // expected to stay off the map.
        val me = MapTestSupport.logIn("home@example.org")
        val manage = TelrolioPointManage.getInstance()
        manage.insertPoints(app, listOf(
            manage.createNewPoint(me, 47.1001, 8.5001, pointName = "reed bed"),
            manage.createNewPoint("someone-else", 47.1002, 8.5002, pointName = "not mine")))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = home.findViewById<MapView>(R.id.mapView)
        val map = view.getMapboxMap()
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.1; longitude = 8.5 })
        waitFor("the camera on the phone") { map.cameraState.center.latitude() == 47.1 }
        // A delta of 0.0 makes this an exact check of zoom 16.
        assertEquals(16.0, map.cameraState.zoom, 0.0)
        waitFor("the spots on the preview") { MapTestSupport.spotsShown(view).isNotEmpty() }
        // Only "reed bed" is drawn; "not mine" has another owner.
        assertEquals(listOf("reed bed"), MapTestSupport.spotsShown(view))
    }

    @Test
    fun deniedLocationLeadsToTheAppSettings() {
        val app = RuntimeEnvironment.getApplication()
        MapTestSupport.startProviders()
        // GPS is on but no permission is granted here, so the app has to ask.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Running the looper lets the explaining dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // the app explains why it needs the location, then asks; the user refuses for good
        ShadowDialog.getLatestDialog().findViewById<View>(com.telrolio.base.R.id.tv_message_confirm).performClick()
        // Robolectric records the request instead of showing the system prompt; its code and
        // permissions are reused to answer it.
        val asked = shadowOf(home).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // Every requested permission is answered with PERMISSION_DENIED.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // The settings screen is read from the application's queue of started activities.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
