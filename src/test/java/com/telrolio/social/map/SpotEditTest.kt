/*
 * Checks that an edit made through the full map's edit form is stored both locally and on
 * StandInServer. The test logs in, opens a synced spot and waits for the edit form fragment. It
 * picks the second tag, types a new name and description, and adds one photo by feeding a picker
 * result straight into PictureSelectionConfig's listener. After saving, it polls until the local
 * spot has the new name and sync status. It then compares name, description, tag and photo bytes
 * on the local row and on the server's single spot.
 */
package com.telrolio.social.map

import com.telrolio.social.StandInServer
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.telrolio.base.ext.storagePermissions
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.R
import com.telrolio.social.api.PointService
import com.telrolio.social.map.MapTestSupport.tapRow
import com.telrolio.social.map.MapTestSupport.waitFor
import com.telrolio.social.ui.map.AddMakerPointFragment
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job: edit a spot (name, description, tag, a photo from the gallery), saved here and on the server. */
@RunWith(RobolectricTestRunner::class)
class SpotEditTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun editedSpotIsSavedHereAndOnTheServer() = runBlocking {
        MapTestSupport.startProviders()
        val me = MapTestSupport.logIn("edit@example.org")
        val spot = MapTestSupport.syncedSpot(me, 47.1, 8.5, "reed bed")
        // The storage permissions are granted on the shadow application before the album row is
        // tapped.
        shadowOf(app).grantPermissions(*storagePermissions)
        // Five known bytes; the last loop compares them with what the saved photo URL serves.
        val photo = File(app.cacheDir, "catch.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        val full = MapTestSupport.openSpot(spot)

        full.findViewById<View>(R.id.tv_edit).performClick()
        // The fragment transaction from the edit click runs only once the main looper is idled.
        // single() below fails if no edit form is attached, or if more than one is.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val form = full.supportFragmentManager.fragments.filterIsInstance<AddMakerPointFragment>().single().requireView()
        // Index 1 of the tag list matches tags row 1, which is tapped next, so its tagId is the
        // one both copies must carry.
        val tag = PointTagsUtils.getPointTag()[1]
        tapRow(form.findViewById(R.id.rlv_tags), 1)
        form.findViewById<EditText>(R.id.et_name).setText("pike corner")
        form.findViewById<EditText>(R.id.et_desc).setText("weed line at 3 m")
        // the "add photo" tile, then "from the album"; the picker hands back the photo chosen there
        tapRow(form.findViewById(R.id.rlv_imgs), 0)
        tapRow(ShadowDialog.getLatestDialog().findViewById(com.telrolio.socialbase.R.id.rv_menu_list), 1)
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { path = photo.path }))
        // Two items: the add tile at row 0 and the one photo just chosen.
        assertEquals(2, form.findViewById<RecyclerView>(R.id.rlv_imgs).adapter!!.itemCount)
        form.findViewById<View>(R.id.tv_add).performClick()

        val manage = TelrolioPointManage.getInstance()
        // The wait checks the status as well as the name, so the server is read only after the
        // local row reports STATUS_SYNC.
        waitFor("the saved spot") { runBlocking { manage.queryAllPointByUser(app, me).single().run { pointName == "pike corner" && statusId == PointEntity.STATUS_SYNC } } }
        val local = manage.queryAllPointByUser(app, me).single()
        val server = dataConvert(createApi(PointService::class.java).getPoints()).single()
        // Each list of four is destructured by position into name, description, tag id and
        // pictures. The server's medias are joined with commas to match the local pointPics form.
        for ((name, desc, tagId, pics) in listOf(
            listOf(local.pointName, local.descriptions, local.tagId, local.pointPics),
            listOf(server.pointName, server.descriptions, server.tagId, server.medias.joinToString(",")))) {
            assertEquals("pike corner", name)
            assertEquals("weed line at 3 m", desc)
            assertEquals(tag.tagId, tagId)
            // URL(pics) reads a single address, which fits the one photo here. The bytes are
            // fetched over HTTP from the spot's stored picture link.
            assertArrayEquals(photo.readBytes(), URL(pics).readBytes())
        }
    }
}
