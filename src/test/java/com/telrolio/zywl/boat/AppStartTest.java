/*
 * Builds the splash activity, lets its two-second delay pass, then polls for the activity it
 * routes to, and checks that a first start lands on the agreement page. afterSplash is shared with
 * ReturningStartTest, which stores the agreement first and expects the home screen instead.
 */
package com.telrolio.zywl.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.telrolio.zywl.boat.ui.SplashActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the manifest's App, then the launcher, which routes on after two seconds. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper clock forward two seconds, so the splash's delayed routing runs without
        // a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // ARouter runs its interceptors on its own thread pool, then starts the activity on the main thread
        Intent next = null;
        // At most 50 passes of about 100 ms each, roughly 5 s, before the assertion below fails.
        for (int i = 0; i < 50 && next == null; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure, since afterSplash declares no checked
                // exceptions.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so a non-null result ends the
            // loop and is kept.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the splash started nothing", next);
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstStartGoesFromSplashToTheAgreement() {
        // App is the application class the manifest names, so Robolectric has created it before
        // the splash starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals("com.telrolio.social.ui.startup.ProtocolActivity", afterSplash().getComponent().getClassName());
    }
}
