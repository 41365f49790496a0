/*
 * Runs the first step of binding an email, reusing the forget-password layout with its phone field
 * retitled and re-hinted to take an email. The next button is enabled only while the field holds
 * text. A click checks the email format, then checkEmail asks the server whether the email is new,
 * requests a code for it, and navigates to the second step with the trimmed email under "email".
 * The keyboard is raised on the field 800 ms after setup.
 */
package com.telrolio.social.ui.mine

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

/**
 *
 * @desc   : 绑定邮箱 第一步
 */
class BindEmail1Fragment : BaseFragment<SocialFragmentForgetPasswd1Binding, NoViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = BindEmail1Fragment()
    }

    override fun initCreate() {
        mBinding.textTitle.setText(R.string.social_mine_bind_my_email)
        mBinding.etPhone.setHint(R.string.social_login_enter_email)
        mBinding.ivBack.clickWithTrigger {
            mActivity.finish()
        }
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // The text is not trimmed here, so an entry of only spaces still enables the
                // button.
                mBinding.btnNext.isEnabled = s!!.toString().isNotEmpty()
            }

        })
        mBinding.btnNext.clickWithTrigger {
            // The format check runs on the untrimmed text, while checkEmail trims it before
            // sending.
            if (RegexUtils.isEmail(mBinding.etPhone.text.toString())) {
                checkEmail()

            } else {
                toast(R.string.social_login_enter_email_correct)
            }
        }

        launch({
            delay(800)
            KeyboardUtils.showSoftInput(mBinding.etPhone)
        })
    }

    private fun checkEmail() {

       launch({
           val email = mBinding.etPhone.text.toString().trim()
           showLoadingDialog()
           var s=createApi(UserService::class.java).userCheckEmailIsNew(email).dataConvert()
           // Only a result of exactly true continues. False or null shows the already-registered
           // toast, hides the loading dialog and returns before any code is requested.
           if (s != true){
               toast(R.string.social_login_email_registered)
               hideLoadingDialog()
               return@launch
           }
           createApi(UserService::class.java).userSendEmailCode(email).noDataConvert()
           val bundle = Bundle()
           bundle.putString("email", email)
           findNavController().navigate(
               R.id.social_action_social_bindemail1fragment_to_social_bindemail2fragment,
               bundle
           )
           hideLoadingDialog()

       },{ code,error->
           loadFailure("sendSms", code, error)
       })

    }


}
