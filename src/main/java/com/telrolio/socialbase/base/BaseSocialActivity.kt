/*
 * Base activity that inflates the binding of generic type V into a shared root layout, which holds
 * loading and error stubs and an optional title bar. It then sets up a ViewModel and routes its
 * failure actions to loadFailure. Subclasses switch between the content, loading and error views
 * through the ILayoutAction methods, and start activities with per-call result callbacks keyed by
 * random request codes. The soft keyboard is hidden on outside taps, on finish and before starting
 * for a result, and font scale is pinned to 1.0.
 */
package com.telrolio.socialbase.base

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.net.itplus.base.IViewModelAction
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.LoadingDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.socialbase.R
import com.telrolio.socialbase.manage.ActivityLifeCycleObserver
import com.telrolio.socialbase.widget.view.TitleView
import java.util.Random
import kotlin.math.pow

open class BaseSocialActivity<V : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), ILayoutAction {
    lateinit var mBinding: V
    /**
     * Assigned only when ClassUtil.getViewModel returns a class; otherwise it stays unset and
     * reading it throws.
     */
    lateinit var mViewModel: VM

    /**
     * The binding root, hidden while the loading or error view is showing.
     */
    private lateinit var layoutView: View
    private lateinit var rootView: LinearLayout
    private var loadingView: View? = null
    private var errorView: View? = null
    private var titleView: TitleView? = null

    /**
     * Pending result callbacks by request code; an entry is removed when its result arrives.
     */
    private val mActivityCallbacks: SparseArray<OnActivityCallback> by lazy { SparseArray<OnActivityCallback>() }
    private val mLoadingDialog: BaseDialog by lazy { LoadingDialog.Builder(this).create() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.lifecycle.addObserver(ActivityLifeCycleObserver(this))

        mBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        layoutView = mBinding.root
        // Inflated without a parent, so the binding root gets explicit MATCH_PARENT params below
        // to fill the RelativeLayout container.
        rootView = LayoutInflater.from(this)
            .inflate(R.layout.sbase_root_container, null, false) as LinearLayout
        mBinding.root.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT,
        )
        rootView.findViewById<RelativeLayout>(R.id.container).addView(mBinding.root)
        setContentView(rootView)

