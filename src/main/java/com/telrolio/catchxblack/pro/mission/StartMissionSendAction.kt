/*
 * Matches StartMissionRetryAction: invoking it calls sendMissionStart on the held mission.
 */
package com.telrolio.catchxblack.pro.mission

internal class StartMissionSendAction internal constructor(
    private val mission: ProCast2Mission,
) : () -> Unit {
    override fun invoke() {
        mission.sendMissionStart()
    }
}
