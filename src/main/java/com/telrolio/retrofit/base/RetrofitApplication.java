package com.telrolio.retrofit.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the network layer an application Context (network checks, string resources) without the
 * host app having to hand one over.
 */
public final class RetrofitApplication {

    private RetrofitApplication() {
    }

    /**
     * The running Application; utilcode finds it on its own at process start.
     */
    public static Context getContext() {
        return Utils.getApp();
    }
}
