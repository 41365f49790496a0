package com.telrolio.socialbase.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * Small key/value settings of the social screens (agreement accepted, map layers ...), kept in
 * the app's SharedPreferences file "social_sp".
 */
object SpUtil {

    private const val SP_NAME = "social_sp"

    private val sp: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * Stores a Boolean, Int, Long, Float, String or Set<String>; any other value is stored as its
     * toString().
     */
    @JvmStatic
    fun save(key: String, value: Any) {
        val editor = sp.edit()
        @Suppress("UNCHECKED_CAST")
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)
}
