/*
 * Drag listener for the guide: when a map drag ends, it posts a next-step EventBus message for
 * each guide flow in its second step.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.guide.GuideCatchXBlack
import org.greenrobot.eventbus.EventBus

class MapMoveListener : OnMoveListener {
    override fun onMoveBegin(detector: MoveGestureDetector) {
    }

    override fun onMove(detector: MoveGestureDetector): Boolean {
        // False leaves the move to the map, so panning still works.
        return false
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        // Each flag is checked separately, so several messages can be posted by one drag.
        if (GuideCatchXBlack.isGuidingInNastStep2) {
            EventBus.getDefault().post(MsgToSend("guide_nast_next"))
        }

        if (GuideCatchXBlack.isGuidingInMultiStep2) {
            EventBus.getDefault().post(MsgToSend("guide_multi_next"))
        }

        if (GuideCatchXBlack.isGuidingInRegionStep2) {
            EventBus.getDefault().post(MsgToSend("guide_region_next"))
        }
    }
}
