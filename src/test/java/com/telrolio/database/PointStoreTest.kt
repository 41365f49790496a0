package com.telrolio.database

import com.telrolio.database.entity.PointEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Spots on the local database: what the map shows, and how a delete waits for the cloud sync. */
@RunWith(RobolectricTestRunner::class)
class PointStoreTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val manage = TelrolioPointManage.getInstance()

    @Test
    fun mapShowsTheChosenKindsAndDeletesWaitForSync() = runBlocking {
        val marker = manage.createNewPoint("u1", 47.1, 8.5, type = 4, pointName = "reed bed")
        val fish = manage.createNewPoint("u1", 47.2, 8.6, type = 2)
        val other = manage.createNewPoint("u2", 47.3, 8.7, type = 4)
        manage.insertPoints(ctx, listOf(marker, fish, other))

        assertEquals(2, manage.queryUserMapPoint(ctx, "u1").size)
        assertEquals(listOf(fish.pointId),
            manage.queryUserMapPoint(ctx, "u1", showMarkedPoint = false).map { it.pointId })

        // a spot that never reached the cloud is removed at once
        manage.pointDelete(marker.pointId) {}
        assertEquals(listOf(fish.pointId), manage.queryAllPointByUser(ctx, "u1").map { it.pointId })

        // a synced spot is kept, marked for deletion, and hidden from the map
        val stored = manage.queryAllPointByUser(ctx, "u1").single()
        stored.statusId = PointEntity.STATUS_SYNC
        manage.updatePoint(ctx, stored)
        manage.pointDelete(fish.pointId) {}
        assertEquals(PointEntity.STATUS_DELETE, manage.queryAllPointByUser(ctx, "u1").single().statusId)
        assertEquals(0, manage.queryUserMapPoint(ctx, "u1").size)
    }
}
