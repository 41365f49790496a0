/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws while the
 * fragment is not attached.
 */
package com.telrolio.catchxblack.pro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ProMapFragmentV9ActivityViewModelStore3(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
