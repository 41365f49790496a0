/*
 * Returns the hosting activity's ViewModelStore on each call, so a fragment can share
 * activity-scoped ViewModels; throws if detached.
 */
package com.telrolio.catchxblack.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
