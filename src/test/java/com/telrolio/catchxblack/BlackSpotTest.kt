package com.telrolio.catchxblack

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.telrolio.base.manager.UserManager
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentAddMakerPointBinding
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentMapSpotMakerBinding
import com.telrolio.catchxblack.ui.fragment.points.AddMakerPointFragment
import com.telrolio.catchxblack.ui.fragment.points.MapSpotMakerFragment
import com.telrolio.catchxblack.ui.fragment.points.PointManageFragment
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.PointEntity
import com.telrolio.testkit.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A spot marked at the boat shows on the map; tapping it opens its detail, another spot tapped replaces it, and its edit screen saves a new name into it. */
@RunWith(RobolectricTestRunner::class)
class BlackSpotTest : BlackScreen() {

    @Test
    fun markedSpotOpensDetailThenEdit() {
        open()
        val dao = TelrolioDatabase.getInstance(activity).pointEntityDao()
        val other = Point.fromLngLat(boatPos.longitude(), boatPos.latitude() + 0.0005)
        dao.insertPoint(PointEntity().apply {
            latitude = other.latitude(); longitude = other.longitude(); userId = UserManager.getUserId(); type = 4
            pointId = "weed-bed"; pointName = "Weed bed"
        })
        activity.mBinding.btnMarkPoint.performClick()
        val spot = dao.getPointListByType(3).single()
        activity.mBinding.btnPoint.performClick() // saved spots on the map
        val at = Point.fromLngLat(spot.longitude, spot.latitude)
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(at).zoom(17.0).build())
        repeat(10) { Thread.sleep(100); idle(100) } // spots load; and a tap this soon after the last counts as a double tap
        map.tapAt(at)
        val spots = activity.supportFragmentManager.findFragmentByTag("point") as PointManageFragment
        waitFor("spot detail") { spots.childFragmentManager.fragments.any { it is MapSpotMakerFragment && it.isVisible } }
        val detail = bindingOf<CatchxBlackFragmentMapSpotMakerBinding>(spots.childFragmentManager.fragments.first { it is MapSpotMakerFragment })
        // another spot tapped while the detail is open shows in it
        repeat(9) { Thread.sleep(100); idle(100) } // not a double tap
        map.tapAt(other)
        waitFor("the other spot's detail") { detail.tvPointName.text.toString() == "Weed bed" }
        detail.tvEdit.performClick()
        waitFor("edit screen") { spots.childFragmentManager.fragments.any { it is AddMakerPointFragment && it.isVisible } }
        // saved, the detail shows the new name
        val edit = bindingOf<CatchxBlackFragmentAddMakerPointBinding>(spots.childFragmentManager.fragments.first { it is AddMakerPointFragment })
        edit.etName.setText("Reef")
        edit.tvAdd.performClick()
        waitFor("detail shows the saved name") { detail.root.isShown && detail.tvPointName.text.toString() == "Reef" }
    }
}
