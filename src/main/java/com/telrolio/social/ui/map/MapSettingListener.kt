/*
 * Implements the map settings panel callbacks by forwarding them to MapActivity. Back removes the
 * panel fragment. A map type change stores the current camera state as the activity result under
 * camera_position and rebuilds the symbol layer. A filter change asks the view model to query the
 * points again with the four visibility flags.
 */
package com.telrolio.social.ui.map

import android.app.Activity
import android.content.Intent
import android.util.Log

/**
 * 地图设置页回调实现：返回、切地图类型、点位筛选。
 */
internal class MapSettingListener(
    private val activity: MapActivity,
) : MapSettingFragment.OnSettingListener {
    override fun back(fragment: MapSettingFragment) {
        activity.removeLeftFragment(fragment)
    }

    override fun mapType(type: Int) {
        val intent = Intent()
        activity.setResult(
            Activity.RESULT_OK,
            intent.putExtra(
                "camera_position",
                activity.mMapboxMap.cameraState,
            ),
        )
        activity.initSymbolLayer()
    }

    override fun pointFilter(
        showMarkedPoint: Boolean,
        showFishesPoint: Boolean,
        showHistoryPoint: Boolean,
        showDroneMarkerPoint: Boolean,
    ) {
        // Logs only the first three flags.
        Log.d("wu", "pointFilter: $showMarkedPoint $showFishesPoint $showHistoryPoint")
        activity.mViewModel.queryMapPoints(
            showMarkedPoint,
            showFishesPoint,
            showHistoryPoint,
            showDroneMarkerPoint,
        )
    }
}
