/*
 * Clears the Glide disk cache and the app cache off the main thread and reports the outcome to an
 * ApiObserver on the main thread. The work runs inside an RxJava Observable subscribed on the io
 * scheduler, so its blocking sleeps never stall the UI.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import android.os.SystemClock;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.utils.CacheUtils;
import com.jalvetor.mutter.utils.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CacheClearModel {
    public void clear(final ApiObserver<String> o) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                GlideUtils.getGlide(NanApplication.appContext).clearDiskCache();
                long cache = ImageUtils.getCacheSizeBytes();
                int count = 0;
                // Wait up to ten rounds for the cache to drop to 1 MB or less
                while (cache > 1048576 && count < 10) {
                    cache = ImageUtils.getCacheSizeBytes();
                    count++;
                    // Each round sleeps 500 ms, so a cache that stays above the limit delays the
                    // rest by about five seconds, after which clearing goes on anyway.
                    SystemClock.sleep(500);
                }
                CacheUtils.clearCache(NanApplication.appContext);
                // The empty string is the only value emitted and is what onSuccess receives; no
                // onComplete follows.
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                o.onSuccess(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                // Any exception from the clearing steps is wrapped with code -9 and the
                // throwable's message, which may be null.
                o.onError(new ApiException(-9, th.getMessage()));
            }
        });
    }
}
