/*
 * Declares the endpoint that fetches firmware update info for one or more device types, returned
 * as an RxJava Single of a wrapped list.
 */
package com.telrolio.update

import com.telrolio.retrofit.base.BaseBean
import com.telrolio.update.bean.FirmwareInfo

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApi {
    /**
     * @param types comma-separated device types
     */
    @GET("product/tblFirmwareUpdate/getFirmwareUpdate")
    fun getFirmwareUpdate(@Query("deviceTypes") types: String = mutableListOf(21).joinToString(",")): Single<BaseBean<List<FirmwareInfo>>>
}
