/*
 * Shows two nest icons and a hook icon from the shared nest states held in Define. resetView
 * redraws all three from states 0, 1 and 2, and releaseNest clears one state in Define and then
 * redraws. The constructor does not call resetView, so the layout's own images show until one of
 * them is called.
 */
package com.telrolio.catchxblack.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.databinding.CatchxBlackLayoutNest2StateViewBinding

class Nest2StateView : LinearLayout {
    private val mBinding=CatchxBlackLayoutNest2StateViewBinding.inflate(LayoutInflater.from(context), this, true)
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }
    fun releaseNest(num: Int) {
        Define.setNestStates(num,false)
        resetView()
    }

    fun resetView() {
        // A true state picks the drawable resource, and false picks the mipmap one.
        mBinding.tvStateNest1.setImageResource(
            if (Define.getNestStates(0))
                R.drawable.catchx_black_ic_ship_nest_9
            else R.mipmap.img_ship_nest_10
        )
        mBinding.tvStateNest2.setImageResource(
            if (Define.getNestStates(1))
                R.drawable.catchx_black_ic_ship_nest_11
            else R.mipmap.img_ship_nest_12
        )
        mBinding.tvStateHook.setImageResource(
            if (Define.getNestStates(2))
                R.drawable.catchx_black_ic_ship_hook1
            else R.mipmap.img_ship_hook2
        )
    }
}
