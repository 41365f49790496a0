package com.telrolio.catchxfast.catchxlin.mission

/**
 * The reason a mission changed, mapped one-to-one to UI states.
 */
enum class MissionChangeReasonType {
    //UI对应
    DONE, //全部完成
    START, //开始
    CHANGE, //点过编辑改点
    RTL, //返航
    CANCEL, //取消任务
}
