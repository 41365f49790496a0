/*
 * Tag whose title getter returns the German, French or Chinese variant matching the app's
 * language. It falls back to the stored title when that variant is empty or the language is
 * another one.
 */
package com.telrolio.base.bean

import com.blankj.utilcode.util.LanguageUtils
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class PointTag(
    var tagId: String,
    var media: String,
    var title_fr: String = "",
    var title_de: String = "",
    var title_zh: String = "",
    var isCheck: Boolean = false
) {
    @SerializedName("title")
    var title: String = ""
        get() {
            val language = LanguageUtils.getAppContextLanguage().language
            return when {
                // Only the language code is compared, so every regional variant of German matches.
                language == Locale.GERMAN.language -> if (title_de.isEmpty()) field else title_de
                language == Locale.FRANCE.language -> if (title_fr.isEmpty()) field else title_fr
                language == Locale.CHINA.language -> if (title_zh.isEmpty()) field else title_zh
                else -> field
            }
        }
}
