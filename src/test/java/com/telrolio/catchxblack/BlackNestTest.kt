package com.telrolio.catchxblack

import android.view.View
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.testkit.*
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Releasing a bait nest by hand, then telling the app the nests are loaded again. */
@RunWith(RobolectricTestRunner::class)
class BlackNestTest : BlackScreen() {

    @Test
    fun releaseANestThenReset() {
        open()
        activity.mBinding.btnReleaseHook.performClick()
        idle()
        // an unticked nest is one to release
        latestDialog()!!.view<View>(R.id.cb_cast1).performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("nest 1 opened on the boat") { boat.relay(0) }
        waitFor("reset offered") { activity.mBinding.tvReset.isEnabled }
        assertFalse(Define.getNestStates(0))

        activity.mBinding.tvReset.performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        assertTrue(Define.getNestStates(0))
        assertFalse(activity.mBinding.tvReset.isEnabled)
    }
}
