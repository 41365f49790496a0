/*
 * Shows map settings: three map-style buttons and four switches that filter which kinds of points
 * appear. The current style and filter flags are read from MapUtils, and every change is written
 * back there. Each change is also reported to the OnSettingListener given to setSettingListener.
 * Because calls go through a nullable field, events are dropped until a listener is set. A style
 * button counts as selected when MapUtils.getMapType() equals that button's Mapbox style URL.
 */
package com.telrolio.social.ui.map

import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentMapSettingBinding
import com.telrolio.socialbase.base.NoViewModel

class MapSettingFragment : BaseFragment<SocialFragmentMapSettingBinding, NoViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = MapSettingFragment()
    }

    /**
     * back passes the fragment so the host can remove it. The defaults on pointFilter make every
     * category visible when it is called without arguments.
     */
    interface OnSettingListener {
        fun back(fragment: MapSettingFragment)
        fun mapType(type: Int)
        fun pointFilter(
            showMarkedPoint: Boolean = true,
            showFishesPoint: Boolean = true,
            showHistoryPoint: Boolean = true,
            showDroneMarkerPoint: Boolean = true
        )
    }

    private var onSettingListener: OnSettingListener? = null

    fun setSettingListener(listener: OnSettingListener) {
        this.onSettingListener = listener
    }

    /**
     * Icons and switch states are set before any switch listener is attached, so setting the
     * switches' starting states does not trigger pointFilter.
     */
    override fun initCreate() {
        mBinding.ivMapSettingBack.clickWithTrigger {
            onSettingListener?.back(this)
        }
        // When the stored type matches one of the three style URLs, exactly one icon gets its
        // selected variant. If it matches none, all three show as unselected.
        mBinding.ivMapSatellite.setImageResource(
            if (MapUtils.getMapType() == "mapbox://styles/mapbox/satellite-v9") R.drawable.social_ic_map_type_satellite_s
            else R.drawable.social_ic_map_type_satellite_n
        )
        mBinding.ivMapNormal.setImageResource(
            if (MapUtils.getMapType() == "mapbox://styles/mapbox/streets-v11") R.drawable.social_ic_map_type_normal_s
            else R.drawable.social_ic_map_type_normal_n
        )
        mBinding.ivMapHybrid.setImageResource(
            if (MapUtils.getMapType() == "mapbox://styles/mapbox/satellite-streets-v11") R.drawable.social_ic_map_type_hybrid_s
            else R.drawable.social_ic_map_type_hybrid_n
        )
        // Tapping the style that is already active does nothing. Otherwise the new type is stored
        // with MapUtils.getSetType, only this button is marked selected, and the type is reported.
        // Satellite uses 3, normal uses 1 and hybrid uses 2.
        mBinding.ivMapSatellite.clickWithTrigger {
            if (MapUtils.getMapType() == "mapbox://styles/mapbox/satellite-v9") return@clickWithTrigger
            MapUtils.getSetType(3)
            mBinding.ivMapNormal.setImageResource(R.drawable.social_ic_map_type_normal_n)
            mBinding.ivMapSatellite.setImageResource(R.drawable.social_ic_map_type_satellite_s)
            mBinding.ivMapHybrid.setImageResource(R.drawable.social_ic_map_type_hybrid_n)
            onSettingListener?.mapType(3)
        }
        // Same flow as the satellite button, using type 1 and the streets style.
        mBinding.ivMapNormal.clickWithTrigger {
            if (MapUtils.getMapType() == "mapbox://styles/mapbox/streets-v11") return@clickWithTrigger
            MapUtils.getSetType(1)
            mBinding.ivMapNormal.setImageResource(R.drawable.social_ic_map_type_normal_s)
            mBinding.ivMapSatellite.setImageResource(R.drawable.social_ic_map_type_satellite_n)
            mBinding.ivMapHybrid.setImageResource(R.drawable.social_ic_map_type_hybrid_n)
            onSettingListener?.mapType(1)
        }
        // Same flow again, using type 2 and the satellite-streets style.
        mBinding.ivMapHybrid.clickWithTrigger {
            if (MapUtils.getMapType() == "mapbox://styles/mapbox/satellite-streets-v11") return@clickWithTrigger
            MapUtils.getSetType(2)
            mBinding.ivMapNormal.setImageResource(R.drawable.social_ic_map_type_normal_n)
            mBinding.ivMapSatellite.setImageResource(R.drawable.social_ic_map_type_satellite_n)
            mBinding.ivMapHybrid.setImageResource(R.drawable.social_ic_map_type_hybrid_s)
            onSettingListener?.mapType(2)
        }
        // The switches start from the flags kept in MapUtils, so they show the last saved filter
        // each time the fragment is created.
        mBinding.swSpotMaker.setChecked(
            MapUtils.showMakerPoint
        )
        mBinding.swSpotFish.setChecked(
            MapUtils.showFishPoint
        )
        mBinding.swSpotHistory.setChecked(
            MapUtils.showHistoryPoint
        )
        mBinding.swSpotDroneMaker.setChecked(
            MapUtils.showBoatMarkerPoint
        )
        // Each switch saves only its own flag to MapUtils but reports all four current states, so
        // the listener always receives the whole filter. Turning off fish while the others are on
        // reports (true, false, true, true).
        mBinding.swSpotMaker.setOnCheckedChangeListener { buttonView, isChecked ->
            MapUtils.showMakerPoint = isChecked
            onSettingListener?.pointFilter(
                mBinding.swSpotMaker.isChecked,
                mBinding.swSpotFish.isChecked,
                mBinding.swSpotHistory.isChecked,
                mBinding.swSpotDroneMaker.isChecked
            )
        }
        mBinding.swSpotFish.setOnCheckedChangeListener { buttonView, isChecked ->
            MapUtils.showFishPoint = isChecked
            onSettingListener?.pointFilter(
                mBinding.swSpotMaker.isChecked,
                mBinding.swSpotFish.isChecked,
                mBinding.swSpotHistory.isChecked,
                mBinding.swSpotDroneMaker.isChecked
            )
        }
        mBinding.swSpotHistory.setOnCheckedChangeListener { buttonView, isChecked ->
            MapUtils.showHistoryPoint = isChecked
            onSettingListener?.pointFilter(
                mBinding.swSpotMaker.isChecked,
                mBinding.swSpotFish.isChecked,
                mBinding.swSpotHistory.isChecked,
                mBinding.swSpotDroneMaker.isChecked
            )
        }
        // The drone switch is stored in MapUtils.showBoatMarkerPoint and is sent as the fourth
        // pointFilter argument, showDroneMarkerPoint.
        mBinding.swSpotDroneMaker.setOnCheckedChangeListener { buttonView, isChecked ->
            MapUtils.showBoatMarkerPoint = isChecked
            onSettingListener?.pointFilter(
                mBinding.swSpotMaker.isChecked,
                mBinding.swSpotFish.isChecked,
                mBinding.swSpotHistory.isChecked,
                mBinding.swSpotDroneMaker.isChecked
            )
        }
    }
}
