/*
 * A callback interface for guide steps, where every method has an empty default body.
 */
package com.telrolio.catchxfast.guide

interface OnGuideListener {
    fun next() {}
    fun skip() {}
    @JvmDefault
    fun onCompleted(){}
}
