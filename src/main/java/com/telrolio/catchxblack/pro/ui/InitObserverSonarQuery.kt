/*
 * Waits 300 ms, then queries sonar records for the control fragment's month, or 0 without one.
 */
package com.telrolio.catchxblack.pro.ui

import kotlinx.coroutines.delay

/**
 * 请求渔探数据
 */
internal suspend fun ProMapFragmentV9.initObserverSonarQuery() {
    delay(300)
    querySonarRecord(true, controlFragment?.seekBarMonth ?: 0)
}
