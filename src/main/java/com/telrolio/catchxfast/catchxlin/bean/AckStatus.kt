/*
 * Holds a command code, its result and a payload; reset() puts back the -1, -1 and null defaults.
 */
package com.telrolio.catchxfast.catchxlin.bean

class AckStatus @JvmOverloads constructor(@JvmField var command: Int = -1, @JvmField var result: Int = -1, @JvmField var obj: Any? = null) {

    fun reset() {
        command = -1
        result = -1
        obj = null
    }
}
