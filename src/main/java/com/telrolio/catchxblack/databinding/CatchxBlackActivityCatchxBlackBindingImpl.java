/*
 * Binds an activity layout by resolving 44 views from the inflated tree into the base class's
 * fields, then routes clicks from thirteen of them to a single ClickProxy supplied through
 * setClick or setVariable. Each clickable view gets its own generated OnClickListener that carries
 * a numeric source id. When the view is tapped, that listener calls back into
 * _internalCallbackOnClick, which switches on the id and invokes the matching proxy method. The
 * listeners are attached once, in the first executeBindings pass, which the constructor requests
 * through invalidateAll. Callbacks read mClick at click time, so swapping the proxy later needs no
 * reattachment, and a null proxy turns every tap into a no-op.
 */
package com.telrolio.catchxblack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;

public class CatchxBlackActivityCatchxBlackBindingImpl extends CatchxBlackActivityCatchxBlackBinding implements com.telrolio.catchxblack.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for this argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives array slots to views that have an id but no binding expression, filling slots 14 to
     * 43; slot 0 is the root and slots 1 to 13 are the click-bound views, which mapBindings
     * locates without this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value must match the index the private constructor reads; for example,
        // fl_map_container lands in slot 14, which is cast to FrameLayout and passed to the base
        // class.
        sViewsWithIds.put(R.id.fl_map_container, 14);
        sViewsWithIds.put(R.id.lin_catchx, 15);
        sViewsWithIds.put(R.id.llTop, 16);
        sViewsWithIds.put(R.id.tvShipState, 17);
        sViewsWithIds.put(R.id.iv_wifi_state, 18);
        sViewsWithIds.put(R.id.tvSatellite, 19);
        sViewsWithIds.put(R.id.tvBatteryPercent, 20);
        sViewsWithIds.put(R.id.shipspeed, 21);
        sViewsWithIds.put(R.id.tv_distance, 22);
        sViewsWithIds.put(R.id.lin_line1, 23);
        sViewsWithIds.put(R.id.lin_line2, 24);
        sViewsWithIds.put(R.id.btn_mission_nast, 25);
        sViewsWithIds.put(R.id.btn_mission_detection, 26);
        sViewsWithIds.put(R.id.btn_release_hook, 27);
        sViewsWithIds.put(R.id.btn_switch_light, 28);
        sViewsWithIds.put(R.id.lin_right, 29);
        sViewsWithIds.put(R.id.btn_edit_point, 30);
        sViewsWithIds.put(R.id.btn_point, 31);
        sViewsWithIds.put(R.id.btn_start, 32);
        sViewsWithIds.put(R.id.cl_point_container, 33);
        sViewsWithIds.put(R.id.iv_home_marker, 34);
        sViewsWithIds.put(R.id.iv_mappointtarget, 35);
        sViewsWithIds.put(R.id.bottom_state, 36);
        sViewsWithIds.put(R.id.view_nest2_state, 37);
        sViewsWithIds.put(R.id.tv_edit_point_cancel, 38);
        sViewsWithIds.put(R.id.tv_edit_point_check_num, 39);
        sViewsWithIds.put(R.id.tv_edit_point_delete, 40);
        sViewsWithIds.put(R.id.fl_setting_container, 41);
        sViewsWithIds.put(R.id.rl_bg_alpha, 42);
        sViewsWithIds.put(R.id.lottie_task_setHome, 43);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each listener field is final and built once in the constructor, and its number is 15 more
     * than the source id it carries; for example, mCallback27 carries id 12.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Entry point after inflation: mapBindings walks the root once to fill a 44-slot array, and
     * the private constructor hands those views to the base class.
     */
    public CatchxBlackActivityCatchxBlackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private CatchxBlackActivityCatchxBlackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to track, which is why
        // onFieldChange has nothing to do. Each cast picks a view out of its slot, so a slot
        // holding a different view type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (com.telrolio.droneBase.widget.StateCheckButton) bindings[30]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.telrolio.droneBase.widget.StateButton) bindings[5]
            , (com.telrolio.droneBase.widget.StateCheckButton) bindings[26]
            , (com.telrolio.droneBase.widget.StateCheckButton) bindings[25]
            , (com.telrolio.droneBase.widget.StateCheckButton) bindings[31]
            , (com.telrolio.droneBase.widget.StateCheckButton) bindings[27]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (com.telrolio.droneBase.widget.StateButton) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (com.telrolio.droneBase.widget.StateButton) bindings[8]
            , (com.telrolio.droneBase.widget.StateCheckButton) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[43]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[13]
            , (com.telrolio.catchxblack.widget.Nest2StateView) bindings[37]
            );
        // Clearing the tags on the bound views drops the markers mapBindings used to find them, so
        // the tags are free for other use after construction.
        this.btnLocation.setTag(null);
        this.btnLog.setTag(null);
        this.btnMarkPoint.setTag(null);
        this.btnReturnHome.setTag(null);
        this.btnSetHome.setTag(null);
        this.btnStop.setTag(null);
        this.clEditPoints.setTag(null);
        this.cvStart.setTag(null);
        this.imgSetting.setTag(null);
        this.ivEkfInfo.setTag(null);
        this.ivQuit.setTag(null);
        // Slot 0 is the layout root; it is not among the views passed to the base class, so it is
        // kept in this field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvReset.setTag(null);
        this.viewEmpty.setTag(null);
        // Tags the root so this binding can later be recovered from the view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 12);
        // The listeners must exist before invalidateAll, because the first binding pass attaches
        // them; their ids 1 to 13 are the cases switched on in _internalCallbackOnClick.
        mCallback23 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 8);
        mCallback19 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 1);
        mCallback28 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 13);
        mCallback24 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 9);
        mCallback17 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 2);
        mCallback25 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 10);
        mCallback21 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 6);
        mCallback20 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 5);
        mCallback26 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 11);
        mCallback22 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 7);
        mCallback18 = new com.telrolio.catchxblack.generated.callback.OnClickListener(this, 3);
        // Requests the first pass, which wires all thirteen click listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than ORing it in, and 0x2 is the bit that gates listener attachment; on
     * the constructor's call this replaces the all-ones starting value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to run executeBindings for the flags just set.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, including the 0x1 bit from setClick, until
     * executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by BR ids. It returns false for any id other than BR.click, so the
     * caller can tell the variable does not belong to this layout, and a value of the wrong type
     * fails the ClickProxy cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.catchxblack.ui.activity.CatchXBlackActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the proxy before raising the dirty bit, so a click arriving afterwards already sees
     * it; null is accepted. The 0x1 bit prompts a rebind, but executeBindings does nothing for it,
     * because every listener reads mClick at click time.
     */
    @Override
    public void setClick(@Nullable com.telrolio.catchxblack.ui.activity.CatchXBlackActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * Always false: no observable fields are registered, so no field change can invalidate this
     * binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the same lock the setters use, so a flag raised
        // while this pass runs is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.catchxblack.ui.activity.CatchXBlackActivity.ClickProxy click = mClick;

        // Only the 0x2 bit set by invalidateAll attaches listeners; a pass caused by setClick
        // alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnLocation.setOnClickListener(mCallback21);
            this.btnLog.setOnClickListener(mCallback18);
            this.btnMarkPoint.setOnClickListener(mCallback20);
            this.btnReturnHome.setOnClickListener(mCallback22);
            this.btnSetHome.setOnClickListener(mCallback24);
            this.btnStop.setOnClickListener(mCallback23);
            // clEditPoints and viewEmpty both end in emptyClick, through ids 12 and 13.
            this.clEditPoints.setOnClickListener(mCallback27);
            this.cvStart.setOnClickListener(mCallback25);
            this.imgSetting.setOnClickListener(mCallback19);
            this.ivEkfInfo.setOnClickListener(mCallback17);
            this.ivQuit.setOnClickListener(mCallback16);
            this.tvReset.setOnClickListener(mCallback26);
            this.viewEmpty.setOnClickListener(mCallback28);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.catchxblack.ui.activity.CatchXBlackActivity.ClickProxy click = mClick;


        // Reads mClick once into a local, so the null test and the call use the same proxy even if
        // setClick runs on another thread. sourceId comes from the listener that fired; for
        // example, tapping btnLocation sends 6 and reaches toLocation. An id outside 1 to 13
        // matches no case and does nothing.
        clickJavaLangObjectNull = (click) != (null);
        switch(sourceId) {
            case 1: {
                if (clickJavaLangObjectNull) {
                    click.quit();
                }
                break;
            }
            case 2: {
                if (clickJavaLangObjectNull) {
                    click.showEkfInfo();
                }
                break;
            }
            case 3: {
                if (clickJavaLangObjectNull) {
                    click.showLog();
                }
                break;
            }
            case 4: {
                if (clickJavaLangObjectNull) {
                    click.showSetting();
                }
                break;
            }
            case 5: {
                if (clickJavaLangObjectNull) {
                    click.toAddBoatMarker();
                }
                break;
            }
            case 6: {
                if (clickJavaLangObjectNull) {
                    click.toLocation();
                }
                break;
            }
            case 7: {
                if (clickJavaLangObjectNull) {
                    click.toReturn();
                }
                break;
            }
            case 8: {
                if (clickJavaLangObjectNull) {
                    click.clickStop();
                }
                break;
            }
            case 9: {
                if (clickJavaLangObjectNull) {
                    click.toSetHome();
                }
                break;
            }
            case 10: {
                if (clickJavaLangObjectNull) {
                    click.toStart();
                }
                break;
            }
            case 11: {
                if (clickJavaLangObjectNull) {
                    click.resetNestHook();
                }
                break;
            }
            // Cases 12 and 13 call the same method, so the proxy cannot tell whether a click came
            // from clEditPoints or from viewEmpty.
            case 12: {
                if (clickJavaLangObjectNull) {
                    click.emptyClick();
                }
                break;
            }
            case 13: {
                if (clickJavaLangObjectNull) {
                    click.emptyClick();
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
