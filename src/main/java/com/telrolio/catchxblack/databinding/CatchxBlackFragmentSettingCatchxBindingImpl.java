/*
 * Connects the settings screen layout to a click handler object. Four views get listeners that
 * forward taps to back, battery, control and other actions on whichever handler is held at the
 * time. Construction maps the inflated views into an eight-slot array, passes them to the
 * superclass, creates the callbacks and schedules a first binding pass. A long of dirty bits,
 * guarded by synchronizing on this, records what must be re-applied; executeBindings drains it,
 * and only the 0x4 bit installs the listeners. Each callback reads the current handler at tap
 * time, so replacing the handler later takes effect without rebinding.
 */
package com.telrolio.catchxblack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.generated.callback.OnClickListener;

public class CatchxBlackFragmentSettingCatchxBindingImpl extends CatchxBlackFragmentSettingCatchxBinding implements com.telrolio.catchxblack.generated.callback.OnClickListener.Listener {

    /**
     * The screen has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to fixed slots in the bindings array for views that carry no binding tag:
        // tvTitle goes to slot 5, lin_layout to 6 and settingShipContainer to 7, and the private
        // constructor reads them back by those indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.lin_layout, 6);
        sViewsWithIds.put(R.id.settingShipContainer, 7);
    }
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public CatchxBlackFragmentSettingCatchxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover every view the superclass takes: slots 0 to 4 come from tagged views
        // and slots 5 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CatchxBlackFragmentSettingCatchxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero is the number of observable fields this binding watches, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views; the root instead gets a tag
        // that leads back to this binding.
        this.clView.setTag(null);
        this.tvBack.setTag(null);
        this.tvShipBattery.setTag(null);
        this.tvShipControl.setTag(null);
        this.tvShipOther.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Must run after the callbacks exist, because the binding pass it schedules hands them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x2 bit is dropped; this loses nothing
                // because 0x4 alone makes executeBindings install every listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit remains, that is, between a set or invalidate
        // call and the next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false when the ID matches neither vm nor click; a matching ID with an object of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.telrolio.catchxblack.ui.viewmodel.CatchxBlackSettingViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.telrolio.catchxblack.ui.viewmodel.CatchxBlackSettingViewModel Vm) {
        // Only the field is assigned, and executeBindings reads no value from the view model.
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment.ClickProxy Click) {
        // The listeners fetch mClick on every tap, so this assignment is enough for new taps to
        // reach the new handler.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change notification is reported as not affecting this
        // layout.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock keeps any bits another thread sets during the
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment.ClickProxy click = mClick;

        // Example: after construction the flags are 0x4, so the first pass wires all four
        // listeners; a later setClick sets only 0x2, fails this test and leaves the listeners in
        // place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvBack.setOnClickListener(mCallback1);
            this.tvShipBattery.setOnClickListener(mCallback3);
            this.tvShipControl.setOnClickListener(mCallback2);
            this.tvShipOther.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClick into a local and calls it only when it is non-null, so taps
        // before a handler is set, or after it is set to null, do nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showBattery();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showOther();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clickBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showControl();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
