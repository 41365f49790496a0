package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

// Picks the checked or unchecked icon from the feature's "is_point_check" property
internal object PointEditMatchExpression : (Expression.ExpressionBuilder) -> Unit {

    override fun invoke(match: Expression.ExpressionBuilder) {
        match.get("is_point_check")
        // After the input come pairs: 1 gives checked, 0 unchecked; any other or missing value
        // gives checked.
        match.literal(1L)
        match.literal("point_edit_check_image_id")
        match.literal(0L)
        match.literal("point_edit_uncheck_image_id")
        match.literal("point_edit_check_image_id")
    }

}
