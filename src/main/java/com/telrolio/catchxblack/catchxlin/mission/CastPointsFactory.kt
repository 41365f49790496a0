/*
 * Supplies a new, empty, mutable list for holding cast points on each call.
 */
package com.telrolio.catchxblack.catchxlin.mission

import com.telrolio.catchxblack.catchxlin.bean.CastPoint

//创建点列表
internal object CastPointsFactory : () -> List<CastPoint> {
    override operator fun invoke() = arrayListOf<CastPoint>()
}
