/*
 * Builds a non-cancelable dialog for entering an SSID, offering a dropdown of up to four earlier
 * entries that SPUtils stores under "sonarx_ssid" as one semicolon-joined string. Confirm passes
 * the text to the caller's OnListener, records it through saveSsid and closes; Cancel notifies and
 * closes. The dropdown adapter gets its own list at setup, so a delete updates storage and that
 * list separately.
 */
package com.telrolio.sonarx.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.sonarx.databinding.SonarxSsidDialogBinding

class InputSSIDDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * The throwaway FrameLayout only supplies layout params for the inflated root; with
         * attachToRoot false nothing is attached to it, and the root becomes the dialog's content.
         */
        private val mBinding: SonarxSsidDialogBinding = SonarxSsidDialogBinding.inflate(
            LayoutInflater.from(context), FrameLayout(context), false
        ).also {
            setContentView(it.root)
        }

        private var mSlideListener: OnListener? = null

        init {
            // 点击外部不能取消
            setCancelable(false)

            mBinding.tvCancel.clickWithTrigger {
                mSlideListener?.onCancel()
                dismiss()
            }
            mBinding.tvConfirm.clickWithTrigger {
                mSlideListener?.onConfirm(mBinding.etSsid.text)
                saveSsid(mBinding.etSsid.text)
                dismiss()
            }
            mBinding.etSsid.setTextChangeListener {
                onTextChanged(it)
            }
            initAdapter()
        }

        private fun onTextChanged(s: String) {
            // Confirm is enabled only for exactly six characters, so "abc123" enables it while
            // "abc12" or "abc1234" disable it.
            mBinding.tvConfirm.isEnabled = s.length == 6
        }


        private fun initAdapter() {
            // 第一个参数：上下文对象；第二个参数：已保存的 SSID 列表
            val mAdapter = SSIDAdapter(context, getSsids())

            mAdapter.setOnDeleteClickListener(object : SSIDAdapter.DeleteClickListener {
                override fun delete(position: Int) {
                    // Storage is re-read on each delete, and the same position is then removed
                    // from the adapter's own list, which relies on both lists holding entries in
                    // the same order.
                    val list = getSsids()
                    if (list.size > position) {
                        list.removeAt(position)
                    }
                    saveSsids(list)
                    mAdapter.mList.removeAt(position)
                    mAdapter.notifyDataSetChanged()
                }
            })
            // 设置输入框下拉列表的适配器
            mBinding.etSsid.setAdapter(mAdapter, mBinding.etSsid.layoutParams.width)
        }

        private fun getSsids(): MutableList<String> {
            val ssids = SPUtils.getInstance().getString("sonarx_ssid")
            val list: MutableList<String> = mutableListOf()
            // Splitting an empty stored value would give one blank entry, so when nothing is
            // stored the result is an empty list.
            if (ssids.isNotEmpty()) {
                list.addAll(ssids.split(";"))
            }
            return list
        }

        private fun saveSsid(ssid: String) {
            val ssids = getSsids()
            // An SSID already saved keeps its place rather than moving to the front; a new one is
            // prepended and the oldest dropped past four, so "a;b;c;d" plus "e" becomes "e;a;b;c".
            if (!ssids.contains(ssid)) {
                ssids.add(0, ssid)
            }
            if (ssids.size > 4) {
                ssids.removeLast()
            }
            saveSsids(ssids)
        }

        private fun saveSsids(ssidList: MutableList<String>) {
            SPUtils.getInstance().put("sonarx_ssid", ssidList.joinToString(";"))
        }

        override fun create(): BaseDialog {
            // 重写 Builder 类中的 create 方法，隐藏导航栏
            return super.create().also { dialog ->
                dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Each visibility change re-applies a fuller immersive-sticky flag set than the
                // one set at creation, so bars that reappear are hidden again.
                dialog.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                    onSystemUiVisibilityChange(
                        dialog
                    )
                }
            }
        }

        private fun onSystemUiVisibilityChange(dialog: BaseDialog) {
            // 系统栏可见性变化时重新进行隐藏
            dialog.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        /**
         * Returns the builder for chaining; a second call replaces the earlier listener.
         */
        fun setListener(slideListener: OnListener): Builder {
            this.mSlideListener = slideListener
            return this
        }
    }

    /**
     * onCancel has an empty default body, so implementers need only supply onConfirm.
     */
    interface OnListener {

        /**
         * 点击取消
         */
        fun onCancel() {}

        /**
         * 点击确定
         */
        fun onConfirm(ssid: String)
    }
}
