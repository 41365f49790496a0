/*
 * Drives registration and log-in through createApi and dataConvert against StandInServer, which is
 * started once for the class and stopped after it. Registration needs a mailed code, which
 * mailedCode reads from what the server prints while the send call runs.
 */
package com.telrolio.social

import com.telrolio.base.manager.UserManager
import com.telrolio.social.api.UserService
import com.telrolio.socialbase.net.NetWorkException
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account jobs through the app's own API layer, against the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = StandInServer.start()

        @JvmStatic
        @AfterClass
        fun stopBackend() = StandInServer.stop()
    }

    /** The backend can't send mail: it prints the code, which the user reads off its log. */
    private fun mailedCode(send: () -> Unit): String {
        // Standard output is swapped for a buffer only while send runs and is restored in finally,
        // so a failing call doesn't leave the output captured. The last standalone six-digit
        // number is taken, which is the newest code; if there is none, last() throws.
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try { send() } finally { System.setOut(out) }
        return Regex("\\b(\\d{6})\\b").findAll(log.toString()).last().groupValues[1]
    }

    @Test
    fun registerThenReadOwnProfile() = runBlocking {
        val api = createApi<UserService>()
        val email = "angler@example.org"
        // The same check turns false once the email is registered, at the end of the test.
        assertTrue(dataConvert(api.userCheckEmailIsNew(email)))
        val code = mailedCode { runBlocking { dataConvert(api.userSendEmailCode(email)) } }
        val login = dataConvert(api.userRegisterByEmail(email, code, "secret-pass"))
        // The registration token is stored before getUserInfo, whose answer is expected to carry
        // this account's email.
        UserManager.setToken(login.token)
        assertTrue(UserManager.isUserLogin())
        assertEquals(email, dataConvert(api.getUserInfo()).email)
        assertFalse(dataConvert(api.userCheckEmailIsNew(email)))
    }

    @Test
    fun wrongPasswordIsRefused() = runBlocking {
        val api = createApi<UserService>()
        val email = "second@example.org"
        val code = mailedCode { runBlocking { dataConvert(api.userSendEmailCode(email)) } }
        dataConvert(api.userRegisterByEmail(email, code, "right-pass"))
        // dataConvert throws NetWorkException for a refused call. fail throws an AssertionError,
        // which this catch doesn't take, so a successful log-in fails the test.
        try {
            dataConvert(api.userLoginByEmail(email, "wrong-pass"))
            fail("logged in with a wrong password")
        } catch (e: NetWorkException) {
            assertTrue(e.code != 200)
        }
    }
}
