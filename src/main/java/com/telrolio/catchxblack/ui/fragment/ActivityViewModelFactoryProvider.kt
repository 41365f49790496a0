/*
 * Lazily returns the host activity's default ViewModel factory; requireActivity makes invoking it
 * before the fragment is attached throw.
 */
package com.telrolio.catchxblack.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
