/*
 * Fixed integer ids, one per bindable name: _all, click and vm.
 */
package com.telrolio.catchxfast;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;
}
