/*
 * Stores and reads the app's sonar settings in SharedPreferences through one lazily created
 * SPUtils instance. Each setting is a typed property or function that pairs a private key with a
 * default used when the key is unset. The generic save and get methods let callers use any key
 * directly. sonarFishAlarmMode is derived from two stored booleans rather than stored itself.
 */
package com.telrolio.sonarx.utils

import com.blankj.utilcode.util.SPUtils

/**
 * 所有配置文件存储
 */
object SonarSpUtil {
    /**
     * Key names are the stored identifiers, so renaming one makes values already saved under the
     * old name unreachable and the default is returned instead.
     */
    private const val SONAR_FIRST = "sonar_first"
    private const val SONAR_UNIT_DEPT = "sonar_unit_dept"
    private const val SONAR_UNIT_TEMPERATURE = "sonar_unit_temperature"

    private const val SONAR_DEEP_ALARM_MIN = "sonar_deep_alarm_min"
    private const val SONAR_DEEP_ALARM_MAX = "sonar_deep_alarm_max"

    private const val SONAR_ALARM = "sonar_alarm"
    private const val SONAR_ALARM_ADD_SPOT = "sonar_alarm_add_spot"

    // 1=浅模式 2=正常模式（默认） 3=深模式
    private const val SONAR_MODE = "sonar_mode"
    // 1=停靠模式 2=标准模式 3=跑鱼模式
    private const val SONAR_MODEL = "sonar_model"
    //第一人称 俯视图
    private const val SONAR_MODELVIEW = "sonar_modelView"

    //默认60
    private const val SONAR_SENSITIVITY = "sonar_sensitivity"

    //是否展示鱼
    private const val SONAR_SHOW_FISH = "sonar_show_fish"
    // 是否过滤小鱼
    private const val SONAR_FILTERSAMLLFISH = "sonar_filterSamllFish"

    //wifi模式
    private const val SONAR_WIFI_MODEL_AP = "sonar_wifi_model"
    private const val SONAR_WIFI_MODEL_CLIENT = "sonar_wifi_model_Client"

    //模拟器
    private const val SONAR_SIMULATE = "sonar_simulate"

    //切换设备
    private const val SONAR_SWITCH = "sonar_switch"
    //account
    private const val SONAR_ACCOUNT = "sonar_account"
    //account_list
    private const val SONAR_ACCOUNTLIST = "sonar_accountList"

    /**
     * Created on first access, so SPUtils' default store must be usable by the time any setting is
     * read or written.
     */
    private val sp: SPUtils by lazy {
        SPUtils.getInstance()
    }

    @JvmStatic
    fun save(key: String, value: Any) {
        // Double is narrowed and stored as a Float, so read it back with getFloat; a value of any
        // type not listed here is not stored at all.
        when (value) {
            is String -> sp.put(key, value)
            is Float -> sp.put(key, value)
            is Boolean -> sp.put(key, value)
            is Int -> sp.put(key, value)
            is Long -> sp.put(key, value)
            is Double -> sp.put(key, value.toFloat())
        }
    }

    /**
     * These typed getters return 0, 0L or false when the key is unset, so the caller cannot tell
     * an unset key from a stored zero.
     */
    @JvmStatic
    fun getInt(key: String): Int {
        return sp.getInt(key, 0)
    }

