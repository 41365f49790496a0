/*
 * Shows an app update prompt as a bottom-animated dialog that fills its title and content from an
 * AppVersionBean and switches to full screen each time it is shown. setUpdateMessage must be
 * called to wire the buttons. When the update is forced, the dismiss button is hidden and
 * cancelling is blocked. The update button builds a list of store choices at click time and opens
 * it in a MenuDialog. Picking a store sends a market details intent pinned to that store's package
 * through launchAppDetail, while the last entry, which has an empty package, opens the update's
 * versionPackage link instead.
 */
package com.telrolio.social.widget.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.blankj.utilcode.util.AppUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.bean.AppVersionBean
import com.telrolio.social.databinding.SocialDialogVersionUpdateBinding
import com.telrolio.socialbase.ext.getDp
import com.telrolio.socialbase.widget.dialog.MenuDialog

import java.util.ArrayList

class AppStoreDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding: SocialDialogVersionUpdateBinding =
            SocialDialogVersionUpdateBinding.inflate(
                LayoutInflater.from(activity),
                FrameLayout(activity),
                false
            )
        private val downloadApk = ""
        /**
         * Package names of three app stores. getAppStoreList checks each one against the installed
         * apps, and launchAppDetail uses the chosen one as the intent's target package.
         */
        private val HUAWEI = "com.huawei.appmarket";
        private val GOOGLE_PLAY = "com.android.vending";
        private val SAMSUNG_STORE = "com.sec.android.app.samsungapps";

        init {
            setContentView(mBinding.root)
            setAnimStyle(BaseDialog.ANIM_BOTTOM)

            // Show the dialog in immersive full screen
            addOnShowListener {
                dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

                // From Android P up the navigation bar is hidden as well; on older versions only
                // the status bar is hidden. Both branches use sticky immersive mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dialog.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                } else {
                    dialog.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
        }

        fun setUpdateMessage(update: AppVersionBean): Builder {
            mBinding.tvTitle.text = update.title

            mBinding.tvUpdateContent.text = update.content

            // A forced update hides this option and, through the two calls below, also blocks
            // back-press and outside-touch cancelling, so the user can only go on to update.
            mBinding.tvNoUpdate.visibility = if (update.forceUpdate) View.GONE else View.VISIBLE

            mBinding.tvNoUpdate.clickWithTrigger { dismiss() }

            setCancelable(!update.forceUpdate)

            setCanceledOnTouchOutside(!update.forceUpdate)

            mBinding.tvUpdate.clickWithTrigger {


                // The list is rebuilt on every click rather than once, so it reflects which stores
                // are installed at that moment.
                val appStoreList = getAppStoreList(update)

                val builder = MenuDialog.Builder(context)
                    .setGravity(Gravity.CENTER)
                    .setAnimStyle(-1)
                    .setWidth(getDp(dp = 300))
                    .setList(appStoreList)
                    .setListener(object : MenuDialog.OnListener<AppStore> {
                        override fun onSelected(
                            dialog: BaseDialog?,
                            position: Int,
                            data: AppStore
                        ) {
                            // An empty package marks the download entry that getAppStoreList adds
                            // last. Its link is opened with a plain view intent, and any failure,
                            // such as no app to handle it, is only printed.
                            if (data.pkg.isEmpty()) {
                                try {
                                    val uri = Uri.parse(update.versionPackage)
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                launchAppDetail(context, data.pkg)
                            }
                        }

                    })
                builder.show()
            }

            return this
        }

        /**
         * Adds each store only when its publish flag is set and its package is installed, in a
         * fixed order, then always appends the download entry, so the list is never empty. For
         * example, if the second and third flags are set but only the third store is installed,
         * the result is the third store followed by the download entry.
         */
        private fun getAppStoreList(update: AppVersionBean): List<AppStore> {
            val appStoreList: ArrayList<AppStore> = ArrayList<AppStore>()
            if (update.publishHuawei && AppUtils.isAppInstalled(HUAWEI)) {
                appStoreList.add(AppStore(getString(R.string.social_update_huawei), HUAWEI))
            }
            if (update.publishGoogle && AppUtils.isAppInstalled(GOOGLE_PLAY)) {
                appStoreList.add(AppStore(getString(R.string.social_update_google), GOOGLE_PLAY))
            }
            if (update.publishSamsung && AppUtils.isAppInstalled(SAMSUNG_STORE)) {
                appStoreList.add(
                    AppStore(
                        getString(R.string.social_update_samsung),
                        SAMSUNG_STORE
                    )
                )
            }
            appStoreList.add(AppStore(getString(R.string.social_update_download_apk), ""))
            return appStoreList
        }

        /**
         * Opens a market details page with a fixed id, and setPackage limits the intent to the
         * chosen store. If that store cannot handle it, the exception is printed and nothing
         * opens.
         */
        fun launchAppDetail(context: Context, marketPkg: String) {
            try {
                val uri = Uri.parse("market://details?id=com.telrolio.ydkj")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage(marketPkg)
                // Lets the intent start from a context that is not an Activity, which otherwise
                // cannot launch a new activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
