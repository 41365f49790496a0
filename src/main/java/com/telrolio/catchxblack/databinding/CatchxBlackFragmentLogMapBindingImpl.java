/*
 * Binds the log-map layout to a view model through Android data binding. The public constructor
 * has mapBindings collect the views into a two-slot array, with the root ConstraintLayout in slot
 * 0 and the view with ID map in slot 1. The private constructor hands the MapView to the
 * superclass and keeps the root. A single long of dirty flags, read and written inside
 * synchronized blocks on this, records pending work. invalidateAll sets it and requests a rebind,
 * hasPendingBindings tests it, and executeBindings clears it without touching any view.
 */
package com.telrolio.catchxblack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;

public class CatchxBlackFragmentLogMapBindingImpl extends CatchxBlackFragmentLogMapBinding {

    /**
     * Null because this layout maps no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the bindings array; slot 0 is kept for the root, so the
        // map view goes to slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CatchxBlackFragmentLogMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array length: one slot for the root and one for the map view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CatchxBlackFragmentLogMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable objects are tracked and onFieldChange is never given
        // anything to react to.
        super(bindingComponent, root, 0
            , (com.mapbox.maps.MapView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from inflation so that setRootTag can store this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pending-binding check reports work and a rebind is
        // scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so this keeps hasPendingBindings true until
                // executeBindings resets the word to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Tests the whole flag word, so any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable belongs to this layout; any other ID returns false so the caller
        // knows it was not applied.
        if (BR.vm == variableId) {
            setVm((com.telrolio.catchxblack.ui.viewmodel.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.telrolio.catchxblack.ui.viewmodel.MapViewModel Vm) {
        // Only stores the reference; no flag is set and no rebind is requested, so views are not
        // refreshed by this call.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock pairs with the locked reads in hasPendingBindings; no view
            // is updated, since no binding expression uses vm.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
