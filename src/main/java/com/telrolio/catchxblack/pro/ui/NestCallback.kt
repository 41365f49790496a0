/*
 * For each nest position, sends command 181 and clears that nest's state, then posts main-handler
 * message 606 after a further wait; must run in a coroutine.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.catchxblack.catchxlin.Define

import kotlinx.coroutines.delay

suspend fun nestCallback(nestsPos: List<Int>) {
    nestsPos.forEach {
        Define.SendCommand(
            181,
            it.toFloat(),
            1.0f,
            0.0f,
            0.0f,
            null
        )
        // Half a second between commands.
        delay(500L)
        // Position 4 is tracked in nest state slot 2
        if (it == 4) Define.setNestStates(2, false)
        else Define.setNestStates(it, false)
    }
    // For three positions this waits 1500 ms more after the loop's own 1500 ms.
    delay(500L * nestsPos.size)
    Define.SendMainHanderMsg(606, 0, 0, null)
}
