/*
 * Places the content in a FrameLayout sheet inside a CoordinatorLayout, driven by a
 * BottomSheetBehavior. Dragging the sheet to the hidden state cancels the dialog, and a tap on the
 * coordinator outside the sheet cancels it when both flags allow. setCancelable also decides
 * whether the sheet may be hidden, and onStart brings a hidden sheet back to collapsed.
 */
package com.telrolio.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrolio.base.R;

/**
 * BaseDialog whose content is a bottom sheet: it can be dragged up and down, and dragging it
 * out of sight (or tapping above it, when cancelable) cancels the dialog. The behaviour is
 * exposed so callers can set the peek height or state.
 */
public class BottomSheetDialog extends BaseDialog {

    private final CoordinatorLayout mCoordinator;
    private final FrameLayout mSheet;
    private final BottomSheetBehavior<FrameLayout> mBehavior;
    /**
     * Kept here because the outside-tap handler must read both flags, and the platform dialog does
     * not expose them.
     */
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;

    public BottomSheetDialog(@NonNull Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BottomSheetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mCoordinator = new CoordinatorLayout(getContext());
        mSheet = new FrameLayout(getContext());
        // A clickable sheet keeps taps on the content from reaching the outside handler below.
        mSheet.setClickable(true);
        // Hideable from the start to match the cancelable default. setCancelable changes both
        // together.
        mBehavior = new BottomSheetBehavior<>();
        mBehavior.setHideable(true);
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // A sheet can only reach the hidden state while it is hideable, which follows
                    // setCancelable. A non-cancelable sheet therefore cannot be dragged away.
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.setBehavior(mBehavior);
        // The behaviour is attached through the layout params, which is how CoordinatorLayout
        // finds it for the sheet.
        mCoordinator.addView(mSheet, params);
        mCoordinator.setOnClickListener(v -> {
            // Both flags are needed, matching the platform rule. isShowing guards against a tap
            // that arrives while the dialog is closing.
            if (mCancelable && mCanceledOnTouchOutside && isShowing()) {
                cancel();
            }
        });
    }

    @NonNull
    public BottomSheetBehavior<FrameLayout> getBottomSheetBehavior() {
        return mBehavior;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // Inflated against the sheet for its layout params, but attached by setContentView(View)
        // below.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, mSheet, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Replaces any earlier content, so the sheet holds one child.
        mSheet.removeAllViews();
        mSheet.addView(view);
        // The coordinator becomes the dialog's content once. Later calls only swap the sheet's
        // child.
        if (mCoordinator.getParent() == null) {
            super.setContentView(mCoordinator);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelable = flag;
        mBehavior.setHideable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Follows the platform rule that enabling touch-outside also makes the dialog cancelable.
        // Disabling it leaves mCancelable unchanged.
        if (cancel) {
            mCancelable = true;
        }
        mCanceledOnTouchOutside = cancel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens expanded up to the peek height rather than hidden.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
