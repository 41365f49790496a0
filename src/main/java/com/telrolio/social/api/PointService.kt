package com.telrolio.social.api

import com.telrolio.retrofit.base.BaseBean
import com.telrolio.retrofit.token.Token
import com.telrolio.social.bean.PointFromServerBean
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 钓点 (spots) of the logged-in user on the server. The submitted map is the one built by
 * PointEntity.toSubmitMap(), sent as a JSON body.
 */
interface PointService {
    /**
     * 新增钓点; the data map carries the new "pointId".
     */
    @Token
    @POST("point/save")
    suspend fun savePoint(@Body map: Map<String, @JvmSuppressWildcards Any>): BaseBean<Map<String, Any>>

    /**
     * 修改钓点; the map must carry "pointId".
     */
    @Token
    @POST("point/update")
    suspend fun updatePoint(@Body map: Map<String, @JvmSuppressWildcards Any>): BaseBean<Any>

    /**
     * 删除钓点
     */
    @Token
    @DELETE("point/delete")
    suspend fun deletePoint(@Query("pointId") pointId: String): BaseBean<Any>

    /**
     * 获取全部钓点
     */
    @Token
    @GET("point/list")
    suspend fun getPoints(): BaseBean<List<PointFromServerBean>>
}
