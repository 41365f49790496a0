/*
 * A base fragment that inflates a ViewBinding of type V and delays the subclass's lazyInit until
 * the fragment is both resumed and not hidden. lazyInit runs at most once per view lifetime.
 * onResume and onHiddenChanged each check the other's condition, so whichever of the two comes
 * last starts the loading. onDestroyView clears the flag, so a recreated view loads again.
 * observeEvent passes a view model's LOAD_FAILURE events to loadFailure, and the loading dialog
 * calls go to the host activity.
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

abstract class BaseDroneLazyFragment<V : ViewBinding> : Fragment(), ILayoutAction {
    /**
     * Set in onCreateView, so reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: V
    /**
     * True once lazyInit has run for the current view; only this class can set it.
     */
    protected var isLoaded = false
        private set
    protected lateinit var mActivity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach, so subclasses can use it from then on.
        mActivity = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created with attachToParent false because the fragment manager adds the
        // returned root to the container itself.
        mBinding = ViewBindingUtil.inflateWithGeneric(
            this,
            inflater,
            container,
            false
        )
        return mBinding.root
    }

    /**
     * 加载数据
     */
    protected abstract fun lazyInit()

    override fun onResume() {
        super.onResume()
        // A fragment hidden at resume time skips lazyInit here; it runs once the fragment is shown.
        if (!isLoaded && !isHidden) {
            lazyInit()
            isLoaded = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Example: a hidden tab resumes and skips loading; when it is shown, hidden is false,
        // isResumed is true and isLoaded is false, so lazyInit runs here. The isResumed check
        // leaves a fragment shown before it resumes to onResume.
        if (!hidden && isResumed && !isLoaded) {
            lazyInit()
            isLoaded = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so the next view gets a fresh lazyInit.
        isLoaded = false
    }

    fun observeEvent(viewModel: ViewModel) {
        if (viewModel is IViewModelAction) {
            // The fragment itself is the lifecycle owner here. Only LOAD_FAILURE is handled, and
            // an event whose code is null is dropped without a call to loadFailure.
            viewModel.actionLiveData.observe(this) { event ->
                event?.let {
                    when (it.action) {
                        BaseActionEvent.LOAD_FAILURE -> {
                            Log.d(
                                "wu",
                                "observeEvent: $viewModel"
                            )
                            it.code?.let { it1 -> loadFailure(it.actionType, it1, it.message) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Activity的跳转
     *
     * @param clazz Class<out Activity>
     */
    fun startActivity(clazz: Class<out Activity>) {
        // requireContext throws when the fragment is not attached.
        startActivity(Intent(requireContext(), clazz))
    }

    fun showLoadingDialog() {
        // Does nothing when the host is not a BaseDroneActivity.
        if (mActivity is BaseDroneActivity<*>) {
            (mActivity as BaseDroneActivity<*>).showLoadingDialog()
        }
    }

    fun hideLoadingDialog() {
        if (mActivity is BaseDroneActivity<*>) {
            (mActivity as BaseDroneActivity<*>).hideLoadingDialog()
        }
    }
}
