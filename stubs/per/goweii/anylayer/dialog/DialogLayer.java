// Stand-in for AnyLayer (com.github.goweii:AnyLayer 3.x-androidx, JitPack only, not served by
// Maven Central).
package per.goweii.anylayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A centred content view over a dimmed screen, built step by step and shown as an
 * android.app.Dialog that covers the screen, so the content keeps the size and margins its layout asks for.
 */
public class DialogLayer {
    /** Dim amount of backgroundDimDefault. */
    private static final float DEFAULT_DIM_AMOUNT = 0.6f;

    private final Context mContext;
    private int mContentViewId;
    private float mDimAmount;
    private boolean mCancelableOnTouchOutside = true;
    private boolean mCancelableOnClickKeyBack = true;
    private int[] mDismissViewIds = new int[0];
    private Dialog mDialog;

    public DialogLayer(Context context) {
        mContext = context;
    }

    public DialogLayer contentView(int contentViewId) {
        mContentViewId = contentViewId;
        return this;
    }

    public DialogLayer backgroundDimDefault() {
        mDimAmount = DEFAULT_DIM_AMOUNT;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        mCancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** A click on any of these views of the content dismisses the layer. */
    public DialogLayer onClickToDismiss(int... viewIds) {
        mDismissViewIds = viewIds;
        return this;
    }

    public void show() {
        FrameLayout screen = new FrameLayout(mContext);
        View content = LayoutInflater.from(mContext).inflate(mContentViewId, screen, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        content.setClickable(true);
        screen.addView(content);
        // This stub shows the layer in its own android.app.Dialog window, unlike AnyLayer, which
        // adds its dialog layer as a view in the activity's decor view.
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(screen);
        screen.setOnClickListener(v -> {
            if (mCancelableOnTouchOutside) {
                dismiss();
            }
        });
        dialog.setCancelable(mCancelableOnClickKeyBack);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mDimAmount > 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setDimAmount(mDimAmount);
        }
        for (int id : mDismissViewIds) {
            View view = content.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> dismiss());
            }
        }
        mDialog = dialog;
        dialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
