package com.telrolio.catchxblack.catchxlin.enumState;

/**
 * Stages of a work task: ready, working, complete, closed.
 */
public enum  WORKSTAT {
    //工作的状态
    WORK_READLY,//准备
    WORK_ING,//工作中
    WORK_COMPLETE,//完成
    WORK_CLOSE,//关闭
}