        // Runs after setContentView, so once super.onCreate returns in a subclass, both the views
        // and the ViewModel are ready.
        initViewModel()
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        val viewModel = ClassUtil.getViewModel(this)
        if (viewModel != null) {
            mViewModel = ViewModelProvider(this)[viewModel as Class<VM>]
            observeEvent(mViewModel)
        }
    }

    private fun observeEvent(viewModel: ViewModel) {
        if (viewModel is IViewModelAction) {
            viewModel.actionLiveData.observe(this) {
                it ?: return@observe
                // Only action 3 reaches loadFailure; every other action is ignored here.
                if (it.action == 3) {
                    loadFailure(it.actionType, it.code, it.message)
                }
            }
        }
    }

    /**
     * The default only logs; subclasses override it to react.
     */
    override fun loadFailure(actionType: String, code: Int, message: String?) {
        Log.e("zed", "$this loadFailure: actionType->${actionType} code->${code} message->${message}")
    }

    /**
     * Hides the keyboard while currentFocus still exists.
     */
    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

    open fun startActivity(clazz: Class<out Activity>, needFinish: Boolean = false) {
        startActivity(Intent(this, clazz))
        if (needFinish) {
            finish()
        }
    }

    /**
     * Each start-for-result overload here ends up in this one, so the keyboard is hidden for all
     * of them.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        hideSoftKeyboard()
        super.startActivityForResult(intent, requestCode, options)
    }

    open fun startActivityForResult(clazz: Class<out Activity>, callback: OnActivityCallback) {
        startActivityForResult(Intent(this, clazz), null, callback)
    }

    open fun startActivityForResult(
        intent: Intent,
        options: Bundle? = null,
        callback: OnActivityCallback? = null
    ) {
        // 2.0.pow(16) is 65536 and nextInt excludes it, so codes run from 0 to 65535, within 16
        // bits. A code that is already pending has its callback replaced.
        var requestCode = Random().nextInt(2.0.pow(16).toInt())
        // A null callback is stored too, and onActivityResult then falls through to super.
        mActivityCallbacks.put(requestCode, callback)
        startActivityForResult(intent, requestCode, options)
    }

    interface OnActivityCallback {

        /**
         * 结果回调
         *
         * @param resultCode          结果码
         * @param data                数据
         */
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    /**
     * A matched callback consumes the result and skips super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = mActivityCallbacks[requestCode]
        if (callback != null) {
            callback.onActivityResult(resultCode, data)
            mActivityCallbacks.remove(requestCode)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Resets fontScale to 1.0 in place whenever it differs, so the system font size setting
     * doesn't scale sp text.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res != null) {
            if (res.configuration.fontScale != 1.0f) {
                val newConfig = res.configuration
                newConfig.fontScale = 1.0f
                res.updateConfiguration(newConfig, res.displayMetrics)
            }
        }
        return res
    }

    /**
     * On ACTION_DOWN the keyboard is hidden when the tap misses the focused EditText, and then
     * normal dispatch runs. Other events go to the window first and fall back to onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(currentFocus, ev)) {
                hideSoftKeyboard()
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有 TouchEvent 事件
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * 隐藏软键盘
     */
    open fun hideSoftKeyboard() {
        currentFocus?.let { focusView ->
            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@let
            imm.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        }
    }

    /**
     * 判断当前是否需要隐藏软键盘
     */
    open fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left: Int = location[0]
            val top: Int = location[1]
            val bottom: Int = top + v.height
            // Adding 100000 leaves no practical right edge, so only left, top and bottom decide.
            // Example: for an EditText at top 200 with height 80, a tap at y 250 right of its left
            // edge keeps the keyboard, and a tap at y 300 hides it.
            val right: Int = left + 100000
            // The comparisons are strict, so a tap exactly on an edge counts as outside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    /**
     * The stub is inflated on the first call only; later calls just toggle visibility.
     */
    override fun showLoadView() {
        loadingView ?: run {
            loadingView = rootView.findViewById<ViewStub>(R.id.vs_loading).inflate()
        }
        loadingView?.visibility = View.VISIBLE
        layoutView.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    override fun showErrorView(error: String, @DrawableRes drawableRes: Int, block: () -> Unit) {
        if (errorView == null) {
            errorView = rootView.findViewById<ViewStub>(R.id.vs_error_refresh).inflate()
        }
        // The retry listener is set again on each call, so the latest block runs. A tap shows the
        // loading view, runs the block, then calls onLayoutRefresh.
        errorView?.findViewById<TextView>(R.id.sbase_tv_refresh)?.clickWithTrigger {
            showLoadView()
            block.invoke()
            onLayoutRefresh()
        }
        errorView?.findViewById<TextView>(R.id.sbase_text_tip)?.text = error
        errorView?.visibility = View.VISIBLE
        layoutView.visibility = View.GONE
        loadingView?.visibility = View.GONE
    }

    override fun showCompleteView() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        layoutView.visibility = View.VISIBLE
    }

    override fun setTitleBar(title: String, block: (ImageView) -> Unit) {
        // Created once and inserted at index 0 of rootView, above the container; later calls only
        // update the title and the back icon.
        if (titleView == null) {
            titleView = TitleView(this)
            rootView.addView(titleView, 0)
        }
        titleView?.setTitle(title)
        titleView?.setLeftImg(R.drawable.sbase_ic_back, block)
    }

    override fun getTitleBar(): TitleView? {
        return titleView
    }

    open fun isShowLoadingDialog(): Boolean {
        return mLoadingDialog != null && mLoadingDialog.isShowing
    }

    open fun showLoadingDialog() {
        // Nothing is shown on a finishing or destroyed activity, and a dialog that is already
        // showing isn't shown again.
        if (isFinishing || isDestroyed) return
        if (isFinishing || isDestroyed) return
        if (mLoadingDialog.isShowing) return
        mLoadingDialog.show()
    }

    open fun hideLoadingDialog() {
        if (isFinishing) return
        if (isDestroyed) return
        if (mLoadingDialog != null && mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }

    /**
     * Empty hook, called after the retry block in showErrorView.
     */
    override fun onLayoutRefresh() {}

}
