/*
 * Enables the location puck and its pulsing ring on a LocationComponentSettings object passed in
 * untyped. Any other type throws ClassCastException.
 */
package com.telrolio.social.ui.map

import android.graphics.Color
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

/**
 * 位置组件配置更新：开启位置组件与脉冲效果。
 */
internal object LocationStyleUpdater : (Any) -> Unit {
    override fun invoke(updateSettings: Any) {
        (updateSettings as LocationComponentSettings).apply {
            enabled = true
            pulsingEnabled = true
            pulsingMaxRadius = 20f
            // Color.parseColor reads the eight-digit string as #AARRGGBB.
            pulsingColor = Color.parseColor("#1F00B5C2")
        }
    }
}
