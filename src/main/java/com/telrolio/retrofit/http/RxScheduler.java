package com.telrolio.retrofit.http;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread and lifecycle helpers for the Rx streams of the network layer.
 */
public class RxScheduler {

    /** Subscribes on the IO pool and delivers the result on the main thread. */
    public static <T> SingleTransformer<T, T> singleOnMainThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For {@code .as(...)}: disposes the subscription when owner reaches the lifecycle event that
     * matches the one it was subscribed in (e.g. onDestroy for onCreate).
     */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }
}
