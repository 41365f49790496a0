// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of one MapView: style, camera and listeners. A style "loads" on the next main-loop turn with
 * no content of its own (the app adds its sources, images and layers); rendered-feature queries test the
 * features of the visible layers' GeoJSON sources against the screen area through the Projection.
 */
public class MapboxMap {
    /** Half the size, in pixels, of the box a point query tests (about a marker icon). */
    private static final float POINT_QUERY_HALF = 24f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();

    private Style style;
    private Style loadingStyle;
    private final List<Style.OnStyleLoaded> awaitingStyle = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private double minZoom = 0, maxZoom = 25.5;

    private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> longClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    float width() { return mapView.getWidth(); }

    float height() { return mapView.getHeight(); }

    // --- style ---

    /** The loaded style, or null while none (or a new one) is loading. */
    public Style getStyle() { return style; }

    /** Runs the callback with the style: at once if loaded, else when the pending one loads. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) onStyleLoaded.onStyleLoaded(style);
        else awaitingStyle.add(onStyleLoaded);
    }

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    /** Drops the current style and loads the new one on the next main-loop turn. */
    public void setStyle(String uri, final Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) style.clear();
        style = null;
        final Style next = new Style(uri);
        loadingStyle = next;
        mainHandler.post(() -> {
            if (loadingStyle != next) return; // replaced by a later setStyle
            loadingStyle = null;
            style = next;
            if (onStyleLoaded != null) onStyleLoaded.onStyleLoaded(next);
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(awaitingStyle);
            awaitingStyle.clear();
            for (Style.OnStyleLoaded w : waiting) w.onStyleLoaded(next);
            mapView.notifyStyleLoaded();
        });
    }

    // --- camera ---

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public void setCameraPosition(CameraPosition position) {
        moveCamera(map -> new CameraPosition(
                position.target != null ? position.target : cameraPosition.target,
                position.zoom >= 0 ? position.zoom : cameraPosition.zoom,
                position.tilt >= 0 ? position.tilt : cameraPosition.tilt,
                position.bearing >= 0 ? position.bearing : cameraPosition.bearing));
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition p = update.getCameraPosition(this);
        double zoom = Math.max(minZoom, Math.min(maxZoom, p.zoom));
        cameraPosition = new CameraPosition(p.target, zoom, p.tilt, p.bearing);
        for (OnCameraMoveListener l : cameraMoveListeners) l.onCameraMove();
        for (OnCameraIdleListener l : cameraIdleListeners) l.onCameraIdle();
        if (callback != null) callback.onFinish();
    }

    /**
     * In the real SDK this eases the camera over a default duration and fires move events along
     * the way; here it jumps at once like moveCamera, so the camera is already at its end position
     * when this returns.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    /**
     * The callback gets onFinish before this returns and never gets onCancel, whereas in the real
     * SDK a later camera change can cancel a running animation and call onCancel.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update, callback);
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public double getMaxZoomLevel() { return maxZoom; }

    public double getMinZoomLevel() { return minZoom; }

    public Projection getProjection() { return projection; }

    public UiSettings getUiSettings() { return uiSettings; }

    // --- listeners ---

    public void addOnMapClickListener(OnMapClickListener l) { clickListeners.add(l); }
    public void removeOnMapClickListener(OnMapClickListener l) { clickListeners.remove(l); }
    public void addOnMapLongClickListener(OnMapLongClickListener l) { longClickListeners.add(l); }
    public void removeOnMapLongClickListener(OnMapLongClickListener l) { longClickListeners.remove(l); }
    public void addOnMoveListener(OnMoveListener l) { moveListeners.add(l); }
    public void removeOnMoveListener(OnMoveListener l) { moveListeners.remove(l); }
    public void addOnCameraMoveListener(OnCameraMoveListener l) { cameraMoveListeners.add(l); }
    public void removeOnCameraMoveListener(OnCameraMoveListener l) { cameraMoveListeners.remove(l); }
    public void addOnCameraIdleListener(OnCameraIdleListener l) { cameraIdleListeners.add(l); }
    public void removeOnCameraIdleListener(OnCameraIdleListener l) { cameraIdleListeners.remove(l); }

    /** A tap at a screen point: click listeners in order until one consumes it. */
    void onTap(PointF screen) {
        LatLng at = projection.fromScreenLocation(screen);
        for (OnMapClickListener l : clickListeners) if (l.onMapClick(at)) return;
    }

    void onLongPress(PointF screen) {
        LatLng at = projection.fromScreenLocation(screen);
        for (OnMapLongClickListener l : longClickListeners) if (l.onMapLongClick(at)) return;
    }

    void onMoveBegin(MoveGestureDetector d) { for (OnMoveListener l : moveListeners) l.onMoveBegin(d); }

    /** Pans the camera by a finger movement in pixels. */
    void onMove(MoveGestureDetector d, float dx, float dy) {
        PointF centre = new PointF(width() / 2f - dx, height() / 2f - dy);
        LatLng target = projection.fromScreenLocation(centre);
        CameraPosition c = cameraPosition;
        cameraPosition = new CameraPosition(target, c.zoom, c.tilt, c.bearing);
        for (OnCameraMoveListener l : cameraMoveListeners) l.onCameraMove();
        for (OnMoveListener l : moveListeners) l.onMove(d);
    }

    void onMoveEnd(MoveGestureDetector d) {
        for (OnMoveListener l : moveListeners) l.onMoveEnd(d);
        for (OnCameraIdleListener l : cameraIdleListeners) l.onCameraIdle();
    }

    // --- queries ---

    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        // The real SDK tests the exact pixel against what is drawn there. Here a square 48 pixels
        // a side, 24 each way from the point, stands in for an icon's extent, so a tap at (100,
        // 100) matches any feature that projects inside (76, 76) to (124, 124).
        return queryRenderedFeatures(new RectF(point.x - POINT_QUERY_HALF, point.y - POINT_QUERY_HALF,
                point.x + POINT_QUERY_HALF, point.y + POINT_QUERY_HALF), layerIds);
    }

    /** Features of the named (or all) visible layers whose geometry falls in the box, top layer first. */
    public List<Feature> queryRenderedFeatures(RectF box, String... layerIds) {
        Style s = style;
        if (s == null) return Collections.emptyList();
        List<Layer> layers = s.getLayers();
        Collections.reverse(layers);
        List<Feature> hits = new ArrayList<>();
        for (Layer layer : layers) {
            if (layerIds != null && layerIds.length > 0 && !contains(layerIds, layer.getId())) continue;
            if (!layer.isVisible()) continue;
            Source source = s.getSource(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) continue;
            for (Feature f : ((GeoJsonSource) source).querySourceFeatures()) {
                if (hits(f.geometry(), box)) hits.add(f);
            }
        }
        return hits;
    }

    private static boolean contains(String[] ids, String id) {
        for (String s : ids) if (id.equals(s)) return true;
        return false;
    }

    private boolean hits(Geometry g, RectF box) {
        if (g instanceof Point) return in(box, (Point) g);
        List<Point> points = null;
        if (g instanceof LineString) points = ((LineString) g).coordinates();
        else if (g instanceof MultiPoint) points = ((MultiPoint) g).coordinates();
        else if (g instanceof Polygon && !((Polygon) g).coordinates().isEmpty()) {
            points = ((Polygon) g).coordinates().get(0);
            LatLng centre = projection.fromScreenLocation(new PointF(box.centerX(), box.centerY()));
            if (inside(points, centre.getLongitude(), centre.getLatitude())) return true;
        }
        if (points != null) for (Point p : points) if (in(box, p)) return true;
        return false;
    }

    private boolean in(RectF box, Point p) {
        PointF s = projection.toScreenLocation(new LatLng(p.latitude(), p.longitude()));
        return box.contains(s.x, s.y);
    }

    private static boolean inside(List<Point> ring, double x, double y) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double xi = ring.get(i).longitude(), yi = ring.get(i).latitude();
            double xj = ring.get(j).longitude(), yj = ring.get(j).latitude();
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    // --- listener types ---

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
