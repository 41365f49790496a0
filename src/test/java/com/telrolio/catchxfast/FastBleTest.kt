package com.telrolio.catchxfast

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.heaton.blelibrary.ble.Ble
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.databinding.FastFragmentCatchxOtherSettingBinding
import com.telrolio.catchxfast.databinding.FastFragmentSettingCatchxBinding
import com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment
import com.telrolio.droneBase.boatconnect.bluetooth.BluetoothManager1
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Switching the mini's link from Wi-Fi to Bluetooth LE in the settings, picking the boat (a closed scan dialog leaves nothing behind), and back. */
@RunWith(RobolectricTestRunner::class)
class FastBleTest : FastScreen() {

    @Test
    fun wifiToBluetoothAndBack() {
        // the BLE stand-in's device RIPMINI_STANDIN carries its bytes to this boat
        System.setProperty("blelibrary.standin.port", boat.port.toString())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE
        )
        open()
        control.controlHeadView.findViewById<View>(R.id.imgSetting).performClick()
        idle(300)
        val panel = activity.settingFragment
        bindingOf<FastFragmentSettingCatchxBinding>(panel).tvShipOther.performClick()
        idle(300)
        val other = bindingOf<FastFragmentCatchxOtherSettingBinding>(
            panel.childFragmentManager.findFragmentByTag(CatchxOtherSettingFragment::class.java.name)!!
        )

        other.tvConnectBle.performClick()
        assertEquals(1, DroneParamManager.connectMode)
        // a scan dialog opened and closed leaves no listener behind
        val listeners = BluetoothManager1.getInstance().mBleListeners.size
        other.tvBleScan.performClick()
        latestDialog()!!.view<View>(R.id.iv_close).performClick()
        assertEquals(listeners, BluetoothManager1.getInstance().mBleListeners.size)
        other.tvBleScan.performClick()
        val list = latestDialog()!!.view<RecyclerView>(R.id.rlv_devices)
        waitFor("the boat listed") { list.adapter!!.itemCount > 0 }
        idle(100)
        list.getChildAt(0).performClick()
        waitFor("connected over Bluetooth LE", 30_000) { uav.isConnect && uav.boatPoint.latitude() != 0.0 }

        other.tvConnectWifi.performClick()
        assertEquals(0, DroneParamManager.connectMode)
        waitFor("connected over Wi-Fi again", 30_000) { uav.isConnect }

        // with Bluetooth off, the app has it turned on and connects once it is on
        ReflectionHelpers.setField(Ble.getInstance(), "mEnabled", false)
        other.tvConnectBle.performClick()
        waitFor("connected over Bluetooth LE after turning it on", 30_000) { uav.isConnect }
    }
}
