/*
 * Returns the host activity's ViewModelStore when invoked, scoping view models to the activity,
 * not the fragment.
 */
package com.telrolio.catchxfast.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
