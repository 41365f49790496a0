/*
 * Checks the sync that MainActivity starts. A logged-in user's new local log is uploaded with its
 * frames, a log marked removed (del = 1) is deleted, and frames with no logId are bound. Rows are
 * written through the DAOs before the activity starts. The test then waits until one uploaded log
 * is left and asks the backend for the user's totals.
 */
package com.telrolio.social.map

import com.telrolio.social.StandInServer
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.LogFrame
import com.telrolio.social.MainActivity
import com.telrolio.social.api.UserService
import com.telrolio.social.map.MapTestSupport.waitFor
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.noDataConvert
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job: at home start new sailing logs are uploaded with their frames and removed ones deleted; frames without a log are bound by the start's repair. */
@RunWith(RobolectricTestRunner::class)
class LogSyncTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private val db = TelrolioDatabase.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Builds a log owned by owner; del = 1 marks it removed on the phone.
     */
    private fun log(owner: String, id: String?, meters: Double, del: Int = 0) = LogEntity().apply {
        ownerId = owner; logId = id; distance = meters; this.del = del; deviceType = 21
    }

    private fun frame(id: String?, meters: Float) = LogFrame().apply { logId = id; distance = meters }

    @Test
    fun startUploadsNewLogsAndDeletesRemovedOnes() = runBlocking {
        MapTestSupport.startProviders()
        val me = MapTestSupport.logIn("logs@example.org")
        db.logEntityDao().insertLogEntity(log(me, "trip-new", 1000.0))
        // Three frames of 300 m each, 900 m in all, bound to trip-new.
        repeat(3) { db.logFrameDao().insertLogFrame(frame("trip-new", 300f)) }
        // removed on the phone; its frames were never bound to a log
        db.logEntityDao().insertLogEntity(log(me, "trip-removed", 5000.0, del = 1))
        repeat(2) { db.logFrameDao().insertLogFrame(frame(null, 1.5f)) }

        // Starting the home screen sets off the upload, the delete and the repair of frames with
        // no log.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val logs = { db.logEntityDao().getLogEntityList() }
        // The wait holds once trip-removed is gone and the one remaining log is marked uploaded.
        waitFor("the upload and the delete") { logs().let { l -> l.size == 1 && l[0].uploaded } }

        assertEquals("trip-new", logs().single().logId)
        assertEquals(3, db.logFrameDao().getPointList("trip-new").size)
        assertEquals(0, db.logFrameDao().getNullLogId().size) // the start's repair bound them
        // The backend reports 1000.0, which is trip-new's distance rather than the 900 m its
        // frames sum to; trip-removed's 5000 m is not counted.
        assertEquals("1000.0", dataConvert(createApi<UserService>().getUserInfo()).sailKilo)
    }
}
