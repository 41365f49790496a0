package com.telrolio.social.base

import android.content.Context
import android.content.Intent

/**
 * Request code of the login screen; MainActivity reloads the user on its result.
 */
internal const val LOGIN_REQUEST_CODE = 2457

/**
 * Server codes that mean the session is no longer valid (100004 arrives as 401, see dataConvert).
 */
internal fun isSessionInvalid(code: Int): Boolean = code == 401 || code == 100001 || code == 100004

/**
 * Intent for the login screen (ui.login.LoginActivity). Named by class name so the base classes
 * do not depend on the login screens built on them.
 */
internal fun loginIntent(context: Context): Intent =
    Intent().setClassName(context, "com.telrolio.social.ui.login.LoginActivity")
