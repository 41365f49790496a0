package com.telrolio.social.bean

/**
 * versionCode holds the version as an Int and versionNumber as text. Each publish flag marks one
 * store separately.
 */
data class AppVersionBean(
    val content: String,//：	版本更新内容
    val created: String,//：	创建时间
    val forceUpdate: Boolean,//：	是否强制更新（true：强制，false：非强制）
    val isBeta: Boolean,//：	是否是beta版本（true：是，false：否）
    val isCross: Boolean,//：	是否支持跨版本更新（true：是，false：否）
    val publishHuawei: Boolean,//：	是否上架Huawei（true：是，false：否）
    val publishGoogle: Boolean,//：	是否上架Google（true：是，false：否）
    val publishSamsung: Boolean,//：	是否上架Samsung（true：是，false：否）
    val size: Int,//：	安装包大小
    val title: String,//：	版本标题
    val type: Int,//：	安装包类型
    val versionCode: Int,//：	版本号
    val versionNumber: String,//：	版本号
    val versionPackage: String//：	安装包名
)
