/*
 * Keeps the signed-in user's map points in LiveData and runs each point database call through
 * TelrolioPointManage inside launch. Any failure goes to showException with the method's name.
 * Loading replaces mPoints, while insert, update and delete publish their result through the
 * SingleLiveData fields that observers react to. Updates and deletes change statusId on the passed
 * entity before saving it, so callers see that change on their own object.
 */
package com.telrolio.droneBase.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolio.base.manager.UserManager
import com.telrolio.base.other.SingleLiveData
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.app.BaseDroneApp
import com.telrolio.droneBase.base.BaseViewModel
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.fragment.PointEvent

/**
 *
 *
 * 点数据
 */
class PointViewModel : BaseViewModel() {
    //点数据集合
    val mPoints: MutableLiveData<MutableList<PointEntity>> by lazy {
        MutableLiveData<MutableList<PointEntity>>()
    }

    //点事件
    val mPointEvent by lazy { MutableLiveData<PointEvent>() }

    //添加点
    val addPointEntityId by lazy { SingleLiveData<Long>() }

    //更新点
    val updatePointEntityId by lazy { SingleLiveData<PointEntity>() }

    //删除点
    val deletePointEntityId by lazy { SingleLiveData<Long>() }

    /**
     * 加载点数据
     */
    fun loadPoints(
        showMarkedPoint: Boolean = true,
        showFishesPoint: Boolean = true,
        showHistoryPoint: Boolean = true,
        showBoatMarkedPoint: Boolean = true,
    ) {
        launch({
            // The four flags go to queryUserMapPoint along with the current user id, and the
            // result is copied into a new mutable list that replaces the whole value.
            mPoints.value = TelrolioPointManage.getInstance().queryUserMapPoint(
                BaseDroneApp.instance(), UserManager.getUserId(),
                showMarkedPoint, showFishesPoint, showHistoryPoint, showBoatMarkedPoint
            ).toMutableList()
        }, {
            showException(it, "loadPoints")
        })
    }

    /**
     * 插入点数据
     */
    fun insertPoint(pointEntity: PointEntity) {
        launch({
            // Publishes the Long that insertPoint returns, which observers of addPointEntityId
            // receive.
            addPointEntityId.value = TelrolioPointManage.getInstance()
                .insertPoint(BaseDroneApp.instance(), pointEntity)
        }, {
            showException(it, "insertPoint")
        })
    }

    /**
     * 更新点
     */
    fun updatePoint(point : PointEntity) {
        launch({
            // 状态 1 保持不变，其余标记为 2
            point.statusId = if (point.statusId == 1) 1 else 2
            // For example, a point with statusId 0 or 3 is saved as 2, while 1 is saved unchanged.
            TelrolioPointManage.getInstance().updatePoint(BaseDroneApp.instance(), point)
            // Observers get the same instance that was just saved, with its statusId already
            // changed.
            updatePointEntityId.value = point
        }, {
            showException(it, "updatePoint")
        })
    }

    /**
     * 删除点
     */
    fun deletePoint(point : PointEntity) {
        launch({
            // Only status 1 rows are actually removed. Both branches publish the same id, so
            // observers can't tell a removal from a status change.
            if (point.statusId != 1) {
                // 非状态 1 的点只标记为 3 并更新
                point.statusId = 3
                TelrolioPointManage.getInstance().updatePoint(BaseDroneApp.instance(), point)
                deletePointEntityId.value = point.id
            } else {
                TelrolioPointManage.getInstance().deletePoint(BaseDroneApp.instance(), point)
                deletePointEntityId.value = point.id
            }
        }, {
            showException(it, "deletePoint")
        })
    }


    /**
     * 删除本地点
     */
    fun deleteLocalPoint(pointEntity: PointEntity) {
        launch({
            // Deletes the row whatever its statusId and publishes nothing, unlike deletePoint.
            TelrolioPointManage.getInstance().deletePoint(BaseDroneApp.instance(), pointEntity)
        }, {
            showException(it, "deleteLocalPoint")
        })
    }

    /**
     * 点事件
     */
    fun pointEvent(pointEvent: PointEvent) {
        // Sets the value directly without launch and touches no database.
        mPointEvent.value = pointEvent
    }

}
