/*
 * Wraps each fragment view in the same root container as the non-lazy base fragment. ViewModel
 * setup and subclass initialisation wait until the fragment is both resumed and not hidden.
 * onCreateView only builds the binding and the root container. onResume or onHiddenChanged then
 * calls initViewModel and lazyInit, guarded by isLoaded so they run once. onDestroyView clears
 * isLoaded and the cached stub and title views, so a recreated view runs lazyInit again, while the
 * ViewModel, which belongs to the fragment, is reused.
 */
package com.telrolio.socialbase.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.net.itplus.base.IViewModelAction
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.socialbase.R
import com.telrolio.socialbase.widget.view.TitleView

/**
 * 懒加载模式
 */
abstract class BaseSocialLazyFragment<V : ViewBinding, VM : BaseViewModel> : Fragment(), ILayoutAction  {

    protected lateinit var mActivity: Activity
    lateinit var mBinding: V
    lateinit var mViewModel: VM
    private lateinit var layoutView: View
    private var loadingView: View? = null
    private var errorView: View? = null
    private lateinit var rootView: LinearLayout
    /**
     * True once lazyInit has run for the current view; reset in onDestroyView.
     */
    private var isLoaded = false
    private var titleView: TitleView? = null

    /**
     * Lets subclasses check whether lazyInit has already run for this view.
     */
    protected open fun isLoaded(): Boolean = isLoaded

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    /**
     * No initialisation happens here. mBinding is set, but mViewModel stays unset until the first
     * resume while visible, so reading it earlier throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        layoutView = mBinding.root

        rootView = LayoutInflater.from(requireContext()).inflate(R.layout.sbase_root_container, null, false) as LinearLayout
        mBinding.root.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootView.findViewById<RelativeLayout>(R.id.container).addView(mBinding.root)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Skipped while hidden, so a fragment hidden with hide() runs lazyInit once it is shown;
        // it runs at most once per view.
        if (!isLoaded && !isHidden) {
            initViewModel()
            lazyInit()
            // Set only after lazyInit returns, so if lazyInit throws, the next resume tries again.
            isLoaded = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers a fragment that was hidden when it resumed. For example, a tab added hidden
        // resumes with isHidden true, so onResume skips it; a later show() calls this with hidden
        // false while resumed, and the first load runs here.
        if (!hidden && isResumed && !isLoaded) {
            initViewModel()
            lazyInit()
            isLoaded = true
        }
    }

    protected abstract fun lazyInit()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these makes the next view inflate fresh stubs, build a new title bar and run
        // lazyInit again. The cached views belong to the destroyed root and must not be reused.
        isLoaded = false
        loadingView = null
        errorView = null
        titleView = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        // On a second view the ViewModel is already set, so only lazyInit runs again and the
        // observer is not added twice.
        if (::mViewModel.isInitialized) return
        val viewModelClass = ClassUtil.getViewModel(this) as Class<VM>
        mViewModel = ViewModelProvider(this).get(viewModelClass)
        observeEvent(mViewModel)
    }

    open fun observeEvent(viewModel: ViewModel) {
        if (viewModel is IViewModelAction) {
            // Uses the fragment as lifecycle owner, so the one observer survives view recreation.
            viewModel.actionLiveData.observe(this) { event ->
                // action 3: load failure
                if (event != null && event.action == 3) {
                    Log.d("wu", "observeEvent: $viewModel")
                    loadFailure(event.actionType, event.code, event.message)
                }
            }
        }
    }

    open fun startActivity(clazz: Class<out Activity>) {
        Intent(requireContext(), clazz).apply {
            this@BaseSocialLazyFragment.startActivity(this)
        }
    }

    /**
     * 加载中视图
     */
    override fun showLoadView() {
        if (loadingView == null) {
            // The first call inflates the stub and caches the result; the stub is then gone from
            // the layout, so later calls reuse the cached view.
            loadingView = rootView.findViewById<ViewStub>(R.id.vs_loading).inflate()
        }
        loadingView?.visibility = View.VISIBLE
        layoutView.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    /**
     * 加载错误、刷新
     */
    override fun showErrorView(error: String, drawableRes: Int, errorViewCilck: () -> Unit) {
        if (errorView == null) {
            errorView = rootView.findViewById<ViewStub>(R.id.vs_error_refresh).inflate()
        }
        errorView?.clickWithTrigger {
            errorViewCilck()
        }
        errorView?.visibility = View.VISIBLE
        layoutView.visibility = View.GONE
        loadingView?.visibility = View.GONE
    }

    /**
     * 展示布局view
     */
    override fun showCompleteView() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        layoutView.visibility = View.VISIBLE
    }

    /**
     * 设置标题
     */
    override fun setTitleBar(title: String, click: (view: ImageView) -> Unit) {
        // Created once per view and inserted as the first child of the root layout; later calls
        // only update the title text and back-icon handler.
        if (titleView == null) {
            titleView = TitleView(requireContext())
            rootView.addView(titleView, 0)
        }
        titleView?.setTitle(title)
        titleView?.setLeftImg(R.drawable.sbase_ic_back, click)
    }

    /**
     * 获取标题栏
     */
    override fun getTitleBar(): TitleView? {
        return titleView
    }

    override fun onLayoutRefresh() {
        //刷新
    }

    /**
     * Does nothing when the host activity is not a BaseSocialActivity; hideLoadingDialog behaves
     * the same way.
     */
    open fun showLoadingDialog() {
        mActivity.let {
            if (it is BaseSocialActivity<*, *>) {
                it.showLoadingDialog()
            }
        }
    }

    open fun hideLoadingDialog() {
        mActivity.let {
            if (it is BaseSocialActivity<*, *>) {
                it.hideLoadingDialog()
            }
        }
    }
}
