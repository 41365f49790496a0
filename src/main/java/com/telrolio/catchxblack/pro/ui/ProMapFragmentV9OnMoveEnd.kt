package com.telrolio.catchxblack.pro.ui

import kotlinx.coroutines.delay

internal suspend fun ProMapFragmentV9.onMoveEndQuerySonar() {
    // Waits 500 ms after movement ends; month defaults to 0.
    delay(500)
    querySonarRecord(true, controlFragment?.seekBarMonth ?: 0)
}
