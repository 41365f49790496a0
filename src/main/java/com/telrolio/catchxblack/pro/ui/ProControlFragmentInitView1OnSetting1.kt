/*
 * A callback that calls showSettingView(true) on the fragment's mShared object.
 */
package com.telrolio.catchxblack.pro.ui

internal class ProControlFragmentInitView1OnSetting1(private val fragment: ProControlFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.mShared.showSettingView(true)
    }
}
