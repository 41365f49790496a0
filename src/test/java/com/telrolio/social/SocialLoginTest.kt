/*
 * Drives LoginActivity's Twitter and Facebook buttons with the backend started for the class. It
 * checks that a failed sign-in ends in the failure toast with nobody logged in. Each test gets its
 * own activity, built after the app's content providers have been started, and install makes an
 * app appear installed to the package manager.
 */
package com.telrolio.social

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CheckBox
import com.telrolio.base.manager.UserManager
import com.telrolio.social.ui.login.LoginActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Log-in with Facebook or Twitter: the sign-in service's answer reaches the app, which reports it. */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    /**
     * JUnit makes a new instance per test, so each test builds a fresh LoginActivity;
     * startProviders runs first so the providers exist before the activity is created.
     */
    private val login = startProviders().let { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    private fun install(pkg: String) = shadowOf(login.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    private fun tap(id: Int) {
        login.findViewById<CheckBox>(R.id.cb_check).isChecked = true
        login.findViewById<View>(id).performClick()
    }

    @Test
    fun twitterSignInFailureIsReported() {
        tap(R.id.iv_twitter)
        // Before com.twitter.android is installed, the tap is expected to end in the not-installed
        // toast.
        waitUntil("no Twitter app") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.social_login_twitter_uninstalled) }
        install("com.twitter.android")
        Thread.sleep(700)
        tap(R.id.iv_twitter)
        waitUntil("sign-in failed") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.social_login_authorization_failure) }
        assertFalse(UserManager.isUserLogin())
    }

    @Test
    fun facebookSignInAnswerReachesTheApp() {
        install("com.facebook.katana")
        tap(R.id.iv_facebook)
        // The activity that Facebook's sign-in started is captured, so its answer can be handed
        // back for the same intent.
        val signIn = shadowOf(login).nextStartedActivityForResult
        // Facebook answers without a log-in result
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        waitUntil("sign-in failed") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.social_login_authorization_failure) }
        assertFalse(UserManager.isUserLogin())
    }
}
