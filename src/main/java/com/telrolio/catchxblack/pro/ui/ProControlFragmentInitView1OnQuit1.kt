/*
 * A callback that closes the screen by finishing the fragment's host activity.
 */
package com.telrolio.catchxblack.pro.ui

internal class ProControlFragmentInitView1OnQuit1(private val fragment: ProControlFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.mActivity.finish()
    }
}
