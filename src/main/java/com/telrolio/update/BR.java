package com.telrolio.update;

/**
 * Ids of the data-binding variables of this module's layouts (activity_device_update: click, vm).
 */
public class BR {
    public static final int _all = 0;

    public static final int click = 1;

    public static final int vm = 2;
}
