package com.telrolio.catchxblack

import android.os.Looper
import android.widget.TextView
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.ui.activity.CatchXBlackActivity
import com.telrolio.standin.boat.StandInBoat
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Black control screen connects over TCP to the boat and shows its telemetry. */
@RunWith(RobolectricTestRunner::class)
class BlackBoatLinkTest {
    private val boat = StandInBoat()

    @Before
    fun startBoat() {
        // The port comes from `boat.port` after start, so the app connects to wherever the boat is
        // actually listening.
        boat.start(0)
        // the app's own connection setting, pointed at the boat on this machine
        DroneParamManager.mWorkDevice = "catchx_black"
        DroneParamManager.ip = "127.0.0.1"
        DroneParamManager.port = boat.port
    }

    @After
    fun stopBoat() = boat.stop()

    @Test
    fun telemetryReachesTheTopBar() {
        val activity = Robolectric.buildActivity(CatchXBlackActivity::class.java).setup().get()
        val satellites = activity.findViewById<TextView>(R.id.tvSatellite)
        val deadline = System.currentTimeMillis() + 15_000
        // Real time has to pass for the socket traffic. Draining the main looper then runs the UI
        // updates that traffic posted. The loop stops early as soon as the text is digits.
        while (System.currentTimeMillis() < deadline && !satellites.text.matches(Regex("\\d+"))) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The message carries the last shown text, to show what the bar held on failure.
        assertTrue("satellites shown: ${satellites.text}", satellites.text.matches(Regex("\\d+")))
    }
}
