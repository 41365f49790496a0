/*
 * BaseDialog registers itself as the platform's single show, dismiss and cancel listener and
 * forwards each event to its own lists, so callers can attach many listeners. Builder gathers the
 * content view, theme, window size, gravity, dim, animation, listeners and click handlers, and
 * create() builds the dialog through createDialog and replays them onto it. After that,
 * isCreated() turns every setter into a live update, and window fields are pushed through
 * applyWindow. setContentView must come before create() and before any view lookup. findActivity
 * unwraps context wrappers so show() can skip an Activity that is going away.
 */
package com.telrolio.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.telrolio.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog base of the app. Subclasses either extend it directly or, more often, describe the
 * dialog with a {@link Builder}: content view, window size, gravity and animation are collected
 * first and applied when the dialog is created.
 *
 * Unlike the plain Dialog, any number of show, dismiss and cancel listeners can be added.
 */
public class BaseDialog extends AppCompatDialog
        implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {

    /** Keep the theme's own window animation. */
    public static final int ANIM_DEFAULT = -1;
    /** No window animation. */
    public static final int ANIM_EMPTY = 0;
    /**
     * Style resources passed to Window.setWindowAnimations. Builder.setGravity picks ANIM_TOP or
     * ANIM_BOTTOM by itself while the style is still ANIM_DEFAULT.
     */
    public static final int ANIM_SCALE = R.style.ScaleAnimStyle;
    public static final int ANIM_IOS = R.style.IOSAnimStyle;
    public static final int ANIM_TOP = R.style.TopAnimStyle;
    public static final int ANIM_BOTTOM = R.style.BottomAnimStyle;
    public static final int ANIM_LEFT = R.style.LeftAnimStyle;
    public static final int ANIM_RIGHT = R.style.RightAnimStyle;

    /**
     * Filled only by the add methods, which drop null. A listener added twice is called twice per
     * event.
     */
    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

    public BaseDialog(@NonNull Context context) {
        // Dialogs made without a theme get the module's base dialog theme.
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        // The theme is fixed here, which is why the Builder rejects theme changes once the dialog
        // exists.
        super(context, themeResId);
        // The platform keeps a single listener of each kind; this dialog is that listener and
        // fans the events out to the lists.
        super.setOnShowListener(this);
        super.setOnDismissListener(this);
        super.setOnCancelListener(this);
    }

    /**
     * Null is ignored, so the fan-out loops never call a null listener.
     */
    public void addOnShowListener(@Nullable OnShowListener listener) {
        if (listener != null) {
            mShowListeners.add(listener);
        }
    }

    public void removeOnShowListener(@Nullable OnShowListener listener) {
        // ArrayList.remove(Object) drops only the first match, so a listener added twice needs two
        // removals.
        mShowListeners.remove(listener);
    }

    public void addOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener != null) {
            mDismissListeners.add(listener);
        }
    }

    public void removeOnDismissListener(@Nullable OnDismissListener listener) {
        mDismissListeners.remove(listener);
    }

    public void addOnCancelListener(@Nullable OnCancelListener listener) {
        if (listener != null) {
            mCancelListeners.add(listener);
        }
    }

    public void removeOnCancelListener(@Nullable OnCancelListener listener) {
        mCancelListeners.remove(listener);
    }

    /**
     * Sets the window enter/exit animation style; {@link #ANIM_DEFAULT} leaves the theme's.
     */
    public void setWindowAnimations(@StyleRes int id) {
        Window window = getWindow();
        // ANIM_DEFAULT (-1) is never handed to the window, so the theme's animation stays.
        // ANIM_EMPTY (0) is passed on and turns animation off.
        if (window != null && id != ANIM_DEFAULT) {
            window.setWindowAnimations(id);
        }
    }

    /**
     * The Activity this dialog was built on, or null when the context is not an Activity.
     */
    @Nullable
    public Activity getActivity() {
        // Uses the dialog's own context, which may be a theme wrapper around the Activity rather
        // than the Activity itself.
        return findActivity(getContext());
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Copies guard against listeners that remove themselves while being called.
        for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
            // Listeners receive this BaseDialog rather than the platform's DialogInterface
            // argument.
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (OnCancelListener listener : new ArrayList<>(mCancelListeners)) {
            listener.onCancel(this);
        }
    }

    @Nullable
    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            // A wrapper whose base context is null also ends the loop with null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Collects the dialog's settings and builds it on {@link #create()}. After creation the
     * setters also update the live dialog, so a shown dialog can still be changed.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        /**
         * Null until create(). isCreated() tests exactly this field to decide between storing a
         * setting and applying it live.
         */
        private BaseDialog mDialog;
        private View mContentView;

        /**
         * These defaults are applied in create() and, for the window fields, again by each later
         * applyWindow call.
         */
        private int mThemeId = R.style.BaseDialogTheme;
        private int mAnimStyle = ANIM_DEFAULT;
        private int mGravity = Gravity.NO_GRAVITY;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;
        /**
         * Only reaches the window once FLAG_DIM_BEHIND is set, which applyWindow does while
         * mBackgroundDimEnabled is true.
         */
        private float mBackgroundDimAmount = 0.5f;
        private boolean mFullScreen = false;

        /**
         * Listeners queued before create() and replayed onto the dialog in insertion order. After
         * creation they go straight to the dialog instead.
         */
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
        /**
         * Created lazily and keyed by view id, so a second listener for the same id replaces the
         * first.
         */
        private SparseArray<OnClickListener<? extends View>> mClickArray;

        /**
         * Bound to the main looper, so post and postDelayed run on the UI thread whatever thread
         * calls them.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Inflating against a throwaway FrameLayout gives the root FrameLayout.LayoutParams, which
         * setContentView(View) then reads for size and layout_gravity.
         */
        public B setContentView(@LayoutRes int id) {
            // A throwaway parent lets the root's layout params be read without attaching it.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // Once built, only the view is swapped. Its layout params no longer change window size
            // or gravity.
            if (isCreated()) {
                mDialog.setContentView(view);
                return (B) this;
            }
            // The root's own size and gravity become the defaults for the window.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Copies the root's size only while both sides are untouched. For example, a root of
            // match_parent width and wrap_content height makes the window MATCH_PARENT wide and
            // WRAP_CONTENT high. A width set before this call keeps both sides as they are.
            if (params != null && mWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                    && mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setWidth(params.width);
                setHeight(params.height);
            }
            if (mGravity == Gravity.NO_GRAVITY) {
                // Only FrameLayout params carry a gravity, so a view with other params, or none,
                // falls through to CENTER.
                if (params instanceof FrameLayout.LayoutParams) {
                    int gravity = ((FrameLayout.LayoutParams) params).gravity;
                    if (gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                        setGravity(gravity);
                    }
                }
                if (mGravity == Gravity.NO_GRAVITY) {
                    // CENTER is not bare TOP or BOTTOM, so this fallback leaves the animation as
                    // it was.
                    setGravity(Gravity.CENTER);
                }
            }
            return (B) this;
        }

        public B setThemeStyle(@StyleRes int id) {
            // createDialog receives the theme in the constructor, so a later change could not
            // reach the built dialog.
            if (isCreated()) {
                throw new IllegalStateException("the theme cannot be changed once the dialog is created");
            }
            mThemeId = id;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            if (isCreated()) {
                mDialog.setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            // Resolves START/END for the layout direction of the context.
            mGravity = Gravity.getAbsoluteGravity(gravity, mContext.getResources().getConfiguration().getLayoutDirection());
            // A bottom or top dialog slides in from its edge unless an animation was chosen.
            if (mAnimStyle == ANIM_DEFAULT) {
                // Compares exact values, so only a bare TOP or BOTTOM selects a slide.
                // TOP|CENTER_HORIZONTAL, for example, differs from TOP and keeps the default
                // animation. A later setAnimStyle overrides the automatic choice.
                switch (mGravity) {
                    case Gravity.TOP:
                        mAnimStyle = ANIM_TOP;
                        break;
                    case Gravity.BOTTOM:
                        mAnimStyle = ANIM_BOTTOM;
                        break;
                    default:
                        break;
                }
            }
            // Does nothing before create(). Before that point only the field changes, and create()
            // applies it.
            applyWindow();
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            applyWindow();
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            applyWindow();
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (isCreated()) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            // The platform dialog turns itself cancelable when touch-outside is enabled.
            // Forwarding only while cancelable keeps a non-cancelable dialog that way, and
            // create() uses the same guard.
            if (isCreated() && mCancelable) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            applyWindow();
            return (B) this;
        }

        public B setBackgroundDimAmount(float dimAmount) {
            mBackgroundDimAmount = dimAmount;
            applyWindow();
            return (B) this;
        }

        /**
         * Lets the content span the whole screen width and lay out under the system bars, for
         * dialogs that also switch the bars off when shown.
         */
        public B fullScreen() {
            // Height is left as set. The flag itself takes effect through applyWindow, and no
            // setter clears it again.
            mFullScreen = true;
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            applyWindow();
            return (B) this;
        }

        public B addOnShowListener(@NonNull OnShowListener listener) {
            // After creation the listener goes straight to the dialog, because the queued list is
            // only replayed once, in create().
            if (isCreated()) {
                mDialog.addOnShowListener(listener);
            } else {
                mShowListeners.add(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(@NonNull OnDismissListener listener) {
            if (isCreated()) {
                mDialog.addOnDismissListener(listener);
            } else {
                mDismissListeners.add(listener);
            }
            return (B) this;
        }

        public B addOnCancelListener(@NonNull OnCancelListener listener) {
            if (isCreated()) {
                mDialog.addOnCancelListener(listener);
            } else {
                mCancelListeners.add(listener);
            }
            return (B) this;
        }

        /**
         * These view helpers act on the content view directly, so they work before and after
         * create(). A missing id gives a NullPointerException, and a view that is not a TextView
         * gives a ClassCastException.
         */
        public B setText(@IdRes int viewId, @StringRes int stringId) {
            return setText(viewId, getString(stringId));
        }

        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setTextColor(@IdRes int id, @ColorInt int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setBackground(@IdRes int viewId, @DrawableRes int drawableId) {
            return setBackground(viewId, getDrawable(drawableId));
        }

        public B setBackground(@IdRes int id, Drawable drawable) {
            findViewById(id).setBackground(drawable);
            return (B) this;
        }

        /**
         * Registers a click on a view of the content; the listener also receives the dialog.
         */
        public B setOnClickListener(@IdRes int id, @NonNull OnClickListener<? extends View> listener) {
            // Handlers set before create() are bound there. Later ones are bound at once as well
            // as stored.
            if (mClickArray == null) {
                mClickArray = new SparseArray<>();
            }
            mClickArray.put(id, listener);
            if (isCreated()) {
                bindClick(id, listener);
            }
            return (B) this;
        }

        /**
         * Builds the dialog from the collected settings. Calling it again returns the dialog
         * already built.
         */
        public BaseDialog create() {
            // Checked before the created test, so a Builder without content always throws, even on
            // a repeated call.
            if (mContentView == null) {
                throw new IllegalArgumentException("setContentView must be called before create");
            }
            if (isCreated()) {
                return mDialog;
            }
            // Covers a gravity set back to NO_GRAVITY after the content view was given.
            if (mGravity == Gravity.NO_GRAVITY) {
                mGravity = Gravity.CENTER;
            }
            // mDialog must be assigned before applyWindow and bindClick, both of which use it.
            mDialog = createDialog(mContext, mThemeId);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // Same guard as setCanceledOnTouchOutside, so a non-cancelable dialog is not made
            // cancelable by the platform.
            if (mCancelable) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            for (OnShowListener listener : mShowListeners) {
                mDialog.addOnShowListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            for (OnCancelListener listener : mCancelListeners) {
                mDialog.addOnCancelListener(listener);
            }
            mDialog.setWindowAnimations(mAnimStyle);
            // Pushes width, height, gravity, dim and full-screen flags, which setters before
            // creation only stored.
            applyWindow();
            if (mClickArray != null) {
                for (int i = 0; i < mClickArray.size(); i++) {
                    // SparseArray is walked by index, binding each stored id to its listener.
                    bindClick(mClickArray.keyAt(i), mClickArray.valueAt(i));
                }
            }
            return mDialog;
        }

        /**
         * Makes the dialog instance; subclasses return their own dialog type here.
         */
        @NonNull
        protected BaseDialog createDialog(Context context, @StyleRes int themeId) {
            return new BaseDialog(context, themeId);
        }

        /**
         * Creates the dialog if needed and shows it, unless its Activity is finishing.
         */
        public void show() {
            Activity activity = getActivity();
            // A finishing or destroyed Activity is skipped silently. With no Activity in the
            // context chain, the dialog is shown anyway.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            if (!isCreated()) {
                create();
            }
            // Repeated show() calls neither recreate nor re-show a visible dialog.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        public void dismiss() {
            // Does nothing before create() or while the dialog is hidden.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        public boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return isCreated() && mDialog.isShowing();
        }

        public Context getContext() {
            return mContext;
        }

        /** The built dialog, or null before {@link #create()}. */
        public BaseDialog getDialog() {
            return mDialog;
        }

        public View getContentView() {
            return mContentView;
        }

        @Nullable
        public Activity getActivity() {
            return findActivity(mContext);
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public String getString(@StringRes int id, Object... formatArgs) {
            return mContext.getString(id, formatArgs);
        }

        @ColorInt
        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(mContext, id);
        }

        public Drawable getDrawable(@DrawableRes int id) {
            return ContextCompat.getDrawable(mContext, id);
        }

        public <S> S getSystemService(@NonNull Class<S> serviceClass) {
            return ContextCompat.getSystemService(mContext, serviceClass);
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // The generic return is an unchecked cast, so a wrong expected type fails at the
            // caller.
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called first");
            }
            return mContentView.findViewById(id);
        }

        public boolean post(Runnable runnable) {
            // Returns the Handler's result, which is false when the message could not be queued.
            return mHandler.post(runnable);
        }

        public boolean postDelayed(Runnable runnable, long delayMillis) {
            return mHandler.postDelayed(runnable, delayMillis);
        }

        @SuppressWarnings({"rawtypes"})
        private void bindClick(int id, OnClickListener listener) {
            // Ids missing from the content are skipped quietly, unlike the text and background
            // helpers. The listener receives the built dialog along with the clicked view.
            View view = mContentView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(mDialog, v));
            }
        }

        private void applyWindow() {
            if (!isCreated()) {
                return;
            }
            // Every call rewrites all window fields from the Builder, so the order in which
            // setters were called does not matter.
            Window window = mDialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            params.height = mHeight;
            params.gravity = mGravity;
            params.dimAmount = mBackgroundDimAmount;
            if (mFullScreen) {
                // Lets the window lay out over the whole screen, including under the status bar.
                params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                // The display-cutout field exists only from API 28, so older devices get the flag
                // alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    params.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            }
            window.setAttributes(params);
            // Set or cleared on each call, so turning dim off after creation removes it from the
            // live window.
            if (mBackgroundDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /** Click on a view of a dialog's content. */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }
}
