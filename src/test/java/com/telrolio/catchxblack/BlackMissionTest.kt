package com.telrolio.catchxblack

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.mapbox.maps.MapView
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.ui.activity.CatchXBlackActivity
import com.telrolio.catchxblack.ui.viewmodel.SharedViewModel
import androidx.lifecycle.ViewModelProvider
import com.telrolio.standin.boat.StandInBoat
import com.telrolio.testkit.*
import org.junit.After
import org.junit.Assert.assertTrue
import com.telrolio.droneBase.mission.MissionState
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfConstants
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Planning a mission on the Black screen's map, uploading it and running it on the boat. */
@RunWith(RobolectricTestRunner::class)
class BlackMissionTest {
    private val boat = StandInBoat()

    @Before
    fun startBoat() {
        boat.start(0)
        DroneParamManager.mWorkDevice = "catchx_black"
        DroneParamManager.ip = "127.0.0.1"
        DroneParamManager.port = boat.port
        listOf("setting", "nast", "multi", "region").forEach { SPUtils.getInstance().put("catchx_black_guide_$it", true) }
        grantLocation()
    }

    @After
    fun stopBoat() = boat.stop()

    @Test
    fun castMissionRunsToTheDropPoint() {
        val activity = Robolectric.buildActivity(CatchXBlackActivity::class.java).setup().get()
        activity.onScreen()
        val vm = ViewModelProvider(activity)[SharedViewModel::class.java]
        waitFor("connected and home read") { Define.uavConnected && vm.homePosition.value != null }
        val map = activity.findViewById<MapView>(R.id.mapView)
        val home = vm.homePosition.value!!
        phoneAt(home.latitude(), home.longitude())
        activity.mBinding.btnMissionNast.performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_cast).performClick()
        idle()
        map.longPressAt(home.offset(12.0, 0.0))
        waitFor("add-point dialog") { latestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown == true }
        latestDialog()!!.view<View>(R.id.tv_confirm).performClick()
        idle()
        activity.mBinding.cvStart.performClick()
        idle()
        slide(activity.supportFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        waitFor("mission running") { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
        // at the drop point the boat waits for the angler to say which nest went out
        waitFor("release dialog at the point", 40_000) { latestDialog()?.findViewById<View>(R.id.cb_cast1)?.isShown == true }
        latestDialog()!!.view<View>(R.id.cb_cast1).performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        // it returns, holds at home and the screen is ready for the next mission
        waitFor("mission finished back home", 40_000) {
            Define.getIns().uavCatchx.curmode == 5 && vm.mission.value?.getWorkState() == MissionState.MISSION_READLY
        }
        assertTrue(distance(Define.getIns().uavCatchx.pos, home) < 3.0)
    }

    private fun distance(a: com.mapbox.geojson.Point, b: com.mapbox.geojson.Point) = TurfMeasurement.distance(a, b, TurfConstants.UNIT_METERS)
}
