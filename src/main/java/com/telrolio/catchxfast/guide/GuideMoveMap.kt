/*
 * A ConstraintLayout guide overlay that inflates its layout into itself when constructed and then
 * wires click handlers on its child views. The skip control ends the guide: it detaches this view
 * from its parent, stores a true flag in SPUtils, calls the optional listener, clears
 * GuideCatchxMini.isGuidingSetHome and posts a "guide_sethome_skip" message on the default
 * EventBus.
 */
package com.telrolio.catchxfast.guide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxfast.databinding.CatchxLayoutGuideMovemapBinding
import com.telrolio.catchxfast.domain.bean.MsgToSend
import androidx.constraintlayout.widget.ConstraintLayout
import org.greenrobot.eventbus.EventBus

class GuideMoveMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mGuideMoveListener : GuideMoveListener ?= null
    /**
     * attachToRoot is true, so the first access (from init) adds the inflated layout as this
     * view's own children.
     */
    val mBinding by lazy {
        CatchxLayoutGuideMovemapBinding.inflate(LayoutInflater.from(context),this,true)
    }
    init {
        initView()
    }

    fun setGuideMoveListener(listener: GuideMoveListener) {
        mGuideMoveListener = listener
    }

    private fun initView() {
        mBinding.run {
            viewTop.clickWithTrigger {

            }
            viewLeft.clickWithTrigger {

            }

            viewRight.clickWithTrigger {

            }

            viewLocation.clickWithTrigger {
            }

            tvSkip.clickWithTrigger {
                (this@GuideMoveMap.parent as ViewGroup).removeView(this@GuideMoveMap)
                // Stores true under this key so other code reading SPUtils can tell the set-home
                // guide was dismissed.
                SPUtils.getInstance().put("catchx_mini_guide_sethome", true)
                mGuideMoveListener?.onSkip()
                GuideCatchxMini.isGuidingSetHome = false
                EventBus.getDefault().post(MsgToSend("guide_sethome_skip"))
            }

        }
    }

    interface GuideMoveListener {
        /**
         * The empty default body means a listener can be set without overriding anything.
         */
        fun onSkip() {}
    }
}
