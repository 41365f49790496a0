/*
 * Checks three sync rules, with StandInServer started for the class. With no user logged in, the
 * map's sync button opens LoginActivity for a result. A spot and a log entity stored with empty
 * owner ids take the user's id once MainViewModel has loaded the user's info. An UploadWorker run
 * through WorkManager leaves a spot the server refused at STATUS_ADD, while the accepted spot
 * becomes STATUS_SYNC.
 */
package com.telrolio.social.map

import com.telrolio.social.StandInServer
import android.view.View
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.telrolio.database.TelrolioPointManage
import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.ui.home.MainViewModel
import com.telrolio.social.R
import com.telrolio.social.map.MapTestSupport.waitFor
import com.telrolio.social.ui.login.LoginActivity
import com.telrolio.social.ui.map.MapActivity
import com.telrolio.social.ui.map.UploadWorker
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sync's rules: it needs a log-in, what was recorded logged out becomes the user's, a spot the server refused stays for the next sync. */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theSyncButtonAsksToLogInFirst() {
        UserManager.userLogout() // (an earlier test's log-in stays in utilcode's cached preferences)
        val full = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        full.findViewById<View>(R.id.lottie_sync).performClick()
        // nextStartedActivityForResult holds the intent the button launched; its component class
        // must be the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(full).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun whatWasRecordedLoggedOutBecomesTheUsersAtLogIn() = runBlocking {
        val manage = TelrolioPointManage.getInstance()
        val db = TelrolioDatabase.getInstance(app)
        // An empty owner id, as for a spot recorded while logged out.
        manage.insertPoint(app, manage.createNewPoint("", 47.1, 8.5, pointName = "before log-in"))
        db.logEntityDao().insertLogEntity(LogEntity().apply { logId = "trip"; ownerId = "" })
        val me = MapTestSupport.logIn("owner@example.org")
        val home = MainViewModel()
        home.getUserInfo()
        // The store is read only after mUserInfo has a value, because the change of owner is
        // expected to follow the info load.
        waitFor("the user's info") { home.mUserInfo.value != null }
        assertEquals(listOf("before log-in"), manage.queryAllPointByUser(app, me).map { it.pointName })
        assertEquals(listOf(me), db.logEntityDao().getLogEntityList().map { it.ownerId })
    }

    @Test
    fun aSpotTheServerRefusedWaitsForTheNextSync() = runBlocking {
        MapTestSupport.startProviders()
        val me = MapTestSupport.logIn("refused@example.org")
        val manage = TelrolioPointManage.getInstance()
        // the server takes no latitude beyond 90
        manage.insertPoint(app, manage.createNewPoint(me, 95.0, 8.5, pointName = "refused"))
        manage.insertPoint(app, manage.createNewPoint(me, 47.1, 8.5, pointName = "taken"))

        // The worker is queued by hand with the syncData tag instead of through the map's button.
        val request = OneTimeWorkRequest.Builder(UploadWorker::class.java).addTag("syncData").build()
        WorkManager.getInstance(app).enqueue(request)
        // isFinished is true for succeeded, failed and cancelled alike, so the outcome is judged
        // by the local statuses below and not by the worker's state.
        waitFor("the sync") { WorkManager.getInstance(app).getWorkInfoById(request.id).get().state.isFinished }

        val local = manage.queryAllPointByUser(app, me).associate { it.pointName to it.statusId }
        // Both spots are keyed by name in one map; 95.0 is past the latitude limit noted above, so
        // only "taken" reaches STATUS_SYNC.
        assertEquals(mapOf("refused" to PointEntity.STATUS_ADD, "taken" to PointEntity.STATUS_SYNC), local)
    }
}
