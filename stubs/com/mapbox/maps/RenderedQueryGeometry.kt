// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

/**
 * The screen area a rendered-feature query looks at: a box or a single point.
 */
class RenderedQueryGeometry private constructor(
    val screenBox: ScreenBox?,
    val screenCoordinate: ScreenCoordinate?
) {
    constructor(screenBox: ScreenBox) : this(screenBox, null)
    constructor(screenCoordinate: ScreenCoordinate) : this(null, screenCoordinate)
}
