/*
 * Lazily returns the host activity's default ViewModel factory; calling it while the fragment is
 * detached makes requireActivity throw.
 */
package com.telrolio.catchxblack.pro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ProMapFragmentV9ActivityViewModelFactory2(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
