/*
 * Runs the login screen, which offers email entry and Facebook or Twitter sign-in, and each path
 * first requires the agreement checkbox to be ticked. The email path asks the server whether the
 * address is new. A known address goes to the password page. A new one gets a code sent, the
 * address is stored in the activity-scoped LoginViewModel, and the user moves to the bind page.
 * Both social paths gather a profile and end in thirdLogin, which posts it to the server and
 * passes the result to that same view model. The Facebook callback is registered on
 * callbackManager during creation, so it is in place before any button click can start a Facebook
 * login.
 */
package com.telrolio.social.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentLoginBinding
import com.telrolio.social.ui.startup.AgreementActivity
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User

class LoginFragment : BaseFragment<SocialFragmentLoginBinding, NoViewModel>() {
    /**
     * Scoped to the hosting activity rather than this fragment, so the values set here outlive
     * navigation away from this page.
     */
    private val loginViewModel by activityViewModels<LoginViewModel>()

    override fun initCreate() {
        initView()
        initFaceBook()
    }

    companion object {
        @JvmStatic
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    /**
     * Created on first use, and the same instance goes to registerCallback and to
     * logInWithReadPermissions, which pairs the login request with the callback set in
     * initFaceBook.
     */
    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    private fun initView() {
        mBinding.ivBack.clickWithTrigger {
            mActivity.finish()
        }

        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only emptiness is checked while typing, so Next enables on any text and the email
            // format is checked later, on click.
            override fun afterTextChanged(s: Editable) {
                mBinding.btnNext.isEnabled = s.toString().isNotEmpty()
            }
        })
        // Checks run in order, email format first and then the agreement box, and the first
        // failing check shows its toast and stops the click.
        mBinding.btnNext.clickWithTrigger {
            if(!RegexUtils.isEmail(mBinding.etPhone.text.toString())){
                toast(R.string.social_login_enter_email_correct)
                return@clickWithTrigger
            }
            if (!mBinding.cbCheck.isChecked) {
                toast(R.string.social_login_login_agree_hint)
                return@clickWithTrigger
            }
            checkEmail()
        }
        mBinding.ivTwitter.clickWithTrigger {
            if (!mBinding.cbCheck.isChecked) {
                toast(R.string.social_login_login_agree_hint)
                return@clickWithTrigger
            }
            loginInTwitter()
        }
        mBinding.ivFacebook.clickWithTrigger {
            if (!mBinding.cbCheck.isChecked) {
                toast(R.string.social_login_login_agree_hint)
                return@clickWithTrigger
            }
            // Facebook login is attempted only when the Facebook app package is installed;
            // otherwise the click ends with a toast.
            if (!AppUtils.isAppInstalled("com.facebook.katana")) {
                toast(R.string.social_login_facebook_uninstalled)
                return@clickWithTrigger
            }
            // Requests only the public_profile permission, and the outcome arrives at the callback
            // registered on callbackManager.
            LoginManager.getInstance().logInWithReadPermissions(
                this@LoginFragment,
                callbackManager,
                listOf("public_profile")
            )
        }
        mBinding.tvUser.clickWithTrigger {
            AgreementActivity.start(
                mActivity,
                "https://app.example/static/termsOfUse",
                getString(R.string.social_startup_user_agreement)
            )
        }
        mBinding.tvPrivacy.clickWithTrigger {
            AgreementActivity.start(
                mActivity,
                "https://app.example/static/privacyPolicy",
                getString(R.string.social_startup_user_priacy)
            )
        }
        // Pre-fills the forgot-password page only with a valid address; text such as "abc" is
        // passed as an empty string instead.
        mBinding.tvTextTips.clickWithTrigger {
            val email = mBinding.etPhone.text.toString()
            val bundle = Bundle()
            bundle.putString("email", if (RegexUtils.isEmail(email)) email else "")
            findNavController().navigate(
                R.id.social_action_social_loginfragment_to_social_nav_forget,
                bundle
            )
        }
    }

    /**
     * The address is trimmed here, although the format check at click time ran on the untrimmed
     * text.
     */
    private fun checkEmail() {
        launch({
            val phone = mBinding.etPhone.text.toString().trim()
            showLoadingDialog()
            val userService = createApi<UserService>()
            // dataConvert yields a Boolean from the new-email check, and the branch below uses it
            // as the flag.
            val checkEmailBeans = dataConvert(userService.userCheckEmailIsNew(phone))
            // A known email goes to the password page, a new one gets a verification code
            if (!checkEmailBeans) {
                val bundle = Bundle()
                bundle.putString("email", phone)
                findNavController().navigate(
                    R.id.social_action_social_loginfragment_to_social_loginpassfragment,
                    bundle
                )
            } else {
                // Storing the email and navigating happen only when sending reports true; on false
                // no toast is shown and the page stays.
                val sendSmsBeans = userService.userSendEmailCode(phone).noDataConvert()
                if (sendSmsBeans) {
                    toast(R.string.social_send_sms_success)
                    loginViewModel.setEmail(phone)
                    findNavController().navigate(
                        R.id.social_action_social_loginfragment_to_social_nav_bind_phone
                    )
                }
            }
            // Reached only after the branch above completes; errors go to the second lambda, which
            // reports them under the "sendSms" tag.
            hideLoadingDialog()
        }, { code, msg ->
            loadFailure("sendSms", code, msg)
        })
    }

    private fun initFaceBook() {
        LoginManager.getInstance().registerCallback(callbackManager
            , object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // The token goes straight to the profile fetch, and a cancelled login does
                    // nothing.
                    getFaceBookInfo(result.accessToken)
                }

                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                    error.printStackTrace()
                    LogUtils.dTag(
                        "facebook",
                        error
                    )
                    toast(R.string.social_login_authorization_failure)
                }
            })
    }

    private fun getFaceBookInfo(accessToken: AccessToken) {
        // The lambda runs when the Graph request completes, and a null result object skips
        // thirdLogin without any message.
        val request = GraphRequest.newMeRequest(accessToken) { `object`, response ->
            if (`object` != null) {
                // Gender defaults to 99 when Facebook returns none, "male" maps to 0, and any
                // other non-empty value maps to 1.
                var gender = 99
                val genderStr = `object`.optString("gender")
                if (genderStr.isNotEmpty()) {
                    gender = if (genderStr == "male") 0 else 1
                }
                val id = `object`.optString("id")
                var avatar = ""
                val nickname = `object`.optString("name")

                // optJSONObject returns null when "picture" or "data" is absent, so the chained
                // call throws, the catch swallows it, and avatar stays empty.
                try {
                    val data = `object`.optJSONObject("picture").optJSONObject("data")
                    avatar = data.optString("url")
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                thirdLogin(gender, avatar, id, nickname, 1)
            }
        }
        // Asks for many profile fields, though the callback above reads only id, name, gender and
        // picture.
        val bundle = Bundle()
        bundle.putString(
            "fields",
            "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name"
        )
        request.parameters = bundle
        request.executeAsync()
    }

    private val mTwitterApiClient: TwitterAuthClient by lazy { TwitterAuthClient() }
    private fun loginInTwitter() {
        // Mirrors the Facebook check and stops with a toast when the Twitter app package is
        // absent.
        if (!AppUtils.isAppInstalled("com.twitter.android")) {
            toast(R.string.social_login_twitter_uninstalled)
            return
        }
        mTwitterApiClient.authorize(
            mActivity,
            object : Callback<TwitterSession>() {
                override fun success(result: Result<TwitterSession>) {
                    var thirdFirstName: String = result.data.userName
                    val thirdId: String = result.data.userId.toString()

                    // Nickname is cut to its first 20 characters
                    if (thirdFirstName.isNotEmpty() && thirdFirstName.length > 20) {
                        // For example, a 25-character handle keeps characters 0 through 19.
                        thirdFirstName = thirdFirstName.substring(0, 20)
                    }
                    // A second request reads the signed-in account for its profile image URL; the
                    // id and name already come from the session, and gender is sent as 99.
                    TwitterCore.getInstance()
                        .apiClient.accountService
                        .verifyCredentials(true, false, true)
                        .enqueue(object : Callback<User>() {
                            override fun success(result: Result<User>) {
                                val thirdAvatarImg: String = result.data.profileImageUrl
                                thirdLogin(99, thirdAvatarImg, thirdId, thirdFirstName, 2)
                            }

                            override fun failure(exception: TwitterException) {
                                exception.printStackTrace()
                                toast(R.string.social_login_authorization_failure)
                            }
                        })
                }

                override fun failure(exception: TwitterException) {
                    exception.printStackTrace()
                    toast(R.string.social_login_authorization_failure)
                }
            }
        )
    }

    /**
     * The loading dialog is shown before launch, unlike in checkEmail where it is shown inside the
     * block. Facebook passes platform 1 and Twitter passes 2.
     */
    fun thirdLogin(gender: Int, icon: String, id: String, nickname: String, platform: Int) {
        showLoadingDialog()
        launch({
            val userService = createApi<UserService>()
            val thirdLoginBeans = dataConvert(
                userService.userLoginByThird(
                    gender, icon, id, nickname, platform
                )
            )
            hideLoadingDialog()
            // The server's login result is handed to the shared view model, and this fragment does
            // not navigate on its own here.
            loginViewModel.setUserLogged(thirdLoginBeans)
        }, { code, msg ->
            loadFailure("third_login", code, msg)
        })
    }
}
