/*
 * Defines the contract shared by the TCP and BLE transports: start a link, read into a caller
 * buffer and return the byte count, write a whole buffer, and close.
 */
package com.telrolio.droneBase.boatconnect.tcp

import com.telrolio.droneBase.boatconnect.ConnectType
import java.io.IOException

interface ConnectInterface {
    val type: ConnectType
    @Throws(IOException::class)
    fun startConnect()
    @Throws(IOException::class)
    fun readBuffer(buffer: ByteArray): Int
    @Throws(IOException::class)
    fun sendBuffer(buffer: ByteArray)
    @Throws(IOException::class)
    fun closeConnect()
}
