/*
 * Reads the event point's latitude and longitude and passes them to moveMap2Point.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.droneBase.ui.fragment.PointEvent

/**
 * 地图移动到标点位置
 */
internal suspend fun ProMapFragmentV9.moveMapToPoint(event: PointEvent) {
    val latitude = event.pointEntity.latitude
    val longitude = event.pointEntity.longitude
    moveMap2Point(latitude, longitude)
}
