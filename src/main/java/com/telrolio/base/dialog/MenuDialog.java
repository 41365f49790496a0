/*
 * Builds a list dialog on BaseDialog.Builder. The constructor inflates the layout, uses the bottom
 * animation, hooks a vertical RecyclerView to MenuAdapter and sends cancel taps to onClick. Each
 * setList overload ends in MenuAdapter.add, which appends rows. A row tap goes from the holder's
 * click listener to onItemClick, which passes the position and its item to OnListener.onSelected.
 * A cancel tap reaches onCancel instead. With auto dismiss on, both paths close the dialog before
 * the listener is called.
 */
package com.telrolio.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.base.databinding.BaseDialogMenuBinding;
import com.telrolio.base.databinding.BaseItemMenuBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Menu dialog: a list of choices with a cancel button below, sliding in from the bottom. A
 * centred menu (setGravity(CENTER)) drops the cancel button.
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final BaseDialogMenuBinding mBinding;
        private final MenuAdapter mAdapter = new MenuAdapter();
        /**
         * Kept raw so onItemClick can pass the stored Object items to a listener declared for any
         * item type; the caller must match T to the items given to setList.
         */
        @SuppressWarnings("rawtypes")
        private OnListener mListener;
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);
            mBinding = BaseDialogMenuBinding.inflate(LayoutInflater.from(context), new FrameLayout(context), false);
            setContentView(mBinding.getRoot());
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mBinding.rvMenuList.setLayoutManager(new LinearLayoutManager(context));
            mBinding.rvMenuList.setAdapter(mAdapter);
            mBinding.tvMenuCancel.setOnClickListener(this);
        }

        @Override
        public Builder setGravity(int gravity) {
            // Only CENTER and CENTER_VERTICAL clear the cancel text; a later setCancel call puts
            // the button back.
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                // The SmartTextView hides itself without text.
                setCancel(null);
            }
            return super.setGravity(gravity);
        }

        public Builder setList(int... ids) {
            // Each id is resolved in order, so ids a, b give rows a, b; an empty call appends
            // nothing.
            List<Object> list = new ArrayList<>(ids.length);
            for (int id : ids) {
                list.add(getString(id));
            }
            return setList(list);
        }

        public Builder setList(String... data) {
            // Wrapped in a List<Object>-typed ArrayList so it fits the list the adapter stores.
            return setList(new ArrayList<Object>(Arrays.asList(data)));
        }

        /** Rows show each item's toString(); they are added after any rows already set. */
        @SuppressWarnings("unchecked")
        public Builder setList(List<?> data) {
            // The adapter's addAll copies the elements, so later changes to the caller's list do
            // not change the rows.
            mAdapter.add((List<Object>) data);
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mBinding.tvMenuCancel.setText(text);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener<?> listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Only the cancel view is registered with this handler; row taps go through
            // onItemClick.
            if (mAutoDismiss) {
                dismiss();
            }
            if (view == mBinding.tvMenuCancel && mListener != null) {
                mListener.onCancel(getDialog());
            }
        }

        @SuppressWarnings("unchecked")
        private void onItemClick(int position) {
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener != null) {
                // position comes from the holder at tap time, so it indexes mData as it is now.
                mListener.onSelected(getDialog(), position, mAdapter.mData.get(position));
            }
        }

        private final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {

            private final List<Object> mData = new ArrayList<>();

            void add(List<Object> data) {
                // The old size is where the new rows start: with 3 rows, adding 2 inserts
                // positions 3 and 4.
                int start = mData.size();
                mData.addAll(data);
                notifyItemRangeInserted(start, data.size());
            }

            @NonNull
            @Override
            public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Holder(BaseItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull Holder holder, int position) {
                holder.binding.tvMenuText.setText(String.valueOf(mData.get(position)));
                // Every row but the last keeps its divider.
                holder.binding.vMenuLine.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
                // The position is read at tap time rather than captured at bind time, since rows
                // can shift; NO_POSITION (item gone or layout pending) ignores the tap.
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClick(pos);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            final class Holder extends RecyclerView.ViewHolder {
                final BaseItemMenuBinding binding;

                Holder(BaseItemMenuBinding binding) {
                    super(binding.getRoot());
                    this.binding = binding;
                }
            }
        }
    }

    /**
     * T is the item type passed back to onSelected; onCancel defaults to nothing, so only
     * onSelected must be implemented.
     */
    public interface OnListener<T> {

        /** An item was chosen; position indexes the list in the order given to setList. */
        void onSelected(BaseDialog dialog, int position, T t);

        /** Cancel was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
