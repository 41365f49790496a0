/*
 * Sets up every case the full map's sync must reconcile, presses the sync button and compares the
 * local store with StandInServer. On the phone there are an unsent add, a synced spot renamed
 * locally and a synced spot marked STATUS_DELETE. On the server there are a synced spot deleted
 * there, one renamed there and one added there. After the success toast, both sides must hold the
 * same four names and ids, and every local row must be STATUS_SYNC. The second test checks that
 * saving an edit to a never-sent spot while logged in leaves a single shared server id.
 */
package com.telrolio.social.map

import com.telrolio.social.StandInServer
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.R
import com.telrolio.social.api.PointService
import com.telrolio.social.ext.toSubmitMap
import com.telrolio.social.map.MapTestSupport.waitFor
import com.telrolio.social.ui.map.MapActivity
import com.telrolio.social.ui.map.PointViewModel
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.noDataConvert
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
import org.robolectric.shadows.ShadowToast

/** Job: the full map's sync button pushes local adds, edits and deletes, then pulls the server's spots and reconciles. */
@RunWith(RobolectricTestRunner::class)
class SpotSyncTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun syncPushesThenPullsAndReconciles() = runBlocking {
        MapTestSupport.startProviders()
        val me = MapTestSupport.logIn("sync@example.org")
        val api = createApi(PointService::class.java)
        val manage = TelrolioPointManage.getInstance()
        // No status is set here; the expected names below rely on createNewPoint's default making
        // this an add waiting to be sent.
        manage.insertPoint(app, manage.createNewPoint(me, 47.10, 8.50, pointName = "added here"))
        manage.updatePoint(app, MapTestSupport.syncedSpot(me, 47.11, 8.51, "old name").apply {
            pointName = "edited here"; statusId = PointEntity.STATUS_UPDATE })
        manage.updatePoint(app, MapTestSupport.syncedSpot(me, 47.12, 8.52, "deleted here").apply { statusId = PointEntity.STATUS_DELETE })
        val goneThere = MapTestSupport.syncedSpot(me, 47.13, 8.53, "deleted on another phone")
        // Deleting only on the server leaves a synced local copy that the pull must drop.
        noDataConvert(api.deletePoint(goneThere.pointId))
        val renamedThere = MapTestSupport.syncedSpot(me, 47.15, 8.55, "old name there")
        noDataConvert(api.updatePoint(renamedThere.toSubmitMap().apply { put("pointName", "renamed on another phone") }))
        // The map is sent without pointId, so the server holds a spot the phone has never stored.
        noDataConvert(api.savePoint(manage.createNewPoint(me, 47.14, 8.54, pointName = "added on another phone").toSubmitMap().apply { remove("pointId") }))

        // Point.fromLngLat takes longitude first, so the map opens centred at latitude 47.1,
        // longitude 8.5 with zoom 12.
        val full = Robolectric.buildActivity(MapActivity::class.java, android.content.Intent(app, MapActivity::class.java)
            .putExtra("MAP_OPTIONS", CameraState(Point.fromLngLat(8.5, 47.1), 12.0))).setup().get()
        full.findViewById<View>(R.id.lottie_sync).performClick()
        waitFor("the sync") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.social_map_sync_success) }
        // the sync card keeps its animation, which has something to show
        assertTrue(full.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottie_sync).composition!!.layers.isNotEmpty())

        // Four of the six spots remain: "deleted here" was pushed as a delete and "deleted on
        // another phone" is gone from the server. Both renames keep their newer names. The lists
        // are sorted so order does not matter.
        val expected = listOf("added here", "added on another phone", "edited here", "renamed on another phone")
        assertEquals(expected, dataConvert(api.getPoints()).map { it.pointName }.sorted())
        val local = manage.queryAllPointByUser(app, me)
        assertEquals(expected, local.map { it.pointName }.sorted())
        // distinct() collapses the statuses, so a single STATUS_SYNC means no row is left waiting.
        assertEquals(listOf(PointEntity.STATUS_SYNC), local.map { it.statusId }.distinct())
        // Comparing sorted ids, not just names, ties each local row to a server spot.
        assertEquals(dataConvert(api.getPoints()).map { it.pointId }.sorted(), local.map { it.pointId }.sorted())
    }

    @Test
    fun editingASpotNotYetSentKeepsTheServersId() = runBlocking {
        MapTestSupport.startProviders()
        val me = MapTestSupport.logIn("edit@example.org")
        val manage = TelrolioPointManage.getInstance()
        val spot = manage.createNewPoint(me, 47.2, 8.6, pointName = "added offline")
        spot.id = manage.insertPoint(app, spot)
        // This spot has never reached the server, so this update is its first upload.
        PointViewModel().updatePoint(spot.apply { pointName = "edited online" })
        waitFor("the edit sent") { runBlocking { manage.queryAllPointByUser(app, me) }.single().statusId == PointEntity.STATUS_SYNC }
        // Equal id lists, with one local row, mean the server holds exactly one spot and it is the
        // one the local row points to.
        assertEquals(dataConvert(createApi(PointService::class.java).getPoints()).map { it.pointId },
            manage.queryAllPointByUser(app, me).map { it.pointId })
    }
}
