/*
 * Base activity that inflates its ViewBinding from the generic type argument, pins the font scale
 * to 1, and hides the soft keyboard on finish or when a touch lands outside a focused EditText. It
 * also owns a loading dialog that fragments built on BaseDroneFragment reach through their host
 * activity. Subclasses supply V, and mBinding can only be read after onCreate has run.
 */
package com.telrolio.droneBase.base

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.telrolio.base.dialog.LoadingDialog
import com.telrolio.droneBase.base.event.BaseActionEvent

open class BaseDroneActivity<V : ViewBinding> : AppCompatActivity(), ILayoutAction {

    /**
     * Built on first use, so an activity that never shows loading never creates the dialog.
     */
    private val mLoadingDialog by lazy {
        LoadingDialog.Builder(this).create()
    }

    /**
     * ViewBinding实例
     */
    lateinit var mBinding: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //绑定View
        mBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        setContentView(mBinding.root)
    }

    @Suppress("LeakingThis")
    private fun observeEvent(viewModel: ViewModel) {
        if (viewModel is IViewModelAction) {
            viewModel.actionLiveData.observe(this) { t: BaseActionEvent? ->

                t?.let {
                    // Only action 3 is forwarded; a null event or any other action value is
                    // dropped.
                    if (t.action == 3) {
                        /**
                         * 请求报错回调,可以在loadFailure中统一处理请求报错
                         */
                        loadFailure(t.actionType, t.code, t.message)
                    }
                }

            }
        }

    }

    override fun loadFailure(actionType: String, code: Int, message: String?) {
        Log.e(
            "wu",
            "$this loadFailure: actionType->$actionType code->$code message->$message"
        )
    }

    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

    override fun getResources(): Resources? {
        //禁止应用内切换字体大小
        val res = super.getResources()
        // Rewrites the configuration in place whenever the system scale differs, for example 1.3
        // becomes 1.0, so text keeps the sizes it was laid out with.
        if (res != null && res.configuration.fontScale != 1f) {
            val config = res.configuration
            config.fontScale = 1f
            res.updateConfiguration(config, res.displayMetrics)
        }
        return res
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Focus is checked only on ACTION_DOWN, so the keyboard is hidden at most once per
        // gesture, and the event is still dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(currentFocus, ev)) {
                hideSoftKeyboard()
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * 隐藏软键盘
     */
    open fun hideSoftKeyboard() {
        val view = currentFocus
        if (view != null) {
            val manager: InputMethodManager? =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 焦点在EditText上且触点不在其区域内时返回true，否则返回false
     */
    open fun isShouldHideInput(view: View?, ev: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            val editText = view
            // Example: a field at (40, 200) with height 60 gives the band x > 40 and 200 < y <
            // 260. A tap at (300, 230) is inside and keeps the keyboard, while a tap at (300, 400)
            // returns true.
            editText.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom: Int = top + editText.height
            val right: Int = left + 100000
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    /**
     * 是否正在显示LoadingDialog
     */
    open fun isShowLoadingDialog(): Boolean {
        return mLoadingDialog != null && mLoadingDialog.isShowing()
    }

    /**
     * 展示LoadingDialog
     */
    open fun showLoadingDialog() {
        if (!isFinishing && !isDestroyed && !isFinishing && !isDestroyed && !mLoadingDialog.isShowing()) {
            // Skips show on a finishing or destroyed activity and when the dialog is already
            // visible.
            mLoadingDialog.show()
        }
    }

    /**
     * 隐藏LoadingDialog
     */
    open fun hideLoadingDialog() {
        if (!isFinishing && !isDestroyed && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss()
        }
    }
}
