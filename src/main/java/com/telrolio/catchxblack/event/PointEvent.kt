/*
 * Deprecated point event pairing a PointEntity with an optional PointTag and a mutable action
 * code.
 */
package com.telrolio.catchxblack.event

import com.telrolio.base.bean.PointTag
import com.telrolio.database.entity.PointEntity

@Deprecated("迁移至 com.telrolio.droneBase.ui.fragment.PointEvent")
class PointEvent @JvmOverloads constructor(val pointEntity: PointEntity, var type: Int, var pointTag: PointTag? = null){
    companion object{
        const val SELECT = 1
        const val UNSELECT = 2
        const val EDIT = 3
        const val DELETE = 4
        const val EDIT_TAG = 5
        const val UPDATED = 6
    }
}
