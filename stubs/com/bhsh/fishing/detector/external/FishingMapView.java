// Stand-in for the bhsh fishing-detector SDK (com.bhsh.fishing.detector.external), a private vendor
// AAR that no public repository serves. The vendor's map view is a Mapbox v9 MapView that also
// shows sonar depth tracks; this one draws the tracks itself on top of the map.
package com.bhsh.fishing.detector.external;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.mapbox.mapboxsdk.maps.MapView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A MapView that draws depth tracks: each layer is a list of {latitude, longitude, depth} samples,
 * drawn as dots coloured from light (shallow) to dark blue (at the layer's maximum depth). The
 * tracks are fitted into the view by their common bounding box.
 */
public class FishingMapView extends MapView {
    private final Map<Integer, Track> tracks = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int nextId = 1;

    public FishingMapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public FishingMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public FishingMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Adds a track and returns its layer id. */
    synchronized int addTrack(List<double[]> samples, float maxDepth) {
        int id = nextId++;
        tracks.put(id, new Track(new ArrayList<>(samples), maxDepth));
        postInvalidate();
        return id;
    }

    /** Appends one sample to a track, creating it under the given id if needed. */
    synchronized void appendToTrack(int id, double[] sample, float maxDepth) {
        Track track = tracks.get(id);
        if (track == null) {
            track = new Track(new ArrayList<double[]>(), maxDepth);
            tracks.put(id, track);
            nextId = Math.max(nextId, id + 1);
        }
        track.samples.add(sample);
        track.maxDepth = Math.max(track.maxDepth, (float) sample[2]);
        postInvalidate();
    }

    synchronized void removeTrack(int id) {
        if (tracks.remove(id) != null) {
            postInvalidate();
        }
    }

    synchronized boolean hasTrack(int id) {
        return tracks.containsKey(id);
    }

    @Override
    protected synchronized void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (Track track : tracks.values()) {
            for (double[] s : track.samples) {
                minLat = Math.min(minLat, s[0]);
                maxLat = Math.max(maxLat, s[0]);
                minLng = Math.min(minLng, s[1]);
                maxLng = Math.max(maxLng, s[1]);
            }
        }
        if (minLat > maxLat) {
            return;
        }
        float pad = 24f;
        float w = Math.max(1f, getWidth() - 2 * pad);
        float h = Math.max(1f, getHeight() - 2 * pad);
        // Equirectangular fit: longitude degrees shrink with the cosine of the latitude.
        double cos = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double spanX = Math.max((maxLng - minLng) * cos, 1e-9);
        double spanY = Math.max(maxLat - minLat, 1e-9);
        double scale = Math.min(w / spanX, h / spanY);
        float radius = Math.max(3f, getResources().getDisplayMetrics().density * 3f);
        for (Track track : tracks.values()) {
            for (double[] s : track.samples) {
                float x = (float) (pad + (s[1] - minLng) * cos * scale);
                float y = (float) (pad + h - (s[0] - minLat) * scale);
                paint.setColor(depthColor((float) s[2], track.maxDepth));
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }

    /** Light cyan at the surface to dark blue at maxDepth. */
    static int depthColor(float depth, float maxDepth) {
        float f = maxDepth > 0 ? Math.max(0f, Math.min(1f, depth / maxDepth)) : 0f;
        int r = (int) (170 * (1 - f));
        int g = (int) (230 - 190 * f);
        int b = (int) (255 - 115 * f);
        return Color.rgb(r, g, b);
    }

    private static final class Track {
        final List<double[]> samples;
        float maxDepth;

        Track(List<double[]> samples, float maxDepth) {
            this.samples = samples;
            this.maxDepth = maxDepth;
        }
    }
}
