/*
 * Copies the int extras "mDeviceType" and "mMapType" from a LogIndexActivity's launch intent into
 * its fields, keeping a field's current value when its extra is missing. ARouter runs this when
 * the activity calls inject(this).
 */
package com.telrolio.dronelog.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LogIndexActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: LogIndexActivity = target as LogIndexActivity
        substitute.mDeviceType =
            substitute.intent.getIntExtra("mDeviceType", substitute.mDeviceType)
        substitute.mMapType = substitute.intent.getIntExtra("mMapType", substitute.mMapType)
    }
}
