/*
 * Runs the full map's spot panel end to end against StandInServer, which the class starts once
 * before its tests and stops after them. After logging in, the test gets a synced spot that has a
 * name, a description and two photo URLs joined by a comma. It then registers a maps app with
 * Robolectric's package manager, opens the spot and reads the panel's fields. Next it drives the
 * navigate menu and checks the intent that starts. Last, it confirms a delete and waits until the
 * spot is gone from the local store, from the server's list and from the map view.
 */
package com.telrolio.social.map

import com.telrolio.social.StandInServer
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapView
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.R
import com.telrolio.social.api.PointService
import com.telrolio.social.ext.toSubmitMap
import com.telrolio.social.map.MapTestSupport.spotsShown
import com.telrolio.social.map.MapTestSupport.waitFor
import com.telrolio.social.ui.map.MapActivity
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job: tap a spot on the full map: its details and photos, navigate there with a maps app, delete it here and on the server. */
@RunWith(RobolectricTestRunner::class)
class SpotDetailTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun detailsNavigateAndDelete() = runBlocking {
        MapTestSupport.startProviders()
        val me = MapTestSupport.logIn("detail@example.org")
        val api = createApi(PointService::class.java)
        // The photo argument is one string holding two URLs joined by a comma. The panel's image
        // list is expected to hold one item per URL, which is why the count checked below is 2.
        val spot = MapTestSupport.syncedSpot(me, 47.1, 8.5, "reed bed", "deep water by the reeds",
            "${StandInServer.url}files/a.jpg,${StandInServer.url}files/b.jpg")
        // Google Maps is on the phone
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.google.android.apps.maps"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.google.android.apps.maps" }
        })
        // This resolve info matches only this exact intent: ACTION_VIEW on a navigation URI with
        // latitude 47.1 before longitude 8.5, aimed at the maps package. The same URI is asserted
        // below as the data of the started intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("google.navigation:q=47.1,8.5")).setPackage("com.google.android.apps.maps"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "Nav" } })

        val full = MapTestSupport.openSpot(spot)
        // Kept so the last step can check that the deleted spot no longer shows on this map.
        val mapView = full.findViewById<MapView>(R.id.map_view)
        assertEquals("reed bed", full.findViewById<TextView>(R.id.tv_point_name).text.toString())
        assertEquals("deep water by the reeds", full.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals(2, full.findViewById<RecyclerView>(R.id.rlv_imgs).adapter!!.itemCount)

        full.findViewById<View>(R.id.tv_nav).performClick()
        MapTestSupport.tapRow(ShadowDialog.getLatestDialog().findViewById(com.telrolio.socialbase.R.id.rv_menu_list), 0)
        // nextStartedActivity takes the latest intent the shadow application recorded, so it holds
        // the navigation started by menu row 0.
        val nav = shadowOf(app).nextStartedActivity
        assertEquals("com.google.android.apps.maps", nav.`package`)
        assertEquals("google.navigation:q=47.1,8.5", nav.dataString)

        full.findViewById<View>(R.id.iv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.telrolio.base.R.id.tv_message_confirm).performClick()
        // queryAllPointByUser is a suspend function, so the polled condition wraps it in its own
        // runBlocking.
        waitFor("the spot gone here") { runBlocking { TelrolioPointManage.getInstance().queryAllPointByUser(app, me).isEmpty() } }
        assertTrue(dataConvert(api.getPoints()).isEmpty())
        waitFor("the spot off the map") { spotsShown(mapView).isEmpty() }
    }
}
