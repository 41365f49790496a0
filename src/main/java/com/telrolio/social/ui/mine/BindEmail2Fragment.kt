/*
 * Runs the code-entry step of binding an email. It reads the address from the "email" argument,
 * shows it, starts the resend countdown and sends the filled-in code to the server for checking. A
 * correct code navigates to the next step with the code and address in a bundle. A wrong code
 * shows a toast and clears the input after a delay. Tapping the countdown view asks the server for
 * a new code.
 */
package com.telrolio.social.ui.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.KeyboardUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentForgetPasswd2Binding
import com.telrolio.social.widget.vcview.VerificationCodeView
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BindEmail2Fragment : BaseFragment<SocialFragmentForgetPasswd2Binding, NoViewModel>()  {
    companion object{
        @JvmStatic
        fun newInstance() = BindEmail2Fragment()
    }
    override fun initCreate() {
        // With no "email" argument nothing is shown and the countdown is not started, and later
        // requests pass an empty string instead.
        val email = arguments?.getString("email")
        email?.let {
            mBinding.tvEmail.text=it
            mBinding.viewCountdown.start()
        }
        mBinding.ivBack.clickWithTrigger {
            findNavController().popBackStack()
        }
        mBinding.codeView.setOnCodeFinishListener(object :
            VerificationCodeView.OnCodeFinishListener {
            // Checking starts only from this completion callback; text changes are ignored.
            override fun onComplete(view: View, content: String) {
                registerEmail(email ?: "",content)
            }
            override fun onTextChange(view: View, content: String) {

            }
        })

        // The countdown restarts only after the send request succeeds; a failure is reported under
        // the "sendSms" tag and leaves the countdown as it was.
        mBinding.viewCountdown.clickWithTrigger {
            launch({
                showLoadingDialog()
                createApi(UserService::class.java).userSendEmailCode(email ?: "").noDataConvert()
                hideLoadingDialog()
                toast(R.string.social_send_sms_success)
                mBinding.viewCountdown.start()
            }, { code, message ->
                loadFailure("sendSms",code, message)
            })
        }
        // Give the view time to lay out before opening the keyboard
        launch{
            delay(1000)
            KeyboardUtils.showSoftInput(mBinding.codeView.getChildAt(0))
        }
    }
    private fun registerEmail(email:String,pcode: String) {
        // An empty code returns before any request is made.
        if (pcode.isEmpty()){
            return
        }
        launch({
            showLoadingDialog()
            val data = createApi(UserService::class.java).userEmailCheckCode(email,pcode).noDataConvert()
            hideLoadingDialog()

            KeyboardUtils.hideSoftInput(mBinding.codeView)
            if (!data){
                toast(R.string.social_code_berification_code_is_incorrect)
                // The 800 ms delay keeps the rejected digits on screen beside the toast before the
                // boxes are emptied.
                lifecycleScope.launch {
                    delay(800)
                    mBinding.codeView.setEmpty()
                }
            }else{
                // This pause runs inside the request coroutine, so navigation happens 500 ms after
                // the keyboard is hidden.
                delay(500)
                val bundle=Bundle()
                bundle.putString("code",pcode)
                bundle.putString("email",email)
                findNavController().navigate(R.id.social_action_social_bindemail2fragment_to_social_bindemail3fragment,bundle)
                mBinding.codeView.setEmpty()
            }
        }, { code, message ->
            when(code){
                200001->{
                    loadFailure("login",code, message)
                    lifecycleScope.launch {
                        delay(800)
                        mBinding.codeView.setEmpty()
                    }

                }
                200002->{
                    loadFailure("login",code, message)
                    lifecycleScope.launch {
                        delay(800)
                        mBinding.codeView.setEmpty()
                    }
                }else->{
                    loadFailure("login",code, message)
                }
            }
        })
    }
}
