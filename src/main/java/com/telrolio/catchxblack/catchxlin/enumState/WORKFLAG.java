/*
 * One constant per module kind; WORK_Mobudel covers any other module.
 */
package com.telrolio.catchxblack.catchxlin.enumState;

public enum  WORKFLAG {
    WORK_Mobudel,// 其他模块
    WORK_Shakx,
    WORK_ShakX_Plus,
    WORK_CATCHX_2,
    WORK_CATCHX_4,
    WORK_CATCHXPRO,
    WORK_SOANR_LINHUI,
    WORK_SONAR_BOHAI,
    WORK_LURA_MATE, // 灯
}
