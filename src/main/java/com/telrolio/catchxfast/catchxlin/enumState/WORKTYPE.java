/*
 * Enum of four work-type constants, with TYPE_NOONE first at ordinal 0.
 */
package com.telrolio.catchxfast.catchxlin.enumState;

public enum WORKTYPE {
    TYPE_NOONE,
    TYPE_CAST,
    TYPE_SONER_MULP,
    TYPE_SONER_REGION,
}
