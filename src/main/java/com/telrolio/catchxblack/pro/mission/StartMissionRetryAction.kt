/*
 * This callback calls the held mission's sendMissionStart every time it is invoked.
 */
package com.telrolio.catchxblack.pro.mission

internal class StartMissionRetryAction internal constructor(
    private val mission: ProCast2Mission,
) : () -> Unit {
    override fun invoke() {
        mission.sendMissionStart()
    }
}
