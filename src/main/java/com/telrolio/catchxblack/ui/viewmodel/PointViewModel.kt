/*
 * Saves, updates and deletes waypoint entities through the TelrolioPointManage singleton, passing
 * the app instance. It reports each result through the LiveData fields that screens observe. Each
 * write runs inside launch, which sends any error to showException with the method's name. A
 * result is posted only after the store call returns, so a failure posts nothing. statusId decides
 * the flow: an update sets it to 1 or 2, and a delete either removes the row or keeps it marked 3.
 */
package com.telrolio.catchxblack.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolio.base.other.SingleLiveData
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.catchxblack.event.PointEvent
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.base.BaseViewModel
import com.telrolio.droneBase.ext.launch

/**
 * 航点公用viewModel
 */
@Deprecated("迁移至 com.telrolio.droneBase.ui.viewmodel.PointViewModel")
class PointViewModel : BaseViewModel() {

    //航点操作回调给几个页面的viewModel都能受到
    val mPointEvent: MutableLiveData<PointEvent> by lazy { MutableLiveData() }

    //航点添加成功的id
    val addPointEntityId: SingleLiveData<Long> by lazy { SingleLiveData() }

    //航点更新成功
    val updatePointEntityId: SingleLiveData<PointEntity> by lazy { SingleLiveData() }

    //航点删除成功的数据
    val deletePointEntityId: SingleLiveData<Long> by lazy { SingleLiveData() }

    //插入本地航点
    fun insertPoint(pointEntity: PointEntity) {
        launch({
            // Posts the id that insertPoint returns.
            addPointEntityId.value = TelrolioPointManage.getInstance().insertPoint(
                CatchXBlackApp.instance(),
                pointEntity
            )
        },
            { error ->
                showException(error,"insertPoint")
            })
    }

    //更新航点
    fun updatePoint(point: PointEntity) {
        launch({
            // Any value other than 1 becomes 2. For example, a point marked 3 by deletePoint goes
            // back to 2 here.
            point.statusId = if (point.statusId == 1) {
                1
            } else {
                2
            }
            TelrolioPointManage.getInstance().updatePoint(CatchXBlackApp.instance(), point)
            updatePointEntityId.value = point
        },
            { error ->
                showException(error,"updatePoint")
            })
    }

    /**
     * 删除航点 先判断是否需要上传机巢
     */
    fun deletePoint(point: PointEntity) {
        launch(
            {
                // Only a point with statusId 1 is removed from storage. Any other point stays
                // stored, marked 3.
                if (point.statusId != 1) {
                    point.statusId = 3
                    TelrolioPointManage.getInstance().updatePoint(CatchXBlackApp.instance(), point)
                }else{
                    TelrolioPointManage.getInstance().deletePoint(CatchXBlackApp.instance(), point)
                }
                // The id is posted in both branches, so observers can't tell a removed row from a
                // marked one.
                deletePointEntityId.value = point.id
        },
            { error ->
                showException(error,"deletePoint")
            })
    }

    /**
     * 删除本地航点数据
     */
    fun deleteLocalPoint(pointEntity: PointEntity) {
        launch({
            // Removes the row whatever its statusId and posts no result.
            TelrolioPointManage.getInstance().deletePoint(CatchXBlackApp.instance(), pointEntity)
        },
            { error ->
                showException(error,"deleteLocalPoint")
            })
    }

    //点击航点回调给几个页面的viewModel
    fun pointEvent(pointEvent: PointEvent) {
        // Sets the value directly, so this must be called on the main thread.
        mPointEvent.value = pointEvent
    }

}