    @JvmStatic
    fun getLong(key: String): Long {
        return sp.getLong(key, 0L)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun getFloat(key: String): Float {
        return sp.getFloat(key, 0f)
    }

    @JvmStatic
    fun getString(key: String): String {
        // toString() turns the result into a non-null String.
        return sp.getString(key, "").toString()
    }

    @JvmStatic
    var sonarFirst: Boolean
        get() = sp.getBoolean(SONAR_FIRST, false)
        set(flag) {
            sp.put(SONAR_FIRST, flag)
        }

    /**
     * 探测灵敏度
     */
    @JvmStatic
    var sonarSensitivity: Int
        get() = sp.getInt(SONAR_SENSITIVITY, 60)
        set(sensitivity) {
            // Goes through save, which takes the Int branch, so this stores the same way as a
            // direct put.
            save(SONAR_SENSITIVITY, sensitivity)
        }

    /**
     * 是否展示鱼
     */
    @JvmStatic
    fun setSoanrShowFish(openSwitch: Boolean) {
        // Writing is a separate function because sonarShowFish is read-only; both use the same
        // key.
        sp.put(SONAR_SHOW_FISH, openSwitch)
    }
    /**
     * Defaults to true, so fish are shown until this is turned off.
     */
    @JvmStatic
    val sonarShowFish: Boolean
        get() = sp.getBoolean(SONAR_SHOW_FISH, true)
    /**
     * 是否过滤小鱼
     */
    @JvmStatic
    var sonarFilterSamllFish: Boolean
        get() = sp.getBoolean(SONAR_FILTERSAMLLFISH, false)
        set(onoff) {
            sp.put(SONAR_FILTERSAMLLFISH, onoff)
        }

    /**
     * 长度 0：英尺 1：米
     */
    @JvmStatic
    var sonarUnitDept: Int
        get() = sp.getInt(SONAR_UNIT_DEPT, 0)
        set(flag) {
            sp.put(SONAR_UNIT_DEPT, flag)
        }

    /**
     * 报警是否开启
     */
    @JvmStatic
    var sonarAlarm: Boolean
        get() = sp.getBoolean(SONAR_ALARM, true)
        set(flag) {
            sp.put(SONAR_ALARM, flag)
        }
    /**
     * 第一人称 还是 俯视图
     * true 俯视图
     */
    var soanrModelView: Boolean
        get() = sp.getBoolean(SONAR_MODELVIEW, false)
        set(onoff) {
            sp.put(SONAR_MODELVIEW, onoff)
        }

    /**
     * 变更声纳模式
     * 1=浅模式 2=正常模式（默认） 3=深模式
     */
    @JvmStatic
    var sonarMode: Int
        get() = sp.getInt(SONAR_MODE, 2)
        set(mode) {
            // Values outside 1 to 3 are stored as given, since no range check is made here.
            sp.put(SONAR_MODE, mode)
        }

    /**
     * 温度 0：华氏 1：摄氏
     */
    @JvmStatic
    var sonarUnitTemperature: Int
        get() = sp.getInt(SONAR_UNIT_TEMPERATURE, 0)
        set(flag) {
            sp.put(SONAR_UNIT_TEMPERATURE, flag)
        }

    /**
     * 最小报警深度
     */
    @JvmStatic
    var sonarMinDeepAlarm: Int
        get() = sp.getInt(SONAR_DEEP_ALARM_MIN, 1)
        set(min_alarm_deep) {
            // The defaults are 1 for the minimum and 6 for the maximum; the two setters do not
            // check that min stays below max.
            sp.put(SONAR_DEEP_ALARM_MIN, min_alarm_deep)
        }

    /**
     * 最大报警深度
     */
    @JvmStatic
    var sonarMaxDeepAlarm: Int
        get() = sp.getInt(SONAR_DEEP_ALARM_MAX, 6)
        set(min_alarm_deep) {
            sp.put(SONAR_DEEP_ALARM_MAX, min_alarm_deep)
        }

    /**
     * 账户
     */
    @JvmStatic
    var sonarAccount: String?
        get() = sp.getString(SONAR_ACCOUNT, "ceshiceshi")
        set(account) {
            // When unset, the getter returns a fixed default string rather than null or an empty
            // value.
            sp.put(SONAR_ACCOUNT, account)
        }

    /**
     * 鱼之报警 定位
     */
    @JvmStatic
    var sonarFishAlarmWithSpot: Boolean
        get() = sp.getBoolean(SONAR_ALARM_ADD_SPOT, false)
        set(mode) {
            sp.put(SONAR_ALARM_ADD_SPOT, mode)
        }

    /**
     * Gives 0 when the alarm is off, 1 when only the alarm is on, and 2 when the spot option is
     * also on; with both defaults (alarm true, spot false) the result is 1.
     */
    @JvmStatic
    val sonarFishAlarmMode: Int
        get() = if (sonarAlarm) { //如果发现开启了鱼群报警
            if (sonarFishAlarmWithSpot) 2 else 1
        } else 0

    /**
     * 球体版本
     */
    @JvmStatic
    var sonarBallVersion: String
        get() = sp.getString("sonar_ball_version")
        set(version) {
            // Uses a literal key instead of a constant, and the getter falls back to the default
            // of SPUtils' one-argument getString.
            sp.put("sonar_ball_version", version)
        }
}
