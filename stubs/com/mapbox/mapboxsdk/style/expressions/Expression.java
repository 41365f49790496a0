// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A style expression: an operator and its arguments. evaluate() works the operators the app builds
 * (get, literal, match, rgb) out against a feature's properties.
 */
public class Expression {
    private final String operator;
    private final Object[] arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public String getOperator() { return operator; }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    public static Expression rgb(Number red, Number green, Number blue) {
        return new Expression("rgb", red, green, blue);
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    /** match(input, default, stops...): the output of the first stop whose input equals the value. */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        List<Object> args = new ArrayList<>();
        args.add(input);
        args.add(defaultOutput);
        args.addAll(Arrays.asList(stops));
        return new Expression("match", args.toArray());
    }

    /** Works the expression out for a feature's properties; null where a value is missing. */
    public Object evaluate(JsonObject properties) {
        switch (operator) {
            case "literal":
                return arguments[0];
            case "get": {
                if (properties == null) return null;
                JsonElement e = properties.get((String) arguments[0]);
                if (e == null || e.isJsonNull()) return null;
                if (e.isJsonPrimitive()) {
                    if (e.getAsJsonPrimitive().isNumber()) return e.getAsNumber();
                    if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
                    return e.getAsString();
                }
                return e.toString();
            }
            case "rgb":
                return String.format("rgb(%s, %s, %s)", arguments[0], arguments[1], arguments[2]);
            case "match": {
                Object value = ((Expression) arguments[0]).evaluate(properties);
                for (int i = 2; i < arguments.length; i++) {
                    Stop s = (Stop) arguments[i];
                    if (same(s.input, value)) {
                        return s.output instanceof Expression ? ((Expression) s.output).evaluate(properties) : s.output;
                    }
                }
                return ((Expression) arguments[1]).evaluate(properties);
            }
            default:
                return null;
        }
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.toString().equals(b.toString());
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[\"").append(operator).append('"');
        for (Object a : arguments) b.append(", ").append(a instanceof String ? "\"" + a + "\"" : String.valueOf(a));
        return b.append(']').toString();
    }

    /** One input/output pair of a match. */
    public static class Stop {
        final Object input;
        final Object output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public String toString() {
            return input + ", " + output;
        }
    }
}
