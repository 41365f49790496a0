/*
 * Exercises MainActivity in five states: logged in, logged out, with server banners, with a newer
 * app version, and with a token the server has replaced. Each test first sets up data on
 * StandInServer or the login state and only then builds the screen through home(), so the screen's
 * first requests see that state. Results loaded from the server are waited for with waitUntil.
 */
package com.telrolio.social

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telrolio.base.manager.UserManager
import com.telrolio.database.entity.LogEntity
import com.telrolio.social.api.UserService
import com.telrolio.social.ui.login.LoginActivity
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.youth.banner.Banner
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home screen (MainActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    /**
     * Builds a fully set-up MainActivity after startProviders; call it only once the test's server
     * data and token are in place.
     */
    private fun home() = startProviders().let { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Test
    fun loggedInHomeShowsTheUserAndTheirSailing() {
        UserManager.setToken(StandInServer.register("home@example.org", "pw-123456"))
        runBlocking {
            val trip = LogEntity().apply { logId = "trip-1"; distance = 2345.0; duration = 1800 }
            dataConvert(createApi<UserService>().hardwareUpdateLogEntity(trip))
        }
        val home = home()
        val name = home.findViewById<TextView>(R.id.tv_user_name)
        // The nickname is expected to equal the email's part before '@'.
        waitUntil("nickname shown") { name.text.toString() == "home" }
        // 1800 shows as 30 minutes (1800 / 60), and 2345 shows as 2.3 km (2345 / 1000 = 2.345,
        // shown with one decimal). The count is the single uploaded trip.
        assertEquals("30" + home.getString(R.string.social_home_min), home.findViewById<TextView>(R.id.tv_sailing_time).text)
        assertEquals("2.3" + home.getString(R.string.social_home_km), home.findViewById<TextView>(R.id.tv_sailing_mileage).text)
        assertEquals("1", home.findViewById<TextView>(R.id.tv_sailing_count).text)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cl_info).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.ll_unLogin).visibility)
    }

    @Test
    fun loggedOutHomeOffersLogIn() {
        UserManager.userLogout()
        val home = home()
        assertEquals(View.GONE, home.findViewById<View>(R.id.cl_info).visibility)
        home.findViewById<View>(R.id.ll_unLogin).performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)
        assertEquals(LoginActivity.REQUEST_CODE, started.requestCode)
    }

    @Test
    fun bannersComeFromTheServerAndOpenTheirLink() {
        StandInServer.admin("banner", """{"banner_id":"shop","name":"Shop","detail":"d","pic":"files/sample-banner-1.png",
            "link":"https://shop.example/offer","linkType":0,"dynamicType":0,"type":0}""")
        val home = home()
        val banner = home.findViewById<Banner<*, *>>(R.id.banner)
        // The test waits until the banner reports 3 real items, a count that includes the one
        // added above.
        waitUntil("banners loaded") { banner.realCount == 3 }
        // the placeholder layout gives the banner no size: lay it out as a phone screen would
        banner.layoutParams = LinearLayout.LayoutParams(1080, 400)
        banner.setCurrentItem(3, false) // the third banner is the one with a web link
        val pager = banner.viewPager2.getChildAt(0) as RecyclerView
        // findViewHolderForAdapterPosition returns null until the pager has laid out the chosen
        // page, so the holder is waited for before it is clicked.
        waitUntil("third banner shown") { pager.findViewHolderForAdapterPosition(banner.viewPager2.currentItem) != null }
        pager.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView.performClick()
        val opened = shadowOf(home).nextStartedActivity
        // A web link opens as an ACTION_VIEW intent carrying the banner's link.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://shop.example/offer", opened.dataString)
    }

    @Test
    fun newerAppVersionShowsTheStoreDialog() {
        // A versionCode of 999999 sits above the app's own, so home offers the update on start.
        StandInServer.admin("version", """{"title":"Big release","content":"New things","versionCode":999999,
            "versionNumber":"9.9.9","versionPackage":"https://apk.example/app.apk","size":1,"type":1,"forceUpdate":false,
            "isBeta":false,"isCross":true,"publishGoogle":true,"publishHuawei":false,"publishSamsung":false,"created":"2026-12-01 00:00:00"}""")
        home()
        // The dialog appears only after the version reply arrives, so the latest dialog is polled.
        waitUntil("update dialog shown") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Big release", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun aReplacedLoginIsLoggedOutOnHome() {
        val first = StandInServer.register("twice@example.org", "pw-123456")
        // a later log-in of the same account (another device) replaces the first token: the server answers 100004
        runBlocking { dataConvert(createApi<UserService>().userLoginByEmail("twice@example.org", "pw-123456")) }
        // Home uses the older, replaced token, so its first authorised call is refused.
        UserManager.setToken(first)
        val home = home()
        val hint = home.getString(R.string.social_account_unauthorized_hint)
        // told() searches every shown dialog for the unauthorised hint rather than only the latest
        // one. It runs again on each poll and once more for the click.
        fun told() = ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<TextView>(R.id.tv_message_message)?.text == hint }
        waitUntil("told to log in again") { told() != null }
        // The refusal logs the user out and switches home to its logged-out layout before the
        // dialog is answered.
        assertFalse(UserManager.isUserLogin())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ll_unLogin).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.cl_info).visibility)
        told()!!.findViewById<View>(R.id.tv_message_confirm).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
    }
}

/** Home on a phone set to French (own JVM: the utilities keep the first application they saw). */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "fr")
class HomeInFrenchTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    @Test
    fun homeOpensAndNamesTheSpotTagsInFrench() {
        UserManager.userLogout()
        startProviders()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ll_unLogin).visibility)
        // Under the fr qualifier, the logged-out home still opens and the first point tag's title
        // comes from the French resources.
        assertEquals("Repère 1", com.telrolio.base.utils.PointTagsUtils.getPointTag()[0].title)
    }
}
