/*
 * Bridges RxJava's Observer to two subclass callbacks: each emitted value goes to onSuccess, and
 * every error is first turned into an ApiException and handed to onError(ApiException).
 * Subscription and completion are ignored.
 */
package com.jalvetor.mutter.net.callback;

import com.jalvetor.mutter.net.error.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

public abstract class ApiObserver<T> implements Observer<T> {


    @Override
    public void onSubscribe(Disposable d) {

    }


    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        ApiException apiException;
        if (e instanceof ApiException) {
            apiException = (ApiException) e;
            // An ApiException with code 0 is reported as a success with a null value, so onSuccess
            // must accept null.
            if (apiException.getCode() == 0) {
                onSuccess(null);
                return;
            }
        } else {
            apiException = new ApiException(-9, e.getLocalizedMessage());
            if (e instanceof SocketTimeoutException) {
                apiException.setKind("TIMEOUT");
            }

        }
        onError(apiException);
    }

    public abstract void onError(ApiException e);

    @Override
    public void onComplete() {

    }
}
