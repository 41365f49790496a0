/*
 * Runs the password step of email login. It shows the email passed in the fragment arguments and
 * enables the login button once the password is at least six characters long. When the button is
 * tapped, it sends the email and password to UserService. The returned account goes to the
 * LoginViewModel, which is shared at activity scope and stores the token and signals that login is
 * finished. The forgot-password link passes the same email on to its destination.
 */
package com.telrolio.social.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.KeyboardUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.UserManager
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.bean.AccountLoginBean
import com.telrolio.social.databinding.SocialFragmentLoginPasswordBinding
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import kotlinx.coroutines.delay

class LoginPasswordFragment : BaseFragment<SocialFragmentLoginPasswordBinding, NoViewModel>() {

    /**
     * Scoped to the host activity, so every fragment in that activity gets this same
     * LoginViewModel instance.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance() = LoginPasswordFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(loginViewModel)
    }

    override fun initCreate() {
        // If the argument is missing, the email stays null. The label then keeps its layout text,
        // and tapping the login button does nothing.
        val email = arguments?.getString("email")

        email?.let {
            mBinding.tvEmail.text = it
        }


        //返回
        mBinding.ivBack.clickWithTrigger {
            findNavController().popBackStack()
        }



        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Example: "abc12" has five characters, so the button stays disabled. Typing a
                // sixth character enables it, and deleting back below six disables it again.
                mBinding.btnLogin.isEnabled = s!!.toString().length >= 6
            }

        })
        mBinding.btnLogin.clickWithTrigger {
            email?.let {
                login(it)
            }
        }

        mBinding.tvTextTips.clickWithTrigger {
            val bundle = Bundle()
            // Forwards the email to the forgot-password screen. If no email argument was given,
            // null is stored under the key.
            bundle.putString("email",email)
            findNavController().navigate(R.id.social_action_social_loginpassfragment_to_social_nav_forget,bundle)
        }
        launch {
            // Asks for the soft keyboard on the password field only after a 300 ms pause, not
            // right away.
            delay(300)
            KeyboardUtils.showSoftInput(mBinding.etPassword)
        }



    }



    private fun login(email: String) {
        launch({
            showLoadingDialog()
            val pass = mBinding.etPassword.text.toString()
            val loginBean =
                (createApi(UserService::class.java).userLoginByEmail(email, pass)
                    .dataConvert() as AccountLoginBean)
            // The token is set here, and setUserLogged sets it again to the same value.
            UserManager.token = loginBean.token
            hideLoadingDialog()
            // isFinish keeps its default of true, so this call also raises closeActivity.
            loginViewModel.setUserLogged(loginBean)
        }, { code, msg ->
            loadFailure("login_pass", code, msg)
        })


    }

}
