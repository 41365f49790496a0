/*
 * Number stored into UpMissionException.code, one per failure kind.
 */
package com.telrolio.catchxfast.catchxlin.ack

enum class UpMissionExceptionCode constructor(val code: Int) {
    TIMEOUT(0),
    ERROR_ACK(1),
    ERROR_REQUEST_ITEM(2)

}
