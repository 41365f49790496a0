/*
 * Tests MineActivity's own page for a newly registered user: renaming, avatar upload, clearing the
 * cache, the About page, logging out and in again, and checking for a new app version. open()
 * registers the user, stores the token, builds the screen after startProviders and waits for the
 * nickname, so each test begins on a filled profile. The activity controller is kept beside the
 * activity so that a test can later pause, stop, restart and resume the same screen.
 */
package com.telrolio.social

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.telrolio.base.ext.getStoragePermissions
import androidx.navigation.fragment.NavHostFragment
import com.telrolio.base.manager.UserManager
import com.telrolio.social.api.UserService
import com.telrolio.social.ui.mine.MineActivity
import com.telrolio.social.ui.startup.AgreementActivity
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.base.BaseSocialFragment
import java.io.File
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Mine screen (MineActivity: profile, rename, cache, About, version, log-out) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private lateinit var mine: MineActivity
    /**
     * Kept so the log-out test can move the same screen through stop and restart.
     */
    private lateinit var screen: org.robolectric.android.controller.ActivityController<MineActivity>

    private fun open(email: String) {
        UserManager.setToken(StandInServer.register(email, "pw-123456"))
        startProviders()
        screen = Robolectric.buildActivity(MineActivity::class.java).setup()
        mine = screen.get()
        // The nickname shown is expected to equal the email's part before '@'.
        waitUntil("profile shown") { view<TextView>(R.id.tv_user_name).text == email.substringBefore('@') }
    }

    private fun page(): Fragment = (mine.supportFragmentManager.findFragmentById(R.id.social_fragmentcontainerview) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Finds views in the page currently shown, so call it only after any page change has been
     * waited for.
     */
    private fun <T : View> view(id: Int): T = page().requireView().findViewById(id)

    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()

    @Test
    fun renameIsSavedOnTheServer() {
        open("rename@example.org")
        view<View>(R.id.tv_user_name).performClick()
        // The rename dialog is taken as the latest dialog, right after the tap.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_name).setText("Captain")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        waitUntil("new name shown") { view<TextView>(R.id.tv_user_name).text == "Captain" }
        // The nickname is read back from the server, not just from the screen.
        runBlocking { assertEquals("Captain", dataConvert(createApi<UserService>().getUserInfo()).nickname) }
    }

    @Test
    fun avatarPickedFromTheGalleryIsUploaded() {
        open("avatar@example.org")
        // Access is granted before the tap, so the picker is reached with photo access already
        // allowed.
        shadowOf(mine.application).grantPermissions(*getStoragePermissions()) // the user allows access to photos
        view<View>(R.id.iv_head).performClick()
        val menu = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_menu_list)
        waitUntil("menu listed") { menu.childCount == 2 }
        menu.getChildAt(1).performClick() // choose from the gallery
        // the user picks a photo in the gallery
        val photo = File(mine.cacheDir, "me.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // The picker's result is delivered by calling its listener directly with this file.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { path = photo.path; realPath = photo.path }))
        // Once the upload is done, the stored icon becomes a URL under the server's files/ path.
        // It is then downloaded and compared byte for byte with the picked file.
        waitUntil("avatar stored") { UserManager.getUserInfo()?.icon?.startsWith(StandInServer.url + "files/") == true }
        val served = java.net.URL(UserManager.getUserInfo()!!.icon).readBytes()
        assertEquals(photo.readBytes().toList(), served.toList())
    }

    @Test
    fun clearCacheEmptiesTheCache() {
        open("cache@example.org")
        val cached = File(mine.cacheDir, "picture.jpg").apply { writeBytes(ByteArray(4096)) }
        view<View>(R.id.tv_clear_cache).performClick()
        confirmDialog()
        // Checked without waiting: the clearing runs within the confirm click, after which the
        // label reads 0K.
        assertFalse(cached.exists())
        assertEquals("0K", view<TextView>(R.id.tv_clear_cache).text)
    }

    @Test
    fun aboutShowsTheVersionAndTheLegalPages() {
        open("about@example.org")
        view<View>(R.id.tv_about_us).performClick()
        waitUntil("about page") { page().javaClass.simpleName == "AboutFragment" }
        assertEquals("v1.4.0", view<TextView>(R.id.tv_version).text)
        view<View>(R.id.tv_agreement).performClick()
        val terms = Robolectric.buildActivity(AgreementActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        assertEquals("https://app-portal.example/static/termsOfUse", shadowOf(terms.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // About's back arrow returns to Mine, which shows its title bar and back arrow again
        (page() as BaseSocialFragment<*, *>).getTitleBar()!!.mBinding.ivBack.performClick()
        waitUntil("mine page") { page().javaClass.simpleName == "MineFragment" }
        val title = (page() as BaseSocialFragment<*, *>).getTitleBar()
        // assertEquals(true, ...) on a nullable value fails both when the title bar is missing and
        // when it is hidden.
        assertEquals(true, title?.isShown)
        assertEquals(mine.getString(R.string.social_mine_mine), title!!.mBinding.tvTitle.text)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun logOutDropsTheUserAndLoggingInAgainShowsTheNewOne() {
        open("leave@example.org")
        view<View>(R.id.tv_login_out).performClick()
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message_confirm)
        waitUntil("dialog laid out") { confirm.layout != null && confirm.height > 0 }
        // The text's laid-out height must fit inside the view's height less its top and bottom
        // padding, so the word is not clipped.
        assertTrue("the Confirm word fits its button", confirm.layout.height <= confirm.height - confirm.totalPaddingTop - confirm.totalPaddingBottom)
        // Requires a contrast ratio above 3 between the text colour and the button's background
        // colour. The cast fails the test if the background is not a plain ColorDrawable.
        assertTrue("and reads", androidx.core.graphics.ColorUtils.calculateContrast(confirm.currentTextColor, (confirm.background as android.graphics.drawable.ColorDrawable).color) > 3)
        confirmDialog()
        assertFalse(UserManager.isUserLogin())
        assertEquals(View.VISIBLE, view<View>(R.id.ll_unLogin).visibility)
        assertEquals(View.GONE, view<View>(R.id.tv_login_out).visibility)
        // Mine's own log-in entry opens the log-in screen, where another user logs in
        view<View>(R.id.ll_unLogin).performClick()
        assertEquals("com.telrolio.social.ui.login.LoginActivity", shadowOf(mine).nextStartedActivity.component!!.className)
        // The screen is stopped while another user's token is stored, then restarted and resumed.
        // Mine picks up the new user on its return, as it would when coming back from the log-in
        // screen.
        screen.pause().stop()
        UserManager.setToken(StandInServer.register("back@example.org", "pw-123456"))
        screen.restart().resume()
        waitUntil("new profile shown") { view<TextView>(R.id.tv_user_name).text == "back" }
        assertEquals(View.GONE, view<View>(R.id.ll_unLogin).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.tv_login_out).visibility)
    }

    @Test
    fun checkVersionByHand() {
        open("version@example.org")
        view<View>(R.id.tv_check_version).performClick()
        waitUntil("up to date") { ShadowToast.getTextOfLatestToast() == mine.getString(R.string.social_mine_is_last_version) }
        StandInServer.admin("version", """{"title":"Hand release","content":"c","versionCode":999999,"versionNumber":"9.9.9",
            "versionPackage":"https://apk.example/app.apk","size":1,"type":1,"forceUpdate":false,"isBeta":false,"isCross":true,
            "publishGoogle":true,"publishHuawei":false,"publishSamsung":false,"created":"2026-12-01 00:00:00"}""")
        // Waits past the button's 600 ms guard against repeated taps before checking again.
        Thread.sleep(700)
        view<View>(R.id.tv_check_version).performClick()
        waitUntil("store dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text == "Hand release" }
    }
}
