/*
 * Listener for mission point changes, start availability and estimated-time refreshes;
 * missionAddPoints may receive null.
 */
package com.telrolio.catchxfast.catchxlin

import com.telrolio.database.entity.PointEntity

interface MissionSpotOperationCallback {
        fun missionAddPoints(pointEntity: List<PointEntity>?)
        fun missionDeletePoint(pointEntity: PointEntity)
        fun onMissionStartEnable(enable: Boolean)
        fun onRefreshEstimateTime(enable: Boolean, time: Int)


}
