/*
 * Shows a modal input dialog for entering a name, built through a chainable Builder over
 * BaseDialog's layout and lifecycle hooks. The constructor finds the title, input, cancel, divider
 * and confirm views, caps input at 50 characters and attaches a text watcher. On every edit the
 * watcher strips disallowed characters and enables confirm only while the cleaned text is
 * non-empty. Showing the dialog raises the soft keyboard after a delay and dismissing hides it.
 * Cancel and confirm clicks go to an optional OnListener, with confirm passing the current input
 * text.
 */
package com.telrolio.dronelog.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.telrolio.base.R;
import com.telrolio.base.dialog.BaseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    desc   : 编辑框对话框
 *
 */
public final class EditNameDialog {

    /**
     * Builder owns every view reference and listens to its own buttons and dialog events, so one
     * instance serves exactly one dialog.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnClickListener, BaseDialog.OnShowListener, BaseDialog.OnDismissListener {

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        private OnListener mListener;
        /**
         * When true, a button click closes the dialog before the listener is told.
         */
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.base_dialog_input);

            setAnimStyle(BaseDialog.ANIM_IOS);

            mTitleView = findViewById(R.id.tv_input_title);
            mInputView = findViewById(R.id.tv_input_message);
            // 限制输入长度最多 50 个字符
            mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            mInputView.setInputType(InputType.TYPE_CLASS_TEXT);
            mCancelView = findViewById(R.id.tv_input_cancel);
            mLineView = findViewById(R.id.v_input_line);
            mConfirmView = findViewById(R.id.tv_input_confirm);

            // Colour states are matched in order, so the enabled state must come first; the empty
            // set matches any state and supplies the disabled colour.
            int res[][] = new int[][]{{android.R.attr.state_enabled}, {}};
            int colors[] = new int[]{
                    ContextCompat.getColor(context, R.color.base_color_00b),
                    ContextCompat.getColor(context, R.color.base_color_ae)};
            mConfirmView.setTextColor(new ColorStateList(res, colors));

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);

            // mTextWatcher is a field initializer, so it already exists here because field
            // initializers run before the constructor body.
            mInputView.addTextChangedListener(mTextWatcher);

            addOnShowListener(this);
            addOnDismissListener(this);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setHint(@StringRes int id) {
            return setHint(getString(id));
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setContent(@StringRes int id) {
            return setContent(getString(id));
        }

        /**
         * Setting text also runs the watcher, so disallowed characters are stripped and the
         * confirm button's enabled state is set from the result.
         */
        public Builder setContent(CharSequence text) {
            mInputView.setText(text);

            int length = mInputView.getText().toString().length();
            // For non-empty text the input takes focus and the cursor moves to the end; for
            // example "abc" puts the cursor at 3.
            if (length > 0) {
                mInputView.requestFocus();
                mInputView.setSelection(length);
            }

            return this;
        }

        public Builder setInputType(int inputType) {
            mInputView.setInputType(inputType);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // The divider between the buttons is hidden when the cancel label is null or empty,
            // leaving confirm alone.
            mLineView.setVisibility(text != null && !"".equals(text.toString()) ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onShow(BaseDialog dialog) {

            // Waits 500 ms before asking for the keyboard, giving the show animation time before
            // the input view can accept it.
            postDelayed(() -> {
                getSystemService(InputMethodManager.class).showSoftInput(mInputView, 0);
            }, 500);
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            // Uses the input's window token, so this must run while the view is still attached.
            getSystemService(InputMethodManager.class).hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
        }

        @Override
        public void onClick(View view) {
            // Dismissal happens before the null-listener check, so with auto-dismiss on a click
            // closes the dialog even when no listener is set.
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener == null) {
                return;
            }

            if (view == mConfirmView) {
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }

        /**
         * This is the only place the confirm button's enabled state changes; until the text first
         * changes, confirm keeps its default state.
         */
        TextWatcher mTextWatcher = new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 文本输入变化
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Detaching first stops the setText call below from re-entering this method.
                mInputView.removeTextChangedListener(this);
                // 文字限制，只允许 a-z A-Z 0-9 _ — -
                Pattern p = Pattern.compile("[^a-zA-Z0-9_—-]");
                Matcher matcher = p.matcher(s);
                // Every character outside the allowed set is removed; for example "ab c!" becomes
                // "abc", and "!!" becomes "" which disables confirm.
                String newValue = matcher.replaceAll("").trim();

                mConfirmView.setEnabled(!StringUtils.isEmpty(newValue));

                // Text is rewritten only when the cleaned value differs, and the cursor is moved
                // to the end of the new text.
                if (!s.toString().equals(newValue)) {
                    mInputView.setText(newValue);
                    mInputView.setSelection(newValue.length());
                }

                mInputView.addTextChangedListener(this);
            }
        };
    }

    /**
     * Callbacks for the two buttons; onConfirm receives the cleaned input as a plain string.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         *
         * @param dialog        对话框对象
         * @param content       输入框内容
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         *
         * @param dialog        对话框对象
         */
        void onCancel(BaseDialog dialog);
    }
}
