package com.telrolio.catchxblack.pro

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.pro.ui.CatchXProActivity
import com.telrolio.catchxblack.pro.ui.ProControlFragment
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import com.telrolio.standin.boat.StandInBoat
import com.telrolio.testkit.grantLocation
import com.telrolio.testkit.idle
import com.telrolio.testkit.onScreen
import com.telrolio.testkit.phoneAt
import com.telrolio.testkit.waitFor
import com.telrolio.testkit.slide
import com.telrolio.testkit.latestDialog
import com.telrolio.testkit.view
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The Pro screen against a stand-in boat on this machine; the first-run guides count as seen unless a test says otherwise. */
abstract class ProScreen(private val guidesSeen: Boolean = true) {
    protected val boat = StandInBoat()
    protected lateinit var controller: ActivityController<CatchXProActivity>
    protected lateinit var activity: CatchXProActivity
    protected lateinit var vm: ProSharedViewModel
    protected lateinit var home: LatLng
    protected lateinit var mapboxMap: MapboxMap
    protected val mapView: MapView
        get() = activity.supportFragmentManager.findFragmentByTag("map")!!.requireView().findViewById(R.id.mapView)
    protected val control: ProControlFragment
        get() = activity.supportFragmentManager.fragments.first { it is ProControlFragment } as ProControlFragment
    protected val boatPos: LatLng
        get() = Define.getIns().uavCatchx.pos.let { LatLng(it.latitude(), it.longitude()) }

    @Before
    fun startBoat() {
        boat.start(0)
        DroneParamManager.mWorkDevice = "catchx_pro"
        DroneParamManager.ip = "127.0.0.1"
        DroneParamManager.port = boat.port
        listOf("setting", "nast", "multi", "region").forEach { SPUtils.getInstance().put("catchx_pro_guide_$it", guidesSeen) }
        grantLocation()
    }

    @After
    fun stopBoat() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        boat.stop()
    }

    /** Opens the screen, waits for the link and the boat's home, and puts the phone beside the boat. */
    protected fun open() {
        controller = Robolectric.buildActivity(CatchXProActivity::class.java).setup()
        activity = controller.get()
        activity.onScreen()
        vm = ViewModelProvider(activity)[ProSharedViewModel::class.java]
        waitFor("connected and home read", 25_000) { Define.uavConnected && vm.homePosition.value != null }
        home = vm.homePosition.value!!
        mapView.getMapAsync { mapboxMap = it }
        phoneAt(home.latitude, home.longitude)
        waitFor("map ready") { ::mapboxMap.isInitialized && vm.getCirclePosition() != null }
    }

    /** Slides the confirm control of the dialog just shown. */
    protected fun slideLatest() {
        idle(300)
        slide(latestDialog()!!.findViewById(R.id.slide_view))
    }

    protected fun <T : View> v(id: Int): T = activity.findViewById(id)

    /** The views with one of these ids on screen under root. */
    protected fun shown(root: View, ids: Set<Int>): List<View> =
        if (root.isShown && root.id in ids) listOf(root)
        else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), ids) } } ?: emptyList()

    private fun touch(action: Int, at: LatLng, down: Long) {
        val px = mapboxMap.projection.toScreenLocation(at)
        val ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, px.x, px.y, 0)
        mapView.dispatchTouchEvent(ev)
        ev.recycle()
    }

    protected fun tapAt(at: LatLng) {
        Thread.sleep(900) // the screen's double-tap guard
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, at, down)
        touch(MotionEvent.ACTION_UP, at, down)
        idle(400)
    }

    protected fun longPressAt(at: LatLng) {
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, at, down)
        idle(800)
        touch(MotionEvent.ACTION_UP, at, down)
        idle(100)
    }

    /** Picks a mission type: the type button, then the entry of its dialog. */
    protected fun choose(button: Int, entry: Int) {
        Thread.sleep(650)
        v<View>(button).performClick()
        idle()
        latestDialog()!!.view<View>(entry).performClick()
        idle()
    }

    /** Unchecks the mission type. */
    protected fun close(button: Int) {
        Thread.sleep(650)
        v<View>(button).performClick() // unchecking the type drops the plan
        idle()
    }

    /** Adds a mission point by a long press and the confirm dialog. */
    protected fun addPoint(at: LatLng) {
        Thread.sleep(650)
        longPressAt(at)
        waitFor("add-point dialog") { latestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown == true }
        latestDialog()!!.view<View>(R.id.tv_confirm).performClick()
        idle()
    }

    /** The mission items the current plan makes: command and position. */
    protected fun planned(): List<Pair<Int, LatLng>> {
        val m = vm.mission.value!!
        assertTrue(m.createMission())
        return m.getMissionList().map { it.command to LatLng(it.x / 1e7, it.y / 1e7) }
    }

    /** A point the given metres north and east of another. */
    protected fun LatLng.offset(northM: Double, eastM: Double) = LatLng(
        latitude + Math.toDegrees(northM / 6371000.0),
        longitude + Math.toDegrees(eastM / (6371000.0 * Math.cos(Math.toRadians(latitude))))
    )
}
