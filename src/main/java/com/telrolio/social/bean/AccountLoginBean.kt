/*
 * Immutable pair of a token string and an isNew flag.
 */
package com.telrolio.social.bean

data class AccountLoginBean(
    val isNew: Boolean,
    val token: String
)
