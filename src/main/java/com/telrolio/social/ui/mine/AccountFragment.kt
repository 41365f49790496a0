/*
 * Shows the account-management screen from the user info held in the activity-scoped
 * MineViewModel. From it the user can bind an email, change the password, link or unlink Facebook
 * and Twitter, and delete the account. initCreate wires the title bar, the LiveData observers and
 * the Facebook callback, and each mUserInfo emission makes initView redraw every control and
 * re-attach its click handlers against that snapshot of the user. Bind and unbind outcomes return
 * through observers that toast and refetch the user, which closes the loop back to initView; email
 * binding returns through onActivityResult with request code 1.
 */
package com.telrolio.social.ui.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.telrolio.base.bean.UserInfo
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.UserManager
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentAccountBinding
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert
import com.telrolio.socialbase.widget.dialog.ToastDialog
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import org.json.JSONObject

/**
 * Declares NoViewModel as its own view model, so all state it reads and changes lives in the
 * shared MineViewModel.
 */
class AccountFragment : BaseFragment<SocialFragmentAccountBinding, NoViewModel>() {

    /**
     * Scoped to the hosting activity rather than this fragment, so its state outlives the fragment
     * and is shared with any other fragment of that activity that asks for MineViewModel.
     */
    val mineViewModel by activityViewModels<MineViewModel>()

