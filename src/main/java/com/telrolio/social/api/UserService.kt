/*
 * Declares suspend Retrofit calls for the version check, hardware log upload and deletion,
 * banners, picture upload and account management. Every response is wrapped in BaseBean. Calls
 * with request arguments mostly send them as form fields, multipart parts or a JSON-style @Body,
 * rather than as query parameters. Only the log, upload, binding, profile and account-deletion
 * calls carry the @Token annotation. Login, registration, email-code, password, new-user, banner
 * and version calls do not carry it.
 */
package com.telrolio.social.api

import com.telrolio.base.bean.UserInfo
import com.telrolio.database.entity.LogEntity
import com.telrolio.retrofit.base.BaseBean
import com.telrolio.retrofit.token.Token
import com.telrolio.social.bean.AccountLoginBean
import com.telrolio.social.bean.AppVersionBean
import com.telrolio.social.bean.BannerBean
import com.telrolio.social.bean.LogFrameBody
import com.telrolio.social.bean.UploadFileBean
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserService {
    /************************************ 更新 *****************************************/
    @FormUrlEncoded
    @POST("product/tblVersion/getVersion")
    suspend fun getVersion(@Field("versionCode") version: Int, @Field("code") code: Int= 1): BaseBean<AppVersionBean>

    /************************************ 日志 *****************************************/
    /**
     * 更新日志数据
     */
    @Token
    @POST("product/tblHardwareLogentity/updateLogEntity")
    suspend fun hardwareUpdateLogEntity(
        @Body logEntity: LogEntity
    ):BaseBean<Any>

    /**
     * 更新日志帧数据
     */
    @Token
    @POST("product/tblHardwareLogframe/updateLogFrame")
    suspend fun hardwareUpdateLogFrameEntity(
        @Body logFrames: List<LogFrameBody>
    ):BaseBean<Any>

    /**
     * 获取活动 横幅
     */
    @GET("product/tblBanner/getBanner")
    suspend fun getBanner(@Query("type") type:Int = 0):BaseBean<List<BannerBean>>

    /**
     * 删除日志基本信息及日志帧数据
     */
    @Token
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "product/tblHardwareLogentity/delLogEntity", hasBody = true)
    suspend fun hardwareDelLogEntity(
        @Field("deviceType") deviceType:Int,
        @Field("logId") logId:String
    ):BaseBean<Any>

    /**
     * 上传图片
     */
    @Token
    @Multipart
    @POST("user/upload/savePicture")
    suspend fun uploadPicture(@Part file: MultipartBody.Part):BaseBean<UploadFileBean>

    /**
     * 上传多张图片
     */
    @Token
    @Multipart
    @POST("user/upload/saveManyPictures")
    suspend fun uploadPictures(@Part files:List<MultipartBody.Part>):BaseBean<List<String>>




    /************************************ 用户模块 *****************************************/

    /**
     * 使用邮箱登录
     */
    @FormUrlEncoded
    @POST("user/tblUser/telrolio/login")
    suspend fun userLoginByEmail(@Field("email") email: String, @Field("passwd") code: String): BaseBean<AccountLoginBean>

    /**
     * 使用邮箱验证码注册
     */
    @FormUrlEncoded
    @POST("user/tblUser/telrolio/register")
    suspend fun userRegisterByEmail(@Field("email") email: String, @Field("code") code: String, @Field("passwd")passwd: String, @Field("useType") useType:String = "android"): BaseBean<AccountLoginBean>

    /**
     * 发送邮箱验证码
     */
    @GET("user/email/sendCode")
    suspend fun userSendEmailCode(@Query("email") email: String): BaseBean<Any>

    /**
     * 验证邮箱验证码
     */
    @FormUrlEncoded
    @POST("user/email/emailCheckCode")
    suspend fun userEmailCheckCode(@Field("email") email: String, @Field("code") code: String): BaseBean<Boolean>

    /**
     * 设置用户密码
     */
    @FormUrlEncoded
    @POST("user/tblUser/changePwd")
    suspend fun userSetPassword(@Field("email") email: String, @Field("code") code: String, @Field("passwd") passwd: String): BaseBean<Any>


    /**
     * 判断邮箱号是否是新用户
     */
    @GET("user/email/checkIsNew")
    suspend fun userCheckEmailIsNew(@Query("email") email: String): BaseBean<Boolean>

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("user/tblUser/third/login")
    suspend fun userLoginByThird(@Field("gender") gender: Int, @Field("icon") icon: String, @Field("id") id: String, @Field("nickname") nickname: String, @Field("platform") platform: Int, @Field("useType") useType:String = "android"): BaseBean<AccountLoginBean>

    /**
     * 绑定
     */
    @Token
    @FormUrlEncoded
    @POST("user/tblUser/binding")
    suspend fun userBindAccount(@Field("type") type: Int, @Field("uniqueId") uniqueId: String, @Field("code") code: String = "", @Field("passwd") passwd: String = ""): BaseBean<Any>

    /**
     * 解绑
     */
    @Token
    @FormUrlEncoded
    @HTTP(hasBody = true,method = "DELETE", path = "user/tblUser/cancelBinding")
    suspend fun userCancelBanding(@Field("type") type: Int): BaseBean<Any>

    /**
     * 获取个人信息
     */
    @Token
    @GET("user/tblUser/getInfo")
    suspend fun getUserInfo(): BaseBean<UserInfo>

    /**
     * 更新昵称
     */
    @Token
    @FormUrlEncoded
    @POST("user/tblUser/updateName")
    suspend fun updateNickName(@Field("nickname") nickName:String): BaseBean<Any>

    /**
     * 更新头像
     */
    @Token
    @Multipart
    @POST("user/tblUser/updateIcon")
    suspend fun updateAvatar(@Part file: MultipartBody.Part): BaseBean<String>

    /**
     * 注销账户
     */
    @Token
    @DELETE("user/tblUser/writeOff")
    suspend fun userDelUser(): BaseBean<Any>

}
