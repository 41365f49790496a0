/*
 * Pairs a point entity with an action code taken from the constants below and an optional tag, and
 * lets the code and tag change afterwards.
 */
package com.telrolio.droneBase.ui.fragment

import com.telrolio.base.bean.PointTag
import com.telrolio.database.entity.PointEntity

class PointEvent(val pointEntity: PointEntity, var type: Int, var pointTag: PointTag?= null) {
    companion object{
        const val SELECT = 1 //选中
        const val UNSELECT = 2 //未选中
        const val EDIT = 3 //编辑
        const val DELETE = 4 //删除
        const val EDIT_TAG = 5 //编辑标签
        const val UPDATED = 6
        const val SETMISSION = 7 //航点设置为任务点
    }
}
