/*
 * Callback with skip and next actions for stepping through a guide.
 */
package com.telrolio.catchxblack.guide

interface OnGuideListener {
    fun skip()

    fun next()
}
