/*
 * Empty action whose invocation has no effect and returns Unit.
 */
package com.telrolio.catchxblack.pro.ui

val initLocationPermissionAction2: () -> Unit = {}
