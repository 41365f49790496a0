// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.layers.properties.generated

/**
 * The part of an icon placed on its point; value is the style-spec string.
 */
enum class IconAnchor(val value: String) {
    CENTER("center"),
    TOP("top"),
    BOTTOM("bottom");
}
