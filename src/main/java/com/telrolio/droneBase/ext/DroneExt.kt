/*
 * Converts a Mapbox point's degrees to integer degrees times 10^7, truncated toward zero, so 22.5
 * becomes 225000000.
 */
package com.telrolio.droneBase.ext

fun com.mapbox.geojson.Point.toGpsLatitude() = (this.latitude() * 10000000).toInt()
fun com.mapbox.geojson.Point.toGpsLongitude() = (this.longitude() * 10000000).toInt()
