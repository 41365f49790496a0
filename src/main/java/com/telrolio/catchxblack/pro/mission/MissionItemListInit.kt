/*
 * Each call returns a new, empty ArrayList of mission item messages.
 */
package com.telrolio.catchxblack.pro.mission

import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int

internal object MissionItemListInit : () -> List<msg_mission_item_int> {
    override fun invoke(): List<msg_mission_item_int> = ArrayList()
}
