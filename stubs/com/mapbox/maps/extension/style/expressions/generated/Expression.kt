// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.expressions.generated

/**
 * A style expression kept as its style-spec array: the operator name followed by its arguments,
 * e.g. ["get", "point_label"]. Nothing evaluates it; layers keep it as the property value.
 */
class Expression private constructor(val contents: List<Any?>) {

    override fun equals(other: Any?): Boolean = other is Expression && other.contents == contents

    override fun hashCode(): Int = contents.hashCode()

    override fun toString(): String = contents.joinToString(",", "[", "]") {
        when (it) {
            is String -> "\"" + it + "\""
            else -> it.toString()
        }
    }

    /**
     * Collects the arguments of one operator. literal() adds a plain value, get() a property
     * lookup, stop { } the values of one branch or stop.
     */
    open class ExpressionBuilder(private val operator: String) {
        internal val arguments = mutableListOf<Any?>()

        fun get(key: String): ExpressionBuilder = apply { arguments.add(Expression.get(key)) }

        fun literal(value: String): ExpressionBuilder = apply { arguments.add(value) }

        fun literal(value: Double): ExpressionBuilder = apply { arguments.add(value) }

        fun literal(value: Long): ExpressionBuilder = apply { arguments.add(value) }

        fun literal(value: Boolean): ExpressionBuilder = apply { arguments.add(value) }

        fun stop(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = apply {
            arguments.addAll(ExpressionBuilder("stop").apply(block).arguments)
        }

        fun build(): Expression = Expression(listOf<Any?>(operator) + arguments)
    }

    /**
     * Builds an "interpolate" expression: the interpolation type, the input, then the stops.
     */
    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator) {
        fun linear(): InterpolatorBuilder = apply { arguments.add(Expression(listOf("linear"))) }

        fun zoom(): InterpolatorBuilder = apply { arguments.add(Expression(listOf("zoom"))) }
    }

    companion object {
        /** Reads a feature property, ["get", key]. */
        @JvmStatic
        fun get(key: String): Expression = Expression(listOf("get", key))

        /** The feature's geometry type, ["geometry-type"]. */
        @JvmStatic
        fun geometry(): Expression = Expression(listOf("geometry-type"))
    }
}
