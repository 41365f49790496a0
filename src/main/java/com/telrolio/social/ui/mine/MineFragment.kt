/*
 * Drives the "mine" screen: it shows the signed-in user's avatar, nickname and sailing statistics,
 * or a sign-in prompt, and hosts the profile and settings actions. initCreate first shows any user
 * info UserManager already holds, then wires the click handlers and observes two LiveData streams
 * of the activity-scoped MineViewModel. userShow switches the layout by login state and, when
 * signed in, asks the view model for fresh user info, which comes back through mUserInfo into
 * showInfo. Changing the avatar runs menu, then permission request, then camera or picker, then
 * updateAvatar, which uploads the file and stores the returned value in UserManager. Every
 * login-state callback from the base class ends in userShow.
 */
package com.telrolio.social.ui.mine

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.manager.PictureCacheManager
import com.telrolio.base.bean.UserInfo
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.ext.getStoragePermissions
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.PictureSelectorUtil
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.app.isUserLogin
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentMineBinding
import com.telrolio.social.manage.CacheDataManager
import com.telrolio.social.widget.dialog.AppStoreDialog
import com.telrolio.social.widget.dialog.RenameDialog
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.dp
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.imageloader.loadImage
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.widget.dialog.MenuDialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.DecimalFormat

class MineFragment : BaseFragment<SocialFragmentMineBinding, NoViewModel>() {
    /**
     * Scoped to the host activity, so any other fragment of that activity asking for MineViewModel
     * gets this same instance and its LiveData.
     */
    val mineViewModel by activityViewModels<MineViewModel>()

    companion object {
        @JvmStatic
        fun newInstance() = MineFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(mineViewModel)
    }

    override fun initCreate() {
        setTitleBar(getString(R.string.social_mine_mine)) {
            mActivity.finish()
        }
        // Shows the stored user at once, before any network reply; the second getUserInfo call is
        // expected to return the same non-null value that the check saw.
        if (UserManager.getUserInfo() != null) {
            showInfo(UserManager.getUserInfo()!!)
        }
        initView()
        initLiveData()
    }

    private fun initLiveData() {
        // Any emission re-runs userShow whatever its value, because userShow reads the login state
        // itself.
        mineViewModel.userStatusChange.observe(this) {
            userShow()
        }
        mineViewModel.mUserInfo.observe(this) {
            showInfo(it)
        }
    }

