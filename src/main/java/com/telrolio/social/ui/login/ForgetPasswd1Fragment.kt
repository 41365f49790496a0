/*
 * Runs the first step of password recovery. The entered email is first checked locally as an email
 * address, then checked against the server, and a code is sent. After that, the screen navigates
 * to the second step with the email in a bundle. An email passed in the arguments pre-fills the
 * field, and the Next button is enabled only while the field is non-empty.
 */
package com.telrolio.social.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentForgetPasswd1Binding
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert
import kotlinx.coroutines.delay

class ForgetPasswd1Fragment : BaseFragment<SocialFragmentForgetPasswd1Binding, NoViewModel>() {

    override fun initCreate() {
        // A passed-in email puts the cursor at its end and enables Next only when it is non-empty.
        arguments?.getString("email")?.let {
            mBinding.etPhone.setText(it)
            mBinding.etPhone.setSelection(it.length)
            mBinding.btnNext.isEnabled = it.isNotEmpty()
        }

        mBinding.ivBack.clickWithTrigger {
            findNavController().popBackStack()
        }
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mBinding.btnNext.isEnabled = s!!.toString().isNotEmpty()
            }
        })
        mBinding.btnNext.clickWithTrigger {
            // The format is checked locally before any network call; an invalid address shows a
            // toast and keeps the user on this screen.
            if (!RegexUtils.isEmail(mBinding.etPhone.text.toString())) {
                toast(R.string.social_login_enter_email_correct)
                return@clickWithTrigger
            }
            checkEmail()
        }
        // The keyboard is raised in a coroutine after a 300 ms delay, so initCreate returns
        // without waiting.
        launch({
            delay(300)
            KeyboardUtils.showSoftInput(mBinding.etPhone)
        })
    }

    companion object {
        @JvmStatic
        fun newInstance() = ForgetPasswd1Fragment()
    }

    private fun checkEmail() {
        launch({
            val email = mBinding.etPhone.text.toString().trim()
            showLoadingDialog()
            // Only a true answer from userCheckEmailIsNew means the email has no account, and the
            // flow stops there with a toast. A false or null answer goes on to sending the code.
            if (createApi<UserService>().userCheckEmailIsNew(email).dataConvert() == true) {
                toast(R.string.social_login_email_unregister)
                hideLoadingDialog()
                return@launch
            }
            createApi<UserService>().userSendEmailCode(email).noDataConvert()
            val bundle = Bundle()
            // The trimmed email is handed to the second step under the key "email".
            bundle.putString("email", email)
            findNavController().navigate(
                com.telrolio.social.R.id.social_action_social_forgetpasswd1fragment_to_social_forgetpasswd2fragment,
                bundle
            )
            // The loading dialog is hidden here only after navigation succeeds. Failures from any
            // of the calls go to loadFailure, tagged "sendSms".
            hideLoadingDialog()
        }, { code, message ->
            loadFailure("sendSms", code, message)
        })
    }
}
