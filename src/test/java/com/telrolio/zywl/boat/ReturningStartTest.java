package com.telrolio.zywl.boat;

import static org.junit.Assert.assertEquals;

import com.telrolio.socialbase.utils.SpUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user who agreed before goes from the splash straight to home (its own JVM: ARouter keeps its first app). */
@RunWith(RobolectricTestRunner.class)
public class ReturningStartTest {

    @Test
    public void afterAgreeingTheSplashOpensHome() {
        SpUtil.save("social_agree_agreement", true);
        assertEquals("com.telrolio.social.MainActivity", AppStartTest.afterSplash().getComponent().getClassName());
    }
}
