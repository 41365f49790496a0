/*
 * Concrete binding for the pro settings layout. The constructor finds the views, creates four
 * click listeners that each carry a small source id, and schedules one executeBindings pass. Bits
 * in mDirtyFlags record what changed: 0x2 for the click proxy and 0x4 for a full invalidation.
 * executeBindings reads and clears those bits under the object's lock. Taps reach
 * _internalCallbackOnClick, which reads mClick at that moment, so a new proxy takes effect without
 * re-attaching listeners.
 */
package com.telrolio.catchxblack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;

public class ProFragmentSettingBindingImpl extends ProFragmentSettingBinding implements com.telrolio.catchxblack.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression are found by id, and the number is their slot in the
        // bindings array. Slots 0 to 4 already hold the root and the four clickable views, which
        // are found by tag.
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.lin_layout, 6);
        sViewsWithIds.put(R.id.settingShipContainer, 7);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProFragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: five tagged views plus the three id-only views above. mapBindings walks the
        // view tree once and fills the array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProFragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable objects are tracked. The casts map slots to
        // fields, for example slot 2 to tvShipControl and slot 3 to tvShipBattery, so reordering
        // them would bind the wrong views.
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
        // Clears the tags that were used to locate these views, so they carry no binding marker
        // after setup.
        this.clView.setTag(null);
        this.tvBack.setTag(null);
        this.tvShipBattery.setTag(null);
        this.tvShipControl.setTag(null);
        this.tvShipOther.setTag(null);
        // Links the root view back to this binding so DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        // listeners
        mCallback7 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x4 so that the first executeBindings attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x2 bit is dropped. That loses nothing,
                // because 0x4 alone makes executeBindings attach all four listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a 0x2 from a click change that
            // executeBindings does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare, so the caller can tell it
        // was not applied.
        if (BR.vm == variableId) {
            setVm((com.telrolio.catchxblack.ui.viewmodel.CatchxBlackSettingViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.telrolio.catchxblack.ui.viewmodel.CatchxBlackSettingViewModel Vm) {
        // Only stores the reference. It sets no dirty bit and queues no rebind, and
        // executeBindings never reads mVm.
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 marks the click proxy as changed before observers are told and a rebind is
            // queued.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A setter running at the same time then
            // sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment.ClickProxy click = mClick;
        // Only a full invalidation attaches listeners. A click change alone needs nothing here
        // because the callbacks read mClick when tapped. For example, the constructor sets 0x4 and
        // the listeners attach; a later setClick sets 0x2, and that pass skips this block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvBack.setOnClickListener(mCallback5);
            this.tvShipBattery.setOnClickListener(mCallback7);
            this.tvShipControl.setOnClickListener(mCallback6);
            this.tvShipOther.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids: 1 is the back text, 2 the control icon, 3 the battery icon and 4 the other
        // icon. Each case reads mClick once, and a tap made while it is null does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.showControl();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.showBattery();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.showOther();
                }
                break;
            }
        }
    }
}
