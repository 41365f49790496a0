// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.layers.properties.generated

/**
 * Where symbols of a layer are placed; value is the style-spec string.
 */
enum class SymbolPlacement(val value: String) {
    POINT("point");
}
