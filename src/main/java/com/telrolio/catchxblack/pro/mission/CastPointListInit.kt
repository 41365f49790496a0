/*
 * Each call hands back a new, empty ArrayList of cast points.
 */
package com.telrolio.catchxblack.pro.mission

import com.telrolio.catchxblack.catchxlin.bean.CastPoint

internal object CastPointListInit : () -> List<CastPoint> {
    override fun invoke(): List<CastPoint> = ArrayList()
}
