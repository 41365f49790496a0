/*
 * Returns the host activity's default ViewModel factory when invoked; calling it before the
 * fragment attaches makes requireActivity throw.
 */
package com.telrolio.catchxfast.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider2(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
