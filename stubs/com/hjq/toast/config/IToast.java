// Stand-in for ToastUtils (com.github.getActivity:ToastUtils 10.x, JitPack only, not served by
// Maven Central).
package com.hjq.toast.config;

/**
 * One toast as the strategy hands it out: the app may place it before it is shown.
 */
public interface IToast {
    void show();

    void cancel();

    void setText(CharSequence text);

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);
}
