/*
 * Single-method callback invoked when a guide finishes.
 */
package com.telrolio.catchxblack.guide

interface OnGuideCompletedListener {
    fun onCompleted()
}
