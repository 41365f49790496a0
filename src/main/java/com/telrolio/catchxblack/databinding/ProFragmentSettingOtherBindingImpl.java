/*
 * Concrete binding for the other-settings page. The constructor locates fifteen views, keeps the
 * root scroll view privately, creates four click listeners with source ids 1 to 4, and schedules
 * one executeBindings pass. Here bit 0x1 marks a click-proxy change and 0x2 a full invalidation,
 * different values from the main settings binding. Only 0x2 attaches listeners. Taps go through
 * _internalCallbackOnClick, which fetches mClick at tap time, so swapping the proxy needs no
 * rebinding.
 */
package com.telrolio.catchxblack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;

public class ProFragmentSettingOtherBindingImpl extends ProFragmentSettingOtherBinding implements com.telrolio.catchxblack.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 5 to 14. Slots 0 to 4 hold the NestedScrollView root,
        // tvCompass, linQa, linSonar and linQuickStart, which are found by tag instead.
        sViewsWithIds.put(R.id.fl_compass, 5);
        sViewsWithIds.put(R.id.ll_map_type, 6);
        sViewsWithIds.put(R.id.ll_map_terrain, 7);
        sViewsWithIds.put(R.id.iv_map_terrain, 8);
        sViewsWithIds.put(R.id.ll_map_hybrid, 9);
        sViewsWithIds.put(R.id.iv_map_hybrid, 10);
        sViewsWithIds.put(R.id.ll_map_satellite, 11);
        sViewsWithIds.put(R.id.iv_map_satellite, 12);
        sViewsWithIds.put(R.id.tv_qa, 13);
        sViewsWithIds.put(R.id.tv_version_num, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProFragmentSettingOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, one per view mapped in this binding, filled by a single walk of the view
        // tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProFragmentSettingOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slot by slot, for example slot 3 to linSonar and slot 4 to linQuickStart, so this
        // list's order must match the constructor parameters in the base class.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.linQa.setTag(null);
        this.linQuickStart.setTag(null);
        this.linSonar.setTag(null);
        // The root scroll view has no public field, so it is held here only to clear its tag.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCompass.setTag(null);
        // Links the root view back to this binding so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // listeners
        mCallback14 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2 so that the first executeBindings attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1. That loses nothing, because
                // 0x2 already attaches all listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even a 0x1 that executeBindings does nothing with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is declared here, so any other id, such as BR.vm, makes this
        // return false.
        if (BR.click == variableId) {
            setClick((com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks bit 0x1 before notifying observers and queueing a rebind.
            mDirtyFlags |= 0x1L;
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
            // Copies and clears the flags under the lock, so bits set by a concurrent setter carry
            // over to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment.ClickProxy click = mClick;
        // A pass with only 0x1 set skips this block, since the callbacks read mClick at tap time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.linQa.setOnClickListener(mCallback13);
            this.linQuickStart.setOnClickListener(mCallback15);
            this.linSonar.setOnClickListener(mCallback14);
            this.tvCompass.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // For example, tapping linSonar delivers id 3 and calls clickSonar. In every case a null
        // proxy makes the tap do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickCompass();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment.ClickProxy click = mClick;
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
                com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickSonar();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment.ClickProxy click = mClick;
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
}
