// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.observable.model

/**
 * The kind of resource whose loading failed.
 */
enum class MapLoadErrorType {
    STYLE,
    SPRITE,
    SOURCE,
    TILE,
    GLYPHS
}
