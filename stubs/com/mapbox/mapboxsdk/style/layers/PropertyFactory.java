// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.style.layers;

/**
 * Makes layer property values. Each takes a constant of the property's type or an Expression; the value
 * is kept as given.
 */
public final class PropertyFactory {
    private PropertyFactory() {
    }

    /**
     * Every factory method in this stub returns a plain PropertyValue, whereas the Mapbox SDK's
     * PropertyFactory returns a LayoutPropertyValue for layout properties such as visibility and a
     * PaintPropertyValue for paint properties.
     */
    public static PropertyValue<String> visibility(String value) {
        return new PropertyValue<>("visibility", value);
    }

    public static PropertyValue<String> circleColor(String value) {
        return new PropertyValue<>("circle-color", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> circleColor(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("circle-color", value);
    }

    public static PropertyValue<String> circleColor(@androidx.annotation.ColorInt int color) {
        return new PropertyValue<>("circle-color", String.format("rgba(%d, %d, %d, %s)", (color >> 16) & 255, (color >> 8) & 255, color & 255, ((color >>> 24) & 255) / 255f));
    }

    public static PropertyValue<Float> circleRadius(Float value) {
        return new PropertyValue<>("circle-radius", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> circleRadius(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("circle-radius", value);
    }

    public static PropertyValue<Float> circleRadius(int value) {
        return new PropertyValue<>("circle-radius", (float) value);
    }

    public static PropertyValue<String> fillColor(String value) {
        return new PropertyValue<>("fill-color", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> fillColor(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("fill-color", value);
    }

    public static PropertyValue<String> fillColor(@androidx.annotation.ColorInt int color) {
        return new PropertyValue<>("fill-color", String.format("rgba(%d, %d, %d, %s)", (color >> 16) & 255, (color >> 8) & 255, color & 255, ((color >>> 24) & 255) / 255f));
    }

    public static PropertyValue<Float> fillOpacity(Float value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> fillOpacity(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static PropertyValue<Float> fillOpacity(int value) {
        return new PropertyValue<>("fill-opacity", (float) value);
    }

    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> iconAllowOverlap(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<String> iconAnchor(String value) {
        return new PropertyValue<>("icon-anchor", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> iconAnchor(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("icon-anchor", value);
    }

    public static PropertyValue<String> iconImage(String value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> iconImage(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static PropertyValue<Float[]> iconOffset(Float[] value) {
        return new PropertyValue<>("icon-offset", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> iconOffset(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("icon-offset", value);
    }

    public static PropertyValue<Float> iconRotate(Float value) {
        return new PropertyValue<>("icon-rotate", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> iconRotate(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("icon-rotate", value);
    }

    public static PropertyValue<Float> iconRotate(int value) {
        return new PropertyValue<>("icon-rotate", (float) value);
    }

    public static PropertyValue<Float> iconSize(Float value) {
        return new PropertyValue<>("icon-size", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> iconSize(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("icon-size", value);
    }

    public static PropertyValue<Float> iconSize(int value) {
        return new PropertyValue<>("icon-size", (float) value);
    }

    public static PropertyValue<String> lineColor(String value) {
        return new PropertyValue<>("line-color", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> lineColor(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("line-color", value);
    }

    public static PropertyValue<String> lineColor(@androidx.annotation.ColorInt int color) {
        return new PropertyValue<>("line-color", String.format("rgba(%d, %d, %d, %s)", (color >> 16) & 255, (color >> 8) & 255, color & 255, ((color >>> 24) & 255) / 255f));
    }

    public static PropertyValue<Float> lineWidth(Float value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> lineWidth(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<Float> lineWidth(int value) {
        return new PropertyValue<>("line-width", (float) value);
    }

    public static PropertyValue<Boolean> textAllowOverlap(Boolean value) {
        return new PropertyValue<>("text-allow-overlap", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> textAllowOverlap(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("text-allow-overlap", value);
    }

    public static PropertyValue<String> textColor(String value) {
        return new PropertyValue<>("text-color", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> textColor(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("text-color", value);
    }

    public static PropertyValue<String> textColor(@androidx.annotation.ColorInt int color) {
        return new PropertyValue<>("text-color", String.format("rgba(%d, %d, %d, %s)", (color >> 16) & 255, (color >> 8) & 255, color & 255, ((color >>> 24) & 255) / 255f));
    }

    public static PropertyValue<String> textField(String value) {
        return new PropertyValue<>("text-field", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> textField(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("text-field", value);
    }

    public static PropertyValue<Float[]> textOffset(Float[] value) {
        return new PropertyValue<>("text-offset", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> textOffset(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("text-offset", value);
    }

    public static PropertyValue<Float> textSize(Float value) {
        return new PropertyValue<>("text-size", value);
    }

    public static PropertyValue<com.mapbox.mapboxsdk.style.expressions.Expression> textSize(com.mapbox.mapboxsdk.style.expressions.Expression value) {
        return new PropertyValue<>("text-size", value);
    }

    public static PropertyValue<Float> textSize(int value) {
        return new PropertyValue<>("text-size", (float) value);
    }
}
