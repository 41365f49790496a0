package com.telrolio.catchxblack

import android.view.View
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.catchxblack.catchxlin.mission.Cast2Mission
import com.telrolio.catchxblack.catchxlin.mission.MultiMission
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cast planning: two points at most, within the safe distance; the items go home, to each point (waiting the cast time), back and hold at home. */
@RunWith(RobolectricTestRunner::class)
class BlackCastRulesTest : BlackScreen() {

    @Test
    fun castItems() {
        open()
        activity.mBinding.btnMissionNast.performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_cast).performClick()
        idle()
        val cast = vm.mission.value as Cast2Mission
        val safe = SPCatchXBlackManager.getInstance().safeDistance.toDouble()
        assertFalse("beyond the safe distance", cast.checkBeforeAddPoint(home.offset(safe + 5, 0.0)))
        cast.addPoint(home.offset(10.0, 0.0), false)
        cast.addPoint(home.offset(20.0, 5.0), false)
        assertFalse("a third point", cast.checkBeforeAddPoint(home.offset(5.0, 5.0)))

        assertTrue(cast.createMission())
        val items = cast.getMissionList()
        assertEquals(listOf(16, 16, 16, 20, 17), items.map { it.command })
        assertEquals(SPCatchXBlackManager.getInstance().castTime.toFloat(), items[1].param1)
        assertEquals(items[0].x, items[4].x) // holds at home
        assertEquals(items[0].y, items[4].y)
    }
}

/** Multi-point planning: the items go home, through each point (waiting the scan time), set the speed, return and hold at home. */
@RunWith(RobolectricTestRunner::class)
class BlackMultiRulesTest : BlackScreen() {

    @Test
    fun multiItems() {
        open()
        activity.mBinding.btnMissionDetection.performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_cast).performClick() // first choice: multi-point
        idle()
        val multi = vm.mission.value as MultiMission
        val points = listOf(home.offset(10.0, 0.0), home.offset(15.0, 10.0), home.offset(5.0, 20.0))
        points.forEach { multi.addPoint(it, false) }

        assertTrue(multi.createMission())
        val items = multi.getMissionList()
        assertEquals(listOf(16, 16, 16, 16, 178, 20, 17), items.map { it.command })
        assertEquals(SPCatchXBlackManager.getInstance().scanTime.toFloat(), items[2].param1)
        points.forEachIndexed { i, p -> assertEquals(p.latitude(), items[i + 1].x / 1e7, 2e-7) } // in the planned order
    }
}
