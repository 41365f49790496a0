package com.telrolio.catchxblack

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentMapSpotMakerBinding
import com.telrolio.catchxblack.ui.fragment.points.AddMakerPointFragment
import com.telrolio.catchxblack.ui.fragment.points.MapSpotMakerFragment
import com.telrolio.catchxblack.ui.fragment.points.PointManageFragment
import com.telrolio.database.TelrolioDatabase
import com.telrolio.testkit.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A spot marked at the boat shows on the map; tapping it opens its detail, and the detail its edit screen. */
@RunWith(RobolectricTestRunner::class)
class BlackSpotTest : BlackScreen() {

    @Test
    fun markedSpotOpensDetailThenEdit() {
        open()
        activity.mBinding.btnMarkPoint.performClick()
        val spot = TelrolioDatabase.getInstance(activity).pointEntityDao().getPointListByType(3).single()
        activity.mBinding.btnPoint.performClick() // saved spots on the map
        val at = Point.fromLngLat(spot.longitude, spot.latitude)
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(at).zoom(17.0).build())
        repeat(10) { Thread.sleep(100); idle(100) } // spots load; and a tap this soon after the last counts as a double tap
        map.tapAt(at)
        val spots = activity.supportFragmentManager.findFragmentByTag("point") as PointManageFragment
        waitFor("spot detail") { spots.childFragmentManager.fragments.any { it is MapSpotMakerFragment && it.isVisible } }
        val detail = spots.childFragmentManager.fragments.first { it is MapSpotMakerFragment }
        bindingOf<CatchxBlackFragmentMapSpotMakerBinding>(detail).tvEdit.performClick()
        waitFor("edit screen") { spots.childFragmentManager.fragments.any { it is AddMakerPointFragment && it.isVisible } }
    }
}
