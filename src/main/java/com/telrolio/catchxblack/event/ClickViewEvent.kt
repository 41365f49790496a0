/*
 * Event holding one mutable boolean flag named show.
 */
package com.telrolio.catchxblack.event

data class ClickViewEvent(var show: Boolean)
