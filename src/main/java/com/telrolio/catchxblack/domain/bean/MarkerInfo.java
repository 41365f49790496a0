/*
 * Holds a single private int type with no way to read or set it.
 */
package com.telrolio.catchxblack.domain.bean;

public class MarkerInfo {
    private int type;
}
