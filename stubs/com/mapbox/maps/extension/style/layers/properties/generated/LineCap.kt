// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.layers.properties.generated

/**
 * How line ends are drawn; value is the style-spec string.
 */
enum class LineCap(val value: String) {
    SQUARE("square");
}
