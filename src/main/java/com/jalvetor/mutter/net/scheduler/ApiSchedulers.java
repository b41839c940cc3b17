/*
 * Supplies one shared transformer that subscribes and disposes on the RxJava io scheduler and
 * delivers results on the Android main thread.
 */
package com.jalvetor.mutter.net.scheduler;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApiSchedulers {
    public static <T> ObservableTransformer<T, T> getIoMainTransformer() {
        return ioMainTransformer;
    }
    public static final ObservableTransformer ioMainTransformer = upstream -> upstream.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
}