    companion object {
        @JvmStatic
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    /**
     * The same instance must be registered in initFaceBook and passed to logInWithReadPermissions,
     * so that the login result reaches the registered callback.
     */
    private val callbackManager by lazy {
        CallbackManager.Factory.create()
    }

    /**
     * Observed with the fragment as lifecycle owner. Every new mUserInfo value reruns initView, so
     * the buttons always reflect the latest fetched user.
     */
    private fun initLiveData() {
        mineViewModel.mUserInfo.observe(this) {
            initView(it)
        }

        // A successful bind and a successful unbind both end with getUserInfo, whose fresh value
        // arrives through mUserInfo and redraws the bound or unbound state.
        mineViewModel.bindWechat.observe(this) {
            ToastDialog.Builder(requireContext()).setMessage(R.string.social_mine_bind_success)
                .setType(
                    ToastDialog.Type.FINISH
                ).show()
            mineViewModel.getUserInfo()
        }

        mineViewModel.unBindWechat.observe(this) {
            UserManager.getUserInfo()
            ToastDialog.Builder(requireContext()).setMessage(R.string.social_mine_unbind_success)
                .setType(
                    ToastDialog.Type.FINISH
                ).show()
            mineViewModel.getUserInfo()
        }
    }

    /**
     * observeEvent runs before the observers are attached, and initFaceBook registers the Facebook
     * callback before any button can start a Facebook login.
     */
    override fun initCreate() {
        observeEvent(mineViewModel)
        setTitleBar(getString(R.string.social_mine_account_manage)) {
            findNavController().popBackStack()
        }
        initLiveData()

        initFaceBook()
    }


    /**
     * Request code 1 is the one used to start BindEmailActivity in initView. Any other code, or a
     * result other than RESULT_OK, leaves the shown user unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            "wu",
            "onActivityResult: requestCode $requestCode  resultCode $resultCode "
        )
        // Reload the user after returning from BindEmailActivity
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mineViewModel.getUserInfo()
        }
    }

    /**
     * Created on the first Twitter bind and reused for later attempts while this fragment lives.
     */
    private val mTwitterApiClient by lazy {
        TwitterAuthClient()
    }

    /**
     * All click lambdas capture this userInfo, so they act on the state as of the last redraw.
     * Example: with email null, facebook true and twitter false, the bind-email entry shows, the
     * password row hides, Facebook shows as bound, and tapping it gives the cannot-unbind toast
     * because no other sign-in method would remain.
     */
    @SuppressLint("SetTextI18n")
    private fun initView(userInfo: UserInfo) {
        // The bind-email entry and the password row exclude each other. The first is visible
        // exactly when email is null or empty, and the second exactly when it is not.
        mBinding.tvBindEmail.apply {
            visibility = if (userInfo.email.isNullOrEmpty()) View.VISIBLE else View.GONE
        }.clickWithTrigger {
            startActivityForResult(Intent(requireContext(), BindEmailActivity::class.java), 1)

        }
        mBinding.tvEmail.text = userInfo.email
        mBinding.flPasswd.apply {
            visibility = if (userInfo.email.isNullOrEmpty()) View.GONE else View.VISIBLE
        }.clickWithTrigger {
            // email!! relies on this row being visible only when email is non-empty. A
            // verification code is sent first, and ChangePasswdActivity opens on this path only
            // when noDataConvert reports success. The error lambda passes code and message on to
            // loadFailure under the tag send_email.
            launch({
                showLoadingDialog()
                val api = createApi(UserService::class.java)
                val response = api.userSendEmailCode(userInfo.email!!)
                if (response.noDataConvert()) {
                    toast(R.string.social_send_sms_success)
                    ChangePasswdActivity.start(requireContext(), userInfo.email!!)
                }
                hideLoadingDialog()
            }, { code, message ->
                ChangePasswdActivity.start(requireContext(), userInfo.email!!)
                loadFailure("send_email", code, message)
            })
        }
        // Background, label and text colour all depend only on userInfo.facebook. The Twitter
        // button below repeats the same three choices with userInfo.twitter.
        mBinding.tvBindFacebook.apply {
            setBackgroundResource(
                if (userInfo.facebook)
                    R.drawable.social_shape_str_aa_4r
                else R.drawable.social_shape_00b_4r
            )
            setText(
                if (userInfo.facebook)
                    R.string.social_mine_go_binded
                else R.string.social_mine_go_bind
            )
            setTextColor(
                ContextCompat.getColor(
                    requireContext(), if (userInfo.facebook)
                        R.color.social_color_aa
                    else
                        com.telrolio.socialbase.R.color.social_white
                )
            )
        }.clickWithTrigger {
            // Unbinding is refused when it would leave no way to sign in: Facebook can be removed
            // only if an email is bound or Twitter is also linked. Example: email empty and
            // twitter false gives the toast, while email set opens the confirm dialog with type 1.
            if (userInfo.facebook) {
                if (userInfo.email.isNullOrEmpty() && !userInfo.twitter) {
                    toast(getString(R.string.social_mine_cant_unbind))
                    return@clickWithTrigger
                }
                unBindThird(1)
                return@clickWithTrigger
            }
            // Requests the public_profile and email permissions; the login result is delivered to
            // the callback registered in initFaceBook through callbackManager.
            LoginManager.getInstance()
                .logInWithReadPermissions(this, callbackManager, listOf("public_profile", "email"))
            return@clickWithTrigger
        }
        mBinding.tvBindTwitter.apply {
            setBackgroundResource(
                if (userInfo.twitter)
                    R.drawable.social_shape_str_aa_4r
                else R.drawable.social_shape_00b_4r
            )
            setText(
                if (userInfo.twitter)
                    R.string.social_mine_go_binded
                else R.string.social_mine_go_bind
            )
            setTextColor(
                ContextCompat.getColor(
                    requireContext(), if (userInfo.twitter)
                        R.color.social_color_aa
                    else
                        com.telrolio.socialbase.R.color.social_white
                )
            )
        }
            .clickWithTrigger {
                // Same rule as for Facebook: Twitter can be unlinked only while an email or
                // Facebook remains, and an unlinked account starts a fresh bind instead.
                if (userInfo.twitter) {
                    if (userInfo.email.isNullOrEmpty() && !userInfo.facebook) {
                        toast(getString(R.string.social_mine_cant_unbind))
                        return@clickWithTrigger
                    }
                    unBindThird(2)
                    return@clickWithTrigger
                }
                bindTwitter()
                return@clickWithTrigger
            }



        // Deletion always goes through a confirmation dialog whose confirm button uses the error
        // colour.
        mBinding.tvCancelAccount.clickWithTrigger {
            MessageDialog.Builder(requireContext())
                .setTitle(R.string.social_mine_cancel_account_dialog_title)
                .setMessage(R.string.social_mine_cancel_account_dialog_msg)
                .setConfirm(R.string.social_mine_cancel_account_dialog_log_out)
                .setConfirmColor(com.telrolio.socialbase.R.color.social_color_error)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        // Once noDataConvert returns, local login state is cleared with
                        // userLogout, setUserStatusChange notifies the shared view model, and the
                        // screen pops back. Errors reported to the failure lambda go to
                        // loadFailure under the tag userDelUser instead.
                        launch({
                            showLoadingDialog()
                            val userService = createApi(UserService::class.java)
                            val response = userService.userDelUser()
                            response.noDataConvert()
                            UserManager.userLogout()
                            hideLoadingDialog()
                            mineViewModel.setUserStatusChange()
                            toast(com.telrolio.social.R.string.social_mine_del_user_success)
                            findNavController().popBackStack()
                        }, { code, message ->
                            loadFailure("userDelUser", code, message)
                        })
                    }

                    // Cancelling sends no request.
                    override fun onCancel(dialog: BaseDialog?) {
                    }

                })
                .show()
        }
    }


    /**
     * type selects the dialog message: 1 picks the Facebook text and any other value picks the
     * Twitter text. The same number goes to unBindWeChat, and its result returns through the
     * unBindWechat observer.
     */
    private fun unBindThird(type: Int) {
        MessageDialog.Builder(requireContext())
            .setTitle(R.string.social_mine_unbind_phone_dialog_title)
            .setMessage(
                if (type == 1)
                    R.string.social_mine_unbind_facebook_dialog_msg
                else R.string.social_mine_unbind_twitter_dialog_msg
            )
            .setConfirm(R.string.social_mine_unbind_phone_dialog_log_out)
            .setConfirmColor(com.telrolio.socialbase.R.color.social_color_error)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // Only confirmation triggers the unbind request; the visible state changes
                    // after the refetch driven by the observer.
                    mineViewModel.unBindWeChat(type)
                }

                override fun onCancel(dialog: BaseDialog?) {
                }

            })
            .show()
    }


    /**
     * On success, the Facebook user id from the access token goes to bindThird with type 1, and
     * the outcome comes back through the bindWechat observer. Cancel does nothing, and errors are
     * logged and shown as a toast.
     */
    private fun initFaceBook() {
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    mineViewModel.bindThird(1, result.accessToken.userId)
                }

                override fun onCancel() {

                }

                override fun onError(error: FacebookException) {
                    error.printStackTrace()
                    LogUtils.dTag("facebook", error)
                    toast(message = "Error Facebook Sign in")
                }

            })
    }

    private fun getFaceBookInfo(token: AccessToken) {
        val request: GraphRequest =
            GraphRequest.newMeRequest(token, object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(o: JSONObject?, response: GraphResponse?) {
                    if (o != null) {
                        val gender = o.optString("gender") //男还是女
                        val isFemale = if (gender.isNotEmpty()) {
                            gender.equals("male")
                        } else false
                        val profileUrl = o.optString("url") //头像
                        var openId = o.optString("id") //openID
                        val name = o.optString("name") //name

                    }

                }
            })
        val bundle = Bundle()
        bundle.putString(
            "fields",
            "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name"
        )
        request.parameters = bundle
        request.executeAsync()
    }

    /**
     * The check on the com.twitter.android package stops before authorization when the Twitter app
     * is missing, showing only a toast.
     */
    private fun bindTwitter() {
        val installApp = AppUtils.isAppInstalled("com.twitter.android")
        if (!installApp) {
            toast(R.string.social_login_twitter_uninstalled)
            return
        }
        // Authorization runs against the host activity. On success the session supplies the user
        // name and id, and verifyCredentials then loads the account before bindThird is called
        // with that id.
        mTwitterApiClient.authorize(mActivity, object : Callback<TwitterSession>() {
            @SuppressLint("CheckResult")
            override fun success(result: Result<TwitterSession>) {
                val nickname = result.data.userName
                val openid = result.data.userId.toString()
                val unionId = nickname.substring(0, nickname.length.coerceAtMost(20))
                val twitterApiClient = TwitterCore.getInstance().apiClient
                val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
                call.enqueue(object : Callback<User>() {
                    override fun success(result: Result<User>) {
                        val head: String = result.data.profileImageUrl
                        mineViewModel.bindThird(1, openid)
                    }

                    // A credential check failure and an authorization failure both end in the same
                    // Twitter error toast, and neither sends a bind request.
                    override fun failure(exception: TwitterException) {
                        exception.printStackTrace()
                        toast(R.string.social_login_twitter_error)
                    }
                })
            }

            override fun failure(exception: TwitterException) {
                exception.printStackTrace()
                toast(R.string.social_login_twitter_error)
            }
        })
    }


}
