/*
 * Dialog listener for a map click: confirming passes the stored clicked feature to
 * MapActivity.showPointDetail, and cancelling does nothing.
 */
package com.telrolio.social.ui.map

import com.mapbox.geojson.Feature
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog

/**
 * 地图点击后的确认弹窗回调：确认后显示所点 feature 的点位详情。
 */
internal class MapClickConfirmListener(
    private val activity: MapActivity,
    private val clickFeature: Feature,
) : MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog?) {
        activity.showPointDetail(clickFeature)
    }

    override fun onCancel(dialog: BaseDialog?) {
    }
}
