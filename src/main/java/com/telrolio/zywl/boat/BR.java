/*
 * Integer ids for the data-binding variables _all, click and vm.
 */
package com.telrolio.zywl.boat;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;
}
