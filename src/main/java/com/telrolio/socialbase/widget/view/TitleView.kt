/*
 * Provides a reusable title bar that inflates its binding into itself and offers chainable setters
 * for the title text and a left image. The image is made visible only when setLeftImg is called,
 * which also attaches its click action.
 */
package com.telrolio.socialbase.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.socialbase.databinding.SbaseCommonTitleBinding

/**
 * des:通用title
 **/
class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val mBinding: SbaseCommonTitleBinding = SbaseCommonTitleBinding.inflate(
        LayoutInflater.from(context),this,true
    )

    fun setTitle(title: String): TitleView {
        mBinding.tvTitle.text = title
        return this
    }

    fun setLeftImg(imgLeft: Int,click: (iv: ImageView) -> Unit = {}): TitleView {
        mBinding.ivBack.setImageResource(imgLeft)
        mBinding.ivBack.visibility  = View.VISIBLE
        // The default click lambda does nothing, so calling without one only sets and shows the
        // image.
        mBinding.ivBack.clickWithTrigger { click(it) }
        return this
    }


}
