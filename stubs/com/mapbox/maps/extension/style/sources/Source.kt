// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.sources

/**
 * Base of the style sources. A source is kept by id in the style it is added to; the same
 * object may be added again to the next style.
 */
abstract class Source(val sourceId: String)
