/*
 * Enum of three map display states, ordered as declared.
 */
package com.telrolio.catchxfast.catchxlin.enumState;

public enum MAPSHOWSTATU {
    MAP_BIG, MAP_SMLL, MAP_BIG_Set,
}
