// Stand-in for Mapbox Maps SDK v10 (com.mapbox.bindgen): the SDK is not served by Maven Central and
// its native renderer cannot be rebuilt. Value is the untyped holder the SDK uses for filters.
package com.mapbox.bindgen

/**
 * A plain holder of an arbitrary value (a filter, a feature state).
 */
class Value(val contents: Any?) {
    override fun toString(): String = contents.toString()
}
