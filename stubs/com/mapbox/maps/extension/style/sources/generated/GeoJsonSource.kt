// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.GeoJson
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source

/**
 * A source holding GeoJSON data: a FeatureCollection, a single Feature or a bare Geometry. Each
 * setter replaces the whole data; queryRenderedFeatures reads it back.
 */
class GeoJsonSource private constructor(builder: Builder) : Source(builder.sourceId) {

    @Volatile
    private var data: GeoJson? = builder.data

    fun featureCollection(value: FeatureCollection): GeoJsonSource = apply { data = value }

    fun feature(value: Feature): GeoJsonSource = apply { data = value }

    fun geometry(value: Geometry): GeoJsonSource = apply { data = value }

    /** The data as a list of features; a bare geometry becomes one feature without properties. */
    internal fun features(): List<Feature> = when (val current = data) {
        is FeatureCollection -> current.features() ?: emptyList()
        is Feature -> listOf(current)
        is Geometry -> listOf(Feature.fromGeometry(current))
        else -> emptyList()
    }

    /** Collects the id and the initial data of a GeoJsonSource. */
    class Builder(val sourceId: String) {
        internal var data: GeoJson? = null

        fun featureCollection(value: FeatureCollection): Builder = apply { data = value }

        fun feature(value: Feature): Builder = apply { data = value }

        fun geometry(value: Geometry): Builder = apply { data = value }

        fun build(): GeoJsonSource = GeoJsonSource(this)
    }
}

/**
 * Creates a GeoJsonSource; the block sets its initial data.
 */
fun geoJsonSource(sourceId: String, block: GeoJsonSource.Builder.() -> Unit = {}): GeoJsonSource =
    GeoJsonSource.Builder(sourceId).apply(block).build()
