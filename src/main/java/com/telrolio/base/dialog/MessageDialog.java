/*
 * Builds a two-button message dialog on BaseDialog.Builder. The constructor inflates the layout,
 * uses the iOS animation and points both buttons at the builder's own onClick. The text setters
 * write straight into the bound views and return the builder; setCancel also shows or hides the
 * divider. onClick dismisses first when auto dismiss is on, then calls onConfirm or onCancel
 * depending on which button was tapped.
 */
package com.telrolio.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.telrolio.base.databinding.BaseDialogMessageBinding;

/**
 * Message dialog: optional title, a message, a cancel button and a confirm button.
 *
 * An empty cancel text hides the cancel button and its divider (the SmartTextView hides itself),
 * which gives a single-button notice.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final BaseDialogMessageBinding mBinding;

        private OnListener mListener;
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);
            mBinding = BaseDialogMessageBinding.inflate(LayoutInflater.from(context), new FrameLayout(context), false);
            setContentView(mBinding.getRoot());
            setAnimStyle(BaseDialog.ANIM_IOS);
            // Both buttons share one handler, and onClick tells them apart by view identity.
            mBinding.tvMessageCancel.setOnClickListener(this);
            mBinding.tvMessageConfirm.setOnClickListener(this);
        }

        public Builder setTitle(@StringRes int id) {
            // Resolves the string resource and delegates to the CharSequence overload, as the
            // other int setters do.
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mBinding.tvMessageTitle.setText(text);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mBinding.tvMessageMessage.setText(text);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mBinding.tvMessageConfirm.setText(text);
            return this;
        }

        public Builder setConfirmColor(@ColorRes int id) {
            // id is a color resource, resolved through getColor, not a color value itself.
            mBinding.tvMessageConfirm.setTextColor(getColor(id));
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mBinding.tvMessageCancel.setText(text);
            // TextUtils.isEmpty is true for both null and "", so either one hides the divider, and
            // any other text shows it.
            mBinding.vMessageLine.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * With auto dismiss off, the listener must dismiss the dialog itself.
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The dialog closes before the listener runs.
            if (mAutoDismiss) {
                dismiss();
            }
            // Without a listener a tap only dismisses, or does nothing when auto dismiss is off.
            if (mListener == null) {
                return;
            }
            if (view == mBinding.tvMessageConfirm) {
                mListener.onConfirm(getDialog());
            } else if (view == mBinding.tvMessageCancel) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * onCancel has an empty default, so a listener that only handles confirm needs one method.
     */
    public interface OnListener {

        /** Confirm was tapped. */
        void onConfirm(BaseDialog dialog);

        /** Cancel was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
