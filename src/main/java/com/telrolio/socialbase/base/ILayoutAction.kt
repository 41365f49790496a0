package com.telrolio.socialbase.base

import android.util.Log
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.telrolio.socialbase.R
import com.telrolio.socialbase.widget.view.TitleView

/**
 * Page states shared by the social base screens: loading, error with retry, content, plus the
 * optional title bar and the failure callback a view model reports to.
 */
interface ILayoutAction {

    /**
     * A request of the view model failed; actionType tells which one. Logged by default.
     */
    fun loadFailure(actionType: String, code: Int, message: String?) {
        Log.e("zed", "$this loadFailure: actionType->$actionType code->$code message->$message")
    }

    /** Shows the loading view in place of the content. */
    fun showLoadView()

    /**
     * Shows the error view in place of the content; tapping it runs [block].
     */
    fun showErrorView(
        error: String = "",
        @DrawableRes drawableRes: Int = R.drawable.sbase_ic_layout_error,
        block: () -> Unit = {}
    )

    /** Shows the content again. */
    fun showCompleteView()

    /**
     * Shows a title bar with [title] above the content; [block] handles the back icon.
     */
    fun setTitleBar(title: String, block: (ImageView) -> Unit = {})

    fun getTitleBar(): TitleView?

    /** Called when the user retries from the error view. */
    fun onLayoutRefresh()
}
