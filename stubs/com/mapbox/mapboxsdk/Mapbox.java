// Stand-in for com.mapbox.mapboxsdk.Mapbox (Mapbox Maps SDK for Android 9.x): the served 9.2.0 AAR
// carries a native renderer that cannot load here, so its classes are not on the class path. Only
// the entry point the app calls at start-up is given: it keeps the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Holds the application context and the access token given at start-up.
 */
public final class Mapbox {

    private static Mapbox instance;

    private final Context context;
    private String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    /**
     * Creates the single instance on the first call; later calls replace the token only.
     */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        } else {
            instance.accessToken = accessToken;
        }
        return instance;
    }
}
