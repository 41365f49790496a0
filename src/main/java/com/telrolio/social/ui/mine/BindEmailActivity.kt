/*
 * Hosts the email-binding screens and finishes with RESULT_OK whenever LoginViewModel's
 * closeActivity emits.
 */
package com.telrolio.social.ui.mine

import android.app.Activity
import android.os.Bundle
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityBindPhoneBinding
import com.telrolio.social.ui.login.LoginViewModel

class BindEmailActivity : BaseActivity<SocialActivityBindPhoneBinding, LoginViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this activity's lifecycle.
        mViewModel.closeActivity.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
