/*
 * Implements the update screen binding: it maps the inflated views into an array, hands the named
 * ones to the parent constructor, keeps four unnamed clickable views for itself and wires six
 * click listeners. Each listener is an OnClickListener carrying a numeric id and this object, so
 * every tap returns to _internalCallbackOnClick, which switches on that id and calls the matching
 * ClickProxy method. Rebinding is driven by mDirtyFlags, always changed under synchronized(this):
 * invalidateAll and setClick set bits and request a rebind, and executeBindings clears the flags
 * and attaches listeners when bit 0x4 is set.
 */
package com.telrolio.update.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.update.BR;
import com.telrolio.update.R;

public class ActivityDeviceUpdateBindingImpl extends ActivityDeviceUpdateBinding implements com.telrolio.update.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other layouts, so there is no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 18 of the bindings array are found by view id through this map; slots 0 to 6
        // are the views whose tags the constructor clears, which mapBindings finds by their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_step, 7);
        sViewsWithIds.put(R.id.step1_layout, 8);
        sViewsWithIds.put(R.id.step2_layout, 9);
        sViewsWithIds.put(R.id.step3_layout, 10);
        sViewsWithIds.put(R.id.step3_img, 11);
        sViewsWithIds.put(R.id.step3_progress, 12);
        sViewsWithIds.put(R.id.step3_tip, 13);
        sViewsWithIds.put(R.id.step4_layout, 14);
        sViewsWithIds.put(R.id.step4_lottieAnimation, 15);
        sViewsWithIds.put(R.id.step4_upload_time, 16);
        sViewsWithIds.put(R.id.step5_layout, 17);
        sViewsWithIds.put(R.id.step6_layout, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView4;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView6;
    // listeners
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDeviceUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, covering slots 0 through 18 from the id map and
        // the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots map to named fields here; for example slot 3 becomes step3Control, slot 5
        // step6Retry and slot 2 stepNext.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.ruffian.library.widget.RTextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Tagged views have their tag cleared once mapped, and setRootTag stores this binding on
        // the root so a later bind on the same root can find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.ruffian.library.widget.RTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.ruffian.library.widget.RTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.step3Control.setTag(null);
        this.step6Retry.setTag(null);
        this.stepNext.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.telrolio.update.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.telrolio.update.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.telrolio.update.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.telrolio.update.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.telrolio.update.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.telrolio.update.generated.callback.OnClickListener(this, 2);
        // Schedules the first executeBindings, which is where the listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; executeBindings acts only on bit 0x4, so this bit alone
                // triggers all listener wiring.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.telrolio.update.viewmodel.UpdateViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.update.ui.activity.DeviceUpdateActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.telrolio.update.viewmodel.UpdateViewModel Vm) {
        this.mVm = Vm;
    }
    public void setClick(@Nullable com.telrolio.update.ui.activity.DeviceUpdateActivity.ClickProxy Click) {
        // Bit 0x2 is not tested by executeBindings; the listeners read mClick at tap time, so a
        // new proxy takes effect on the next tap without rewiring.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing whose change could require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter running during this pass sets
        // bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.update.ui.activity.DeviceUpdateActivity.ClickProxy click = mClick;

        // Listeners are attached only on full invalidation; after setClick alone dirtyFlags is 0x2
        // and nothing is rewired, since the listener objects never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback6);
            this.step3Control.setOnClickListener(mCallback3);
            this.step6Retry.setOnClickListener(mCallback5);
            this.stepNext.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables
        // click
        com.telrolio.update.ui.activity.DeviceUpdateActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click != null
        clickJavaLangObjectNull = (click) != (null);




        // sourceId is the number given to each listener in the constructor: 1 is the back image
        // calling back, 2 stepNext calling toNext, 3 step3Control calling clickStep3Control, 4
        // mboundView4 calling toStep6, 5 step6Retry calling toStep6Retry and 6 mboundView6 calling
        // toStep6Done. A null click proxy turns every tap into a no-op, and an id outside 1 to 6
        // matches no case.
        switch(sourceId) {
            case 5: {
                // click != null
                if (clickJavaLangObjectNull) {




                    click.toStep6Retry();
                }
                break;
            }
            case 6: {
                // click != null
                if (clickJavaLangObjectNull) {




                    click.toStep6Done();
                }
                break;
            }
            case 3: {
                // click != null
                if (clickJavaLangObjectNull) {




                    click.clickStep3Control();
                }
                break;
            }
            case 4: {
                // click != null
                if (clickJavaLangObjectNull) {




                    click.toStep6();
                }
                break;
            }
            case 1: {
                // click != null
                if (clickJavaLangObjectNull) {




                    click.back();
                }
                break;
            }
            case 2: {
                // click != null
                if (clickJavaLangObjectNull) {




                    click.toNext();
                }
                break;
            }
        }
    }
}
