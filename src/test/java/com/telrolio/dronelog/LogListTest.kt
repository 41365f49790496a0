/*
 * Writes logs for two boat types straight into the database, then opens the list for type 21. It
 * checks the totals, the rows, renaming and deleting. Rows and totals load after the activity
 * starts, so checks wait by running the main looper until the views are ready. A rename is
 * confirmed in the database, and a delete through the new totals.
 */
package com.telrolio.dronelog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrolio.database.TelrolioDatabase
import com.telrolio.dronelog.ui.LogIndexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The log list of one boat type: totals, rows, rename and delete. */
@RunWith(RobolectricTestRunner::class)
class LogListTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Returns on either a met condition or a timeout without failing, so a timeout surfaces in the
     * assertion that follows.
     */
    private fun idleUntil(ms: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun totalsListRenameAndDelete() {
        // The expected totals agree with these frames: 3 + 2 frames give 00:05, and 3 × 200 + 2 ×
        // 325 = 1250 gives 1.25km. The type-23 log counts in neither.
        recordLog(ctx, 21, "Lake", List(3) { frame(47.0, 8.0 + it * 0.001, 200f) }, 1_000)
        recordLog(ctx, 21, "River", List(2) { frame(47.1, 8.1, 325f) }, 2_000)
        recordLog(ctx, 23, "Mini", List(4) { frame(47.2, 8.2, 10f) }, 3_000)
        val intent = Intent(ctx, LogIndexActivity::class.java).putExtra("mDeviceType", 21)
        val activity = Robolectric.buildActivity(LogIndexActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil(5_000) { list.adapter!!.itemCount == 2 && list.childCount == 2 }

        assertEquals(listOf("00:05", "1.25km", "2"), listOf(text(R.id.tvSumTime), text(R.id.tvSumMileage), text(R.id.tvSumNum)))
        // River is expected in the first row, so once it is renamed, child 1 is the Lake row that
        // gets deleted.
        assertEquals("River", list.getChildAt(0).findViewById<TextView>(R.id.tv_catchXName).text.toString())

        list.getChildAt(0).findViewById<View>(R.id.tv_edit).performClick()
        val edit = ShadowDialog.getLatestDialog()
        val name = edit.findViewById<EditText>(R.id.tv_input_message)
        name.setText("")
        // Confirm stays disabled while the name is empty.
        assertFalse(edit.findViewById<View>(R.id.tv_input_confirm).isEnabled)
        name.setText("Evening_river")
        edit.findViewById<View>(R.id.tv_input_confirm).performClick()
        val dao = TelrolioDatabase.getInstance(ctx).logEntityDao()
        assertEquals("Evening_river", dao.getLogEntityListByDevice(21, "").first().title)

        // The condition never holds, so this always idles the full 500 ms.
        idleUntil(500) { false } // the list redraws the renamed row
        list.getChildAt(1).findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()
        idleUntil(5_000) { text(R.id.tvSumNum) == "1" }
        assertEquals(listOf("Evening_river"), dao.getLogEntityListByDevice(21, "").map { it.title })
        // Only River's 2 frames are left: 00:02 and 2 × 325 = 650 m.
        assertEquals(listOf("00:02", "650m", "1"), listOf(text(R.id.tvSumTime), text(R.id.tvSumMileage), text(R.id.tvSumNum)))
    }
}
