/*
 * Event carrying a record flag, mode, map centre coordinates and type, each defaulted.
 */
package com.telrolio.sonarx.event

data class SonarModeEvent(val startRecord:Boolean = true,var mode:Int = 1,
                          var centerLat:Double = 0.0,//地图中心点纬度
                          var centerLng:Double = 0.0,//地图中心点经度
                          var eventType:Int = 0)//类型区分
