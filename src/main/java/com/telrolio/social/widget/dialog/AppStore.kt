package com.telrolio.social.widget.dialog

/**
 * A place to get the new app version from: shown by name in the menu, pkg is the store app's
 * package ("" for the APK download).
 */
data class AppStore(val name: String, val pkg: String) {
    override fun toString(): String = name
}
