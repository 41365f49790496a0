// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.MoveGestureDetector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map's view: a plain FrameLayout that draws no tiles. It owns one MapboxMap, hands it out through
 * getMapAsync, and turns taps, long presses and one-finger drags into the map's click, long-click and
 * move events.
 */
public class MapView extends FrameLayout {
    private MapboxMap mapboxMap;
    private boolean destroyed;
    private final List<OnDidFinishLoadingStyleListener> styleListeners = new CopyOnWriteArrayList<>();
    private GestureDetector tapDetector;
    private MoveGestureDetector moveDetector;
    private boolean moving;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mapboxMap = new MapboxMap(this);
        // The drawing surface, a match_parent child as the SDK adds its GL surface: it gives the view its size.
        addView(new android.view.View(context));
        setWillNotDraw(true);
        // No map is drawn: a light solid area shows where it would be.
        setBackgroundColor(0xFFD9E8D0);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mapboxMap.onTap(new PointF(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mapboxMap.onLongPress(new PointF(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mapboxMap.getUiSettings().isScrollGesturesEnabled()) return false;
                if (!moving) {
                    moving = true;
                    mapboxMap.onMoveBegin(moveDetector());
                }
                mapboxMap.onMove(moveDetector(), -distanceX, -distanceY);
                return true;
            }
        });
    }

    private MoveGestureDetector moveDetector() {
        if (moveDetector == null) moveDetector = new AndroidGesturesManager(getContext()).getMoveGestureDetector();
        return moveDetector;
    }

    /** Gives the map to the callback on the next main-loop turn (never after onDestroy). */
    public void getMapAsync(final OnMapReadyCallback callback) {
        post(() -> {
            if (!destroyed) callback.onMapReady(mapboxMap);
        });
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener l) { styleListeners.add(l); }

    public void removeOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener l) { styleListeners.remove(l); }

    void notifyStyleLoaded() {
        for (OnDidFinishLoadingStyleListener l : styleListeners) l.onDidFinishLoadingStyle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = tapDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moving) {
            moving = false;
            mapboxMap.onMoveEnd(moveDetector());
        }
        return handled || super.onTouchEvent(event);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        styleListeners.clear();
    }

    public boolean isDestroyed() { return destroyed; }

    /** Told each time a style has finished loading. */
    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }
}
