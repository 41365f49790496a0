/*
 * Runs two firmware downloads against StandInServer, with the download library's service bound in
 * by hand. First the newest version's download fails and leaves no file; then an older version is
 * downloaded from the all-versions page and its bytes are checked on disk. The server runs once
 * for the whole class, while storage is set up and the service bound before each test. A private
 * idleUntil advances the looper clock by 100 ms on each pass, so the downloader's callbacks are
 * delivered.
 */
package com.telrolio.update

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import org.robolectric.shadows.ShadowToast
import com.telrolio.social.StandInServer
import com.telrolio.update.ui.activity.DevicesActivity
import com.telrolio.update.ui.activity.DeviceFirmwareActivity
import com.telrolio.update.ui.adapter.DeviceAdapter
import com.telrolio.update.ui.adapter.FirmwareAdapter
import com.telrolio.update.uitls.UpdateUtil
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Downloading firmware: a file whose MD5 is wrong is deleted and the user told; an older version downloads from its own page. */
@RunWith(RobolectricTestRunner::class)
class FirmwareDownloadTest {
    /**
     * The server is shared by the class: it starts before the first test and stops after the last.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = StandInServer.start()

        @JvmStatic
        @AfterClass
        fun stopBackend() = StandInServer.stop()
    }

    /**
     * Android starts the downloader's service when the app binds to it; Robolectric hands bindService
     * no service of its own, so the test gives it the library's service, as the system would.
     */
    @Before
    fun bindDownloadService() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // a phone's app storage
        val app = RuntimeEnvironment.getApplication()
        // Registers block counts for the app's external files directory (100,000 total, with
        // 50,000 free and 50,000 available), so StatFs queries on that directory report them.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        val type = FileDownloadService.SeparateProcessService::class.java
        // Creates the service as the system would, then hands its binder to Robolectric for any
        // bindService call that names this component.
        val service = Robolectric.buildService(type).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), service.onBind(Intent(app, type)))
    }

    /**
     * Unlike the shared idleUntil, each pass here moves the main looper's clock forward by 100 ms
     * instead of running only the tasks already due.
     */
    private fun idleUntil(ms: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the downloader batches its callbacks
        }
    }

    @Test
    fun wrongMd5IsDeletedAndAnOlderVersionDownloadsFromItsPage() {
        // The older version's body is 3,000,000 'A' characters, which is compared character for
        // character with the saved file at the end.
        val image = "A".repeat(3_000_000)
        StandInServer.admin("firmware", """{"deviceType":21,"deviceName":"Black","versionName":"Black_v1.0.9(2)","fileText":"$image"}""")
        // The newest entry carries an md5 field and the test expects its download to be rejected;
        // the stored boat version below is what makes the page ask the server at all.
        StandInServer.admin("firmware", """{"deviceType":21,"deviceName":"Black","versionName":"Black_v1.1.0(3)","fileText":"new","md5":"0123456789abcdef0123456789abcdef"}""")
        SPUtils.getInstance().put("catchx_black_version", "CatchX_v1.0.1(1)")
        val page = Robolectric.buildActivity(DevicesActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rlv_updates)
        // Both uploads are device type 21, so the list settles at one row.
        idleUntil(10_000) { list.childCount == 1 }
        // firmware[0] is the newest entry, Black_v1.1.0(3); its status is checked after the failed
        // download.
        val newest = (list.adapter as DeviceAdapter).data.single().firmware[0]

        list.getChildAt(0).findViewById<View>(R.id.item_update).performClick()
        // The failure is reported by a toast, so the test waits up to 10 s for any toast and then
        // checks its text.
        idleUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(page.getString(R.string.update_download_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(File(UpdateUtil.getSavePath() + "Black_v1.1.0(3)").exists())
        assertEquals(0, newest.status) // to be downloaded again

        list.getChildAt(0).findViewById<View>(R.id.tv_more_version).performClick()
        // The more-versions click only records an intent, and building DeviceFirmwareActivity with
        // that intent opens the page as the system would.
        val olderPage = Robolectric.buildActivity(DeviceFirmwareActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val older = olderPage.findViewById<RecyclerView>(R.id.rlv_updates)
        val versions = (older.adapter as FirmwareAdapter).data
        assertEquals(listOf("Black_v1.1.0(3)", "Black_v1.0.9(2)", "Sample_v1.0.2(2)"), versions.map { it.versionName }) // not the boat's 1.0.1
        // Adapter position 2 maps to data index 1, Black_v1.0.9(2), and scrolling there first
        // ensures its view holder exists.
        older.scrollToPosition(2)
        idleUntil(500) { false }
        older.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.item_update).performClick() // after the header
        // Status 2 marks a finished and checked download; the test allows up to 20 s of wall time
        // for it.
        idleUntil(20_000) { versions[1].status == 2 }
        assertEquals(2, versions[1].status) // downloaded and checked: ready to upload
        // Comparing the whole text means a partial or altered file fails here.
        assertEquals(image, File(UpdateUtil.getSavePath() + "Black_v1.0.9(2)").readText())
    }
}
