/*
 * Reports whether the device has an active network, using NetworkCapabilities on API 23 and above
 * and NetworkInfo below that; a null Context or a missing ConnectivityManager yields false.
 */
package com.telrolio.retrofit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetWorkUtil {

    /**
     * 检测网络连接情况
     *
     * @param context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities nc = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());
                // Any capabilities object for the active network counts as available; no
                // particular capability is checked.
                return nc != null;
            } else {
                //获取当前活动状态的网络连接信息。
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                    // Reached only when isConnected is already true, so this state test is the
                    // last condition for returning true.
                    return mNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        }
        return false;
    }
}
