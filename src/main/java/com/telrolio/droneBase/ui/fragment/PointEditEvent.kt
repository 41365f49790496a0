package com.telrolio.droneBase.ui.fragment

/**
 * des  编辑事件
 */

class PointEditEvent(
    val show: Boolean,
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val isDeletePoint: Boolean = false,
)
