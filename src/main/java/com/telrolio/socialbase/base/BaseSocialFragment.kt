/*
 * Gives fragments a common frame around their content. Each view is inflated from the generic
 * ViewBinding type and placed inside a shared root container. The frame can switch between the
 * content, a loading stub and an error stub, and can add an optional title bar on top.
 * onCreateView builds the frame, gets the ViewModel once per fragment instance, and then hands
 * control to the subclass through initCreate. Failure events from the ViewModel's action LiveData
 * go to loadFailure. The dialog helpers forward to the host activity when it is a
 * BaseSocialActivity.
 */
package com.telrolio.socialbase.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.net.itplus.base.IViewModelAction
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.socialbase.R
import com.telrolio.socialbase.widget.view.TitleView

abstract class BaseSocialFragment<V : ViewBinding, VM : BaseViewModel> : Fragment(), ILayoutAction {

    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws; subclasses may
     * also reassign it.
     */
    lateinit var mActivity: Activity
        protected set
    lateinit var mBinding: V
    lateinit var mViewModel: VM
    private lateinit var layoutView: View
    /**
     * Loading and error views start null and are set only when their ViewStub is first inflated. A
     * ViewStub can be inflated only once, so the inflated view is kept here and reused.
     */
    private var loadingView: View? = null
    private var errorView: View? = null
    private lateinit var rootView: LinearLayout
    private var titleView: TitleView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        layoutView = mBinding.root
        // A recreated view (Navigation's back) gets a new root: its title bar and stubs are made anew.
        titleView = null
        loadingView = null
        errorView = null

        // The root container is inflated without a parent. The binding's root gets MATCH_PARENT
        // RelativeLayout params because it is added into the RelativeLayout with id container.
        rootView = LayoutInflater.from(requireContext()).inflate(R.layout.sbase_root_container, null, false) as LinearLayout
        mBinding.root.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootView.findViewById<RelativeLayout>(R.id.container).addView(mBinding.root)

        initViewModel()
        initCreate()
        Log.d("wu", "base onCreateView: ")
        return rootView
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        // The ViewModel outlives the view, so on a recreated view this returns early and the
        // LiveData observer is not registered a second time.
        if (::mViewModel.isInitialized) return
        val viewModelClass = ClassUtil.getViewModel(this) as Class<VM>
        mViewModel = ViewModelProvider(this).get(viewModelClass)
        observeEvent(mViewModel)
    }

    open fun observeEvent(viewModel: ViewModel) {
        if (viewModel is IViewModelAction) {
            // Observed with the fragment itself as owner rather than the view lifecycle, so the
            // single observer stays registered while views are recreated.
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
            this@BaseSocialFragment.startActivity(this)
        }
    }

    /**
     * 加载中视图
     */
    override fun showLoadView() {
        // Only the first call inflates the stub, which removes the stub from the layout; later
        // calls reuse the cached view. Loading, content and error views are shown one at a time.
        if (loadingView == null) {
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
        // The title bar is created once per view and inserted as the first child of the root
        // layout. Later calls only update its text and back-icon handler.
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
        // Null until setTitleBar has been called for the current view.
        return titleView
    }

    override fun onLayoutRefresh() {
        //刷新
    }

    /**
     * Returns false when the host activity is not a BaseSocialActivity; showLoadingDialog and
     * hideLoadingDialog do nothing in that case.
     */
    open fun isShowLoadingDialog(): Boolean {
        return mActivity.let {
            if (it is BaseSocialActivity<*, *>) {
                it.isShowLoadingDialog()
            } else {
                false
            }
        }
    }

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

    /**
     * Called at the end of every onCreateView, after the binding and ViewModel are ready, so
     * subclasses can use both.
     */
    protected abstract fun initCreate()
}
