/*
 * Send-result callback: implementers must supply onCompleted, while @JvmDefault gives Java
 * implementers an empty onError.
 */
package com.telrolio.catchxfast.catchxlin.connect

interface SendMavlinkListener {
    @JvmDefault
    fun onError(msg: String) {}
    fun onCompleted()
}
