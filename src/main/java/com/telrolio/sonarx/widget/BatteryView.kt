/*
 * A text view that shows a battery percentage as text and places a matching battery icon to the
 * left of it. The icon is picked from six drawables by 20-point bands. A negative value shows "--"
 * with the empty icon.
 */
package com.telrolio.sonarx.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.telrolio.sonarx.R

class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        compoundDrawablePadding = ConvertUtils.dp2px(2f)
        // Starts with -1, so the view shows "--" and the empty icon until the first real value
        // arrives.
        setBattery(-1)
    }

    // 0 1 2 3 4 5
    fun setBattery(battery: Int) {
        setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                context,
                when {
                    // Lower bounds are exclusive: 81 gives icon 5 and 80 gives icon 4; 0 gives
                    // icon 0 but still shows "0%".
                    battery > 80 -> R.drawable.sonar_ic_top_ship_battery_5
                    battery > 60 -> R.drawable.sonar_ic_top_ship_battery_4
                    battery > 40 -> R.drawable.sonar_ic_top_ship_battery_3
                    battery > 20 -> R.drawable.sonar_ic_top_ship_battery_2
                    battery > 0 -> R.drawable.sonar_ic_top_ship_battery_1
                    else -> R.drawable.sonar_ic_top_ship_battery_0
                }
            ), null, null, null
        )
        text = if ( battery < 0 )
            "--"
        else
            "$battery%"
    }

}
