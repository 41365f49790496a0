// Stand-in for ToastUtils (com.github.getActivity:ToastUtils 10.x, JitPack only, not served by
// Maven Central).
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToast;

/**
 * Makes and shows the toasts. Apps override createToast to adjust each toast (for example its
 * gravity); show builds a fresh toast on the main thread and replaces the one on screen.
 */
public class ToastStrategy {
    /** Texts longer than this are shown with Toast.LENGTH_LONG. */
    private static final int SHORT_TEXT_LENGTH = 20;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Application mApplication;
    private IToast mCurrentToast;

    void registerStrategy(Application application) {
        mApplication = application;
    }

    /** A new toast for application, backed by android.widget.Toast. */
    public IToast createToast(Application application) {
        return new SystemToast(Toast.makeText(application, "", Toast.LENGTH_SHORT));
    }

    void showToast(final CharSequence text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentToast != null) {
                    mCurrentToast.cancel();
                }
                IToast toast = createToast(mApplication);
                toast.setText(text);
                toast.setDuration(text.length() > SHORT_TEXT_LENGTH ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
                mCurrentToast = toast;
            }
        });
    }

    private static final class SystemToast implements IToast {
        private final Toast mToast;

        SystemToast(Toast toast) {
            mToast = toast;
        }

        @Override
        public void show() {
            mToast.show();
        }

        @Override
        public void cancel() {
            mToast.cancel();
        }

        @Override
        public void setText(CharSequence text) {
            mToast.setText(text);
        }

        @Override
        public void setDuration(int duration) {
            mToast.setDuration(duration);
        }

        @Override
        public void setGravity(int gravity, int xOffset, int yOffset) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
