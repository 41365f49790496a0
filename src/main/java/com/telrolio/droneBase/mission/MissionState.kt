/*
 * Lists the mission states that workStateChange receives and getWorkState returns.
 */
package com.telrolio.droneBase.mission

enum class MissionState {
    MISSION_READLY,
    MISSION_SET_HOME,
    MISSION_WORKING,
    MISSION_PAUSE,
    MISSION_CLOSE,
}
