// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** A feature property lookup, ["get", key]. */
fun get(key: String): Expression = Expression.get(key)

/** An "interpolate" expression built by the block (type, input, stops). */
fun interpolate(block: Expression.InterpolatorBuilder.() -> Unit): Expression =
    Expression.InterpolatorBuilder("interpolate").apply(block).build()

/** A "match" expression built by the block (input, label/output pairs, fallback). */
fun match(block: Expression.ExpressionBuilder.() -> Unit): Expression =
    Expression.ExpressionBuilder("match").apply(block).build()
