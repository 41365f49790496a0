package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

// Picks the edit icon by the feature's "is_point_check" value; the checked icon is the fallback.
internal object PointEditMatchStyle : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(expressionBuilder: Expression.ExpressionBuilder) {
        // This is the match input, then label/output pairs; the lone final literal covers any
        // other or missing value.
        expressionBuilder.get("is_point_check")

        expressionBuilder.literal(1L)
        expressionBuilder.literal("point_edit_check_image_id")

        expressionBuilder.literal(0L)
        expressionBuilder.literal("point_edit_uncheck_image_id")

        expressionBuilder.literal("point_edit_check_image_id")
    }
}
