package com.telrolio.catchxblack

import android.view.View
import com.mapbox.maps.CameraOptions
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.database.TelrolioDatabase
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Black screen's head bar and map buttons: EKF info, home point, phone location, boat marker. */
@RunWith(RobolectricTestRunner::class)
class BlackControlTest : BlackScreen() {

    @Test
    fun ekfInfoHomeLocationAndMarker() {
        open()
        // EKF info: the compass-health dot opens an explanation that its close button dismisses
        waitFor("EKF dot") { activity.mBinding.ivEkfInfo.visibility == View.VISIBLE }
        activity.mBinding.ivEkfInfo.performClick()
        val info = latestDialog()!!
        assertTrue(info.isShowing)
        idle() // the card keeps its layout's width (the screen's less its margins), not the close icon's
        assertTrue((info.view<View>(R.id.close).parent as View).width > 200 * info.context.resources.displayMetrics.density)
        info.view<View>(R.id.close).performClick()
        assertFalse(info.isShowing)

        // set home: pick a mission kind, first press shows the target and holds the boat,
        // the map is dragged, the second press (confirmed) makes the map centre the boat's home
        activity.mBinding.btnMissionNast.performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_cast).performClick()
        idle()
        activity.mBinding.btnSetHome.performClick()
        waitFor("boat held") { Define.getIns().uavCatchx.curmode == 5 }
        val newHome = home.offset(20.0, 15.0)
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(newHome).build())
        idle()
        activity.mBinding.btnSetHome.performClick()
        latestDialog()!!.view<View>(R.id.tv_message_confirm).performClick()
        waitFor("home moved") { distance(vm.homePosition.value!!, newHome) < 1.0 }

        // locate: the map goes back to the phone
        activity.mBinding.btnLocation.performClick()
        waitFor("map on the phone") { distance(map.getMapboxMap().cameraState.center, home) < 1.0 }

        // boat marker: the boat's position is kept as a spot of type 3
        activity.mBinding.btnMarkPoint.performClick()
        val spots = TelrolioDatabase.getInstance(activity).pointEntityDao().getPointListByType(3)
        assertEquals(1, spots.size)
        assertTrue(distance(com.mapbox.geojson.Point.fromLngLat(spots[0].longitude, spots[0].latitude), boatPos) < 1.0)
    }

    @Test
    fun stopContinueReturnHomeAndQuit() {
        open()
        activity.mBinding.btnStop.performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("paused") { Define.getIns().uavCatchx.curmode == 5 }
        activity.mBinding.btnReturnHome.performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("returning") { Define.getIns().uavCatchx.curmode == 11 }
        activity.mBinding.ivQuit.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lowVoltageBringsTheBoatHome() {
        com.telrolio.base.manager.SPCatchXBlackManager.getInstance().setLowVoltageElectricity(13f) // above a full 12.6 V
        open()
        waitFor("returning on low voltage", 20_000) { Define.getIns().uavCatchx.curmode == 11 }
    }
}

/** High EKF variances from the boat bring the warning, which the angler can ask not to see again. */
@RunWith(RobolectricTestRunner::class)
class BlackEkfWarningTest : BlackScreen() {

    @Test
    fun highVariancesBringTheWarning() {
        com.telrolio.base.manager.DroneParamManager.ignoreEkfPrompt = false
        open()
        assertTrue(latestDialog()?.findViewById<View>(R.id.cb_ekf)?.isShown != true)
        boat.setEkfHigh(true)
        waitFor("EKF warning") { latestDialog()?.findViewById<View>(R.id.cb_ekf)?.isShown == true }
        latestDialog()!!.view<View>(R.id.cb_ekf).performClick()
        latestDialog()!!.view<View>(R.id.tv_ok).performClick()
        assertTrue(com.telrolio.base.manager.DroneParamManager.ignoreEkfPrompt)
    }
}
