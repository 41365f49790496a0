/*
 * Lambda taking an Int type and a String message that ignores both.
 */
package com.telrolio.catchxblack.pro.ui

val initObserverPointMessageAction = { type: Int, msg: String ->
}
