/*
 * Checks three account rules: which answer codes make dataConvert and noDataConvert throw a
 * NetWorkException and which of those also end the login, how a token from the API stops working
 * once it expires, and how CountdownView counts down before it can be tapped again. The backend is
 * started once for the class, and the API address is set from its port. UserManager holds the
 * token between calls.
 */
package com.telrolio.social

import android.os.Looper
import com.telrolio.base.manager.UserManager
import com.telrolio.retrofit.base.BaseBean
import com.telrolio.social.api.UserService
import com.telrolio.socialbase.net.NetWorkException
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.noDataConvert
import com.telrolio.socialbase.widget.view.CountdownView
import com.telrolio.standin.backend.StandInBackend
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the account screens rest on: answer codes, the session token, the resend countdown. */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    companion object {
        /** A backend whose tokens last 300 ms. */
        private val backend = StandInBackend(null, null, 300, null, false)

        @JvmStatic @BeforeClass fun start() {
            // The address below is built from port() after start(0), so API calls go to whatever
            // port the backend reports.
            backend.start(0)
            System.setProperty("telrolio.api.url", "http://127.0.0.1:${backend.port()}/")
        }

        @JvmStatic @AfterClass fun stop() {
            backend.stop()
            // Clearing the property leaves no address to a stopped backend for classes run later
            // in the same JVM.
            System.clearProperty("telrolio.api.url")
        }
    }

    private fun answer(code: Int) = BaseBean<String>().apply { this.code = code; message = "answer $code"; data = "data" }

    /** Converts answer(code) both ways; returns the codes thrown (null: none) and whether the user stayed logged in. */
    private fun convert(code: Int): List<Any?> {
        // The token is set again before each converter, so the second one starts logged in
        // whatever the first did; the Boolean at the end therefore reflects the noDataConvert run
        // alone. Any exception other than NetWorkException escapes and fails the test.
        val thrown = listOf({ answer(code).dataConvert() }, { answer(code).noDataConvert() }).map { convert ->
            UserManager.setToken("a-token")
            try { convert(); null } catch (e: NetWorkException) { e.getCode() }
        }
        // For convert(401) the list is [401, 401, false]: two codes, then the login state.
        return thrown + UserManager.isUserLogin()
    }

    @Test
    fun sessionCodesLogOutOtherErrorsOnlyThrow() {
        assertEquals("data", answer(200).dataConvert())
        assertEquals(listOf(null, null, true), convert(200))
        assertEquals(listOf(401, 401, false), convert(401))
        assertEquals(listOf(100001, 100001, false), convert(100001))
        assertEquals(listOf(401, 401, false), convert(100004)) // logged in elsewhere: reported as 401
        // 403 is thrown like the others but the token stays, so only 401, 100001 and 100004 log
        // the user out here.
        assertEquals(listOf(403, 403, true), convert(403))
    }

    @Test
    fun theTokenGoesWithTokenCallsUntilItExpires() = runBlocking {
        val api = createApi<UserService>()
        UserManager.setToken(dataConvert(api.userLoginByThird(0, "", "tw-9", "Skipper", 2)).token)
        assertEquals("Skipper", dataConvert(api.getUserInfo()).nickname)
        // 400 ms passes the token's 300 ms life with 100 ms to spare.
        Thread.sleep(400)
        try {
            dataConvert(api.getUserInfo())
            fail("an expired token was taken")
        } catch (e: NetWorkException) {
            assertEquals(100001, e.getCode())
        }
        // The expired answer also dropped the login, so the next call goes out with no token and
        // gets 401 rather than 100001.
        assertFalse(UserManager.isUserLogin())
        try {
            dataConvert(api.getUserInfo())
            fail("a call without a token was taken")
        } catch (e: NetWorkException) {
            assertEquals(401, e.getCode())
        }
    }

    @Test
    fun resendWaitsSixtySeconds() {
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val resend = CountdownView(screen).also { screen.setContentView(it) }
        resend.start()
        assertFalse(resend.isEnabled)
        assertEquals("60s", resend.text.toString())
        // The paused main looper runs only as its clock is moved, so one second gives one tick:
        // 60s becomes 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("59s", resend.text.toString())
        // 1 + 59 = 60 seconds in all: the countdown ends, the view is enabled again and shows the
        // resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertTrue(resend.isEnabled)
        assertEquals(RuntimeEnvironment.getApplication().getString(com.telrolio.socialbase.R.string.sbase_get_code_again), resend.text.toString())
    }
}