    /**
     * Treats sailHours as seconds and sailKilo as metres, all held as strings; it also forces the
     * signed-in layout, whatever the login state.
     */
    private fun showInfo(it: UserInfo) {
        mBinding.llUnLogin.visibility = View.GONE
        mBinding.clInfo.visibility = View.VISIBLE
        mBinding.ivHead.loadImage(
            it.icon,
            placeholder = R.drawable.social_ic_default_avatar,
            error = R.drawable.social_ic_default_avatar
        )
        mBinding.tvUserName.text = it.nickname
        try {
            // At most one decimal place and no trailing zero, so 1.5 shows as "1.5" and 2.0 as
            // "2".
            val df = DecimalFormat("#.#")
            if (it.sailHours.isNotEmpty()) {
                // Under one hour shows whole minutes rounded by %.0f: "1800" gives 30, "89" gives
                // 1.48 and shows "1". From 3600 up it shows hours, so "5400" gives "1.5".
                if (it.sailHours.toDouble() < 3600) {//少于1小时的显示分钟
                    mBinding.tvSailingTime.text =
                        String.format("%.0f", it.sailHours.toDouble() / 60) + getString(R.string.social_home_min)
                } else {
                    mBinding.tvSailingTime.text = getString(R.string.social_home_h, df.format(it.sailHours.toDouble() / 3600))
                }
            } else {
                // An empty value shows as 0 hours, since df formats 0 as "0".
                mBinding.tvSailingTime.text = getString(R.string.social_home_h, df.format(0L))
            }
            if (it.sailKilo.isNotEmpty()) {
                if (it.sailKilo.toDouble() < 1000) {//少于1千米的显示米
                    // BigDecimal built from the string keeps its exact digits, and HALF_UP rounds
                    // "850.5" to 851 metres; from 1000 up the value is shown in km, so "12345"
                    // shows as "12.3".
                    var bigDecimal = BigDecimal(it.sailKilo)
                    bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP)
                    mBinding.tvSailingMileage.text =
                        bigDecimal.toInt().toString() + getString(R.string.social_home_m)
                } else {
                    mBinding.tvSailingMileage.text =
                        df.format(it.sailKilo.toDouble() / 1000) + getString(R.string.social_home_km)
                }
            } else {
                mBinding.tvSailingMileage.text = df.format(0L) + getString(R.string.social_home_km)
            }
            // An empty count leaves whatever text the view already had.
            if (it.sailTimes.isNotEmpty()) {
                mBinding.tvSailingCount.text = it.sailTimes
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initView() {
        userShow()
        mBinding.llUnLogin.clickWithTrigger {
            goLogin()
        }
        mBinding.ivHead.clickWithTrigger {
            // Fixed-width centred menu; the list order sets the positions used below, with 0 for
            // the camera and 1 for the gallery.
            MenuDialog.Builder(requireContext())
                .setWidth(254.dp)
                .setAnimStyle(-1)
                .setGravity(Gravity.CENTER)
                .setList(
                    mutableListOf(
                        getString(R.string.social_mine_take_photo),
                        getString(R.string.social_mine_selector_photo)
                    )
                )
                .setListener(object : MenuDialog.OnListener<String> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        if (position == 0) {
                            // The camera path asks for the camera and the storage permissions
                            // together.
                            XXPermissions.with(mActivity)
                                .permission(Permission.CAMERA)
                                .permission(getStoragePermissions())
                                .request(object : OnPermissionCallback {

                                    override fun onGranted(permissions: List<String>, all: Boolean) {
                                        // Goes on only when every requested permission was
                                        // granted; a partial grant does nothing and shows no
                                        // dialog.
                                        if (all) {
                                            PictureSelectorUtil.openCamera(this@MineFragment) {
                                                updateAvatar(it)
                                            }
                                        }
                                    }

                                    // Shown on any denial, whether or not the never flag is set;
                                    // confirming opens the system permission page.
                                    override fun onDenied(
                                        permissions: List<String>,
                                        never: Boolean
                                    ) {
                                        MessageDialog.Builder(mActivity)
                                            .setMessage(R.string.social_permissions_camera_hint)
                                            .setConfirm(R.string.social_go_setting)
                                            .setListener(object : MessageDialog.OnListener {
                                                override fun onConfirm(dialog: BaseDialog) {
                                                    XXPermissions.startPermissionActivity(
                                                        this@MineFragment,
                                                        Permission.CAMERA
                                                    )
                                                }

                                                override fun onCancel(dialog: BaseDialog) {}
                                            })
                                            .show()
                                    }
                                })
                        } else {
                            XXPermissions.with(mActivity)
                                .permission(getStoragePermissions())
                                .request(object : OnPermissionCallback {

                                    override fun onGranted(permissions: List<String>, all: Boolean) {
                                        if (all) {
                                            // Single-image picker; its callback receives a list,
                                            // and only the first entry is uploaded.
                                            PictureSelectorUtil.selectorSingeImg(
                                                this@MineFragment
                                            ) {
                                                // Logs the picker result as JSON under the "wu" tag.
                                                LogUtils.dTag("wu", Gson().toJson(it))
                                                updateAvatar(it[0])
                                            }
                                        }
                                    }

                                    override fun onDenied(
                                        permissions: List<String>,
                                        never: Boolean
                                    ) {
                                        MessageDialog.Builder(mActivity)
                                            .setMessage(R.string.social_permission_photo_hint)
                                            .setConfirm(R.string.social_go_setting)
                                            .setListener(object : MessageDialog.OnListener {
                                                override fun onConfirm(dialog: BaseDialog) {
                                                    XXPermissions.startPermissionActivity(
                                                        this@MineFragment,
                                                        getStoragePermissions()
                                                    )
                                                }

                                                override fun onCancel(dialog: BaseDialog) {}
                                            })
                                            .show()
                                    }
                                })
                        }
                    }
                })
                .show()
        }

        mBinding.tvUserName.clickWithTrigger {
            // Pre-fills the dialog with the nickname currently shown; the new name goes to the
            // view model, which handles the update.
            RenameDialog.Builder(requireContext())
                .setName(it.text.toString())
                .setOnRename {
                    mineViewModel.updateNick(requireContext(), it)
                }
                .show()
        }

        mBinding.tvAccount.clickWithTrigger {
            findNavController().navigate(R.id.social_action_social_minefragment_to_social_accountfragment)
        }
        // The cache size is read once, at view setup, and then changed only by the clear action
        // below.
        mBinding.tvClearCache.text = CacheDataManager.getTotalCacheSize(requireContext())
        mBinding.tvClearCache.clickWithTrigger {
            MessageDialog.Builder(requireContext())
                .setTitle(R.string.social_mine_clear_dialog_cache)
                .setMessage(R.string.social_mine_clear_dialog_cache_msg)
                .setConfirm(R.string.social_mine_clear_dialog_clear)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        // Clears three places in turn: the data cache, the picture selector's
                        // cache folders, and the "fishes" folder in the app's files directory.
                        CacheDataManager.clearAllCache(requireContext())
                        PictureCacheManager.deleteAllCacheDirFile(requireContext())
                        FileUtils.delete(requireContext().filesDir.absolutePath + File.separator + "fishes" + File.separator)
                        toast(R.string.social_mine_clear_cache_success)
                        // Sets the label to a fixed "0K" instead of measuring the cache again.
                        mBinding.tvClearCache.text = "0K"
                    }

                    override fun onCancel(dialog: BaseDialog?) {}
                })
                .show()
        }
        mBinding.tvAboutUs.clickWithTrigger {
            findNavController().navigate(R.id.social_action_social_minefragment_to_social_aboutfragment)
        }

        mBinding.tvCheckVersion.clickWithTrigger {
            checkAppVersion()
        }

        mBinding.tvLoginOut.clickWithTrigger {
            MessageDialog.Builder(requireContext())
                .setMessage(R.string.social_mine_quit_dialog_title)
                .setConfirm(R.string.social_mine_quit_dialog_quit)
                .setConfirmColor(com.telrolio.socialbase.R.color.social_color_error)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        // Clears the stored user, then calls userLogged(false), which runs
                        // userShow to switch to the signed-out layout.
                        UserManager.userLogout()
                        userLogged(false)
                    }

                    override fun onCancel(dialog: BaseDialog?) {}
                })
                .show()
        }
    }

    private fun checkAppVersion() {
        // Sends the current version code; a non-null converted result opens the update dialog,
        // null means the app is current, and any failure goes to loadFailure with the
        // "checkAppVersion" tag.
        launch(
            {
                val response = createApi(UserService::class.java).getVersion(AppUtils.getAppVersionCode())
                val result = dataConvert(response)
                if (result != null) {
                    AppStoreDialog.Builder(requireContext())
                        .setUpdateMessage(result)
                        .show()
                } else {
                    toast(getString(R.string.social_mine_is_last_version))
                }
            },
            { code, msg -> loadFailure("checkAppVersion", code, msg) })
    }

    /**
     * Toggles the account, sign-out, info and sign-in views together, so only one of the info
     * block and the sign-in prompt is visible at a time.
     */
    private fun userShow() {
        if (isUserLogin()) {
            mBinding.tvAccount.visibility = View.VISIBLE
            mBinding.tvLoginOut.visibility = View.VISIBLE
            // Runs on every signed-in call, so each status change or base-class callback fetches
            // the user info again.
            mineViewModel.getUserInfo()
            mBinding.llUnLogin.visibility = View.GONE
            mBinding.clInfo.visibility = View.VISIBLE
        } else {
            mBinding.tvAccount.visibility = View.GONE
            mBinding.tvLoginOut.visibility = View.GONE
            mBinding.llUnLogin.visibility = View.VISIBLE
            mBinding.clInfo.visibility = View.GONE
        }
    }

    private fun updateAvatar(path: String) {
        // An empty path, such as from a cancelled capture, is ignored.
        if (path.isEmpty()) return
        launch(
            {
                val file = File(path)
                // Sends the file with the wildcard media type and leaves the real type to the
                // server.
                val body: RequestBody = file.asRequestBody("*/*".toMediaTypeOrNull())
                // Form field "icon"; the file name is URL-encoded as UTF-8 so that non-ASCII names
                // survive the multipart header.
                val multipartBody = MultipartBody.Part.createFormData(
                    "icon", URLEncoder.encode(file.name, "UTF-8"),
                    body
                )
                val response = createApi(UserService::class.java).updateAvatar(multipartBody)
                val result = dataConvert(response)
                // The returned value is stored in UserManager only when it is non-empty, but the
                // avatar view is reloaded with it either way.
                if (result.isNotEmpty()) {
                    UserManager.setAvatar(result)
                }
                mBinding.ivHead.loadImage(result)
                //清除缓存
                PictureCacheManager.deleteCacheDirFile(
                    PictureSelectorUtil.getCustomCameraFolder(
                        requireContext()
                    ), { })
            },
            { code, msg -> loadFailure("updateAvatar", code, msg) }
        )
    }


    /**
     * The isLogin flag is ignored because userShow reads the login state directly.
     */
    override fun userLogged(isLogin: Boolean) {
        userShow()
    }

    /**
     * Loss of authorization gives the same refresh as a login change.
     */
    override fun userUnauthorized() {
        userShow()
    }

    override fun pleaseReLog() {
        // Runs the base class's handling before the layout refresh.
        super.pleaseReLog()
        userShow()
    }
}
