/*
 * Supplies one shared transformer that keeps subscription, disposal and delivery all on the RxJava
 * io scheduler, away from the main thread.
 */
package com.jalvetor.mutter.net.scheduler;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

public class IoSchedulers {
    public static <T> ObservableTransformer<T, T> getIoTransformer() {
        return ioTransformer;
    }
    public static final ObservableTransformer ioTransformer = upstream -> upstream.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());
}
