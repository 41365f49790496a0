/*
 * Returns the host activity's ViewModelStore when invoked; calling it before the fragment is
 * attached throws via requireActivity.
 */
package com.telrolio.catchxblack.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
