/*
 * Implements the settings binding. It routes clicks on three views to the current click handler,
 * and tracks what needs rebinding with a bit mask guarded by the instance lock. Construction maps
 * the views into an array by index, passes them to the superclass and creates three click
 * callbacks, each with a distinct source id. It then marks everything dirty. The later
 * executeBindings pass reads and clears the mask and attaches the callbacks only when the
 * full-invalidate bit is set. Each click goes through _internalCallbackOnClick, which looks up
 * mClick at that moment, so replacing the handler needs no re-wiring.
 */
package com.telrolio.catchxfast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxfast.BR;
import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.generated.callback.OnClickListener;

/**
 * Acts as its own click dispatcher: every callback calls back into this instance with its source
 * id.
 */
public class FastFragmentCatchxOtherSettingBindingImpl extends FastFragmentCatchxOtherSettingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the 17-slot bindings array; slots 0 to 3 are not listed
        // here and are filled by mapBindings through the layout's own markup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_ble_scan, 4);
        sViewsWithIds.put(R.id.tv_connect_ble, 5);
        sViewsWithIds.put(R.id.tv_connect_wifi, 6);
        sViewsWithIds.put(R.id.fl_compass, 7);
        sViewsWithIds.put(R.id.ll_map_type, 8);
        sViewsWithIds.put(R.id.ll_map_terrain, 9);
        sViewsWithIds.put(R.id.iv_map_terrain, 10);
        sViewsWithIds.put(R.id.ll_map_hybrid, 11);
        sViewsWithIds.put(R.id.iv_map_hybrid, 12);
        sViewsWithIds.put(R.id.ll_map_satellite, 13);
        sViewsWithIds.put(R.id.iv_map_satellite, 14);
        sViewsWithIds.put(R.id.tv_qa, 15);
        sViewsWithIds.put(R.id.tv_version_num, 16);
    }
    /**
     * Numbering of these fields differs from their source ids: mCallback5 carries id 1, mCallback6
     * id 2 and mCallback7 id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FastFragmentCatchxOtherSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 17 must match the highest index used in sViewsWithIds plus one, otherwise
        // index 16 would be out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FastFragmentCatchxOtherSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 for the local field count, so no observable fields are tracked and
        // onFieldChange is never relevant.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (com.ruffian.library.widget.RTextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Clears tags on the four views that carry click bindings, the ones in slots 0 to 3.
        this.linQa.setTag(null);
        this.linQuickStart.setTag(null);
        this.scrollView.setTag(null);
        this.tvCompass.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 2);
        // Must run after the callbacks exist, since the bind pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is the one bit executeBindings acts on to attach
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 left by setClick, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is accepted; any other id returns false and changes nothing.
        if (BR.click == variableId) {
            setClick((com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks bit 0x1 only; listeners stay attached as they are, because each click reads
            // mClick afresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Schedules a bind pass, which clears the mask; with only 0x1 set that pass attaches
        // nothing.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as this binding observes no fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a setClick arriving during the pass
            // marks a new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy click = mClick;
        // For example, after the constructor the mask is 0x2 and all three listeners are set;
        // after a lone setClick it is 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.linQa.setOnClickListener(mCallback6);
            this.linQuickStart.setOnClickListener(mCallback7);
            this.tvCompass.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean callbackArg_0_;
        // sourceId comes from the OnClickListener that fired; an id other than 1, 2 or 3 matches
        // no case and does nothing.
        switch(sourceId) {
            case 1: {

                // click != null
                callbackArg_0_ = false;
                // click
                com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy click = mClick;


                // A click while no handler is set is ignored rather than throwing.
                callbackArg_0_ = (click) != (null);
                if (callbackArg_0_) {




                    click.clickCompass();
                }
                break;
            }
            case 2: {

                // click != null
                callbackArg_0_ = false;
                // click
                com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy click = mClick;


                // Same null guard for the QA view, routed to clickQA.
                callbackArg_0_ = (click) != (null);
                if (callbackArg_0_) {




                    click.clickQA();
                }
                break;
            }
            case 3: {

                // click != null
                callbackArg_0_ = false;
                // click
                com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy click = mClick;


                // Same null guard for the quick-start view, routed to clickQuickStart.
                callbackArg_0_ = (click) != (null);
                if (callbackArg_0_) {




                    click.clickQuickStart();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
