/*
 * Holds a single private int field named type, which starts at zero.
 */
package com.telrolio.catchxfast.domain.bean;

public class MarkerInfo {
    private int type;
}
