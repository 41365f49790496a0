/*
 * Converts between Mapbox LatLng and GeoJSON Point, and scales degrees by 1e7 into truncated Ints.
 */
package com.telrolio.catchxblack.pro

import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

fun LatLng.toPoint(): Point = Point.fromLngLat(longitude, latitude)

fun Point.toLatLng(): LatLng = LatLng(latitude(), longitude())

fun LatLng.toGpsLatitude() = (latitude * 1e7).toInt()
fun LatLng.toGpsLongitude() = (longitude * 1e7).toInt()
