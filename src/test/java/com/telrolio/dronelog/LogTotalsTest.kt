package com.telrolio.dronelog

import com.telrolio.database.TelrolioDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The log list's totals: every log of the device type and user adds up; other types don't count. */
@RunWith(RobolectricTestRunner::class)
class LogTotalsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val dao = TelrolioDatabase.getInstance(ctx).logEntityDao()

    private fun totals(type: Int) = listOf(
        dao.getTotalDurationByDevice(type, ""), dao.getTotalDistanceByDevice(type, ""), dao.getTotalEntityByDevice(type, ""))

    @Test
    fun totalsAddUpOneDeviceTypeOnly() {
        assertEquals(listOf(0, 0, 0), totals(22)) // no logs yet
        recordLog(ctx, 22, "a", List(60) { frame(47.0, 8.0, 10f) }, 1)
        recordLog(ctx, 22, "b", List(30) { frame(47.0, 8.0, 5f) }, 2)
        recordLog(ctx, 23, "mini", List(10) { frame(47.0, 8.0, 1f) }, 3)
        assertEquals(listOf(90, 750, 2), totals(22))
    }
}
