/*
 * Stores the app's per-model drone settings in the default SPUtils preference store. Almost every
 * key is prefixed with mWorkDevice, so the same property reads and writes a separate value for
 * each model. Changing mWorkDevice switches every later read and write to that model's set, so it
 * must be set before the other properties are used. Most getters fall back to a model-specific
 * default only when no value has been stored. The voice-pack entries are also keyed by the app's
 * current language, and the label helpers resolve their strings through the given Context.
 */
package com.telrolio.base.manager

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.telrolio.base.R
import com.telrolio.base.bean.VoicePack
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * 飞行相关参数管理类
 */
object DroneParamManager {
    /***
     * 默认内置机型
     *
     * catchx_black 上代机型
     * catchx_pro：小船1
     * catchx_mini：小船2
     */
    @JvmStatic
    var mWorkDevice: String = "catchx_mini"

    /**
     * The UUID constants are fixed values that do not depend on mWorkDevice, unlike the
     * preference-backed properties below.
     */
    @JvmStatic
    val UUID_SERVICE_PENDANT: UUID = UUID.fromString("0000abf0-0000-1000-8000-00805F9B34FB")

    @JvmStatic
    val UUID_WRITE_PENDANT: UUID = UUID.fromString("0000abf1-0000-1000-8000-00805F9B34FB")

    const val BLE_BOAT = "RIPMINI_"

    /**
     * 返回对应机型的版本号
     */
    @JvmStatic
    fun getVersionByDevice(deviceType: Int): String {
        // Maps a numeric device code to a fixed preference key instead of using mWorkDevice. The
        // keys follow the same "<model>_version" pattern that version uses, so code 23 reads the
        // same stored value as version does while mWorkDevice is "catchx_mini". Any other code
        // returns an empty string without touching storage.
        return when (deviceType) {
            21 -> {
                SPUtils.getInstance().getString("catchx_black_version", "")
            }
            22 -> {
                SPUtils.getInstance().getString("catchx_pro_version", "")
            }
            23 -> {
                SPUtils.getInstance().getString("catchx_mini_version", "")
            }
            else -> ""
        }
    }

    @JvmStatic
    var ip: String
        get() {
            // The when block only supplies the default, so a stored address always wins. Models
            // outside the three listed share the else default.
            return SPUtils.getInstance().getString(
                "${mWorkDevice}_ip", when (mWorkDevice) {
                    "catchx_pro" -> "192.168.2.220"
                    "catchx_mini" -> "192.168.4.1"
                    "catchx_black" -> "192.168.4.1"
                    else -> "192.168.4.1"
                }
            )
        }
        set(value) {
            // Writes under the model that is current at call time. Changing mWorkDevice afterwards
            // does not carry the value over to the new model.
            SPUtils.getInstance().put("${mWorkDevice}_ip", value)
        }

    @JvmStatic
    var port: Int
        get() {
            // With nothing stored, "catchx_mini" yields 6000 and "catchx_pro" yields 2021. Unknown
            // models fall back to the same 5000 as "catchx_black".
            return SPUtils.getInstance().getInt(
                "${mWorkDevice}_port", when (mWorkDevice) {
                    "catchx_pro" -> 2021
                    "catchx_mini" -> 6000
                    "catchx_black" -> 5000
                    else -> 5000
                }
            )
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_port", value)
        }

