// Stand-in for Mapbox Maps SDK v10 (com.mapbox.bindgen): the SDK is not served by Maven Central and
// its native renderer cannot be rebuilt, so this plain class carries a result or an error.
package com.mapbox.bindgen

/**
 * Either a value or an error. The map hands one to query callbacks.
 */
class Expected<E, V> internal constructor(
    val error: E?,
    val value: V?
) {
    companion object {
        internal fun <E, V> success(value: V): Expected<E, V> = Expected(null, value)
        internal fun <E, V> failure(error: E): Expected<E, V> = Expected(error, null)
    }
}
