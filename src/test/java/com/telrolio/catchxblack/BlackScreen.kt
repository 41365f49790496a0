package com.telrolio.catchxblack

import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.ui.activity.CatchXBlackActivity
import com.telrolio.catchxblack.ui.viewmodel.SharedViewModel
import com.telrolio.standin.boat.StandInBoat
import com.telrolio.testkit.grantLocation
import com.telrolio.testkit.idle
import com.telrolio.testkit.onScreen
import com.telrolio.testkit.phoneAt
import com.telrolio.testkit.waitFor
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric

/** The Black screen against a stand-in boat on this machine; the first-run guides count as seen unless a test says otherwise. */
abstract class BlackScreen(private val guidesSeen: Boolean = true) {
    protected val boat = StandInBoat()
    protected lateinit var activity: CatchXBlackActivity
    protected lateinit var vm: SharedViewModel
    protected lateinit var home: Point
    protected val map: MapView get() = activity.findViewById(R.id.mapView)
    protected val boatPos: Point get() = Define.getIns().uavCatchx.pos

    @Before
    fun startBoat() {
        boat.start(0)
        DroneParamManager.mWorkDevice = "catchx_black"
        DroneParamManager.ip = "127.0.0.1"
        DroneParamManager.port = boat.port
        listOf("setting", "nast", "multi", "region").forEach { SPUtils.getInstance().put("catchx_black_guide_$it", guidesSeen) }
        grantLocation()
    }

    private var controller: org.robolectric.android.controller.ActivityController<CatchXBlackActivity>? = null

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
        controller = Robolectric.buildActivity(CatchXBlackActivity::class.java).setup()
        activity = controller!!.get()
        if (drawn) activity.onScreen()
        vm = ViewModelProvider(activity)[SharedViewModel::class.java]
        waitFor("connected and home read", 25_000) { Define.uavConnected && vm.homePosition.value != null }
        home = vm.homePosition.value!!
        phoneAt(home.latitude(), home.longitude())
        repeat(15) { Thread.sleep(100); idle(100) } // the home requests still under way settle
    }

    protected fun distance(a: Point, b: Point) = TurfMeasurement.distance(a, b, TurfConstants.UNIT_METERS)
}
