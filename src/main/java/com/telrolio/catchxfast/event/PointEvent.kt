/*
 * Deprecated point event carrying the entity, an integer type whose defined values are one to six,
 * and an optional tag.
 */
package com.telrolio.catchxfast.event

import com.telrolio.base.bean.PointTag
import com.telrolio.database.entity.PointEntity

/** 纯点级别事件  */
@Deprecated(message = "")
class PointEvent (val pointEntity: PointEntity,var type:Int){
    /**
     * Stays null unless the three-argument constructor supplies a tag.
     */
    var pointTag:PointTag?=null
    constructor(pointEntity: PointEntity,type:Int,pointTag: PointTag?):this(pointEntity,type){
        this.pointTag=pointTag
    }
    companion object {
        const val SELECT=1
        const val UNSELECT=2
        const val EDIT=3
        const val DELETE=4
        const val EDIT_TAG=5
        const val UPDATED=6
    }
}
