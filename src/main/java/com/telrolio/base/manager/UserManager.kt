/*
 * Keeps the login token and the current user's profile in SharedPreferences through SPUtils, with
 * the profile stored as Gson JSON. Login state is worked out from the token on every read, and
 * nothing is cached in memory. Profile edits read the stored JSON, change the parsed copy and
 * write it back. Logout clears both keys but leaves the last connected device in place.
 */
package com.telrolio.base.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.telrolio.base.bean.UserInfo

object UserManager {
    private const val SP_USER_TOKEN_KEY: String = "base_user_token"
    private const val SP_USER_INFO_KEY: String = "base_user_info"

    /**
     * The getter is renamed on the JVM so it does not clash with the isUserLogin() function below.
     * Any non-empty stored token counts as logged in.
     */
    @get:JvmName("isUserLoginValue")
    val isUserLogin: Boolean
        /**
         * 判断用户是否已经登录
         */
        get() = token.isNotEmpty()

    /**
     * The setter is renamed on the JVM because the generated setToken would clash with the
     * setToken function further down.
     */
    @set:JvmName("tokenAssign")
    var token: String
        /**
         * 获取用户token
         */
        get() = SPUtils.getInstance().getString(SP_USER_TOKEN_KEY, "")
        /**
         * 设置用户token
         */
        set(token) {
            SPUtils.getInstance().put(SP_USER_TOKEN_KEY, token)
        }

    /**
     * 设置用户信息
     *
     */
    fun setUserInfo(userInfo: UserInfo) {
        SPUtils.getInstance().put(SP_USER_INFO_KEY, Gson().toJson(userInfo))
    }

    /**
     * 设置用户昵称
     *
     */
    fun setNickname(name: String) {
        // If no info is stored or the JSON fails to parse, userInfo is null and the nickname is
        // silently dropped.
        val info = userInfo
        if (info != null) {
            info.nickname = name
            setUserInfo(info)
        }
    }

    /**
     * 设置用户头像
     *
     */
    fun setAvatar(path: String) {
        val info = userInfo
        if (info != null) {
            info.icon = path
            setUserInfo(info)
        }
    }

    /**
     * 获取用户信息
     *
     */
    @get:JvmName("userInfoValue")
    @set:JvmName("userInfoAssign")
    var userInfo: UserInfo?
        get() {
            val json = SPUtils.getInstance().getString(SP_USER_INFO_KEY, "")

            // An empty string means nothing was saved. Malformed JSON is logged and also gives
            // null, so callers cannot tell the two cases apart.
            try {
                if (json.isNotEmpty()) {
                    return Gson().fromJson<UserInfo>(json, UserInfo::class.java)
                }
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }
            return null
        }
        // Assigning null removes the stored info.
        set(value) {
            if (value != null) setUserInfo(value) else SPUtils.getInstance().remove(SP_USER_INFO_KEY)
        }

    /**
     * 获取用户id
     *
     */
    @get:JvmName("userIdValue")
    val userId: String
        get() {
            val info = userInfo
            // A missing profile and a null id both give an empty string.
            if (info != null && info.userId != null) {
                return info.userId!!
            }
            return ""
        }

    /**
     * 用户注销
     *
     */
    fun userLogout() {
        // After this, isUserLogin is false and userInfo is null.
        SPUtils.getInstance().remove(SP_USER_INFO_KEY)
        SPUtils.getInstance().remove(SP_USER_TOKEN_KEY)
    }

    fun getConnectDevice(): String {
        // Falls back to a fixed default name until setConnectDevice has been called.
        return SPUtils.getInstance().getString("base_last_connect_device", "catchx_mini")
    }

    fun setConnectDevice(device: String) {
        SPUtils.getInstance().put("base_last_connect_device", device)
    }

    // Function forms of the properties above; callers use both styles.
    fun isUserLogin(): Boolean = isUserLogin

    fun setToken(token: String) {
        this.token = token
    }

    fun getUserInfo(): UserInfo? = userInfo

    fun getUserId(): String = userId
}
