/*
 * Returns the host activity's ViewModelStore when invoked, so view models fetched through it live
 * at activity scope.
 */
package com.telrolio.catchxblack.pro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ProMapFragmentV9ActivityViewModelStore1(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
