/*
 * Holds the package-wide log tag, exposed to Java through the UavCatchxKt class.
 */
@file:JvmName("UavCatchxKt")

package com.telrolio.catchxfast.catchxlin.bean

const val TAG = "UavCatchx"
