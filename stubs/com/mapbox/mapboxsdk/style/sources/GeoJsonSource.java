// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A GeoJSON source: keeps the features last set on it. */
public class GeoJsonSource extends Source {
    private volatile List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    public GeoJsonSource(String id, Geometry geometry) {
        super(id);
        setGeoJson(geometry);
    }

    public void setGeoJson(FeatureCollection collection) {
        List<Feature> list = collection == null || collection.features() == null
                ? new ArrayList<>() : new ArrayList<>(collection.features());
        features = Collections.unmodifiableList(list);
    }

    public void setGeoJson(Feature feature) {
        features = feature == null ? Collections.emptyList() : Collections.singletonList(feature);
    }

    public void setGeoJson(Geometry geometry) {
        setGeoJson(geometry == null ? null : Feature.fromGeometry(geometry));
    }

    public void setGeoJson(String json) {
        setGeoJson(FeatureCollection.fromJson(json));
    }

    /** The features now held, in the order set. */
    public List<Feature> querySourceFeatures() {
        return features;
    }
}
