/*
 * Exception carrying an integer code alongside message and cause; the code defaults to 0, and the
 * enum constructor copies its number, so TIMEOUT also yields 0.
 */
package com.telrolio.catchxfast.catchxlin.ack

class UpMissionException : Exception {


    constructor(code: Int = 0) {
        this.code = code
    }



    constructor(message: String?, code: Int = 0) : super(message) {
        this.code = code
    }

    constructor(message: String?, code: UpMissionExceptionCode) : super(message) {
        this.code = code.code
    }

    constructor(message: String?, cause: Throwable?, code: Int = 0) : super(message, cause) {
        this.code = code
    }

    constructor(cause: Throwable?, code: Int = 0) : super(cause) {
        this.code = code
    }

    var code = 0
}
