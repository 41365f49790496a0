/*
 * Defines the callback that receives points added to the mission as a batch and points deleted
 * from it one at a time.
 */
package com.telrolio.droneBase.mission

import com.telrolio.database.entity.PointEntity

interface MissionSpotOperationInterface {
    fun missionAddPoints(pointEntities: MutableList<PointEntity>)
    fun missionDeletePoint(pointEntity: PointEntity)
}
