/*
 * Gives the home source a single point feature at longitude 0, latitude 0.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

//初始化home标签数据
internal object HomeSourceStyle : (GeoJsonSource.Builder) -> Unit {

    override fun invoke(source: GeoJsonSource.Builder) {
        val homePointSource = Point.fromLngLat(0.0, 0.0)
        // The feature carries no properties, only its geometry.
        source.feature(Feature.fromGeometry(homePointSource))
    }

}
