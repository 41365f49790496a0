/*
 * Empty action that does nothing when invoked and returns Unit.
 */
package com.telrolio.catchxblack.pro.ui

val initLocationPermissionAction1: () -> Unit = {}
