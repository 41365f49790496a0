package com.telrolio.catchxblack.pro

import android.os.Looper
import android.widget.TextView
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.pro.ui.CatchXProActivity
import com.telrolio.standin.boat.StandInBoat
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Pro screen connects over TCP to the boat and shows its telemetry. */
@RunWith(RobolectricTestRunner::class)
class ProBoatLinkTest {
    private val boat = StandInBoat()

    @Before
    fun startBoat() {
        boat.start(0)
        // the app's own connection setting for the Pro boat, pointed at the boat on this machine
        DroneParamManager.mWorkDevice = "catchx_pro"
        DroneParamManager.ip = "127.0.0.1"
        DroneParamManager.port = boat.port
    }

    @After
    fun stopBoat() = boat.stop()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun telemetryReachesTheControlBar() {
        val activity = Robolectric.buildActivity(CatchXProActivity::class.java).setup().get()
        val satellites = activity.findViewById<TextView>(R.id.tvSatellite)
        idleUntil { satellites.text.matches(Regex("\\d+")) }
        assertTrue("satellites shown: ${satellites.text}", satellites.text.matches(Regex("\\d+")))
    }
}
