/*
 * Base fragment that inflates its ViewBinding from the generic type, then calls initCreate so
 * subclasses set up views only after mBinding exists. It records the host activity on attach.
 * Loading-dialog requests are forwarded to that host when it is a BaseDroneActivity and do nothing
 * otherwise. ViewModels passed to observeEvent have their error events routed to loadFailure.
 */
package com.telrolio.droneBase.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.telrolio.droneBase.base.event.BaseActionEvent

abstract class BaseDroneFragment<V : ViewBinding> : Fragment(), ILayoutAction {

    /**
     * ViewBinding实例
     */
    lateinit var mBinding: V

    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws.
     */
    lateinit var mActivity: Activity
        protected set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //绑定View
        mBinding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        //初始化相关
        initCreate()
        return mBinding.root
    }

    protected abstract fun initCreate()

    @Suppress("LeakingThis")
    open fun observeEvent(viewModel: ViewModel) {
        if (viewModel is IViewModelAction) {
            // The fragment is the lifecycle owner, so events arrive only while it is at least
            // started, and the observer is removed when it is destroyed.
            viewModel.actionLiveData.observe(this) { t: BaseActionEvent? ->

                t?.let {
                    if (t.action == 3) {
                        /**
                         * 请求报错回调,可以在loadFailure中统一处理请求报错
                         */
                        Log.d("wu", "observeEvent: $viewModel")
                        loadFailure(t.actionType, t.code, t.message)
                    }
                }

            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to request errors routed from
     * observeEvent.
     */
    override fun loadFailure(actionType: String, code: Int, message: String?) {

    }

    open fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(requireContext(), clazz))
    }

    /**
     * 是否显示loadingDialog
     */
    open fun isShowLoadingDialog(): Boolean {
        if (mActivity == null) {
            return false
        }
        // Any other host type returns false, so a fragment in a plain activity never reports a
        // showing dialog.
        if (mActivity is BaseDroneActivity<*>) {
            return (mActivity as BaseDroneActivity<*>).isShowLoadingDialog()
        }
        return false
    }

    /**
     * 展示LoadingDialog
     */
    open fun showLoadingDialog() {
        if (mActivity == null) {
            return
        }
        if (mActivity is BaseDroneActivity<*>) {
            (mActivity as BaseDroneActivity<*>).showLoadingDialog()
        }
    }

    /**
     * 隐藏LoadingDialog
     */
    open fun hideLoadingDialog() {
        if (mActivity == null) {
            return
        }
        if (mActivity is BaseDroneActivity<*>) {
            (mActivity as BaseDroneActivity<*>).hideLoadingDialog()
        }
    }
}
