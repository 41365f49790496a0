/*
 * Drives PointViewModel's delete and update on spots stored under an empty owner id, the
 * logged-out case, so no server is called. The helper stored inserts a spot with a chosen status
 * and keeps the row id that the insert returns. statusOf uses that id to find the row again and
 * gives null once the row is gone.
 */
package com.telrolio.social.map

import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.map.MapTestSupport.waitFor
import com.telrolio.social.ui.map.PointViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local rules of the spot panel's delete and the editor's save while nobody is logged in (no server to reach). */
@RunWith(RobolectricTestRunner::class)
class SpotRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manage = TelrolioPointManage.getInstance()
    /**
     * The view model is created directly, outside any activity.
     */
    private val model = PointViewModel()

    private fun stored(status: Int) = runBlocking {
        manage.createNewPoint("", 47.1, 8.5, pointName = "spot $status").apply {
            statusId = status
            id = manage.insertPoint(app, this)
        }
    }

    private fun statusOf(spot: PointEntity) = runBlocking { manage.queryAllPointByUser(app, "").find { it.id == spot.id }?.statusId }

    @Test
    fun deleteWaitsForTheServerUnlessTheSpotNeverReachedIt() {
        val neverSynced = stored(PointEntity.STATUS_ADD)
        val synced = stored(PointEntity.STATUS_SYNC)
        model.deletePoint(neverSynced)
        model.deletePoint(synced)
        // A spot still at STATUS_ADD is removed outright, while a synced one is only marked
        // STATUS_DELETE.
        waitFor("both deletes") { statusOf(neverSynced) == null && statusOf(synced) == PointEntity.STATUS_DELETE }
        // queryUserMapPoint returns neither spot, not even the one still stored with
        // STATUS_DELETE.
        assertEquals(emptyList<PointEntity>(), runBlocking { manage.queryUserMapPoint(app, "") })
    }

    @Test
    fun anEditBeforeTheFirstSyncStaysAnAdd() {
        val neverSynced = stored(PointEntity.STATUS_ADD)
        val synced = stored(PointEntity.STATUS_SYNC)
        model.updatePoint(neverSynced)
        model.updatePoint(synced)
        // Only the synced spot's change to STATUS_UPDATE is awaited. The other spot must still
        // read STATUS_ADD afterwards.
        waitFor("both saves") { statusOf(synced) == PointEntity.STATUS_UPDATE }
        assertEquals(PointEntity.STATUS_ADD, statusOf(neverSynced))
    }
}
