/*
 * Two kinds of piece meet here: style parts for the map (sources, symbol and fill layers, and
 * image and location-settings builder lambdas) and the fragment's point and mission actions. The
 * style parts come back either as finished objects or as receiver lambdas for the Mapbox DSL to
 * run. The actions come in two forms: suspend functions that run at once inside the caller's
 * coroutine, or suspend CoroutineScope blocks paired with an (Int, String) error handler, which do
 * nothing until the caller launches them.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.style.image.ImageExtensionImpl
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import com.telrolio.catchxblack.event.PointEvent
import com.telrolio.database.entity.PointEntity
import kotlinx.coroutines.CoroutineScope

/*
 * The names CatchXBlackMapFragment calls, each handing over to the piece of this package that
 * holds its body (the factories, styles, targets and actions beside it).
 */

internal fun createBoatSource(): GeoJsonSource = BoatSourceFactory()

internal fun createBoatLayer(): SymbolLayer = BoatLayerFactory()

internal fun createHomeSource(): GeoJsonSource = HomeSourceFactory()

internal fun createHomeLayer(): SymbolLayer = HomeLayerFactory()

internal fun createCircleSource(): GeoJsonSource = CircleSourceFactory()

/**
 * Unlike the other layers this one is a FillLayer, so it paints filled polygon areas rather than
 * icons or text.
 */
internal fun createCircleLayer(): FillLayer = CircleLayerFactory()

/** Fills the saved-point source from the fragment's current feature list. */
internal val CatchXBlackMapFragment.pointSourceConfig: GeoJsonSource.Builder.() -> Unit
    get() = PointSourceStyle(this)

internal fun createPointLayer(): SymbolLayer = PointLayerProvider()

internal fun createPointSelectLayer(): SymbolLayer = PointSelectLayerProvider()

/** The multi-select layer: same source as the point layer, drawn with the check/uncheck badges. */
internal fun createPointEditLayer(): SymbolLayer =
    symbolLayer("point_edit_layer_id", "point_source_id") { PointEditLayerStyle(this) }

/**
 * LocationSettingsUpdater is returned as it is, not invoked, so the caller applies it as the
 * receiver block for the location component settings.
 */
internal fun initMapViewSettings(): LocationComponentSettings.() -> Unit = LocationSettingsUpdater

/**
 * Once registered with the gesture plugin, the listener receives the begin, move and end of each
 * map pan.
 */
internal fun initMapViewMoveListener(): OnMoveListener = MapMoveListener()

/**
 * These extend the builder or layer DSL they configure and pass that receiver on, so the caller
 * uses them inside a geoJsonSource or symbolLayer block.
 */
internal fun GeoJsonSource.Builder.textSourceConfig() = InitSymbolLayerEmptySource(this)

internal fun SymbolLayerDsl.textLayerConfig() = InitSymbolLayerTextStyle(this)

/**
 * As property getters, these run on every read and pass this fragment to the image setup each
 * time.
 */
internal val CatchXBlackMapFragment.boatIconConfig: ImageExtensionImpl.Builder.() -> Unit
    get() = InitSymbolLayerFlyingImage(this)

/**
 * Same pattern as boatIconConfig, with the home image setup.
 */
internal val CatchXBlackMapFragment.homeIconConfig: ImageExtensionImpl.Builder.() -> Unit
    get() = InitSymbolLayerHomeImage(this)

internal fun GeoJsonSource.Builder.pointSelectSourceConfig() = SymbolFeatureInitializer(this)

/**
 * The target gets both the fragment and the one point's label, so it acts on that fragment for
 * that point only.
 */
internal fun pointNameTarget(fragment: CatchXBlackMapFragment, label: String) =
    PointImageTarget(fragment, label)

internal fun pointTagTarget(fragment: CatchXBlackMapFragment, tagId: String) =
    CustomImageTarget(fragment, tagId)

/**
 * This suspends until selectPointOnMap returns, so it must be called from a coroutine; the entity
 * and its map feature travel together.
 */
internal suspend fun mapClickDetailBlock(
    fragment: CatchXBlackMapFragment,
    pointEntity: PointEntity,
    feature: Feature
) = fragment.selectPointOnMap(pointEntity, feature)

internal suspend fun pointEventSuspendBlock(event: PointEvent, fragment: CatchXBlackMapFragment) =
    fragment.zoomToPointAction(event)

/**
 * Calling this deletes nothing: deleteSelectedPointAction runs only once the returned block is
 * launched in a CoroutineScope.
 */
internal fun pointEventBlock(
    event: PointEvent,
    fragment: CatchXBlackMapFragment
): suspend CoroutineScope.() -> Unit = { fragment.deleteSelectedPointAction(event) }

/**
 * Point-event errors go to NoOpErrorCallback, while delete failures below get a handler built with
 * the fragment.
 */
internal fun pointEventError(): (Int, String) -> Unit = NoOpErrorCallback

internal fun deletePointsBlock(
    deletePoints: List<PointEntity>,
    fragment: CatchXBlackMapFragment
): suspend CoroutineScope.() -> Unit = { fragment.deletePointsAction(deletePoints) }

internal fun deletePointsError(fragment: CatchXBlackMapFragment): (Int, String) -> Unit =
    DeleteFailedHandler(fragment)

/**
 * Like the other suspend forwarders here, this runs inside the caller's coroutine and returns
 * whatever the fragment method returns.
 */
internal suspend fun missionAddPointsBlock(
    pointEntities: List<PointEntity>,
    fragment: CatchXBlackMapFragment
) = fragment.addMissionPoints(pointEntities)

internal suspend fun missionDeletePointBlock(pointEntity: PointEntity, fragment: CatchXBlackMapFragment) =
    fragment.deleteMissionPoint(pointEntity)
