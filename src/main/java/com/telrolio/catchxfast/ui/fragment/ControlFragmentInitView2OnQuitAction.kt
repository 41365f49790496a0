/*
 * Quit callback that finishes the activity hosting the fragment when invoked.
 */
package com.telrolio.catchxfast.ui.fragment

internal class ControlFragmentInitView2OnQuitAction(
    private val fragment: ControlFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.mActivity.finish()
    }
}
