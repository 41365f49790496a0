/*
 * Implements the settings-screen binding by wiring four click targets to a shared ClickProxy. The
 * constructor maps the layout's views into an eight-slot array, clears their tags, creates one
 * OnClickListener per source id and calls invalidateAll. The next executeBindings then attaches
 * those listeners. Each click passes through _internalCallbackOnClick, which reads mClick at that
 * moment and calls the matching proxy method. A lock on this guards mDirtyFlags, which setters and
 * invalidateAll raise and executeBindings clears.
 */
package com.telrolio.catchxfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxfast.BR;
import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.generated.callback.OnClickListener;

public class FastFragmentSettingCatchxBindingImpl extends FastFragmentSettingCatchxBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expressions go to slots 5 to 7 of the bindings array.
        // Slots 0 to 4 hold the root and the four clickable views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.lin_layout, 6);
        sViewsWithIds.put(R.id.settingShipContainer, 7);
    }


    /**
     * Dirty bits: 0x4 means everything must be rebound and 0x2 means the click variable changed.
     * The initial -1 sets every bit until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FastFragmentSettingCatchxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 entries, one for each view the binding references.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FastFragmentSettingCatchxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers fix which view each field gets. For example, slot 2 is tvShipControl and
        // slot 3 is tvShipBattery, and the click source ids below follow these slot numbers, not
        // field order.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the tags used to locate bound views; only the root keeps a binding tag, through
        // setRootTag.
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x2 bit is folded into the full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids make this return false, which tells the caller the variable is not
        // declared for this layout.
        if (BR.vm == variableId) {
            setVm((com.telrolio.catchxfast.ui.viewmodel.FastSettingViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.telrolio.catchxfast.ui.viewmodel.FastSettingViewModel Vm) {
        // Only stores the view model. No dirty bit is raised and no rebind is requested, and
        // executeBindings never reads it.
        this.mVm = Vm;
    }
    public void setClick(@Nullable com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Raises 0x2, which executeBindings does not test. The listeners read mClick when a
            // view is clicked, so a new proxy takes effect without reattaching them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter running at the same time
            // marks a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment.ClickProxy click = mClick;

        // Listeners are attached only on a full rebind; a pass with only 0x2 set changes nothing.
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
        // Example: a tap on tvShipBattery arrives with sourceId 3 and calls showBattery; if mClick
        // is null, the tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment.ClickProxy click = mClick;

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
                com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.showControl();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment.ClickProxy click = mClick;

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
                com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.showOther();
                }
                break;
            }
        }
    }
}
