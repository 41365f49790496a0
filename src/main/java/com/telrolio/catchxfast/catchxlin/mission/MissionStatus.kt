/*
 * The four states a MiniMissionInf implementation returns from missionStatus.
 */
package com.telrolio.catchxfast.catchxlin.mission

//UI对应
enum class MissionStatus {
    EMPTY, READY, WORKING, RTL
}
