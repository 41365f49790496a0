// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData
import com.mapbox.maps.extension.observable.model.MapLoadErrorType
import com.mapbox.maps.extension.style.StyleExtensionImpl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/**
 * The map of one MapView: the current style, the camera, and the listeners. Nothing is drawn;
 * styles "load" at once (their sources, images and layers are added as given), and screen
 * positions come from a Web-Mercator projection of the camera over the view's size.
 */
class MapboxMap internal constructor(internal val mapView: MapView) {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var loadedStyle: Style? = null
    private var styleGeneration = 0
    private val styleCallbacks = mutableListOf<Style.OnStyleLoaded>()

    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom: Double = 0.0

    private val cameraChangeListeners = CopyOnWriteArrayList<OnCameraChangeListener>()
    private val styleLoadedListeners = CopyOnWriteArrayList<OnStyleLoadedListener>()

    /** The loaded style, or null while none is loaded. */
    val style: Style?
        @JvmName("currentStyle") get() = loadedStyle

    /** The loaded style, or null while none is loaded. */
    fun getStyle(): Style? = loadedStyle

    /**
     * Runs the callback with the style: at once if one is loaded, else when the next one is.
     */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val current = loadedStyle
        if (current != null) {
            onStyleLoaded.onStyleLoaded(current)
        } else {
            styleCallbacks.add(onStyleLoaded)
        }
    }

    fun loadStyle(styleExtension: StyleExtensionImpl, onStyleLoaded: Style.OnStyleLoaded? = null) {
        loadStyle(styleExtension, onStyleLoaded, null)
    }

    /**
     * Replaces the style. The previous style and everything in it are dropped at once; on the
     * main looper the new style gets the extension's sources, images and layers, then
     * onStyleLoaded and the style-loaded listeners run. A later loadStyle cancels an earlier one
     * that has not finished. A blank URI cannot be loaded and is reported as a STYLE error.
     */
    fun loadStyle(
        styleExtension: StyleExtensionImpl,
        onStyleLoaded: Style.OnStyleLoaded?,
        onMapLoadErrorListener: OnMapLoadErrorListener?
    ) {
        val generation = ++styleGeneration
        val begin = System.currentTimeMillis()
        loadedStyle = null
        mainHandler.post {
            if (generation != styleGeneration) return@post
            if (styleExtension.styleUri.isBlank()) {
                onMapLoadErrorListener?.onMapLoadError(
                    MapLoadingErrorEventData(
                        begin, System.currentTimeMillis(), MapLoadErrorType.STYLE,
                        "Style URI is empty", null
                    )
                )
                return@post
            }
            val newStyle = Style(styleExtension.styleUri)
            styleExtension.sources.forEach { newStyle.addSource(it) }
            styleExtension.images.forEach { image ->
                image.bitmap?.let { newStyle.addImage(image.imageId, it) }
            }
            styleExtension.layers.forEach {
                newStyle.insertLayer(it.layer, it.above, it.below, it.at)
            }
            loadedStyle = newStyle
            onStyleLoaded?.onStyleLoaded(newStyle)
            val eventData = StyleLoadedEventData(begin, System.currentTimeMillis())
            styleLoadedListeners.forEach { it.onStyleLoaded(eventData) }
            val waiting = styleCallbacks.toList()
            styleCallbacks.clear()
            waiting.forEach { it.onStyleLoaded(newStyle) }
        }
    }

    fun addOnStyleLoadedListener(onStyleLoadedListener: OnStyleLoadedListener) {
        styleLoadedListeners.add(onStyleLoadedListener)
    }

    fun addOnCameraChangeListener(onCameraChangeListener: OnCameraChangeListener) {
        cameraChangeListeners.add(onCameraChangeListener)
    }

    /** The current camera. */
    val cameraState: CameraState
        @JvmName("currentCameraState") get() = CameraState(center, zoom)

    /** The current camera. */
    fun getCameraState(): CameraState = CameraState(center, zoom)

    /**
     * Moves the camera at once; null parts of the options stay as they are. Camera-change
     * listeners are told on the main looper.
     */
    fun setCamera(cameraOptions: CameraOptions) {
        cameraOptions.center?.let { center = Point.fromLngLat(normalizeLng(it.longitude()), it.latitude().coerceIn(-MAX_LAT, MAX_LAT)) }
        cameraOptions.zoom?.let { zoom = it.coerceIn(MIN_ZOOM, MAX_ZOOM) }
        val eventData = CameraChangedEventData(System.currentTimeMillis(), null)
        mainHandler.post { cameraChangeListeners.forEach { it.onCameraChanged(eventData) } }
    }

    /** The screen position of a coordinate, in pixels from the view's top-left corner. */
    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val size = worldSize()
        var dx = mercatorX(coordinate.longitude()) - mercatorX(center.longitude())
        if (dx > 0.5) dx -= 1.0 else if (dx < -0.5) dx += 1.0
        val dy = mercatorY(coordinate.latitude()) - mercatorY(center.latitude())
        return ScreenCoordinate(mapView.width / 2.0 + dx * size, mapView.height / 2.0 + dy * size)
    }

    /** The coordinate shown at a screen position, in pixels from the view's top-left corner. */
    fun coordinateForPixel(screenCoordinate: ScreenCoordinate): Point {
        val size = worldSize()
        val x = mercatorX(center.longitude()) + (screenCoordinate.x - mapView.width / 2.0) / size
        val y = (mercatorY(center.latitude()) + (screenCoordinate.y - mapView.height / 2.0) / size)
            .coerceIn(0.0, 1.0)
        val lng = normalizeLng(x * 360.0 - 180.0)
        val lat = atan(sinh(PI * (1 - 2 * y))) * 180.0 / PI
        return Point.fromLngLat(lng, lat)
    }

    /**
     * Finds the features drawn in the screen area: for each visible layer named in the options
     * (all layers if none are named), top layer first, the features of its GeoJSON source that
     * touch the box, or lie within a few pixels of the point. The callback runs on the main looper.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryFeaturesCallback
    ) {
        val hitTest = hitTestFor(geometry)
        val result = mutableListOf<QueriedFeature>()
        val current = loadedStyle
        if (current != null) {
            for (layer in current.layersTopDown()) {
                if (options.layerIds != null && layer.layerId !in options.layerIds) continue
                if (layer.visibility == Visibility.NONE) continue
                val source = current.sourceById(layer.sourceId) as? GeoJsonSource ?: continue
                source.features()
                    .filter { hitTest.hits(it.geometry()) }
                    .forEach { result.add(QueriedFeature(it, source.sourceId, null)) }
            }
        }
        mainHandler.post { callback.run(Expected.success(result)) }
    }

    /** Moves the camera so that the content shifts by the given pixels (a drag). */
    internal fun panBy(distanceX: Double, distanceY: Double) {
        val target = coordinateForPixel(
            ScreenCoordinate(mapView.width / 2.0 + distanceX, mapView.height / 2.0 + distanceY)
        )
        setCamera(CameraOptions.Builder().center(target).build())
    }

    private fun hitTestFor(geometry: RenderedQueryGeometry): ScreenHitTest {
        val box = geometry.screenBox
        if (box != null) {
            return ScreenHitTest(
                minOf(box.min.x, box.max.x), minOf(box.min.y, box.max.y),
                maxOf(box.min.x, box.max.x), maxOf(box.min.y, box.max.y),
                ::pixelForCoordinate
            )
        }
        val point = geometry.screenCoordinate ?: ScreenCoordinate(0.0, 0.0)
        val radius = POINT_QUERY_RADIUS_DP * mapView.resources.displayMetrics.density
        return ScreenHitTest(
            point.x - radius, point.y - radius, point.x + radius, point.y + radius,
            ::pixelForCoordinate
        )
    }

    /** The width of the whole world in pixels at the current zoom (512-dp tiles). */
    private fun worldSize(): Double =
        TILE_SIZE * mapView.resources.displayMetrics.density * 2.0.pow(zoom)

    private fun mercatorX(lng: Double): Double = (lng + 180.0) / 360.0

    private fun mercatorY(lat: Double): Double {
        val s = sin(lat.coerceIn(-MAX_LAT, MAX_LAT) * PI / 180.0)
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }

    private fun sinh(x: Double): Double = (exp(x) - exp(-x)) / 2

    private fun normalizeLng(lng: Double): Double {
        var value = (lng + 180.0) % 360.0
        if (value < 0) value += 360.0
        return value - 180.0
    }

    private companion object {
        const val TILE_SIZE = 512.0
        const val MAX_LAT = 85.051128779806
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0
        const val POINT_QUERY_RADIUS_DP = 10.0
    }
}
