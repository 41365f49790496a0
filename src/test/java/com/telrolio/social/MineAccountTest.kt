/*
 * Opens MineActivity's account page for a fresh user and drives the screens it starts: binding an
 * email to a third-party account, changing a password, and deleting the account. page(), view()
 * and enterCode() are extensions on AppCompatActivity, so the same helpers work on MineActivity,
 * BindEmailActivity and ChangePasswdActivity, which all host their pages in
 * social_fragmentcontainerview. Each flow ends by checking the server, either by logging in with
 * the new credentials or by failing to log in to the deleted account.
 */
package com.telrolio.social

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.telrolio.base.manager.UserManager
import com.telrolio.social.api.UserService
import com.telrolio.social.ui.mine.BindEmailActivity
import com.telrolio.social.ui.mine.ChangePasswdActivity
import com.telrolio.social.ui.mine.MineActivity
import com.telrolio.socialbase.net.NetWorkException
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Account management (Mine → Account, bind email, change password, delete) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineAccountTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    private fun page(screen: AppCompatActivity): Fragment =
        (screen.supportFragmentManager.findFragmentById(R.id.social_fragmentcontainerview) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> AppCompatActivity.view(id: Int): T = page(this).requireView().findViewById(id)

    private fun AppCompatActivity.enterCode(email: String) {
        val cells = view<LinearLayout>(R.id.codeView)
        StandInServer.codeFor(email)!!.forEachIndexed { i, c -> (cells.getChildAt(i) as EditText).setText(c.toString()) }
    }

    /**
     * Logs in through userLoginByThird with the given id and returns the token. The tests rely on
     * this succeeding for an id the server has not seen before.
     */
    private fun facebookUser(id: String) = runBlocking {
        dataConvert(createApi<UserService>().userLoginByThird(0, "", id, "Angler $id", 1)).token
    }

    /** Mine → Account for the user of token. */
    private fun account(token: String): MineActivity {
        UserManager.setToken(token)
        startProviders()
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        mine.view<View>(R.id.tv_account).performClick()
        // Waiting for the bind label to have text, and not just for the page, keeps the assertions
        // from reading a page that isn't filled yet.
        waitUntil("account page filled") { page(mine).javaClass.simpleName == "AccountFragment" && mine.view<TextView>(R.id.tv_bind_facebook).text.isNotEmpty() }
        return mine
    }

    @Test
    fun facebookAccountBindsAnEmailInThreeSteps() {
        val mine = account(facebookUser("fb-1"))
        assertEquals(mine.getString(R.string.social_mine_go_binded), mine.view<TextView>(R.id.tv_bind_facebook).text)
        assertEquals(mine.getString(R.string.social_mine_go_bind), mine.view<TextView>(R.id.tv_bind_twitter).text)
        // The password row is hidden for this account, which was created without a password.
        assertEquals(View.GONE, mine.view<View>(R.id.fl_passwd).visibility)
        mine.view<View>(R.id.tv_bind_email).performClick()
        val started = shadowOf(mine).nextStartedActivityForResult
        // BindEmailActivity is built from the intent Mine started, so it gets whatever extras Mine
        // put in that intent.
        val bind = Robolectric.buildActivity(BindEmailActivity::class.java, started.intent).setup().get()
        bind.view<EditText>(R.id.et_phone).setText("bound@example.org")
        bind.view<View>(R.id.btn_next).performClick()
        waitUntil("code page") { page(bind).javaClass.simpleName == "BindEmail2Fragment" }
        bind.enterCode("bound@example.org")
        waitUntil("password page") { page(bind).javaClass.simpleName == "BindEmail3Fragment" }
        bind.view<EditText>(R.id.et_password).setText("bound-pass")
        bind.view<View>(R.id.btn_register).performClick()
        waitUntil("bound and closed") { bind.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        // dataConvert throws if the bound email and password are refused, so this line checks that
        // the binding reached the server.
        runBlocking { dataConvert(createApi<UserService>().userLoginByEmail("bound@example.org", "bound-pass")) }
    }

    @Test
    fun passwordIsChangedWithTheMailedCode() {
        val mine = account(StandInServer.register("change@example.org", "old-pass"))
        // For an email account, the bind-email entry is hidden.
        assertEquals(View.GONE, mine.view<View>(R.id.tv_bind_email).visibility)
        mine.view<View>(R.id.fl_passwd).performClick()
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it with nextStartedActivity.
        waitUntil("change password opened") { shadowOf(mine).peekNextStartedActivity() != null }
        val change = Robolectric.buildActivity(ChangePasswdActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        // The code is entered at once, so the change screen opens on its code page, and codeFor
        // needs the code to have been sent by the time the screen opens.
        change.enterCode("change@example.org")
        waitUntil("new password page") { page(change).javaClass.simpleName == "ChangePasswd2Fragment" }
        change.view<EditText>(R.id.et_password).setText("new-pass-3")
        change.view<View>(R.id.btn_register).performClick()
        waitUntil("changed and closed") { change.isFinishing }
        runBlocking { dataConvert(createApi<UserService>().userLoginByEmail("change@example.org", "new-pass-3")) }
    }

    @Test
    fun deletedAccountIsGoneAndLoggedOut() {
        val mine = account(StandInServer.register("gone@example.org", "pw-123456"))
        mine.view<View>(R.id.tv_cancel_account).performClick()
        // The confirm dialog is the latest one shown after the delete tap.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()
        waitUntil("logged out") { !UserManager.isUserLogin() }
        waitUntil("back on Mine, offering log-in") {
            page(mine).javaClass.simpleName == "MineFragment" && mine.view<View>(R.id.ll_unLogin).visibility == View.VISIBLE
        }
        try {
            runBlocking { dataConvert(createApi<UserService>().userLoginByEmail("gone@example.org", "pw-123456")) }
            fail("the deleted account still logs in")
        } catch (e: NetWorkException) {
            // The refusal message names the missing account; e.message!! fails the test if the
            // exception has no message.
            assertTrue(e.message!!.contains("no account"))
        }
    }
}
