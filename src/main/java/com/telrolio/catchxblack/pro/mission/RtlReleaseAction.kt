/*
 * This callback delegates to the mission's release method whenever it is invoked.
 */
package com.telrolio.catchxblack.pro.mission

internal class RtlReleaseAction internal constructor(
    private val mission: ProCast2Mission,
) : () -> Unit {
    override fun invoke() {
        mission.release()
    }
}
