package com.telrolio.catchxfast.catchxlin.enumState

/**
 * 任务状态
 * */
enum class MissionState {
    /**
     * Ordinals follow declaration order, so inserting or reordering entries shifts them.
     */
    MISSION_READLY,//准备
    MISSION_SET_HOME,//是否设置home点
    MISSION_WORKING,//工作中
    MISSION_PAUSE,//暂停
    MISSION_CLOSE//关闭

}
