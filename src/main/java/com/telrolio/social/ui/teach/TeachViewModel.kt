package com.telrolio.social.ui.teach

import androidx.lifecycle.MutableLiveData
import com.telrolio.social.api.VideoService
import com.telrolio.social.bean.DeviceBean
import com.telrolio.socialbase.base.BaseViewModel
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch

/**
 * Holds the list of products that get teaching tabs: getDevices fetches the device types into
 * mDevices, substitutes an empty list when the converted data is null, and reports failures
 * through showException under the tag getDevices.
 */
class TeachViewModel : BaseViewModel() {

    /**
     * The products that have teaching videos, one tab each.
     */
    val mDevices: MutableLiveData<List<DeviceBean>> by lazy { MutableLiveData<List<DeviceBean>>() }

    fun getDevices() {
        launch({
            mDevices.value = dataConvert(createApi<VideoService>().getDeviceType()) ?: arrayListOf()
        }, {
            showException(it, "getDevices")
        })
    }
}