    @JvmStatic
    var ignoreEkfPrompt: Boolean
        get() = SPUtils.getInstance().getBoolean("${mWorkDevice}_ignoreEkfPrompt", false)
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_ignoreEkfPrompt", value)
        }

    @JvmStatic
    var simulatorMode: Boolean
        get() {
            return SPUtils.getInstance().getBoolean("${mWorkDevice}_simulatorMode", false)
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_simulatorMode", value)
        }

    @JvmStatic
    var mavlinkEncrypted: Boolean
        get() {
            // Simulator mode overrides the stored flag, so this returns false even after
            // mavlinkEncrypted was set to true. The setter still stores the value, and it takes
            // effect again once simulatorMode is off. With nothing stored, pro and mini default to
            // true and every other model defaults to false.
            return if (simulatorMode) {
                false
            } else when (mWorkDevice) {
                "catchx_pro" -> SPUtils.getInstance()
                    .getBoolean("${mWorkDevice}_mavlinkEncrypted", true)
                "catchx_mini" -> SPUtils.getInstance()
                    .getBoolean("${mWorkDevice}_mavlinkEncrypted", true)
                else -> SPUtils.getInstance().getBoolean("${mWorkDevice}_mavlinkEncrypted", false)
            }
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_mavlinkEncrypted", value)
        }

    @JvmStatic
    var version: String
        get() {
            return SPUtils.getInstance().getString("${mWorkDevice}_version", "")
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_version", value)
        }

    /**
     * 返回最低电压
     */
    @JvmStatic
    var lowBattery: Float
        get() {
            // Fallback voltages per model: mini is 6.8f, and black, pro and unknown models are
            // 10.2f.
            return SPUtils.getInstance().getFloat(
                "${mWorkDevice}_lowBattery", when (mWorkDevice) {
                    "catchx_black" -> 10.2f
                    "catchx_pro" -> 10.2f
                    "catchx_mini" -> 6.8f
                    else -> 10.2f
                }
            )
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_lowBattery", value)
        }

    /**
     * 学习模式
     */
    @JvmStatic
    var isLearnMode: Boolean
        get() {
            // Defaults to true. While it is true, safeDistance ignores any stored distance and
            // returns the model default.
            return SPUtils.getInstance().getBoolean("${mWorkDevice}_isLearnMode", true)
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_isLearnMode", value)
        }

    /**
     * 电量小于要求后是否在原地悬停
     */
    @JvmStatic
    var isElectricityLoiter: Boolean
        get() {
            return SPUtils.getInstance().getBoolean("${mWorkDevice}_isElectricityLoiter", true)
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_isElectricityLoiter", value)
        }

    /**
     * 安全距离模式
     */
    @JvmStatic
    var safeDistanceMode: Int
        get() {
            // The key text is "saveDistanceMode", not the property name. Any code reading the raw
            // preference must use this exact key, and changing it would orphan values already
            // saved.
            return SPUtils.getInstance().getInt("${mWorkDevice}_saveDistanceMode", 0)
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_saveDistanceMode", value)
        }

    /**
     * 学习模式下或版本变更后使用机型默认值
     */
    @JvmStatic
    var safeDistance: Int
        get() {
            // A stored distance is used only when learn mode is off and the version stamped at
            // save time equals the running app version. Example: 80 saved for "catchx_mini" under
            // an older app version reads back as 50 after an upgrade, until the user sets it
            // again. The two default tables must stay identical, or a missing key would give a
            // different result from the reset path.
            return if (!isLearnMode && safeDistanceVersion == AppUtils.getAppVersionName()) {
                SPUtils.getInstance().getInt(
                    "${mWorkDevice}_safeDistance", when (mWorkDevice) {
                        "catchx_black" -> 300
                        "catchx_pro" -> 100
                        "catchx_mini" -> 50
                        else -> 30
                    }
                )
            } else {
                when (mWorkDevice) {
                    "catchx_black" -> 300
                    "catchx_pro" -> 100
                    "catchx_mini" -> 50
                    else -> 30
                }
            }
        }
        set(value) {
            // Stamps the current app version together with the value, which is what lets the
            // getter accept it for this build only.
            safeDistanceVersion = AppUtils.getAppVersionName()
            SPUtils.getInstance().put("${mWorkDevice}_safeDistance", value)
        }

    /**
     * Private because only safeDistance reads and writes it. It is keyed per model like the
     * distance itself.
     */
    private var safeDistanceVersion: String
        get() {
            return SPUtils.getInstance().getString("${mWorkDevice}_safeDistanceVersion", "")
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_safeDistanceVersion", value)
        }

    /**
     * 扫描半径
     */
    @JvmStatic
    var scanDistance: Int
        get() {
            // Every model currently defaults to 3, but the per-model branch lets the defaults
            // diverge without changing callers.
            return SPUtils.getInstance().getInt(
                "${mWorkDevice}_scanDistance", when (mWorkDevice) {
                    "catchx_black" -> 3
                    "catchx_pro" -> 3
                    "catchx_mini" -> 3
                    else -> 3
                }
            )
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_scanDistance", value)
        }

    /**
     * 扫描定点时间
     */
    @JvmStatic
    var scanTime: Int
        get() {
            // Same pattern as scanDistance, with a default of 5 for every model.
            return SPUtils.getInstance().getInt(
                "${mWorkDevice}_scanTime", when (mWorkDevice) {
                    "catchx_black" -> 5
                    "catchx_pro" -> 5
                    "catchx_mini" -> 5
                    else -> 5
                }
            )
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_scanTime", value)
        }

    /**
     * 投放定点时间
     */
    @JvmStatic
    var castTime: Int
        get() {
            // Same pattern as scanTime, with a default of 5 for every model.
            return SPUtils.getInstance().getInt(
                "${mWorkDevice}_castTime", when (mWorkDevice) {
                    "catchx_black" -> 5
                    "catchx_pro" -> 5
                    "catchx_mini" -> 5
                    else -> 5
                }
            )
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_castTime", value)
        }

    /**
     * 地图模式
     * 2 卫星模式
     * 3 卫星混合模式
     */
    @JvmStatic
    var mapLayer: Int
        get() {
            // Defaults to 2, the satellite layer listed above.
            return SPUtils.getInstance().getInt("${mWorkDevice}_mapLayer", 2)
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_mapLayer", value)
        }

    /**
     * pro机型的声纳页
     */
    @JvmStatic
    var mProShowSonarView: Boolean
        get() {
            // Unlike most keys here, this one carries no model prefix, so a single value is shared
            // by every mWorkDevice.
            return SPUtils.getInstance().getBoolean("pro_show_sonar_view", false)
        }
        set(value) {
            SPUtils.getInstance().put("pro_show_sonar_view", value)
        }

    /**
     * 连接方式
     */
    @JvmStatic
    var connectMode: Int
        get() {
            // Defaults to 0 when nothing has been stored for the current model.
            return SPUtils.getInstance().getInt("${mWorkDevice}_connectMode", 0)
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_connectMode", value)
        }

    @JvmStatic
    var lastConnectBleName: String
        get() {
            // Returns an empty string when no device name has been stored for the current model.
            return SPUtils.getInstance().getString("${mWorkDevice}_lastConnectBleName", "")
        }
        set(value) {
            SPUtils.getInstance().put("${mWorkDevice}_lastConnectBleName", value)
        }

    /**
     * 显示区域提示次数
     */
    @JvmStatic
    var showRegionHintCount: Int
        get() = SPUtils.getInstance().getInt("${mWorkDevice}_showRegionHintCount", 0)
        set(value) = SPUtils.getInstance().put("${mWorkDevice}_showRegionHintCount", value)

    /**
     * 读取音包
     */
    @JvmStatic
    fun voicesTypeStr(context: Context): String {
        // Converts the stored voice code for the current language into a display label. Every
        // "_de" code and any unrecognised code fall through to the same default label, so an
        // unknown stored value still shows a name.
        return when (voicesType) {
            "de_boy" -> {
                context.getString(R.string.base_vioce_de_boy)
            }
            "de_kid" -> {
                context.getString(R.string.base_voice_de_kid)
            }
            "de_de", "en_de", "fr_de", "zh_de" -> {
                context.getString(R.string.base_vioce_default)
            }
            "en_om" -> {
                context.getString(R.string.base_voice_en_om)
            }
            "fr_boy" -> {
                context.getString(R.string.base_vioce_fr_boy)
            }
            "fr_kid" -> {
                context.getString(R.string.base_voice_fr_kid)
            }
            "zh_gx" -> {
                context.getString(R.string.base_vioce_zh_gx)
            }
            "zh_sc" -> {
                context.getString(R.string.base_voice_zh_sc)
            }
            "zh_tw" -> {
                context.getString(R.string.base_voice_zh_tw)
            }
            "zh_wu" -> {
                context.getString(R.string.base_voice_zh_wu)
            }
            "zh_guo" -> {
                context.getString(R.string.base_voice_zh_guo)
            }
            "en_red" -> {
                context.getString(R.string.base_voice_en_red)
            }
            "en_sp" -> {
                context.getString(R.string.base_voice_en_sp)
            }
            else -> context.getString(R.string.base_vioce_default)
        }
    }

    @JvmStatic
    fun voicesTypesStr(context: Context): MutableList<VoicePack> {
        // Builds a new list on each call, based on the app language. Any language other than zh,
        // fr or de gets the English list. The first entry's code matches the default voicesType
        // returns for that language, so an unset choice maps to the list head.
        return when (LanguageUtils.getAppContextLanguage().language) {
            "zh" -> {
                mutableListOf(
                    VoicePack(context.getString(R.string.base_vioce_default), "zh_de"),
                    VoicePack(context.getString(R.string.base_vioce_zh_gx), "zh_gx"),
                    VoicePack(context.getString(R.string.base_voice_zh_sc), "zh_sc"),
                    VoicePack(context.getString(R.string.base_voice_zh_tw), "zh_tw"),
                    VoicePack(context.getString(R.string.base_voice_zh_wu), "zh_wu"),
                    VoicePack(context.getString(R.string.base_voice_zh_guo), "zh_guo")
                )
            }
            "fr" -> {
                mutableListOf(
                    VoicePack(context.getString(R.string.base_vioce_default), "fr_de"),
                    VoicePack(context.getString(R.string.base_vioce_fr_boy), "fr_boy"),
                    VoicePack(context.getString(R.string.base_voice_fr_kid), "fr_kid")
                )
            }
            "de" -> {
                mutableListOf(
                    VoicePack(context.getString(R.string.base_vioce_default), "de_de"),
                    VoicePack(context.getString(R.string.base_vioce_de_boy), "de_boy"),
                    VoicePack(context.getString(R.string.base_voice_de_kid), "de_kid")
                )
            }
            else -> {
                mutableListOf(
                    VoicePack(context.getString(R.string.base_vioce_default), "en_de"),
                    VoicePack(context.getString(R.string.base_voice_en_red), "en_red"),
                    VoicePack(context.getString(R.string.base_voice_en_om), "en_om"),
                    VoicePack(context.getString(R.string.base_voice_en_sp), "en_sp")
                )
            }
        }
    }

    /**
     * 语音类型
     */
    @JvmStatic
    var voicesType: String
        get() {
            // The key combines model and language. For example, "catchx_mini" in French reads
            // "catchx_mini_fr_voicesType" with default "fr_de". Switching the app language
            // therefore shows a separate stored choice, not the previous one.
            return when (LanguageUtils.getAppContextLanguage().language) {
                "zh" -> {
                    SPUtils.getInstance().getString("${mWorkDevice}_zh_voicesType", "zh_de")
                }
                "de" -> {
                    SPUtils.getInstance().getString("${mWorkDevice}_de_voicesType", "de_de")
                }
                "fr" -> {
                    SPUtils.getInstance().getString("${mWorkDevice}_fr_voicesType", "fr_de")
                }
                else -> {
                    SPUtils.getInstance().getString("${mWorkDevice}_en_voicesType", "en_de")
                }
            }
        }
        set(value) {
            // Saves under the language active at the time of the call. The value is not checked
            // against that language's voicesTypesStr list, so a code from another language is
            // stored as given.
            when (LanguageUtils.getAppContextLanguage().language) {
                "zh" -> {
                    SPUtils.getInstance().put("${mWorkDevice}_zh_voicesType", value)
                }
                "de" -> {
                    SPUtils.getInstance().put("${mWorkDevice}_de_voicesType", value)
                }
                "fr" -> {
                    SPUtils.getInstance().put("${mWorkDevice}_fr_voicesType", value)
                }
                else -> {
                    SPUtils.getInstance().put("${mWorkDevice}_en_voicesType", value)
                }
            }
        }
}
