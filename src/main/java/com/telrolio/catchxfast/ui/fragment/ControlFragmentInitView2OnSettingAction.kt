/*
 * Settings callback that asks the host activity to show its settings view, and does nothing when
 * catchxActivity is null.
 */
package com.telrolio.catchxfast.ui.fragment

internal class ControlFragmentInitView2OnSettingAction(
    private val fragment: ControlFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.catchxActivity?.showSettingView()
    }
}
