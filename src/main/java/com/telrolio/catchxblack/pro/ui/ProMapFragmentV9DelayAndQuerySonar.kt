/*
 * Waits 500 ms, then refreshes sonar records, using month 0 without a control fragment.
 */
package com.telrolio.catchxblack.pro.ui

import kotlinx.coroutines.delay

internal suspend fun ProMapFragmentV9.delayAndQuerySonar() {
    delay(500)
    querySonarRecord(true, controlFragment?.seekBarMonth ?: 0)
}
