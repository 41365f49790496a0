/*
 * Holds a user's profile and sailing statistics; only icon and nickname can be reassigned, and
 * only email may be null.
 */
package com.telrolio.base.bean

data class UserInfo(
    var icon: String,
    val apple: Boolean,
    val sailHours: String,
    val sailKilo: String,
    val sailTimes: String,
    val userId: String,
    val email: String?,
    val facebook: Boolean,
    val gender: Int,
    var nickname: String,
    val platform: String,
    val status: Int,
    val twitter: Boolean,
    val useType: String
)
