/*
 * A ConstraintLayout overlay inflates the move-map guide layout and absorbs taps on its marked
 * regions. Callers set a guide type string and an optional listener before the skip button is
 * tapped. On skip, the type chooses a MsgToSend posted on the default EventBus and a SPUtils key,
 * set to true under the same name as the type. The overlay then detaches itself from its parent,
 * notifies the listener and clears the isGuiding flags on both guide classes.
 */
package com.telrolio.catchxblack.guide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SPUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxblack.databinding.CatchxBlackLayoutGuideMovemapBinding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.pro.ui.GuideCatchXPro

import org.greenrobot.eventbus.EventBus

class GuideMoveMap @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    ConstraintLayout(context, attrs, defStyleAttr){

    // Inflated with attachToParent true, so the child views exist as soon as the constructor runs.
    val mBinding: CatchxBlackLayoutGuideMovemapBinding = CatchxBlackLayoutGuideMovemapBinding
        .inflate(LayoutInflater.from(context), this, true)
    // Default type; a type string that matches no branch posts and stores nothing, but the overlay
    // is still removed.
    private var mGuideType:String = "catchx_black_guide_nast"
    // Optional; while null, skipping only removes the overlay and resets the flags.
    private var mGuideMoveListener:GuideMoveListener? = null

    init {
        // Swallow clicks on the guide areas so they don't reach the map below
        mBinding.viewTop.clickWithTrigger(){}
        mBinding.viewLeft.clickWithTrigger(){}
        mBinding.viewRight.clickWithTrigger(){}
        mBinding.viewLocation.clickWithTrigger(){}
        mBinding.tvSkip.clickWithTrigger() {
            when(mGuideType){
                "catchx_black_guide_nast" -> {
                    EventBus.getDefault().post(MsgToSend("guide_nast_skip"))
                    SPUtils.getInstance().put("catchx_black_guide_nast", true)
                }
                "catchx_black_guide_multi" -> {
                    EventBus.getDefault().post(MsgToSend("guide_multi_skip"))
                    SPUtils.getInstance().put("catchx_black_guide_multi", true)
                }
                "catchx_pro_guide_multi" -> {
                    SPUtils.getInstance().put("catchx_pro_guide_multi", true)
                    EventBus.getDefault().post(MsgToSend("guide_multi_skip"))
                }
                "catchx_black_guide_region" -> {
                    EventBus.getDefault().post(MsgToSend("guide_region_skip"))
                    SPUtils.getInstance().put("catchx_black_guide_region", true)
                }
                "catchx_pro_guide_nast" -> {
                    SPUtils.getInstance().put("catchx_pro_guide_nast", true)
                    EventBus.getDefault().post(MsgToSend("guide_nast_skip"))
                }
                "catchx_pro_guide_region" -> {
                    SPUtils.getInstance().put("catchx_pro_guide_region", true)
                    EventBus.getDefault().post(MsgToSend("guide_region_skip"))
                }
            }
            (this@GuideMoveMap.parent as ViewGroup).removeView(this@GuideMoveMap)
            mGuideMoveListener?.onSkip()
            // Both flags are cleared whichever guide type was active.
            GuideCatchXBlack.isGuiding = false
            GuideCatchXPro.isGuiding = false
        }
    }

    fun setGuideMoveListener(listener: GuideMoveListener) {
        mGuideMoveListener = listener
    }

    fun setGuideType(type:String){
        mGuideType = type
    }

    interface GuideMoveListener{
        /**
         * Empty default body, so implementers need not override it.
         */
        fun onSkip(){}
    }
}
