package com.telrolio.social.ui.map

import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.telrolio.database.entity.PointEntity

/*
 * MapActivity's layer and feature builders, joined to the factories that hold their bodies.
 */

/**
 * The spots layer (point_layer_id on point_source_id).
 */
internal fun MapActivity.createPointLayer(): SymbolLayer = PointLayerFactory()

/**
 * The layer that draws the selected spot.
 */
internal fun MapActivity.createPointSelectLayer(): SymbolLayer = PointSelectLayerFactory()

/**
 * One GeoJSON feature per spot, as point2Feature builds it.
 */
internal suspend fun List<PointEntity>.makeFeatures(): List<Feature> = point2Feature(this)
