/*
 * Event carrying a single immutable integer type value.
 */
package com.telrolio.catchxblack.event

data class MapLayerEvent(
    val type:Int
)
