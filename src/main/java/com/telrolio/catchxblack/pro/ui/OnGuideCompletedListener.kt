/*
 * Declares a single no-argument callback, onCompleted, that implementers supply to receive a
 * completion notice.
 */
package com.telrolio.catchxblack.pro.ui

interface OnGuideCompletedListener {
    fun onCompleted()
}
