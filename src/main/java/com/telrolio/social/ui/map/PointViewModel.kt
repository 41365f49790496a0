/*
 * Stores map points locally and mirrors each change to a remote point service when the device is
 * online and a user is logged in. Each operation runs inside the base class launch, writes through
 * TelrolioPointManage, then reports the affected row through mPoints or one of the SingleLiveData
 * events. A numeric statusId tracks sync state: 1 marks a point never sent, 3 a pending deletion
 * and 4 one the server accepted.
 */
package com.telrolio.social.ui.map

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.api.PointService
import com.telrolio.social.app.SocialApp
import com.telrolio.social.app.isUserLogin
import com.telrolio.social.ext.toSubmitMap
import com.telrolio.social.other.SingleLiveData
import com.telrolio.social.utils.UploadFileUtil
import com.telrolio.socialbase.base.BaseViewModel
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert

class PointViewModel : BaseViewModel() {
    /**
     * The events carry the local row id for inserts and deletions and the whole entity for
     * updates.
     */
    val addPointEntityId by lazy { SingleLiveData<Long>() }
    val updatePointEntityId by lazy { SingleLiveData<PointEntity>() }
    val deletePointEntityId by lazy { SingleLiveData<Long>() }
    val mPoints: MutableLiveData<List<PointEntity>> by lazy { MutableLiveData<List<PointEntity>>() }

    /**
     * Each flag defaults to the current MapUtils visibility setting, so a plain call reloads only
     * the categories now shown for the current user.
     */
    fun queryMapPoints(queryMarkedPoint: Boolean = MapUtils.showMakerPoint, queryFishesPoint: Boolean = MapUtils.showFishPoint, queryHistoryPoint: Boolean = MapUtils.showHistoryPoint, queryBoatMarkerPoint: Boolean = MapUtils.showBoatMarkerPoint) {
        launch(block = {
            mPoints.value =
                TelrolioPointManage.getInstance().queryUserMapPoint(
                    SocialApp.instance(), UserManager.userId, queryMarkedPoint,
                    queryFishesPoint,
                    queryHistoryPoint,
                    queryBoatMarkerPoint
                )
        }, error = {
            showException(it)
        })
    }

    fun insertPoint(pointEntity: PointEntity) {
        launch(block = {
            try {
                // Offline or logged out, nothing is uploaded and the point keeps the statusId it
                // arrived with.
                if (!NetworkUtils.isConnected() || !isUserLogin()) {

                } else {
                    // Pictures are uploaded first so the submitted map holds what
                    // uploadPointPicsFiles returns.
                    pointEntity.pointPics = UploadFileUtil.uploadPointPicsFiles(pointEntity.pointPics)
                    createApi(PointService::class.java).savePoint(pointEntity.toSubmitMap()).dataConvert().let {
                        // A missing pointId leaves the entity's pointId untouched, yet the point
                        // is still marked synced below.
                        val pointId = (it as Map<*, *>)["pointId"] as String?
                        if (pointId != null) {
                            pointEntity.pointId = pointId
                        }
                    }
                    pointEntity.statusId = 4// 已同步
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs after success, offline or a caught exception alike, so the point is always
                // saved locally and observers get the id from the local insert.
                addPointEntityId.value = TelrolioPointManage.getInstance().insertPoint(SocialApp.instance(), pointEntity)
            }

        }, error = {
            showException(it, "insertPoint")
        })
    }

    fun updatePoint(point: PointEntity) {
        launch(block = {
            try {
                // Status 1 is kept so the point is still posted with savePoint; any other value,
                // such as 4 after an earlier sync, becomes 2 and goes to updatePoint.
                point.statusId = if (point.statusId == 1) 1 else 2
                if (!NetworkUtils.isConnected() || !isUserLogin()) {

                } else {
                    point.pointPics = UploadFileUtil.uploadPointPicsFiles(point.pointPics)
                    if (point.statusId == 1) {// 新增
                        createApi(PointService::class.java).savePoint(point.toSubmitMap()).dataConvert().let {
                            val pointId = (it as Map<*, *>)["pointId"] as String?
                            if (pointId != null) {
                                point.pointId = pointId
                            }
                        }
                    } else { // 修改
                        createApi(PointService::class.java).updatePoint(point.toSubmitMap()).noDataConvert()
                    }
                    point.statusId = 4// 已同步
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The row is rewritten and emitted whatever the network outcome: with 4 on
                // success, otherwise still 1 or 2.
                TelrolioPointManage.getInstance().updatePoint(SocialApp.instance(), point)
                updatePointEntityId.value = point
            }
        }, error = {
            showException(it, "updatePoint")
        })
    }

    fun deletePoint(point: PointEntity) {// 需要标记删除
        launch(block = {
            if (point.statusId == 1) { // 未同步到服务器的数据, 直接删除本地数据
                TelrolioPointManage.getInstance().deletePoint(SocialApp.instance(), point)
                deletePointEntityId.value = point.id
            } else if (NetworkUtils.isConnected() && isUserLogin()) {
                try {
                    // The local row is removed only after the server call returns without
                    // throwing.
                    createApi(PointService::class.java).deletePoint(point.pointId).noDataConvert()
                    TelrolioPointManage.getInstance().deletePoint(SocialApp.instance(), point)
                    deletePointEntityId.value = point.id
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On a server failure the row is kept with status 3, yet observers still
                    // receive its id as if it were gone.
                    point.statusId = 3
                    TelrolioPointManage.getInstance().updatePoint(SocialApp.instance(), point)
                    deletePointEntityId.value = point.id
                }
            } else { // 未联网或未登录的情况
                point.statusId = 3
                TelrolioPointManage.getInstance().updatePoint(SocialApp.instance(), point)
                deletePointEntityId.value = point.id
            }
        }, error = {
            showException(it, "deletePoint")
        })
    }

    /**
     * Touches only the local store: no server call and no event, so observers are not told.
     */
    fun deleteLocalPoint(pointEntity: PointEntity) {
        launch(block = {
            TelrolioPointManage.getInstance().deletePoint(SocialApp.instance(), pointEntity)
        }, error = {
            showException(it, "deleteLocalPoint")
        })
    }

    fun syncServerData() {
    }
}
