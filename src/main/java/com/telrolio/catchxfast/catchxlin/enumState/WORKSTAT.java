/*
 * Enum of four work-state constants whose ordinals follow declaration order.
 */
package com.telrolio.catchxfast.catchxlin.enumState;

public enum WORKSTAT {
    WORK_READLY,
    WORK_ING,
    WORK_COMPLETE,
    WORK_CLOSE
}
