/*
 * Event with a mutable integer code matching companion constants 1 or 2.
 */
package com.telrolio.catchxblack.event

data class MessageDataEvent(var event:Int) {
  companion object{
    const val SHOW_LEARN_DIALOG = 1
      const val CATCHX_PRO_GUIDE_SETTING2 = 2
  }
}
