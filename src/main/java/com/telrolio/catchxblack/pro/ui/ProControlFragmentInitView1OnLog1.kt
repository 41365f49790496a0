/*
 * Navigates through ARouter to the /pro/proindex route. It passes the current
 * DroneParamManager.mapLayer as mMapType and a fixed mDeviceType of 22.
 */
package com.telrolio.catchxblack.pro.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.telrolio.base.manager.DroneParamManager

internal class ProControlFragmentInitView1OnLog1 : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/pro/proindex")
            .withInt("mMapType", DroneParamManager.mapLayer)
            .withInt("mDeviceType", 22)
            .navigation()
    }
}
