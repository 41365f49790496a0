/*
 * Tests saved spots through one shared path: mark a spot at the boat, show the saved spots, centre
 * the map on the spot and tap it to open its detail. The detail's binding is then used to edit the
 * spot, delete it or plan it as the mission point, and each change is checked in the database.
 * Panels are found among the visible children of the point manager fragment.
 */
package com.telrolio.catchxfast

import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.databinding.DroneBaseFragmentAddMakerPointBinding
import com.telrolio.droneBase.databinding.DroneBaseFragmentMapSpotMakerBinding
import com.telrolio.droneBase.ui.fragment.PointMakerAddFragment
import com.telrolio.droneBase.ui.fragment.PointSpotDetailFragment
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mini's saved spots: marked at the boat, shown on the map, opened by a tap. */
abstract class FastSpotScreen : FastScreen() {
    protected val dao get() = TelrolioDatabase.getInstance(activity).pointEntityDao()

    /**
     * Returns the first visible child of the given type, or null while none is shown; the waits
     * poll for this.
     */
    protected fun shown(type: Class<out Fragment>): Fragment? =
        activity.controlFragment.mPointManageFragment.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isVisible }

    /** Marks a spot where the boat is, shows the saved spots and taps it; returns the spot and its detail. */
    protected fun openMarkedSpot(): Pair<PointEntity, DroneBaseFragmentMapSpotMakerBinding> {
        open()
        control.btnMarkPoint.performClick()
        // Fails unless marking left exactly one spot of type 3.
        val spot = dao.getPointListByType(3).single()
        control.btnPoint.performClick()
        val at = Point.fromLngLat(spot.longitude, spot.latitude)
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(at).zoom(17.0).build())
        repeat(10) { Thread.sleep(100); idle(100) } // spots load; and a tap this soon after the last counts as a double tap
        map.tapAt(at)
        waitFor("spot detail") { shown(PointSpotDetailFragment::class.java) != null }
        // Looks the detail up a second time, so it must still be on screen when the wait ends.
        return spot to bindingOf(shown(PointSpotDetailFragment::class.java)!!)
    }
}

@RunWith(RobolectricTestRunner::class)
class FastSpotTest : FastSpotScreen() {

    @Test
    fun detailEditThenDelete() {
        val (spot, detail) = openMarkedSpot()
        tap(detail.tvEdit1)
        waitFor("edit screen") { shown(PointMakerAddFragment::class.java) != null }
        val edit = bindingOf<DroneBaseFragmentAddMakerPointBinding>(shown(PointMakerAddFragment::class.java)!!)
        edit.etName.setText("Reed bed")
        tap(edit.tvAdd)
        waitFor("saved, back on the detail") { shown(PointSpotDetailFragment::class.java) != null && detail.tvPointName.text.toString() == "Reed bed" }
        // After saving, the edited spot is expected under type 4. It is matched by id, not by its
        // position in the list.
        assertEquals("Reed bed", dao.getPointListByType(4).single { it.pointId == spot.pointId }.pointName)

        tap(detail.ivDelete)
        val delete = latestDialog()!!.view<android.widget.TextView>(R.id.tv_message_confirm)
        // The Delete text needs a contrast ratio above 3 against its background. The background
        // must be a ColorDrawable, or the cast fails.
        assertTrue("the coloured Delete reads", ColorUtils.calculateContrast(delete.currentTextColor, (delete.background as ColorDrawable).color) > 3)
        tap(delete)
        waitFor("spot deleted") { dao.getPointListByType(4).none { it.pointId == spot.pointId } }
        // Once deleted, the detail panel must no longer be among the visible fragments.
        assertTrue(shown(PointSpotDetailFragment::class.java) == null)
    }
}

@RunWith(RobolectricTestRunner::class)
class FastSpotMissionPointTest : FastSpotScreen() {

    @Test
    fun setAsMissionPointPlansIt() {
        val (_, detail) = openMarkedSpot()
        tap(detail.tvSetMission)
        // Passes once the map fragment reports a plan that can start.
        waitFor("spot planned as the mission point") { activity.mapFragment.canStartMission() }
    }
}
