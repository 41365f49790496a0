/*
 * Two tests on spots on the Pro map, each checking presence by querying rendered features of
 * "point_layer_id" at the spot's screen position. The first marks the boat's position, which
 * stores a type 3 spot, then shows saved spots, opens the spot by tapping it, renames it and
 * deletes it. The second inserts another spot beside the boat first and checks that it stays
 * rendered while the marked spot is opened in the editor.
 */
package com.telrolio.catchxblack.pro

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telrolio.base.manager.UserManager
import com.telrolio.catchxblack.R
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.PointEntity
import com.telrolio.testkit.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The boat's position kept as a spot on the Pro screen: shown on the map, opened, renamed and deleted. */
@RunWith(RobolectricTestRunner::class)
class ProSpotTest : ProScreen() {

    @Test
    fun markViewEditAndDeleteASpot() {
        open()
        v<View>(R.id.btn_mark_point).performClick()
        val dao = TelrolioDatabase.getInstance(activity).pointEntityDao()
        // single() fails if marking saved no spot or more than one.
        val spot = dao.getPointListByType(3).single()
        // saved spots on the map; a tap on the spot opens its detail
        v<View>(R.id.btn_point).performClick()
        idle(500)
        val at = com.mapbox.mapboxsdk.geometry.LatLng(spot.latitude, spot.longitude)
        // The spot's position is converted to a screen point, and only that point of the spot
        // layer is queried.
        waitFor("spot on the map") { mapboxMap.queryRenderedFeatures(mapboxMap.projection.toScreenLocation(at), "point_layer_id").isNotEmpty() }
        tapAt(at)
        waitFor("spot detail") { activity.findViewById<View>(R.id.tv_edit)?.isShown == true }

        activity.findViewById<View>(R.id.tv_edit).performClick()
        waitFor("spot editor") { activity.findViewById<View>(R.id.et_name)?.isShown == true }
        activity.findViewById<EditText>(R.id.et_name).setText("Deep hole")
        activity.findViewById<View>(R.id.tv_add).performClick()
        // (a named spot becomes the angler's own spot, type 4)
        waitFor("name saved") { dao.getPointListByUserId(spot.userId).single().pointName == "Deep hole" }
        waitFor("detail shows the name") { activity.findViewById<TextView>(R.id.tv_point_name)?.text?.toString() == "Deep hole" }

        Thread.sleep(700)
        // Delete asks for confirmation in a dialog before acting.
        activity.findViewById<View>(R.id.iv_delete).performClick()
        latestDialog()!!.view<View>(R.id.tv_message_confirm).performClick()
        // Passes once every entry of the user is either gone or has statusId 3; an empty list
        // passes too.
        waitFor("spot deleted") { dao.getPointListByUserId(spot.userId).none { it.statusId != 3 } }
    }
}

/** Editing one spot on the Pro map leaves the other spots shown. */
@RunWith(RobolectricTestRunner::class)
class ProSpotEditTest : ProScreen() {

    @Test
    fun editingASpotKeepsTheOtherSpotsOnTheMap() {
        open()
        val dao = TelrolioDatabase.getInstance(activity).pointEntityDao()
        // 0.0003 degrees of latitude puts the other spot about 33 m north of the boat.
        val other = com.mapbox.mapboxsdk.geometry.LatLng(boatPos.latitude + 0.0003, boatPos.longitude)
        // Stored as the current user's own spot, type 4, before the boat's spot is marked.
        dao.insertPoint(PointEntity().apply { latitude = other.latitude; longitude = other.longitude; userId = UserManager.getUserId(); type = 4 })
        v<View>(R.id.btn_mark_point).performClick()
        val spot = dao.getPointListByType(3).single()
        val at = com.mapbox.mapboxsdk.geometry.LatLng(spot.latitude, spot.longitude)
        fun shown(p: com.mapbox.mapboxsdk.geometry.LatLng) =
            mapboxMap.queryRenderedFeatures(mapboxMap.projection.toScreenLocation(p), "point_layer_id").isNotEmpty()
        // the angler sees the marked spot before showing the others
        waitFor("the boat's spot on the map") { shown(at) }
        v<View>(R.id.btn_point).performClick()
        idle(500)
        // With saved spots shown, both the marked spot and the inserted one must be rendered.
        waitFor("both spots on the map") { shown(at) && shown(other) }
        tapAt(at)
        waitFor("spot detail") { activity.findViewById<View>(R.id.tv_edit)?.isShown == true }
        activity.findViewById<View>(R.id.tv_edit).performClick()
        waitFor("spot editor") { activity.findViewById<View>(R.id.et_name)?.isShown == true }
        idle(500)
        // After the editor opens and the main looper has run, the other spot must still be
        // rendered.
        assertTrue(shown(other))
    }
}
