package com.telrolio.social.app

import com.telrolio.base.manager.UserManager

/**
 * Whether a user is logged in (a login token is stored).
 */
fun isUserLogin(): Boolean = UserManager.isUserLogin

/**
 * Whether no user is logged in.
 */
fun isUserUnLogin(): Boolean = !UserManager.isUserLogin
