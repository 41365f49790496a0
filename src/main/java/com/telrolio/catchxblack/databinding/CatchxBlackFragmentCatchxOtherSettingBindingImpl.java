/*
 * Binds the other-settings layout: a NestedScrollView root, thirteen named views, and three click
 * targets that forward to the CatchxOtherSettingFragment.ClickProxy. The constructor maps the view
 * tree into a fourteen-slot array, clears the tags used for lookup, creates three callbacks
 * numbered 1 to 3, and schedules a full bind. mDirtyFlags records pending work under the instance
 * lock. executeBindings consumes the flags and installs the listeners only on a full rebind. Each
 * click reads mClick at that moment and does nothing when it is null, so replacing the proxy takes
 * effect without reattaching listeners.
 */
package com.telrolio.catchxblack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;

public class CatchxBlackFragmentCatchxOtherSettingBindingImpl extends CatchxBlackFragmentCatchxOtherSettingBinding implements com.telrolio.catchxblack.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 1 to 3 (tvCompass, linQa,
        // linQuickStart) are absent here because those views are found by tag, and slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_compass, 4);
        sViewsWithIds.put(R.id.ll_map_type, 5);
        sViewsWithIds.put(R.id.ll_map_terrain, 6);
        sViewsWithIds.put(R.id.iv_map_terrain, 7);
        sViewsWithIds.put(R.id.ll_map_hybrid, 8);
        sViewsWithIds.put(R.id.iv_map_hybrid, 9);
        sViewsWithIds.put(R.id.ll_map_satellite, 10);
        sViewsWithIds.put(R.id.iv_map_satellite, 11);
        sViewsWithIds.put(R.id.tv_qa, 12);
        sViewsWithIds.put(R.id.tv_version_num, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback9;

    public CatchxBlackFragmentCatchxOtherSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once into an array of 14 slots, indexes 0 to 13, matching the
        // highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CatchxBlackFragmentCatchxOtherSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are watched, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the lookup tags on the tagged views and the root once they have been found.
        this.linQa.setTag(null);
        this.linQuickStart.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCompass.setTag(null);
        // Tags the root with this binding so the binding can later be recovered from the view.
        setRootTag(root);
        // listeners
        mCallback10 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind flag so the first executeBindings installs the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2, the full-rebind bit, rather than OR-ing it in.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use, so a flag set on another thread
            // is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted; any other id leaves state unchanged and returns false so the
        // caller knows the variable does not belong to this layout.
        if (BR.click == variableId) {
            setClick((com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks only the click bit. executeBindings does not act on it, because the callbacks
            // read mClick when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Schedules a rebind after the new proxy is stored and observers are told.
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
            // Takes a snapshot of the flags and clears them in one locked step, so changes made
            // during binding mark a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy click = mClick;

        // True only after invalidateAll, because setClick sets 0x1 alone; for example, after a
        // lone setClick the flags are 0x1 and the listeners are not touched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.linQa.setOnClickListener(mCallback10);
            this.linQuickStart.setOnClickListener(mCallback11);
            this.tvCompass.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClick into a local first, so the null check and the call use the same
        // reference even if setClick runs meanwhile.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Only reached when a proxy is set; with a null proxy the tap is silently
                    // ignored.
                    click.clickCompass();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clickQA();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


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
