// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A loaded style: its URI, sources, images and the layers in drawing order (first = bottom). */
public class Style {
    public static final String MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11";
    public static final String OUTDOORS = "mapbox://styles/mapbox/outdoors-v11";
    public static final String LIGHT = "mapbox://styles/mapbox/light-v10";
    public static final String DARK = "mapbox://styles/mapbox/dark-v10";
    public static final String SATELLITE = "mapbox://styles/mapbox/satellite-v9";
    public static final String SATELLITE_STREETS = "mapbox://styles/mapbox/satellite-streets-v11";

    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private boolean fullyLoaded = true;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() { return uri; }

    public boolean isFullyLoaded() { return fullyLoaded; }

    void clear() {
        fullyLoaded = false;
        sources.clear();
        layers.clear();
        images.clear();
    }

    public synchronized void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public synchronized Source getSource(String id) { return sources.get(id); }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    public synchronized boolean removeSource(String id) { return sources.remove(id) != null; }

    public synchronized List<Source> getSources() { return new ArrayList<>(sources.values()); }

    public synchronized void addLayer(Layer layer) {
        checkNew(layer);
        layers.add(layer);
    }

    /** Adds the layer just under the named one, or on top if that one is absent. */
    public synchronized void addLayerBelow(Layer layer, String below) {
        checkNew(layer);
        int i = indexOf(below);
        layers.add(i < 0 ? layers.size() : i, layer);
    }

    /** Adds the layer just over the named one, or on top if that one is absent. */
    public synchronized void addLayerAbove(Layer layer, String above) {
        checkNew(layer);
        int i = indexOf(above);
        layers.add(i < 0 ? layers.size() : i + 1, layer);
    }

    public synchronized void addLayerAt(Layer layer, int index) {
        checkNew(layer);
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    public synchronized Layer getLayer(String id) {
        int i = indexOf(id);
        return i < 0 ? null : layers.get(i);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Layer> T getLayerAs(String id) { return (T) getLayer(id); }

    public synchronized boolean removeLayer(String id) {
        int i = indexOf(id);
        if (i < 0) return false;
        layers.remove(i);
        return true;
    }

    public synchronized List<Layer> getLayers() { return new ArrayList<>(layers); }

    public synchronized void addImage(String name, Bitmap bitmap) {
        images.put(name, bitmap);
    }

    public synchronized void addImage(String name, Drawable drawable) {
        images.put(name, toBitmap(drawable));
    }

    public synchronized Bitmap getImage(String name) { return images.get(name); }

    public synchronized void removeImage(String name) { images.remove(name); }

    private int indexOf(String id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).getId().equals(id)) return i;
        return -1;
    }

    private void checkNew(Layer layer) {
        if (indexOf(layer.getId()) >= 0) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
    }

    private static Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }

    /** Told when a style has loaded. */
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
