package com.telrolio.catchxblack.pro

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.pro.ui.CatchXProActivity
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import com.telrolio.standin.boat.StandInBoat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The Pro screen connects over TCP to the boat, shows its telemetry and sets its home point. */
@RunWith(RobolectricTestRunner::class)
class ProBoatLinkTest {
    private val boat = StandInBoat()
    private var controller: ActivityController<CatchXProActivity>? = null

    @Before
    fun startBoat() {
        boat.start(0)
        // the app's own connection setting for the Pro boat, pointed at the boat on this machine
        DroneParamManager.mWorkDevice = "catchx_pro"
        DroneParamManager.ip = "127.0.0.1"
        DroneParamManager.port = boat.port
    }

    @After
    fun stopBoat() {
        controller?.pause()?.stop()?.destroy()
        boat.stop()
    }

    private fun open(): CatchXProActivity {
        controller = Robolectric.buildActivity(CatchXProActivity::class.java).setup()
        return controller!!.get()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun telemetryReachesTheControlBar() {
        val activity = open()
        val satellites = activity.findViewById<TextView>(R.id.tvSatellite)
        idleUntil { satellites.text.matches(Regex("\\d+")) }
        assertTrue("satellites shown: ${satellites.text}", satellites.text.matches(Regex("\\d+")))
    }

    @Test
    fun setHomeInTwoStepsMovesTheBoatsHome() {
        // first-run tours are over, and the app may use the phone's location (the task buttons ask)
        SPUtils.getInstance().put("catchx_pro_guide_setting", true)
        SPUtils.getInstance().put("catchx_pro_guide_nast", true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val activity = open()
        val shared = ViewModelProvider(activity)[ProSharedViewModel::class.java]
        val setHome = activity.findViewById<View>(R.id.btn_set_home)
        // connected and the boat's current home read back
        idleUntil { Define.uavConnected && shared.homePosition.value != null }
        val oldHome = shared.homePosition.value
        assertNotNull("home read from the boat", oldHome)

        // the phone stands on the shore by the old home: the safe-distance circle is drawn round it
        val phone = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = oldHome!!.latitude - 0.0001
            longitude = oldHome.longitude
            accuracy = 5f
            time = System.currentTimeMillis()
        }
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(phone)
        idleUntil { near(shared.getCirclePosition(), LatLng(phone.latitude, phone.longitude)) }
        assertTrue("circle round the phone: ${shared.getCirclePosition()}",
            near(shared.getCirclePosition(), LatLng(phone.latitude, phone.longitude)))

        // home is set for a task: choose the cast task
        activity.findViewById<View>(R.id.btn_mission_nast).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_mode_cast).performClick()
        idleUntil { setHome.isEnabled }
        assertTrue("set home enabled", setHome.isEnabled)

        // centre the map about 30 m north of the old home: the screen centre is the new home
        val target = LatLng(oldHome!!.latitude + 0.00027, oldHome.longitude)
        val map = activity.supportFragmentManager.findFragmentByTag("map")!!.requireView()
            .findViewById<MapView>(R.id.mapView)
        map.getMapAsync { it.moveCamera(CameraUpdateFactory.newLatLng(target)) }
        idleUntil { near(shared.screenCenterPosition.value, target) }
        assertTrue("map centred on the new home", near(shared.screenCenterPosition.value, target))

        // step 1: home-select mode, the target cross shows over the map
        setHome.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_mappointtarget).visibility)

        // step 2 (after the button's double-tap guard): confirming the dialog sends DO_SET_HOME
        Thread.sleep(700)
        setHome.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()

        // the boat accepts it and reports the new home back
        idleUntil { near(shared.homePosition.value, target) }
        assertTrue("home now ${shared.homePosition.value}, wanted $target", near(shared.homePosition.value, target))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.iv_mappointtarget).visibility)
    }

    private fun near(p: LatLng?, q: LatLng) =
        p != null && Math.abs(p.latitude - q.latitude) < 1e-5 && Math.abs(p.longitude - q.longitude) < 1e-5
}
