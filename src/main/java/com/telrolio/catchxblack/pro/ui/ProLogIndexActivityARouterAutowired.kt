/*
 * Copies the "mDeviceType" and "mMapType" int extras from the activity's launching intent into its
 * fields, keeping the current field values when an extra is absent. ProLogIndexActivity triggers
 * this through ARouter inject in onCreate.
 */
package com.telrolio.catchxblack.pro.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `ProLogIndexActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any target other than ProLogIndexActivity throws ClassCastException here.
        val substitute = target as ProLogIndexActivity
        substitute.mDeviceType =
            substitute.intent.getIntExtra("mDeviceType", substitute.mDeviceType)
        substitute.mMapType =
            substitute.intent.getIntExtra("mMapType", substitute.mMapType)
    }
}
