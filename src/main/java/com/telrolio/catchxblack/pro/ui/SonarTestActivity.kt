/*
 * Activity bound to ActivitySonarTestBinding whose onCreate only defers to BaseBlackActivity,
 * adding no behavior of its own.
 */
package com.telrolio.catchxblack.pro.ui

import android.os.Bundle
import com.telrolio.catchxblack.base.BaseBlackActivity
import com.telrolio.catchxblack.databinding.ActivitySonarTestBinding

class SonarTestActivity : BaseBlackActivity<ActivitySonarTestBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
