package com.telrolio.social.map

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
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job: at home start the orphaned log rows are repaired, new sailing logs are uploaded with their frames, removed ones deleted. */
@RunWith(RobolectricTestRunner::class)
class LogSyncTest {
    companion object {
        private val backend by lazy { MapTestSupport.startBackend() }
        @JvmStatic @BeforeClass fun start() { backend }
        @JvmStatic @AfterClass fun stop() { backend.stop() }
    }

    private val db = TelrolioDatabase.getInstance(RuntimeEnvironment.getApplication())

    private fun log(owner: String, id: String?, meters: Double, del: Int = 0) = LogEntity().apply {
        ownerId = owner; logId = id; distance = meters; this.del = del; deviceType = 21
    }

    private fun frame(id: String?, meters: Float) = LogFrame().apply { logId = id; distance = meters }

    @Test
    fun startRepairsThenUploadsAndDeletes() = runBlocking {
        MapTestSupport.startProviders()
        val me = MapTestSupport.logIn("logs@example.org")
        val new = log(me, "trip-new", 1000.0)
        db.logEntityDao().insertLogEntity(new)
        repeat(3) { db.logFrameDao().insertLogFrame(frame("trip-new", 300f)) }
        // removed on the phone after it reached the server
        val removed = log(me, "trip-removed", 5000.0)
        noDataConvert(createApi<UserService>().hardwareUpdateLogEntity(removed))
        removed.del = 1
        db.logEntityDao().insertLogEntity(removed)
        // a log that lost its id, and frames that lost theirs
        db.logEntityDao().insertLogEntity(log(me, null, 0.0))
        repeat(2) { db.logFrameDao().insertLogFrame(frame(null, 1.5f)) }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val logs = { db.logEntityDao().getLogEntityList().associateBy { it.distance } }
        waitFor("the upload and the delete") { logs().let { it[1000.0]?.uploaded == true && 5000.0 !in it } }

        val repaired = logs().getValue(3.0)
        assertNotNull(repaired.logId)
        assertEquals(2, repaired.duration)
        assertEquals(2, db.logFrameDao().getPointList(repaired.logId).size)
        assertEquals(3, db.logFrameDao().getPointList("trip-new").size)
        assertEquals("1.0", dataConvert(createApi<UserService>().getUserInfo()).sailKilo)
    }
}
