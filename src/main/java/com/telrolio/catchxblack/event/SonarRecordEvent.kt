/*
 * Immutable event carrying a month number and an enable flag defaulting to true.
 */
package com.telrolio.catchxblack.event

data class SonarRecordEvent(
    val month:Int,
    val enable:Boolean = true
)
