/*
 * Returns a new, empty, mutable list for MAVLink integer-coordinate mission items on each call.
 */
package com.telrolio.catchxblack.catchxlin.mission

import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int

internal object MissionItemsFactory : () -> List<msg_mission_item_int> {
    override operator fun invoke() = arrayListOf<msg_mission_item_int>()
}
