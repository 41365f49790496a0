/*
 * Supplies, on each call, the host activity's default ViewModel factory; requireActivity throws if
 * the fragment is detached.
 */
package com.telrolio.catchxfast.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
