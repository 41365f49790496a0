/*
 * Drives LoginActivity's navigation graph by typing into and clicking the views of the page on
 * screen, then waiting for the next page or for a result. JUnit makes a new instance per test and
 * login is built at construction, so each test gets its own LoginActivity. page() reads the
 * current destination from the NavHostFragment, so view(), type() and click() act on whatever is
 * shown at the moment of the call. Each step therefore waits for the page change before it touches
 * the new page's views.
 */
package com.telrolio.social

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.telrolio.base.manager.UserManager
import com.telrolio.social.api.UserService
import com.telrolio.social.ui.login.LoginActivity
import com.telrolio.social.ui.login.LoginPasswordFragment
import com.telrolio.social.ui.startup.AgreementActivity
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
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
import org.robolectric.shadows.ShadowToast

/** The log-in screens (LoginActivity and its navigation graph) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private val login = startProviders().let { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    /**
     * The primary navigation fragment is the destination on screen; !! fails the test if the host
     * has none yet.
     */
    private fun page(): Fragment = (login.supportFragmentManager.findFragmentById(R.id.social_fragmentcontainerview) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> view(id: Int): T = page().requireView().findViewById(id)

    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    private fun click(id: Int) = view<View>(id).performClick()

    private fun enterCode(email: String) {
        // codeFor gives the code the server issued for this email, and !! fails if none was sent.
        // Each character goes into its own cell of codeView, so the code must not be longer than
        // the row of cells.
        val code = StandInServer.codeFor(email)!!
        val cells = view<LinearLayout>(R.id.codeView)
        code.forEachIndexed { i, c -> (cells.getChildAt(i) as EditText).setText(c.toString()) }
    }

    private fun enterEmail(email: String) {
        type(R.id.et_phone, email)
        view<android.widget.CheckBox>(R.id.cb_check).isChecked = true
        click(R.id.btn_next)
    }

    @Test
    fun knownEmailLogsInWithItsPasswordAndAWrongOneShowsTheServersMessage() {
        StandInServer.register("known@example.org", "right-pass")
        UserManager.userLogout()
        enterEmail("known@example.org")
        waitUntil("password page") { page() is LoginPasswordFragment }
        type(R.id.et_password, "wrong-pass")
        click(R.id.btn_login)
        // The toast shows the server's message text as it stands.
        waitUntil("server's message shown") { ShadowToast.getTextOfLatestToast() == "wrong password" }
        assertFalse(UserManager.isUserLogin())

        type(R.id.et_password, "right-pass")
        Thread.sleep(700) // the button ignores a second tap within 600 ms
        click(R.id.btn_login)
        waitUntil("logged in and closed") { login.isFinishing }
        assertTrue(UserManager.isUserLogin())
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun newEmailRegistersWithTheMailedCode() {
        enterEmail("new@example.org")
        waitUntil("code page") { page().javaClass.simpleName == "RegisterVerifyFragment" }
        val countdown = view<TextView>(R.id.view_countdown)
        // Right after the code is sent, the resend control shows a countdown such as 45s and stays
        // disabled.
        assertFalse("resend waits for the countdown", countdown.isEnabled)
        assertTrue(countdown.text.matches(Regex("\\d+s")))
        enterCode("new@example.org")
        waitUntil("password page") { page().javaClass.simpleName == "RegisterSetPassFragment" }
        type(R.id.et_password, "new-pass-1")
        click(R.id.btn_register)
        waitUntil("registered, logged in and closed") { login.isFinishing }
        assertTrue(UserManager.isUserLogin())
        runBlocking { assertEquals("new@example.org", dataConvert(createApi<UserService>().getUserInfo()).email) }
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode() {
        StandInServer.register("forgot@example.org", "old-pass")
        UserManager.userLogout()
        type(R.id.et_phone, "forgot@example.org")
        click(R.id.tv_text_tips)
        waitUntil("email page") { page().javaClass.simpleName == "ForgetPasswd1Fragment" }
        // The email typed on the log-in page is carried over to the reset flow.
        assertEquals("forgot@example.org", view<EditText>(R.id.et_phone).text.toString())
        click(R.id.btn_next)
        waitUntil("code page") { page().javaClass.simpleName == "ForgetPasswd2Fragment" }
        enterCode("forgot@example.org")
        waitUntil("new password page") { page().javaClass.simpleName == "ForgetPasswd3Fragment" }
        type(R.id.et_password, "new-pass-2")
        click(R.id.btn_register)
        waitUntil("back at log-in") { page().javaClass.simpleName == "LoginFragment" }
        // dataConvert throws if the new password is refused, so this call checks that the reset
        // reached the server.
        runBlocking { dataConvert(createApi<UserService>().userLoginByEmail("forgot@example.org", "new-pass-2")) }
    }

    @Test
    fun emailIsCheckedBeforeAnyCall() {
        val hint = login.getString(R.string.social_login_enter_email_correct)
        enterEmail("")
        waitUntil("empty email refused") { ShadowToast.getTextOfLatestToast() == hint }
        // The toast is cleared so that the second wait can't pass on the first toast, which has
        // the same text. The sleep lets Next's repeat-tap guard pass.
        ShadowToast.reset()
        Thread.sleep(700)
        enterEmail("not-an-email")
        waitUntil("malformed email refused") { ShadowToast.getTextOfLatestToast() == hint }
        // Both refusals leave the user on the log-in page.
        assertEquals("LoginFragment", page().javaClass.simpleName)
    }

    @Test
    fun termsAndPrivacyOpenFromLogIn() {
        click(R.id.tv_user)
        // Each terms link starts AgreementActivity. The test builds that activity from the very
        // intent that was started and reads the URL its WebView last loaded.
        val terms = Robolectric.buildActivity(AgreementActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertEquals("https://app.example/static/termsOfUse", shadowOf(terms.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        click(R.id.tv_privacy)
        val privacy = Robolectric.buildActivity(AgreementActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertEquals("https://app.example/static/privacyPolicy", shadowOf(privacy.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
