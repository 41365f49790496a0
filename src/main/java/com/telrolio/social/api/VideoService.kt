/*
 * Declares suspend Retrofit calls for device types and teaching videos, each returning a
 * BaseBean-wrapped list.
 */
package com.telrolio.social.api

import com.telrolio.retrofit.base.BaseBean
import com.telrolio.social.bean.DeviceBean
import com.telrolio.social.bean.TeachVideoBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * getTeachVideos sends productId as a query parameter on a relative path.
 */
interface VideoService {
    /**
     * 获取设备类型
     */
    @GET("learn/tblLearnProduct/getProductType")
    suspend fun getDeviceType(): BaseBean<List<DeviceBean>>

    /**
     * 根据型号获取对应视频列表
     */
    @GET("learn/tblVideo/getProductLearnVideo")
    suspend fun getTeachVideos(@Query("productId") productId: String): BaseBean<List<TeachVideoBean>>
}
