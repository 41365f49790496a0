/*
 * Returns the hosting activity's default ViewModel factory on each call; calling it while the
 * fragment is detached throws.
 */
package com.telrolio.catchxblack.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
