package com.telrolio.catchxfast

import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.databinding.FastFragmentControlBinding
import com.telrolio.catchxfast.ui.activity.CatchtxFastActivity
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel
import com.telrolio.standin.boat.StandInBoat
import com.telrolio.testkit.*
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The mini's screen against a stand-in boat on this machine; the first-run guides count as seen unless a test says otherwise. */
abstract class FastScreen(private val guidesSeen: Boolean = true) {
    protected val boat = StandInBoat("catchx_mini V2.1.0 stand-in")
    protected lateinit var activity: CatchtxFastActivity
    protected lateinit var vm: SharedViewModel
    protected lateinit var home: Point
    private var controller: ActivityController<CatchtxFastActivity>? = null
    protected val control: FastFragmentControlBinding get() = activity.controlFragment.mBinding
    protected val map: MapView get() = activity.mapFragment.mBinding.mapView
    protected val uav get() = Define.getIns().uavCatchx

    @Before
    fun startBoat() {
        boat.start(0)
        DroneParamManager.mWorkDevice = "catchx_mini"
        DroneParamManager.ip = "127.0.0.1"
        DroneParamManager.port = boat.port
        listOf("setting", "sethome", "create_point", "edit_point", "release_hook")
            .forEach { SPUtils.getInstance().put("catchx_mini_guide_$it", guidesSeen) }
        grantLocation()
    }

    @After
    fun stopBoat() {
        controller?.pause()?.stop()?.destroy()
        boat.stop()
    }

    /**
     * Opens the screen, waits for the link and the boat's home, and puts the phone beside the boat.
     * [drawn]: the window is on screen, so animations run (needed by the map's long-press animation).
     */
    protected fun open(drawn: Boolean = false) {
        controller = Robolectric.buildActivity(CatchtxFastActivity::class.java).setup()
        activity = controller!!.get()
        if (drawn) activity.onScreen()
        vm = ViewModelProvider(activity)[SharedViewModel::class.java]
        waitFor("connected and home read", 25_000) { uav.isConnect && uav.homePoint.latitude() != 0.0 }
        home = uav.homePoint
        phoneAt(home.latitude(), home.longitude())
        repeat(15) { Thread.sleep(100); idle(100) } // the home requests still under way settle
        phoneAt(home.latitude(), home.longitude()) // again, for location listeners that started meanwhile
        idle(100)
    }

    protected fun distance(a: Point, b: Point) = TurfMeasurement.distance(a, b, TurfConstants.UNIT_METERS)
}
